/*
 * Drives the app's publish flows end to end under Robolectric against StubServer, then checks both
 * what the screens show and what the server now stores. Each test taps through the publish menu,
 * the two forms, the editor and the my-publications tabs. The helpers build on each other: menu()
 * opens the popup that projectForm() and publishProject() start from, and fill() injects the
 * industry picker's result and submits the region popup. submit() returns the toast of a single
 * submit, and tab() waits for a fragment's list to finish loading before row() scans it. mine()
 * reads the member's publications back over HTTP by approval status, so server-side assertions do
 * not depend on the UI.
 */
package com.meldavan.shiyebang.jobs;

import static com.meldavan.shiyebang.AppDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.meldavan.shiyebang.R;
import com.meldavan.shiyebang.activity.MainActivity_;
import com.meldavan.shiyebang.activity.find.investment.InvestmentDetailActivity_;
import com.meldavan.shiyebang.activity.find.project.ProjectDetailActivity_;
import com.meldavan.shiyebang.activity.publish.PublishFailDescActivity_;
import com.meldavan.shiyebang.activity.publish.UserPublicationActivity_;
import com.meldavan.shiyebang.activity.publish.invest.PublishInvestmentActivity_;
import com.meldavan.shiyebang.activity.publish.invest.PublishInvestmentResultActivity_;
import com.meldavan.shiyebang.activity.publish.project.ProjectPublicationUpdateActivity_;
import com.meldavan.shiyebang.activity.publish.project.PublishProjectActivity_;
import com.meldavan.shiyebang.activity.publish.project.PublishProjectResultActivity_;
import com.meldavan.shiyebang.activity.tools.filter.IndustryFilterActivity_;
import com.meldavan.shiyebang.entity.Project;
import com.meldavan.shiyebang.entity.publication.Publication;
import com.meldavan.shiyebang.fragment.publication.PublishedFragment_;
import com.meldavan.shiyebang.fragment.publication.RefusedFragment_;
import com.meldavan.shiyebang.fragment.publication.VerifyingFragment_;
import com.meldavan.shiyebang.wdigets.popupWindow.PublishPopupWindow;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Publish jobs (PB-*): the publish menu, the two forms, editing, and my publications' tabs, as member 1 (厦门招商). */
@RunWith(RobolectricTestRunner.class)
public class PublishTest {

    /**
     * Names of publications seeded in StubServer, found in the published, refused and verifying
     * tabs. Only the tests that delete them change where they appear, so every other test can
     * expect them from the start.
     */
    private static final String SEEDED_PROJECT = "厦门软件园三期配套项目", SEEDED_REFUSED = "思明区智慧停车PPP项目",
            SEEDED_VERIFYING = "湖里老厂房文创改造";

    /**
     * Built fresh in setUp for each test; the helpers that open the menu or my publications click
     * its buttons, so it must exist before any of them run.
     */
    private MainActivity_ main;

    @Before
    public void setUp() throws Exception {
        // The member logs in before Main is built, so Main's setup already sees a session.
        start();
        loginAsMember();
        main = Robolectric.buildActivity(MainActivity_.class).setup().get();
    }

    @After
    public void tearDown() {
        // Pairs with start() in setUp, so each test begins again from its own start.
        stop();
    }

    /** PB-1: 发布 opens the menu, which stays open under the forms it starts; 取消 closes it and re-checks my tab. */
    @Test
    public void openThePublishMenu() {
        // Selecting the user tab first lets the end of the test check that closing the menu leaves
        // that tab checked.
        click(main.findViewById(R.id.user_btn));
        PopupWindow menu = menu();
        click(menu.getContentView().findViewById(R.id.project_btn));
        // Both forms are started from the same menu instance; the isShowing check after them shows
        // neither tap dismissed it.
        next(PublishProjectActivity_.class);
        click(menu.getContentView().findViewById(R.id.investment_btn));
        next(PublishInvestmentActivity_.class);
        assertTrue(menu.isShowing());
        click(menu.getContentView().findViewById(R.id.cancel_btn));
        assertFalse(menu.isShowing());
        assertTrue(((CompoundButton) main.findViewById(R.id.user_btn)).isChecked());
    }

    /** PB-2: the form's checks come one at a time; a complete project reaches the result page and the stand-in. */
    @Test
    public void publishAProject() throws Exception {
        PublishProjectActivity_ form = projectForm();
        // Each submit yields only the first failing check's toast, so these asserts follow the
        // form's order: name, industry, company, then phone format.
        assertEquals("请填写项目名称", submit(form));
        type(form, R.id.project_name_et, "集美软件园人才公寓");
        assertEquals("请选择行业类别", submit(form));
        fill(form, R.id.industry_tv, R.id.area_tv);
        // This form picks ppp_btn where publishProject picks business_btn; the saved model
        // asserted below follows from this choice.
        check(form.findViewById(R.id.ppp_btn));
        // fill() typed a company, so clearing it makes the company check the first one to fail.
        type(form, R.id.company_et, "");
        assertEquals("请填写单位名称", submit(form));
        type(form, R.id.company_et, "厦门火炬高新区管委会");
        // A dashed landline number is not empty, so it gets past the filled-in check and fails the
        // mobile format check instead.
        type(form, R.id.phone_et, "0592-5550101");
        assertEquals("手机号码格式不正确", submit(form));
        type(form, R.id.phone_et, "13912345678");
        // A plain click rather than submit(), because success leaves the form and the result page
        // is read instead of a toast.
        click(form.findViewById(R.id.submit_btn));
        assertEquals("项目已提交", text(next(PublishProjectResultActivity_.class), R.id.result_tv));
        assertTrue(form.isFinishing());
        // A fresh submission is listed under approval status 1. The industryIds of "2" is the id
        // that fill() injected, and a positive countyId shows the region popup's first entries
        // were sent.
        JSONObject saved = mine(1, "集美软件园人才公寓");
        assertEquals(1, saved.getInt("model"));
        assertEquals("2", saved.getString("industryIds"));
        assertEquals("13912345678", saved.getString("phone"));
        assertTrue(saved.getInt("countyId") > 0);
    }

    /** The industry picker: after 全部, a tap starts a new pick, so only the industry tapped then comes back. */
    @Test
    public void pickAnIndustryAfterAll() {
        PublishProjectActivity_ form = projectForm();
        // Unlike fill(), this runs the real IndustryFilterActivity_ and taps its grid.
        click(form.findViewById(R.id.industry_tv));
        IndustryFilterActivity_ picker = next(IndustryFilterActivity_.class);
        GridView grid = picker.findViewById(R.id.industry_gv);
        tapRow(grid, 0);
        tapRow(grid, 1);
        // Two rows are tapped, then the all-selected box is checked, then row 0 is tapped again.
        // Only row 0 must come back, because that last tap starts a fresh pick.
        check(picker.findViewById(R.id.all_selected_checkbox));
        tapRow(grid, 0);
        click(picker.findViewById(R.id.submit_tv));
        returnTo(form, picker);
        assertEquals("制造业", text(form, R.id.industry_tv));
    }

    /** PB-3: an investment intent needs an industry and a duty; complete, it reaches the result page and the stand-in. */
    @Test
    public void publishAnInvestmentIntent() throws Exception {
        // The name is typed first so that its check passes and the industry check is the first to
        // fail.
        click(menu().getContentView().findViewById(R.id.investment_btn));
        PublishInvestmentActivity_ form = next(PublishInvestmentActivity_.class);
        type(form, R.id.project_name_et, "寻求软件外包项目");
        assertEquals("请选择意向行业", submit(form));
        // The investment form's pickers open from the layouts, so fill() gets layout ids here
        // instead of the text views.
        fill(form, R.id.industry_layout, R.id.area_layout);
        assertEquals("请填写职位名称", submit(form));
        type(form, R.id.duty_et, "投资经理");
        click(form.findViewById(R.id.submit_btn));
        assertEquals("投资已提交", text(next(PublishInvestmentResultActivity_.class), R.id.result_tv));
        // The duty typed into duty_et comes back from the server under the key job.
        assertEquals("投资经理", mine(1, "寻求软件外包项目").getString("job"));
    }

    /** PB-4: 修改项目信息 opens the filled form; its checks still apply; saving updates the publication, not a copy. */
    @Test
    public void editAPublication() throws Exception {
        // publishProject checked business_btn and injected 信息技术, which is why the editor shows
        // those values.
        click(publishProject("集美软件园人才公寓").findViewById(R.id.update_tv));
        ProjectPublicationUpdateActivity_ edit = next(ProjectPublicationUpdateActivity_.class);
        assertEquals("集美软件园人才公寓", text(edit, R.id.project_name_et));
        assertEquals("信息技术", text(edit, R.id.industry_tv));
        assertTrue(((CompoundButton) edit.findViewById(R.id.business_btn)).isChecked());
        // Counted before saving; the same count afterwards shows that the save replaced the row
        // instead of adding one.
        int before = mine(1).length();

        // An empty phone gives the empty-phone toast, a different message from the format toast in
        // publishAProject.
        type(edit, R.id.phone_et, "");
        assertEquals("请填写手机号码", submit(edit));
        type(edit, R.id.phone_et, "13912345678");
        type(edit, R.id.project_name_et, "集美软件园人才公寓二期");
        assertEquals("修改成功", submit(edit));
        // A successful save shows a toast but, unlike the publish form, leaves the editor open.
        assertFalse(edit.isFinishing());
        assertEquals(before, mine(1).length());
        assertNull(mine(1, "集美软件园人才公寓"));
        assertEquals("13912345678", mine(1, "集美软件园人才公寓二期").getString("phone"));
    }

    /** PB-4 from 审核中: the editor opens with code 1002, filled from the list (industries space-joined); saving updates that row. */
    @Test
    public void editFromMyPublications() throws Exception {
        // The seeded row has two industries. The editor shows them space-joined, while the server
        // keeps the ids comma-joined in the order asserted at the end.
        ListView verifying = tab(myPublications(), R.id.verifying_btn, VerifyingFragment_.class);
        click(row(verifying, SEEDED_VERIFYING).findViewById(R.id.update_tv));
        ProjectPublicationUpdateActivity_ edit = next(ProjectPublicationUpdateActivity_.class);
        // When the editor is opened from this list, its intent carries the requestCode extra; 0
        // would be the default if the extra were missing.
        assertEquals(1002, edit.getIntent().getIntExtra("requestCode", 0));
        assertEquals("影视传媒 旅游开发", text(edit, R.id.industry_tv));
        assertTrue(((CompoundButton) edit.findViewById(R.id.business_btn)).isChecked());
        type(edit, R.id.phone_et, "13912345678");
        assertEquals("修改成功", submit(edit));
        assertEquals("13912345678", mine(1, SEEDED_VERIFYING).getString("phone"));
        // Only the phone was edited, so the saved industry ids must be unchanged.
        assertEquals("402,401", mine(1, SEEDED_VERIFYING).getString("industryIds"));
    }

    /** PB-5: my publication waits under 审核中, moves to 已发布 when approved and to 未通过 when refused. */
    @Test
    public void myPublicationsFollowTheReview() throws Exception {
        // id() reads the publication from the result page's extras, so each review targets exactly
        // this item.
        String id = id(publishProject("集美软件园人才公寓"));
        UserPublicationActivity_ screen = myPublications();
        ListView verifying = tab(screen, R.id.verifying_btn, VerifyingFragment_.class);
        assertTrue(row(verifying, "集美软件园人才公寓") != null);
        assertEquals("招商项目", text(row(verifying, "集美软件园人才公寓"), R.id.type_tv));
        // Before any review, the item appears only under verifying.
        assertNull(row(tab(screen, R.id.published_btn, PublishedFragment_.class), "集美软件园人才公寓"));

        // reviewPublication returns true when StubServer accepts the id; status 2 moves the item
        // to the published tab, as the next asserts show.
        assertTrue(StubServer.reviewPublication(id, 2, null));
        // My publications is reopened after each review, so every tab loads a fresh list.
        screen = myPublications();
        assertTrue(row(tab(screen, R.id.published_btn, PublishedFragment_.class), "集美软件园人才公寓") != null);
        assertNull(row(tab(screen, R.id.verifying_btn, VerifyingFragment_.class), "集美软件园人才公寓"));

        // Status 3 with a reason moves the same item from published to refused.
        assertTrue(StubServer.reviewPublication(id, 3, "请补充可研报告"));
        screen = myPublications();
        assertTrue(row(tab(screen, R.id.refused_btn, RefusedFragment_.class), "集美软件园人才公寓") != null);
        assertNull(row(tab(screen, R.id.published_btn, PublishedFragment_.class), "集美软件园人才公寓"));
    }

    /** PB-6: a published project opens the project page, an investment intent the investment page. */
    @Test
    public void openAPublishedItem() {
        // Creates and approves an investment intent, so the published tab holds both kinds of item
        // next to the seeded project.
        click(menu().getContentView().findViewById(R.id.investment_btn));
        PublishInvestmentActivity_ form = next(PublishInvestmentActivity_.class);
        type(form, R.id.project_name_et, "寻求软件外包项目");
        fill(form, R.id.industry_layout, R.id.area_layout);
        type(form, R.id.duty_et, "投资经理");
        click(form.findViewById(R.id.submit_btn));
        String id = id(next(PublishInvestmentResultActivity_.class));
        assertTrue(StubServer.reviewPublication(id, 2, null));

        ListView published = tab(myPublications(), R.id.published_btn, PublishedFragment_.class);
        click(row(published, SEEDED_PROJECT).findViewById(R.id.root_view));
        // The project page gets a Project under the extra "project", whose URL is that project's
        // static page.
        Project project = (Project) next(ProjectDetailActivity_.class).getIntent().getSerializableExtra("project");
        assertEquals("http://api.portal.example/static/html/project/1.html", project.getUrl());
        View investment = row(published, "寻求软件外包项目");
        assertEquals("投资意向", text(investment, R.id.type_tv));
        click(investment.findViewById(R.id.root_view));
        // The investment page gets the Publication itself under "mPublication"; its id must match
        // the one the result page carried.
        assertEquals(id, ((Publication) next(InvestmentDetailActivity_.class).getIntent().getSerializableExtra("mPublication")).getId());
    }

    /** PB-7: 是否对接成功: 是 marks an unmatched item matched, 否 only undoes a matched one; the stand-in keeps the status. */
    @Test
    public void markAPublicationMatched() throws Exception {
        ListView published = tab(myPublications(), R.id.published_btn, PublishedFragment_.class);
        // The seeded project starts unmatched.
        assertEquals("未对接", text(row(published, SEEDED_PROJECT), R.id.cooperation_tv));
        // Answering no on an unmatched item changes nothing, so projectStatus stays 1.
        answer(row(published, SEEDED_PROJECT).findViewById(R.id.cooperation_tv), R.id.negative_tv);
        assertEquals(1, mine(2, SEEDED_PROJECT).getInt("projectStatus"));

        // Answering yes shows the toast, flips the label and stores projectStatus 2.
        answer(row(published, SEEDED_PROJECT).findViewById(R.id.cooperation_tv), R.id.positive_tv);
        assertEquals("修改成功", toast());
        assertEquals("已对接", text(row(published, SEEDED_PROJECT), R.id.cooperation_tv));
        assertEquals(2, mine(2, SEEDED_PROJECT).getInt("projectStatus"));

        // A second yes keeps status 2. The following no reverts it, and the label changes only
        // after the server answers, hence the waitUntil.
        answer(row(published, SEEDED_PROJECT).findViewById(R.id.cooperation_tv), R.id.positive_tv);
        assertEquals(2, mine(2, SEEDED_PROJECT).getInt("projectStatus"));
        answer(row(published, SEEDED_PROJECT).findViewById(R.id.cooperation_tv), R.id.negative_tv);
        waitUntil(() -> "未对接".equals(text(row(published, SEEDED_PROJECT), R.id.cooperation_tv)));
        assertEquals(1, mine(2, SEEDED_PROJECT).getInt("projectStatus"));
    }

    /** PB-8: 删除 asks first; confirmed, the row goes from 已发布 and from 审核中, and from the stand-in. */
    @Test
    public void deleteAPublication() throws Exception {
        UserPublicationActivity_ screen = myPublications();
        ListView published = tab(screen, R.id.published_btn, PublishedFragment_.class);
        // Declining the dialog must leave the row in place.
        answer(row(published, SEEDED_PROJECT).findViewById(R.id.delete_tv), R.id.negative_tv);
        assertTrue(row(published, SEEDED_PROJECT) != null);
        answer(row(published, SEEDED_PROJECT).findViewById(R.id.delete_tv), R.id.positive_tv);
        assertEquals("删除成功", toast());
        // The row leaves the list only after the server answers, so the test waits instead of
        // checking at once.
        waitUntil(() -> row(published, SEEDED_PROJECT) == null);
        assertNull(mine(2, SEEDED_PROJECT));

        // The same screen's verifying tab deletes too, and the item then disappears from mine(1).
        ListView verifying = tab(screen, R.id.verifying_btn, VerifyingFragment_.class);
        answer(row(verifying, SEEDED_VERIFYING).findViewById(R.id.delete_tv), R.id.positive_tv);
        waitUntil(() -> row(verifying, SEEDED_VERIFYING) == null);
        assertNull(mine(1, SEEDED_VERIFYING));
    }

    /** PB-8 with the screen closed before the stand-in answers: the late answer shows no toast and stops nothing. */
    @Test
    public void deleteAnsweredAfterTheScreenIsClosed() throws Exception {
        // The screen is built through an ActivityController instead of next(), so the test can
        // destroy it.
        click(main.findViewById(R.id.user_btn));
        click(main.findViewById(R.id.published_btn));
        ActivityController<UserPublicationActivity_> screen = Robolectric.buildActivity(UserPublicationActivity_.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        ListView published = tab(screen.get(), R.id.published_btn, PublishedFragment_.class);
        click(row(published, SEEDED_PROJECT).findViewById(R.id.delete_tv));
        // Toasts are cleared after the tap that opens the dialog, so any toast seen later can only
        // come from the delete's answer.
        ShadowToast.reset();
        ShadowDialog.getLatestDialog().findViewById(R.id.positive_tv).performClick();
        // Destroying before settle() makes the server's reply arrive after the screen is gone; the
        // deletion must still be stored, with no toast.
        screen.destroy();
        settle();
        assertNull(ShadowToast.getLatestToast());
        assertNull(mine(2, SEEDED_PROJECT));
    }

    /** PB-9: 未通过 → the reason opens the page that shows why. */
    @Test
    public void readWhyAPublicationWasRefused() {
        ListView refused = tab(myPublications(), R.id.refused_btn, RefusedFragment_.class);
        click(row(refused, SEEDED_REFUSED).findViewById(R.id.reason_tv));
        // The refusal reason seeded with this row must reach the reason page unchanged.
        assertEquals("项目资料不完整，请补充可研报告", text(next(PublishFailDescActivity_.class), R.id.reason_tv));
    }

    private PopupWindow menu() {
        click(main.findViewById(R.id.publish_btn));
        // The latest popup is taken to be the publish menu because publish_btn was just tapped;
        // the instanceof check rejects any other popup.
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(menu instanceof PublishPopupWindow && menu.isShowing());
        return menu;
    }

    private PublishProjectActivity_ projectForm() {
        // Every project form is opened through the menu, so the menu's behaviour runs in each of
        // these tests too.
        click(menu().getContentView().findViewById(R.id.project_btn));
        return next(PublishProjectActivity_.class);
    }

    /** Publishes a complete project through the menu and the form; returns the result page. */
    private PublishProjectResultActivity_ publishProject(String name) {
        PublishProjectActivity_ form = projectForm();
        type(form, R.id.project_name_et, name);
        fill(form, R.id.industry_tv, R.id.area_tv);
        check(form.findViewById(R.id.business_btn));
        click(form.findViewById(R.id.submit_btn));
        return next(PublishProjectResultActivity_.class);
    }

    /** The id of the publication a result page was given. */
    private static String id(Activity result) {
        // Serves both project and investment result pages, since both carry the publication under
        // the extra "publication".
        return ((Publication) result.getIntent().getSerializableExtra("publication")).getId();
    }

    /** The industry picker answers 信息技术, the region picker is submitted at its first entries; then company, contact, phone. */
    private static void fill(Activity form, int industry, int area) {
        // The picker is not run here. Its start intent is checked, then a RESULT_OK result with
        // 信息技术 and id "2" is fed to the form, and later asserts rely on those values.
        click(form.findViewById(industry));
        Intent picker = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(IndustryFilterActivity_.class.getName(), picker.getComponent().getClassName());
        shadowOf(form).receiveResult(picker, Activity.RESULT_OK, new Intent()
                .putExtra(IndustryFilterActivity_.TAG_INDUSTRY, "信息技术").putExtra(IndustryFilterActivity_.TAG_INDUSTRY_IDS, "2"));
        click(form.findViewById(area));
        // The region popup is submitted without choosing anything, which keeps its first entries.
        click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.submit_tv));
        type(form, R.id.company_et, "厦门火炬高新区管委会");
        type(form, R.id.contact_name_et, "陈明");
        type(form, R.id.phone_et, "13800000001");
    }

    /** Taps 提交 and returns the toast it gives. */
    private static String submit(Activity form) {
        // Resetting first means a submit that shows no toast returns null rather than an older
        // toast.
        ShadowToast.reset();
        click(form.findViewById(R.id.submit_btn));
        return toast();
    }

    private UserPublicationActivity_ myPublications() {
        // The user tab, then published_btn, opens the screen; next() fails the test if it was not
        // started.
        click(main.findViewById(R.id.user_btn));
        click(main.findViewById(R.id.published_btn));
        return next(UserPublicationActivity_.class);
    }

    /** Switches to a tab and returns its fragment's list once the stand-in's answer is shown (the footer says all is loaded). */
    private static ListView tab(UserPublicationActivity_ screen, int tabId, Class<? extends Fragment> type) {
        check(screen.findViewById(tabId));
        // A one-element array lets the lambda keep the fragment it found, since a lambda cannot
        // assign a local.
        Fragment[] fragment = new Fragment[1];
        // The tab's fragment and its view may appear only after pending work runs, so the test
        // polls for both.
        waitUntil(() -> (fragment[0] = screen.getSupportFragmentManager().getFragments().stream()
                .filter(type::isInstance).findFirst().orElse(null)) != null && fragment[0].getView() != null);
        ListView list = fragment[0].getView().findViewById(R.id.listView);
        String full = screen.getString(R.string.load_full);
        // The last adapter position is the footer; the list counts as loaded once the footer's
        // text equals load_full.
        waitUntil(() -> full.equals(text(list.getAdapter().getView(list.getCount() - 1, null, list), R.id.listview_foot_more)));
        settle(); // the reload on resume, too
        return list;
    }

    /** A radio button's tap: it checks the button (no click listener of its own). */
    private static void check(View button) {
        // idle() runs pending main-looper work so the checked state has settled before the assert.
        button.performClick();
        idle();
        assertTrue(((CompoundButton) button).isChecked());
    }

    /** The row showing this name, as the list's adapter draws it, or null. */
    private static View row(ListView list, String name) {
        // Footer positions are skipped. Each row is drawn fresh without a recycled view, and the
        // first row whose name matches is returned.
        for (int i = 0; i < list.getCount() - list.getFooterViewsCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (name.equals(text(row, R.id.name_tv))) {
                return row;
            }
        }
        return null;
    }

    /** Taps a row's control and answers the confirmation dialog it shows. */
    private static void answer(View control, int button) {
        click(control);
        // The latest dialog is used, so the control's tap must be what opened it.
        click(ShadowDialog.getLatestDialog().findViewById(button));
    }

    /** My publications with this approval status at the stand-in, read back over HTTP. */
    private static JSONArray mine(int status) throws Exception {
        // Reads page 1 only, with the current qToken from config; items beyond that page are not
        // seen.
        return new JSONObject(http("http://api.portal.example/project/queryMyList.shtml",
                "page=1&approvalStatus=" + status + "&qtoken=" + config().qToken().get())).getJSONArray("results");
    }

    private static JSONObject mine(int status, String name) throws Exception {
        JSONArray all = mine(status);
        for (int i = 0; i < all.length(); i++) {
            // Returns the first item whose projectName matches, or null. Tests assert null after a
            // rename or a delete.
            if (name.equals(all.getJSONObject(i).getString("projectName"))) {
                return all.getJSONObject(i);
            }
        }
        return null;
    }
}
