/*
 * Robolectric tests for the member's own profile and social screens. Each test starts logged in,
 * with Main's user tab kept in tab, and goes from there into My info, the editors, the lists and
 * other members' pages. Most changes are checked three ways: on the screen that shows them, in the
 * shared config, and in the backend's record of the member, which assertKept fetches over http.
 * The edit helper runs the open, refuse, save and return steps that the profile fields share.
 * spin, pickIndustry and remove drive the region wheels, the industry picker and the industry
 * grid, and memberPage and page reach a member's page and a favourites tab.
 */
package com.meldavan.shiyebang.jobs;

import static com.meldavan.shiyebang.AppDriver.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.aigestudio.wheelpicker.view.WheelCurvedPicker;
import com.meldavan.shiyebang.R;
import com.meldavan.shiyebang.activity.find.conference.ConferenceDetailActivity_;
import com.meldavan.shiyebang.activity.login.MerchantLoginActivity_;
import com.meldavan.shiyebang.activity.member.FavoriteActivity_;
import com.meldavan.shiyebang.activity.member.MyAttentionIndustryActivity_;
import com.meldavan.shiyebang.activity.member.MyConferenceApplicationActivity_;
import com.meldavan.shiyebang.activity.member.MyInfoActivity_;
import com.meldavan.shiyebang.activity.member.account.MemberInfoActivity_;
import com.meldavan.shiyebang.activity.member.account.fans.AttentionListActivity_;
import com.meldavan.shiyebang.activity.member.account.fans.AttentionListRefusedActivity_;
import com.meldavan.shiyebang.activity.member.account.fans.FansListActivity_;
import com.meldavan.shiyebang.activity.member.chat.MyConversationListActivity_;
import com.meldavan.shiyebang.activity.member.edit.EditCompanyActivity_;
import com.meldavan.shiyebang.activity.member.edit.EditDepartmentActivity_;
import com.meldavan.shiyebang.activity.member.edit.EditDutyActivity_;
import com.meldavan.shiyebang.activity.member.edit.EditMailActivity_;
import com.meldavan.shiyebang.activity.member.edit.EditMerchantInfoActivity_;
import com.meldavan.shiyebang.activity.member.edit.EditNicknameActivity_;
import com.meldavan.shiyebang.activity.member.edit.EditRealNameActivity_;
import com.meldavan.shiyebang.activity.member.edit.UpdatePasswordActivity_;
import com.meldavan.shiyebang.activity.news.NewsDetailActivity_;
import com.meldavan.shiyebang.activity.tools.filter.GradingIndustryFilterActivity_;
import com.meldavan.shiyebang.common.Config_;
import com.meldavan.shiyebang.common.Constants;
import com.meldavan.shiyebang.common.MemberHelper;
import com.meldavan.shiyebang.dataBase.RegionDao;
import com.meldavan.shiyebang.entity.Region;
import com.meldavan.shiyebang.fragment.favorite.NewsFavoriteFragment;
import com.meldavan.shiyebang.fragment.favorite.ProjectFavoriteFragment;
import com.meldavan.shiyebang.service.Urls;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.util.List;

import org.androidannotations.api.sharedpreferences.StringPrefField;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Member jobs (MB-*), each from Main's 我的 tab after logging in as 厦门招商 (member 1). */
@RunWith(RobolectricTestRunner.class)
public class MemberTest {

    /**
     * Base of the backend's member endpoints, which the tests call directly through http to set up
     * data or read results.
     */
    private static final String M = "http://m.portal.example/";

    /**
     * Set once per test after login and reused throughout, so tests can check that a change made
     * on another screen also reaches this tab.
     */
    private View tab;

    @Before
    public void setUp() throws Exception {
        start();
        loginAsMember();
        // Taken after logging in, so the tab already reflects the member.
        tab = userTab();
    }

    @After
    public void tearDown() {
        stop();
    }

    /** MB-1: 我的 shows my name, identity and address, and how many I follow and how many follow me. */
    @Test
    public void seeMyUserCenter() {
        assertEquals("厦门招商", text(tab, R.id.name_tv));
        assertEquals("招商人员", text(tab, R.id.identity_tv));
        assertEquals("福建省厦门市思明区", text(tab, R.id.address_tv));
        // The follow and fan counts arrive later than the profile fields, hence the polling.
        waitUntil(() -> "1".equals(text(tab, R.id.attention_num_tv)) && "2".equals(text(tab, R.id.fans_num_tv)));
    }

    /** MB-2: My info shows each field of my profile and checks my identity. */
    @Test
    public void viewMyInfo() {
        MyInfoActivity_ info = myInfo();
        assertEquals("厦门招商", text(info, R.id.nickname_tv));
        assertEquals("陈明", text(info, R.id.real_name_tv));
        assertEquals("chenming@example.com", text(info, R.id.mail_tv));
        assertEquals("男", text(info, R.id.gender_tv));
        assertEquals("厦门火炬高新区管委会", text(info, R.id.company_tv));
        assertEquals("招商处", text(info, R.id.department_tv));
        assertEquals("招商经理", text(info, R.id.duty_tv));
        assertTrue(((RadioButton) info.findViewById(R.id.merchant_btn)).isChecked());
    }

    /** MB-2 while logged out: My info asks for the login first, then serves the member who logs in. */
    @Test
    public void openMyInfoWhileLoggedOut() {
        // Only the local flag is cleared, which is enough for My info to send the user to log in.
        config().isLogin().put(false);
        MyInfoActivity_ info = Robolectric.buildActivity(MyInfoActivity_.class).setup().get();
        next(MerchantLoginActivity_.class);
        // The login screen's result is handed back to My info, which must then load the member who
        // logged in.
        returnTo(info, login(PHONE, PASSWORD));
        assertEquals("厦门招商", text(info, R.id.nickname_tv));
        // The address popup opening shows the screen is fully usable after the late login.
        click(info.findViewById(R.id.address_group));
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
    }

    /** MB-3: the camera's photo goes to the crop; a picked and cropped image is shown, uploaded and kept. */
    @Test
    public void changeMyAvatar() throws Exception {
        MyInfoActivity_ info = myInfo();
        click(info.findViewById(R.id.avatar_group));
        click(find(popup(), "拍照"));
        Intent camera = shadowOf(info).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The camera answers OK with no data, so the app must rely on its own file, whose uri is
        // then passed on to the crop.
        shadowOf(info).receiveResult(camera, Activity.RESULT_OK, null);
        File photo = new File(Constants.AVATAR_IMAGE_LOCAL_PATH, "avatar.jpg");
        assertEquals(Uri.fromFile(photo), shadowOf(info).getNextStartedActivityForResult().intent.getData());

        click(info.findViewById(R.id.avatar_group));
        click(find(popup(), "从相册选择"));
        Uri picked = Uri.parse("content://media/external/images/media/7");
        // Picking from the gallery returns a content uri, which must become the crop request's
        // data unchanged.
        shadowOf(info).receiveResult(shadowOf(info).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(picked));
        Intent crop = shadowOf(info).getNextStartedActivityForResult().intent;
        assertEquals(picked, crop.getData());
        // A 30 by 30 red bitmap returned under the "data" extra stands for the crop's output.
        Bitmap cropped = Bitmap.createBitmap(30, 30, Bitmap.Config.ARGB_8888);
        cropped.eraseColor(Color.RED);
        shadowOf(info).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", cropped));
        assertEquals("图片上传成功", toast());
        // The very same bitmap instance must be shown, not a copy decoded from the upload.
        assertSame(cropped, ((BitmapDrawable) ((ImageView) info.findViewById(R.id.avatar_img)).getDrawable()).getBitmap());
        assertTrue(config().avatarImg().get().endsWith("/avatar/1/1/avatar.jpg"));
        try (InputStream kept = new URL(config().avatarImg().get()).openStream()) {
            // The uploaded file must equal the local avatar.jpg byte for byte, so the cropped
            // image is written to that file before it is uploaded.
            assertArrayEquals(Files.readAllBytes(photo.toPath()), kept.readAllBytes());
        }
    }

    /** MB-3 for a member with no stored avatar: the cropped image is uploaded and kept. */
    @Test
    public void setAFirstAvatar() {
        // An empty avatar path is the case of a member who never had one.
        config().avatarImg().put("");
        MyInfoActivity_ info = myInfo();
        click(info.findViewById(R.id.avatar_group));
        click(find(popup(), "从相册选择"));
        shadowOf(info).receiveResult(shadowOf(info).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        shadowOf(info).receiveResult(shadowOf(info).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(30, 30, Bitmap.Config.ARGB_8888)));
        assertEquals("图片上传成功", toast());
        // Here the saved path is polled rather than read at once.
        waitUntil(() -> config().avatarImg().get().endsWith("/avatar/1/1/avatar.jpg"));
    }

    /** MB-4: a blank nickname is refused; a new one shows in My info and 我的, and the stand-in keeps it. */
    @Test
    public void editMyNickname() throws Exception {
        // The arguments are the row to tap, the editor, its field and save button, a refused value
        // with its hint, the accepted value, the view that shows it, and the backend key.
        edit(R.id.nickname_group, EditNicknameActivity_.class, R.id.content_et, R.id.submit_tv, "", "昵称不能为空",
                "鹭江招商", R.id.nickname_tv, "nickname");
        assertEquals("鹭江招商", text(tab, R.id.name_tv));
    }

    /** MB-5: a one-character real name is refused; a valid one is shown and kept. */
    @Test
    public void editMyRealName() throws Exception {
        edit(R.id.real_name_group, EditRealNameActivity_.class, R.id.content_et, R.id.save_text_tv, "王",
                "真实姓名格式不正确，请输入2到5个字", "陈明远", R.id.real_name_tv, "realname");
    }

    /** MB-6: a new e-mail address is shown and kept. */
    @Test
    public void editMyMail() throws Exception {
        // A null hint skips the refusal step, since no refused value is given for the mail editor.
        edit(R.id.mail_group, EditMailActivity_.class, R.id.mail_auto_tv, R.id.save_text_tv, null, null,
                "chen@xm.example", R.id.mail_tv, "email");
    }

    /** MB-7: the gender picked in the popup is shown and kept. */
    @Test
    public void changeMyGender() throws Exception {
        MyInfoActivity_ info = myInfo();
        click(info.findViewById(R.id.sex_group));
        click(find(popup(), "女"));
        // The popup's choice is applied asynchronously, so the text is polled before the config
        // and backend are checked.
        waitUntil(() -> "女".equals(text(info, R.id.gender_tv)));
        assertEquals("女", config().gender().get());
        assertKept("gender", "女");
    }

    /** MB-8: the region picked on the three wheels becomes my address in My info and 我的, and is kept. */
    @Test
    public void changeMyAddress() throws Exception {
        MyInfoActivity_ info = myInfo();
        click(info.findViewById(R.id.address_group));
        View picker = popup();
        RegionDao regions = new RegionDao(info);
        // Each wheel is given the list it shows: provinces at level 0, then the children of the
        // region picked on the wheel before.
        Region province = spin(picker, R.id.province_picker, regions.query(0), "广东省");
        Region city = spin(picker, R.id.city_picker, regions.queryChildren(province.getId()), "深圳市");
        spin(picker, R.id.district_picker, regions.queryChildren(city.getId()), "南山区");
        click(picker.findViewById(R.id.submit_tv));
        assertEquals("修改成功", toast());
        assertEquals("广东省深圳市南山区", text(info, R.id.address_tv));
        assertEquals("广东省深圳市南山区", text(tab, R.id.address_tv));
        assertKept("address", "广东省深圳市南山区");

        // A city named like its province is given once.
        click(info.findViewById(R.id.address_group));
        // The same popup is opened again and reused, and a second address is picked.
        province = spin(picker, R.id.province_picker, regions.query(0), "北京市");
        city = spin(picker, R.id.city_picker, regions.queryChildren(province.getId()), "北京市");
        spin(picker, R.id.district_picker, regions.queryChildren(city.getId()), "东城区");
        click(picker.findViewById(R.id.submit_tv));
        // Where the province and city names match, the address is expected as 北京市东城区 rather than
        // 北京市北京市东城区.
        waitUntil(() -> "北京市东城区".equals(text(info, R.id.address_tv)));
    }

    /** MB-9: an empty company is refused; a new one is shown and kept. */
    @Test
    public void editMyCompany() throws Exception {
        edit(R.id.company_group, EditCompanyActivity_.class, R.id.content_et, R.id.save_text_tv, "", "公司名称不能为空",
                "厦门招商局", R.id.company_tv, "company");
    }

    /** MB-10: an empty department is refused; a new one is shown and kept. */
    @Test
    public void editMyDepartment() throws Exception {
        edit(R.id.department_group, EditDepartmentActivity_.class, R.id.content_et, R.id.save_text_tv, "", "部门不能为空",
                "投资促进处", R.id.department_tv, "department");
    }

    /** MB-11: an empty duty is refused; a new one is shown and kept. */
    @Test
    public void editMyDuty() throws Exception {
        edit(R.id.duty_group, EditDutyActivity_.class, R.id.content_et, R.id.save_text_tv, "", "职位不能为空",
                "处长", R.id.duty_tv, "job");
    }

    /** MB-12: a mistyped confirmation is refused; after the change only the new password logs in. */
    @Test
    public void changeMyPassword() {
        MyInfoActivity_ info = myInfo();
        click(info.findViewById(R.id.update_password_group));
        UpdatePasswordActivity_ screen = next(UpdatePasswordActivity_.class);
        type(screen, R.id.old_password_et, PASSWORD);
        type(screen, R.id.new_password_et, "654321");
        type(screen, R.id.confirm_password_et, "654320");
        click(screen.findViewById(R.id.submit_btn));
        assertEquals("两次输入的新密码不一致", toast());
        type(screen, R.id.confirm_password_et, "654321");
        click(screen.findViewById(R.id.submit_btn));
        waitUntil(screen::isFinishing);
        assertEquals("密码修改成功", toast());

        ShadowToast.reset();
        assertFalse(login(PHONE, PASSWORD).isFinishing());
        assertEquals("手机号或密码错误", toast());
        ShadowToast.reset();
        assertTrue(login(PHONE, "654321").isFinishing());
    }

    /** MB-13: the identity checked in My info reaches 我的 and is kept. */
    @Test
    public void setMyIdentity() throws Exception {
        MyInfoActivity_ info = myInfo();
        click(info.findViewById(R.id.investor_btn));
        assertEquals("修改成功", toast());
        assertEquals("投资人", config().memberIdentity().get());
        assertEquals("投资人", text(tab, R.id.identity_tv));
        assertKept("type", "投资人");
    }

    /**
     * MB-14: with no industry followed, 留言 asks me to complete my profile; the form refuses it without
     * an industry, then sends it with the one picked, and the profile counts as complete.
     */
    @Test
    public void completeMyMerchantProfile() throws Exception {
        // No followed industry makes the profile incomplete, so the message button leads to a
        // dialog asking to complete it.
        config().attentionIndustries().put("");
        click(tab.findViewById(R.id.message_btn));
        next(MyConversationListActivity_.class);
        click(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "去完善"));
        EditMerchantInfoActivity_ form = next(EditMerchantInfoActivity_.class);
        // The form is prefilled from the stored profile.
        assertEquals("陈明", text(form, R.id.real_name_et));
        click(form.findViewById(R.id.submit_tv));
        assertEquals("请选择关注领域", toast());

        click(form.findViewById(R.id.industry_ll));
        // The picker's result is handed back to the form, which must then show the chosen
        // industry.
        returnTo(form, pickIndustry("新材料"));
        assertEquals("新材料", text(form, R.id.industry_tv));
        click(form.findViewById(R.id.submit_tv));
        waitUntil(form::isFinishing);
        assertEquals(22, shadowOf(form).getResultCode());
        assertEquals("新材料", config().attentionIndustries().get());
        assertKept("attentionField", "新材料");
        assertTrue(MemberHelper.isMemberInfoCompletion(form));
    }

    /** MB-14 with a company never filled (kept as 未填写): the form shows it empty and refuses it so. */
    @Test
    public void completeMyProfileWithAnUnsetCompany() {
        // A company stored as 未填写 must count as missing: the field is shown empty and the submit
        // is refused.
        config().company().put("未填写");
        click(tab.findViewById(R.id.message_btn));
        next(MyConversationListActivity_.class);
        click(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "去完善"));
        EditMerchantInfoActivity_ form = next(EditMerchantInfoActivity_.class);
        assertEquals("", text(form, R.id.company_et));
        click(form.findViewById(R.id.submit_tv));
        assertEquals("请填写公司名称", toast());
    }

    /** The rule behind MB-14: each of five fields, empty or the placeholder, makes the profile incomplete. */
    @Test
    public void memberInfoIsCompleteOnlyWithEveryField() {
        Context app = RuntimeEnvironment.getApplication();
        assertTrue(MemberHelper.isMemberInfoCompletion(app));
        Config_ config = config();
        // For each of the five fields, both "" and "未填写" must make the profile incomplete; each
        // field's value is put back before the next, so only one field is missing at a time.
        for (StringPrefField field : new StringPrefField[]{config.memberRealName(), config.address(), config.company(),
                config.memberIdentity(), config.attentionIndustries()}) {
            String filled = field.get();
            for (String missing : new String[]{"", "未填写"}) {
                field.put(missing);
                // The filled value is the failure message, which shows which field broke the rule.
                assertFalse(filled, MemberHelper.isMemberInfoCompletion(app));
            }
            field.put(filled);
        }
        // With every field restored, the profile counts as complete again.
        assertTrue(MemberHelper.isMemberInfoCompletion(app));
        // The close icon of the improve-info dialog leaves the page that asked.
        config.company().put("");
        click(tab.findViewById(R.id.message_btn));
        Activity board = next(MyConversationListActivity_.class);
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("完善资料", text(dialog, R.id.title_tv));
        click(dialog.findViewById(R.id.cancel_btn));
        assertTrue(board.isFinishing());
    }

    /** MB-15: a favourite news item is listed under its tab and opens its page; the project tab has none. */
    @Test
    public void browseMyFavorites() throws Exception {
        // The favourite is added straight to the backend, so the list has a known item to show.
        http(M + "collection/addCollection.shtml", "qtoken=" + config().qToken().get()
                + "&type=1&source=厦门日报&title=厦门出台软件产业扶持新政&url=http://api.portal.example/static/html/news/1.html");
        click(tab.findViewById(R.id.my_favorite_btn));
        FavoriteActivity_ favorites = next(FavoriteActivity_.class);
        // page waits for the pager to create the news fragment's view before its list is searched.
        AdapterView<?> news = page(favorites, NewsFavoriteFragment.class).findViewById(R.id.listView);
        tapRow(news, rowOf(news, "厦门出台软件产业扶持新政"));
        next(NewsDetailActivity_.class);

        click(favorites.findViewById(R.id.project_btn));
        // The empty state is found by the text of its hint, then polled until it is shown.
        View none = find(page(favorites, ProjectFavoriteFragment.class),
                favorites.getString(R.string.favorite_fragment_empty_view_layout_hint));
        waitUntil(none::isShown);
    }

    /** MB-16: turning my attention list private hides it from another member, and turning it back shows it. */
    @Test
    public void allowOthersToSeeMyAttentionList() throws Exception {
        MyInfoActivity_ info = myInfo();
        // Each tap toggles the setting; the first one turns it off.
        click(info.findViewById(R.id.setting_attention_group));
        assertEquals("已关闭", toast());
        assertFalse(config().attentionPermission().get());
        // Another member logs in over http, so the permission can be checked from someone else's
        // side.
        String other = new JSONObject(http(Urls.getLoginUrl(), "phone=" + OTHER_PHONE + "&password=" + PASSWORD))
                .getJSONObject("data").getString("qtoken");
        // For member 1, the other member's reply must carry code 100 while the list is closed, and
        // 200 once it is open again.
        assertTrue(http(M + "member/getAttentionPermission.shtml", "id=1&qtoken=" + other).contains("\"code\":100"));

        ShadowToast.reset();
        click(info.findViewById(R.id.setting_attention_group));
        assertEquals("已开启", toast());
        assertTrue(config().attentionPermission().get());
        assertTrue(http(M + "member/getAttentionPermission.shtml", "id=1&qtoken=" + other).contains("\"code\":200"));
    }

    /** MB-17: a fan's page shows their profile and counts; their private attention list is refused. */
    @Test
    public void viewAnotherMembersPage() {
        MemberInfoActivity_ page = memberPage(R.id.fans_btn, FansListActivity_.class, "海西投资");
        assertEquals("海西投资", text(page, R.id.title_tv));
        assertEquals("投资人", text(page, R.id.identity_tv));
        assertEquals("1", text(page, R.id.attention_num_tv));
        assertEquals("0", text(page, R.id.fans_num_tv));
        assertEquals("海西创业投资有限公司", text(page, R.id.company_value_tv));
        assertEquals("福建省福州市鼓楼区", text(page, R.id.address_value_tv));
        // This fan keeps their attention list private, so tapping it opens the refused screen.
        click(page.findViewById(R.id.attention_group));
        next(AttentionListRefusedActivity_.class);
    }

    /** MB-18: following a member adds me to their fans and them to my attention list; unfollowing undoes it. */
    @Test
    public void followAndUnfollowAMember() throws Exception {
        MemberInfoActivity_ page = memberPage(R.id.fans_btn, FansListActivity_.class, "海西投资");
        // The button's listener is only set once the follow state is known, so a tap made before
        // then would do nothing.
        waitUntil(page.findViewById(R.id.attention_tv)::hasOnClickListeners); // once the follow state is known
        assertEquals("关注", text(page, R.id.attention_tv));
        click(page.findViewById(R.id.attention_tv));
        assertEquals("已关注", toast());
        assertEquals("取消关注", text(page, R.id.attention_tv));
        // My follow raises the member's fan count from 0 to 1 on their page.
        assertEquals("1", text(page, R.id.fans_num_tv));
        click(page.findViewById(R.id.fans_group));
        // The member's fans list now contains me; rowOf is used only for its own check on the
        // list.
        rowOf(next(FansListActivity_.class).findViewById(R.id.listView), "厦门招商");
        // tab is still Main's user tab behind the open screens, so my own attention list can be
        // opened from it.
        click(tab.findViewById(R.id.attention_btn));
        rowOf(next(AttentionListActivity_.class).findViewById(R.id.listView), "海西投资");

        ShadowToast.reset();
        click(page.findViewById(R.id.attention_tv));
        assertEquals("已取消关注", toast());
        assertEquals("0", text(page, R.id.fans_num_tv));
        // The backend itself must no longer record me as following member 2.
        assertTrue(http(M + "attention/isAttention.shtml", "memberId=2&qtoken=" + config().qToken().get())
                .contains("\"code\":100"));
    }

    /** MB-18 when the request fails (no network): the follow button can be tapped again. */
    @Test
    public void followAgainAfterAFailedRequest() {
        MemberInfoActivity_ page = memberPage(R.id.fans_btn, FansListActivity_.class, "海西投资");
        View follow = page.findViewById(R.id.attention_tv);
        waitUntil(follow::hasOnClickListeners);
        // Stopping the server makes the follow request fail; settle lets the failure come back
        // before the button is checked.
        StubServer.stop();
        click(follow);
        settle();
        assertTrue(follow.isClickable());
    }

    /** MB-19: my fans list shows each fan with company and identity. */
    @Test
    public void seeMyFans() {
        click(tab.findViewById(R.id.fans_btn));
        AdapterView<?> fans = next(FansListActivity_.class).findViewById(R.id.listView);
        // The fan's own row must hold their company and identity.
        View fan = row(fans, rowOf(fans, "海西投资"));
        assertNotNull(find(fan, "海西创业投资有限公司"));
        assertNotNull(find(fan, "投资人"));
        rowOf(fans, "鹭岛咨询");
    }

    /** MB-20: a conference I applied to is listed and opens its page. */
    @Test
    public void seeMyConferenceApplications() throws Exception {
        // The application is made over http, so the list has a known conference to show.
        http(M + "conference/addConferenceApply.shtml", "conferenceId=1&userName=陈明&phone=" + PHONE
                + "&qtoken=" + config().qToken().get());
        click(tab.findViewById(R.id.applied_btn));
        AdapterView<?> applied = next(MyConferenceApplicationActivity_.class).findViewById(R.id.listView);
        tapRow(applied, rowOf(applied, "厦门国际投资贸易洽谈会"));
        next(ConferenceDetailActivity_.class);
    }

    /**
     * MB-21: my attention list opens a member's page, whose own open attention list shows me; unfollowing
     * there refreshes my list still open behind it.
     */
    @Test
    public void seeAttentionLists() {
        click(tab.findViewById(R.id.attention_btn));
        AdapterView<?> mine = next(AttentionListActivity_.class).findViewById(R.id.listView);
        tapRow(mine, rowOf(mine, "鹭岛咨询"));
        MemberInfoActivity_ page = next(MemberInfoActivity_.class);
        click(page.findViewById(R.id.attention_group));
        rowOf(next(AttentionListActivity_.class).findViewById(R.id.listView), "厦门招商");

        // The page loads its follow state asynchronously; the unfollow label shows it is ready to
        // be tapped.
        waitUntil(() -> "取消关注".equals(text(page, R.id.attention_tv)));
        click(page.findViewById(R.id.attention_tv));
        assertEquals("已取消关注", toast());
        // Unfollowing on their page must refresh my list, still open behind it, so that its first
        // row no longer shows them.
        waitUntil(() -> find(row(mine, 0), "鹭岛咨询") == null);
    }

    /** MB-22: industries are removed by long press and delete, then picked again once none is left. */
    @Test
    public void manageMyIndustries() throws Exception {
        click(tab.findViewById(R.id.industry_btn));
        MyAttentionIndustryActivity_ screen = next(MyAttentionIndustryActivity_.class);
        AdapterView<?> grid = screen.findViewById(R.id.industry_gv);
        remove(grid, "软件开发");
        // Removing one of the two industries leaves the other as the whole stored value.
        waitUntil(() -> "信息技术".equals(config().attentionIndustries().get()));
        assertKept("attentionField", "信息技术");
        remove(grid, "信息技术");
        // With no industry left, the default view is shown in place of the grid.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.default_view).getVisibility());

        click(screen.findViewById(R.id.default_view));
        returnTo(screen, pickIndustry("新材料"));
        // The newly picked industry must appear in the grid.
        rowOf(grid, "新材料");
        settle(); // this path keeps the choice before uploading it
        assertEquals("新材料", config().attentionIndustries().get());
        assertKept("attentionField", "新材料");
    }

    private MyInfoActivity_ myInfo() {
        // My info is reached by tapping the avatar and name area on the user tab.
        click(tab.findViewById(R.id.avatar_name_lay));
        return next(MyInfoActivity_.class);
    }

    /** Opens an editor from My info, tries a value it refuses (if it checks one), saves the new one and returns. */
    private void edit(int group, Class<? extends Activity> editor, int field, int save, String bad, String hint,
                      String value, int shown, String key) throws Exception {
        // The editor is opened from a fresh My info, and the saved value is then checked on My
        // info and in the backend.
        MyInfoActivity_ info = myInfo();
        click(info.findViewById(group));
        Activity screen = next(editor);
        if (hint != null) {
            type(screen, field, bad);
            click(screen.findViewById(save));
            assertEquals(hint, toast());
            assertFalse(screen.isFinishing());
        }
        type(screen, field, value);
        click(screen.findViewById(save));
        waitUntil(screen::isFinishing);
        // The editor's result goes back to My info, which shows the new value from it.
        returnTo(info, screen);
        assertEquals(value, text(info, shown));
        assertKept(key, value);
    }

    /** My record as the stand-in keeps it. */
    private static void assertKept(String key, String value) throws Exception {
        // The record is fetched by the current nickname, which is URL-encoded because it is
        // Chinese; after a nickname edit, the config already holds the new name, so the lookup
        // still finds the member.
        String me = http(M + "member/getMemberInfoByNickname.shtml", "qtoken=" + config().qToken().get()
                + "&nickname=" + URLEncoder.encode(config().nickname().get(), "UTF-8"));
        // Searches the raw reply for "key":"value"; for example, key nickname with value 鹭江招商
        // looks for "nickname":"鹭江招商". The whole reply is the failure message.
        assertTrue(me, me.contains("\"" + key + "\":\"" + value + "\""));
    }

    /** Turns a wheel of the region picker to the named region, as a tap on it does. */
    private static Region spin(View picker, int wheel, List<Region> regions, String name) {
        // A linear search; a name not in the list runs off the end and throws
        // IndexOutOfBoundsException.
        int i = 0;
        while (!regions.get(i).getName().equals(name)) {
            i++;
        }
        ((WheelCurvedPicker) picker.findViewById(wheel)).setItemIndex(i);
        // The chosen region is returned, so the caller can load the next wheel from its id.
        return regions.get(i);
    }

    /** Answers the industry picker the app opened: the named second-level industry, then 确定. */
    private static Activity pickIndustry(String name) {
        GradingIndustryFilterActivity_ picker = next(GradingIndustryFilterActivity_.class);
        AdapterView<?> second = picker.findViewById(R.id.second_lv_list_view);
        tapRow(second, rowOf(second, name));
        click(picker.findViewById(R.id.submit_tv));
        // The picker is returned, so the caller can hand its result to the screen that opened it.
        return picker;
    }

    private static void remove(AdapterView<?> grid, String industry) {
        int at = rowOf(grid, industry);
        // A long press on the industry's label must reveal that row's delete icon.
        row(grid, at).findViewById(R.id.industry_tv).performLongClick();
        // The row is fetched again after the long press, not reused from before it.
        View shown = row(grid, at).findViewById(R.id.delete_img);
        assertEquals(View.VISIBLE, shown.getVisibility());
        int count = grid.getAdapter().getCount();
        click(shown);
        // The delete must drop exactly one entry from the adapter.
        assertEquals(count - 1, grid.getAdapter().getCount());
    }

    private MemberInfoActivity_ memberPage(int listBtn, Class<? extends Activity> listType, String nickname) {
        // Opens a list from the user tab, taps the member with that nickname and returns the page
        // that opens.
        click(tab.findViewById(listBtn));
        AdapterView<?> members = next(listType).findViewById(R.id.listView);
        tapRow(members, rowOf(members, nickname));
        return next(MemberInfoActivity_.class);
    }

    /** The view of a favourites tab, once the pager has made it. */
    private static View page(FavoriteActivity_ favorites, Class<?> tab) {
        // A one-element array, because the lambda cannot assign a local variable; it keeps the
        // view of the last fragment of the right type that has one, and polls until one exists.
        View[] page = new View[1];
        waitUntil(() -> {
            for (Fragment f : favorites.getSupportFragmentManager().getFragments()) {
                page[0] = tab.isInstance(f) && f.getView() != null ? f.getView() : page[0];
            }
            return page[0] != null;
        });
        return page[0];
    }
}
