/*
 * Drives the screens under Main's 发现 tab against the stub server: projects, investments, parks,
 * conferences, friends, partners and associations, which are browsed, filtered, opened, favourited
 * or applied for. openFind logs in and keeps Main's controller in the main field, so hub() can
 * reach the tab's fragment views and pause and resume can refresh the tab. A list row is read as
 * "|text|text|" from every TextView it draws, so shows, shown and empty compare visible text
 * rather than item objects. tap walks a view tree to the view showing a text and clicks its row or
 * nearest clickable ancestor, and api checks server state with the member's token.
 */
package com.meldavan.shiyebang.jobs;

import static com.meldavan.shiyebang.AppDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.meldavan.shiyebang.R;
import com.meldavan.shiyebang.activity.MainActivity_;
import com.aigestudio.wheelpicker.core.AbstractWheelPicker;
import com.meldavan.shiyebang.activity.find.conference.*;
import com.meldavan.shiyebang.activity.find.friend.FindFriendActivity_;
import com.meldavan.shiyebang.activity.find.friend.FriendFilterActivity_;
import com.meldavan.shiyebang.activity.find.investment.FindInvestmentActivity_;
import com.meldavan.shiyebang.activity.find.investment.InvestmentDetailActivity_;
import com.meldavan.shiyebang.activity.find.park.FindParkActivity_;
import com.meldavan.shiyebang.activity.find.park.ParkDetailActivity_;
import com.meldavan.shiyebang.activity.find.park.ParkFilterActivity_;
import com.meldavan.shiyebang.activity.find.partner.*;
import com.meldavan.shiyebang.activity.find.project.FindProjectActivity_;
import com.meldavan.shiyebang.activity.find.project.ProjectDetailActivity_;
import com.meldavan.shiyebang.activity.login.MerchantLoginActivity_;
import com.meldavan.shiyebang.activity.tools.filter.IndustryFilterSingleSelectionActivity_;
import com.meldavan.shiyebang.activity.web.WebViewActivity_;
import com.meldavan.shiyebang.entity.Park;
import com.meldavan.shiyebang.entity.publication.InvestmentPublication;
import com.meldavan.shiyebang.fragment.main.FindFragment_;
import com.meldavan.shiyebang.service.Urls;

import java.time.LocalDate;

import java.util.ArrayList;
import java.util.List;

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

/** Find jobs (FD-*), from Main's 发现 tab. */
@RunWith(RobolectricTestRunner.class)
public class FindTest {

    /**
     * The shared prefix of conference pages and endpoints. The expected detail URL and the list
     * and detail queries below are built from it.
     */
    private static final String CONFERENCE = "http://m.portal.example/conference/";

    /**
     * Set by openFind. hub() and the pause and resume calls read it, so any test that uses them
     * must call openFind first.
     */
    private ActivityController<MainActivity_> main;

    @Before
    public void setUp() throws Exception {
        start();
    }

    /** Lets the screens' background requests end while the stand-in still answers, so none fails into the next test. */
    @After
    public void tearDown() {
        stop();
    }

    /** FD-1: the hub shows under Main's 发现 tab, without a partner badge while there is no notice. */
    @Test
    public void openFindHub() {
        openFind();
        // The title comes from a string resource. The back button is invisible because the tab is
        // reached from Main and not pushed as a screen of its own.
        assertEquals(main.get().getString(R.string.resource_fragment_title), ((TextView) hub(R.id.title_tv)).getText().toString());
        assertEquals(View.INVISIBLE, hub(R.id.back_btn).getVisibility());
        assertEquals(View.GONE, hub(R.id.partner_badge_tv).getVisibility());
    }

    /** FD-2: the region, cooperation-mode and keyword filters each change the rows. */
    @Test
    public void browseProjectsWithFilters() {
        openFind();
        FindProjectActivity_ list = open(R.id.search_project_rl, FindProjectActivity_.class);
        // region opens the filter and taps province, city and district in turn, each in the popup
        // then showing.
        region(list, R.id.area_ll, "福建省", "厦门市", "集美区");
        shows(list, "集美新城综合管廊PPP项目");
        assertEquals("集美区", text(list, R.id.area_tv));
        click(list.findViewById(R.id.mode_ll));
        // 商业项目 leaves no row under this region. Switching back to PPP brings the project back, so
        // the mode filter alone changes the rows.
        tap(popup(), "商业项目");
        empty(list, R.string.find_project_activity_empty_view_layout_hint);
        click(list.findViewById(R.id.mode_ll));
        tap(popup(), "PPP");
        shows(list, "集美新城综合管廊PPP项目");
        // The keyword bar is shown by show_search_tv. 冷链 then matches no row under the region and
        // mode already chosen.
        click(list.findViewById(R.id.show_search_tv));
        type(list, R.id.keyword_et, "冷链");
        click(list.findViewById(R.id.search_img));
        empty(list, R.string.find_project_activity_empty_view_layout_hint);
    }

    /** FD-3: a row opens the project's page; a tap on the text-size bar's first mark shrinks it and is kept. */
    @Test
    public void viewProjectDetail() {
        ProjectDetailActivity_ detail = projectDetail();
        assertEquals(detail.getString(R.string.project_detail_activity_title), text(detail, R.id.title_tv));
        WebView page = detail.findViewById(R.id.web_view);
        assertEquals("http://api.portal.example/static/html/project/3.html", shadowOf(page).getLastLoadedUrl());
        click(detail.findViewById(R.id.text_size_picker));
        View bar = popup().findViewById(R.id.gb_slide_bar);
        // The bar gets a size of 400 by 100 so that the point (50, 50) falls on a mark. A lone
        // ACTION_UP counts as the tap, and the new size is both applied to the WebView and stored
        // in the config.
        bar.layout(0, 0, 400, 100);
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 50, 50, 0));
        assertEquals(80, page.getSettings().getTextZoom());
        assertEquals(80, (int) config().htmlTextSize().get());
    }

    /** FD-4: 收藏, then 取消收藏, on a project's page. */
    @Test
    public void favoriteProject() throws Exception {
        favorite(projectDetail(), 2);
    }

    /** FD-5: the investment requests, newest first. */
    @Test
    public void browseInvestments() {
        openFind();
        FindInvestmentActivity_ list = open(R.id.find_investment_rl, FindInvestmentActivity_.class);
        // The regex needs the three titles in this order with anything between them, which pins
        // the newest-first order.
        waitUntil(() -> shown(list)
                .matches(".*寻求半导体封装项目.*现代农业种植基地股权投资.*医疗健康产业基金.*"));
    }

    /** FD-6: a row opens the investment request's page. */
    @Test
    public void viewInvestmentDetail() {
        InvestmentDetailActivity_ detail = investmentDetail();
        assertEquals(detail.getString(R.string.investment_detail_activity_title), text(detail, R.id.title_tv));
        assertEquals("http://api.portal.example/static/html/investment/9.html", loaded(detail));
    }

    /** FD-7: 收藏, then 取消收藏, on an investment's page. */
    @Test
    public void favoriteInvestment() throws Exception {
        favorite(investmentDetail(), 5);
    }

    /** FD-8: the region and leading-industry filters each change the rows. */
    @Test
    public void browseParksWithFilters() {
        openFind();
        FindParkActivity_ list = open(R.id.search_park_rl, FindParkActivity_.class);
        region(list, R.id.area_layout, "福建省", "厦门市", "湖里区");
        shows(list, "厦门火炬高新区");
        click(list.findViewById(R.id.industry_layout));
        // 制造业 empties the list and its name becomes the header label. 信息技术 brings the park back.
        tap(popup(), "制造业");
        empty(list, R.string.find_park_activity_empty_view_layout_hint);
        assertEquals("制造业", text(list, R.id.industry_tv));
        click(list.findViewById(R.id.industry_layout));
        tap(popup(), "信息技术");
        shows(list, "厦门火炬高新区");
    }

    /** FD-9: the advanced filter keeps the region, adds a transport and sends both back; empty labels fall back. */
    @Test
    public void filterParksByTransport() {
        openFind();
        FindParkActivity_ list = open(R.id.search_park_rl, FindParkActivity_.class);
        region(list, R.id.area_layout, "福建省", "厦门市", "思明区");
        shows(list, "厦门软件园");
        click(list.findViewById(R.id.mode_layout));
        ParkFilterActivity_ filter = next(ParkFilterActivity_.class);
        assertEquals("思明区", text(filter, R.id.area_value_tv));
        // Tapping 海港 in the sea-transport grid adds that transport on top of the region carried
        // over from the list.
        tap(filter.findViewById(R.id.sea_trans_gv), "海港");
        click(filter.findViewById(R.id.filter_confirm_tv));
        // The list only reloads after returnTo, so the emptiness is checked against the filter's
        // choice.
        returnTo(list, filter);
        empty(list, R.string.find_park_activity_empty_view_layout_hint);
        assertEquals("思明区", text(list, R.id.area_tv));
        // No industry was chosen in the filter, so the header falls back to its default label
        // instead of showing an empty text.
        assertEquals("主导产业", text(list, R.id.industry_tv));
    }

    /** The leading-industry picker, reopened on its choice and left by 返回 untouched, keeps that choice's name. */
    @Test
    public void parkIndustryKeptWhenPickerReopened() {
        openFind();
        FindParkActivity_ list = open(R.id.search_park_rl, FindParkActivity_.class);
        click(list.findViewById(R.id.mode_layout));
        ParkFilterActivity_ filter = next(ParkFilterActivity_.class);
        click(filter.findViewById(R.id.industry));
        IndustryFilterSingleSelectionActivity_ picker = next(IndustryFilterSingleSelectionActivity_.class);
        // Row 1 of the picker's grid is chosen. Its name, 信息技术, is the second first-level industry
        // seeded in the database.
        tapRow(picker.findViewById(R.id.industry_gv), 1);
        click(picker.findViewById(R.id.backBtn));
        returnTo(filter, picker);
        click(filter.findViewById(R.id.industry));
        IndustryFilterSingleSelectionActivity_ again = next(IndustryFilterSingleSelectionActivity_.class);
        // The reopened picker is left with 返回 and no tap, and the filter must still show the
        // earlier choice.
        click(again.findViewById(R.id.backBtn));
        returnTo(filter, again);
        assertEquals("信息技术", text(filter, R.id.industry_value_tv));
    }

    /** A recycled park or investment row bound to an item without industries shows none of the former item's. */
    @Test
    public void recycledRowsShowNoFormerIndustries() {
        openFind();
        ListView parks = open(R.id.search_park_rl, FindParkActivity_.class).findViewById(R.id.listView);
        settle(); // the cached list first, then the server's
        int park = rowOf(parks, "厦门软件园");
        ((Park) parks.getItemAtPosition(park)).setLeadingIndustry(null);
        assertEquals("", text(parks.getAdapter().getView(park, row(parks, rowOf(parks, "厦门火炬高新区")), parks), R.id.industry_tv));
        ListView investments = open(R.id.find_investment_rl, FindInvestmentActivity_.class).findViewById(R.id.listView);
        settle();
        int investment = rowOf(investments, "现代农业种植基地股权投资");
        ((InvestmentPublication) investments.getItemAtPosition(investment)).setProjectIndustries("");
        View former = row(investments, rowOf(investments, "寻求半导体封装项目"));
        assertEquals("", text(investments.getAdapter().getView(investment, former, investments), R.id.industry_tv));
    }

    /** FD-10: a row opens the park's page. */
    @Test
    public void viewParkDetail() {
        ParkDetailActivity_ detail = parkDetail();
        assertEquals(detail.getString(R.string.park_detail_activity_title), text(detail, R.id.title_tv));
        assertEquals("http://api.portal.example/static/html/park/3.html", loaded(detail));
    }

    /** FD-11: 收藏, then 取消收藏, on a park's page. */
    @Test
    public void favoritePark() throws Exception {
        favorite(parkDetail(), 3);
    }

    /** FD-12: keyword, month and city from the filter screen narrow the conferences. */
    @Test
    public void filterConferences() {
        openFind();
        FindConferenceActivity_ list = open(R.id.find_conference_rl, FindConferenceActivity_.class);
        waitUntil(() -> shown(list).contains("|粤港澳大湾区投资论坛|"));
        click(list.findViewById(R.id.searchBtn));
        ConferenceFilterActivity_ filter = next(ConferenceFilterActivity_.class);
        type(filter, R.id.keyword_et, "投资");
        // The begin date is 20 days ahead, so years is 0 or 1. The month index assumes the current
        // year's wheel starts at this month and a later year's wheel starts at January. For
        // example, from 15 March the begin date is 4 April, which gives index 1; from 20 December
        // it is 9 January, which gives year index 1 and month index 0.
        LocalDate begin = LocalDate.now().plusDays(20), today = LocalDate.now();
        int years = begin.getYear() - today.getYear();
        click(filter.findViewById(R.id.filter_date_rl));
        wheel(R.id.year_picker, years);
        wheel(R.id.month_picker, years == 0 ? begin.getMonthValue() - today.getMonthValue() : begin.getMonthValue() - 1);
        click(popup().findViewById(R.id.submit_tv));
        assertEquals(begin.getYear() + "年" + begin.getMonthValue() + "月", text(filter, R.id.date_value_tv));
        click(filter.findViewById(R.id.filter_city_rl));
        // Province index 1 and city index 1 give the place checked below.
        wheel(R.id.province_picker, 1);
        wheel(R.id.city_picker, 1);
        click(popup().findViewById(R.id.submit_tv));
        assertEquals("福建省厦门市", text(filter, R.id.address_value_tv));
        click(filter.findViewById(R.id.submit_tv));
        returnTo(list, filter);
        // Only one conference matches the keyword, the month and the city together.
        shows(list, "厦门国际投资贸易洽谈会");
    }

    /** FD-13: the detail page loads the conference and shows it open for registration. */
    @Test
    public void viewConferenceDetail() {
        ConferenceDetailActivity_ detail = conferenceDetail("厦门国际投资贸易洽谈会");
        assertEquals(detail.getString(R.string.conference_detail_activity_title), text(detail, R.id.title_tv));
        assertEquals(CONFERENCE + "detail/1.html", loaded(detail));
        // 参会登记 on the bar means the conference is still open for registration.
        assertEquals("参会登记", text(detail, R.id.apply_tv));
    }

    /** FD-14: a bad phone number is refused; the form then registers, and the page shows 已登记. */
    @Test
    public void applyForConference() throws Exception {
        apply(conferenceDetail("厦门国际投资贸易洽谈会"));
        // The member's conference list on the server must now contain the registration.
        assertTrue(api(CONFERENCE + "queryMyConferenceList.shtml", "").contains("厦门国际投资贸易洽谈会"));
    }

    /** FD-15: right after applying, the registration is edited in place, not doubled. */
    @Test
    public void editConferenceApplication() throws Exception {
        ConferenceDetailActivity_ detail = conferenceDetail("厦门国际投资贸易洽谈会");
        apply(detail);
        click(detail.findViewById(R.id.apply_ll));
        tap(popup(), "修改登记信息");
        ConferenceApplicationUpdateActivity_ form = next(ConferenceApplicationUpdateActivity_.class);
        assertEquals("陈明", text(form, R.id.contact_name_et));
        // An empty name is refused with a toast, and the form stays open.
        type(form, R.id.contact_name_et, "");
        click(form.findViewById(R.id.submit_btn));
        assertEquals("请填写您的真实姓名", toast());
        type(form, R.id.contact_name_et, "陈明");
        type(form, R.id.count_et, "5");
        // The earlier toast is cleared so the next toast() reads the update's answer.
        ShadowToast.reset();
        click(form.findViewById(R.id.submit_btn));
        assertEquals("修改成功", toast());
        assertTrue(form.isFinishing());
        // Records stays 1, so the edit replaced the registration and did not add a second one.
        assertTrue(api(CONFERENCE + "queryMyConferenceList.shtml", "").contains("\"records\":1,"));
        // The regex pulls the applyId digits out of the detail JSON. The registration fetched by
        // that id must hold the new number, 5.
        String applyId = api(CONFERENCE + "getConferenceDetail.shtml", "id=1")
                .replaceAll(".*\"applyId\":\"(\\d+)\".*", "$1");
        assertTrue(api(CONFERENCE + "getConferenceInfo.shtml", "applyId=" + applyId).contains("\"number\":\"5\""));
    }

    /** FD-16: right after applying, the registration is cancelled after the confirmation. */
    @Test
    public void cancelConferenceApplication() throws Exception {
        ConferenceDetailActivity_ detail = conferenceDetail("厦门国际投资贸易洽谈会");
        apply(detail);
        click(detail.findViewById(R.id.apply_ll));
        tap(popup(), "取消登记");
        assertEquals("确定要取消登记吗？", text(dialog(), R.id.content_tv));
        // 是 confirms. The bar then returns to 参会登记 and the server list drops the conference.
        tap(dialog(), "是");
        assertEquals("已成功取消登记", toast());
        assertEquals("参会登记", text(detail, R.id.apply_tv));
        assertFalse(api(CONFERENCE + "queryMyConferenceList.shtml", "").contains("厦门国际投资贸易洽谈会"));
    }

    /** FD-17: 收藏, then 取消收藏, on a conference's page. */
    @Test
    public void favoriteConference() throws Exception {
        favorite(conferenceDetail("厦门国际投资贸易洽谈会"), 4);
    }

    /**
     * FD-18: an incomplete profile gets the 完善资料 dialog, whose cancel closes the list; the identity filter
     * narrows the members.
     */
    @Test
    public void findFriendsByIdentity() {
        openFind();
        // The real company is kept aside. Setting it to the default placeholder makes the profile
        // incomplete, which opens the gate dialog.
        String company = config().company().get();
        config().edit().company().put(main.get().getString(R.string.member_info_default_value)).apply();
        FindFriendActivity_ gated = open(R.id.find_friend_rl, FindFriendActivity_.class);
        assertEquals(gated.getString(R.string.improve_info_dialog_content), text(dialog(), R.id.content_tv));
        // The dialog's cancel closes the friend list itself.
        click(dialog().findViewById(R.id.cancel_btn));
        assertTrue(gated.isFinishing());

        // With the company put back, the list opens without the dialog and shows both members in
        // this order.
        config().edit().company().put(company).apply();
        FindFriendActivity_ list = open(R.id.find_friend_rl, FindFriendActivity_.class);
        shows(list, "海西投资", "鹭岛咨询");
        click(list.findViewById(R.id.searchBtn));
        FriendFilterActivity_ filter = next(FriendFilterActivity_.class);
        // Choosing the investor identity and saving leaves only one member once the result reaches
        // the list.
        click(filter.findViewById(R.id.investor_btn));
        click(filter.findViewById(R.id.saveTv));
        returnTo(list, filter);
        shows(list, "海西投资");
    }

    /** FD-19: the guide overlay, its partner terms link, and the two tabs. */
    @Test
    public void openPartnerHub() {
        openFind();
        FindPartnerActivity_ hub = open(R.id.find_partner_rl, FindPartnerActivity_.class);
        // The guide overlay covers the hub until 知道了 is tapped. That tap both hides it and sets
        // partnerGuideFinish in the config.
        assertEquals(View.VISIBLE, hub.findViewById(R.id.guide_rl).getVisibility());
        click(hub.findViewById(R.id.apply_now_btn));
        WebViewActivity_ terms = next(WebViewActivity_.class);
        assertEquals(terms.getString(R.string.partner_terms_activity_title), text(terms, R.id.title_tv));
        // The terms page must load exactly the URL that Urls gives for the partner terms.
        assertEquals(Urls.getPartnerTermsUrl(), shadowOf((WebView) terms.findViewById(R.id.webView)).getLastLoadedUrl());
        click(hub.findViewById(R.id.know_btn));
        assertEquals(View.GONE, hub.findViewById(R.id.guide_rl).getVisibility());
        assertTrue(config().partnerGuideFinish().get());
        click(hub.findViewById(R.id.association_btn));
        // The two tab buttons switch the pager to item 1 and back to item 0.
        assertEquals(1, ((ViewPager) hub.findViewById(R.id.view_pager)).getCurrentItem());
        click(hub.findViewById(R.id.partner_btn));
        assertEquals(0, ((ViewPager) hub.findViewById(R.id.view_pager)).getCurrentItem());
    }

    /** FD-20: without an application the guide offers to apply, and shows the approved partners' count. */
    @Test
    public void seePartnerStatusAndCount() {
        openFind();
        FindPartnerActivity_ hub = open(R.id.find_partner_rl, FindPartnerActivity_.class);
        // The button only gets a listener once the partner state has loaded. The count and the
        // listener are therefore waited for together before the label is read.
        waitUntil(() -> text(hub, R.id.partner_count_tv).equals("1")
                && hub.findViewById(R.id.submit_btn).hasOnClickListeners());
        assertEquals(hub.getString(R.string.partner_guide_fragment_submit_btn_refused_status), text(hub, R.id.submit_btn));
        click(hub.findViewById(R.id.submit_btn));
        // With no application yet, the form is started without an mPartner extra.
        assertNull(next(PartnerSubmitActivity_.class).getIntent().getSerializableExtra("mPartner"));
    }

    /** FD-21: the form's checks come first (name, then the terms box); the application then goes in for review. */
    @Test
    public void applyAsPartner() throws Exception {
        openFind();
        FindPartnerActivity_ hub = open(R.id.find_partner_rl, FindPartnerActivity_.class);
        PartnerSubmitActivity_ form = partnerForm(hub);
        assertEquals("陈明", text(form, R.id.real_name_et));
        // The checks run in order. An empty name gets the name hint first; with the name back, the
        // unchecked terms box gets its own hint.
        type(form, R.id.real_name_et, "");
        submitPartner(form);
        assertEquals(form.getString(R.string.submit_real_name_null_hint), toast());
        type(form, R.id.real_name_et, "陈明");
        ShadowToast.reset();
        submitPartner(form);
        assertEquals(form.getString(R.string.partner_terms_unchecked_hint), toast());
        TextView terms = form.findViewById(R.id.terms_tv);
        ((Spanned) terms.getText()).getSpans(0, terms.length(), ClickableSpan.class)[0].onClick(terms);
        assertEquals(Urls.getPartnerTermsUrl(), next(WebViewActivity_.class).getIntent().getStringExtra("url"));
        applied(hub, form);
        // After the application, the server's partner record carries approvalStatus 1.
        assertTrue(api("http://api.portal.example/merchantsPartner/queryMerchantsPartner.shtml", "")
                .contains("\"approvalStatus\":1"));
    }

    /** FD-22: the status page after applying; once approved, the hub's badge and the guide show it. */
    @Test
    public void seePartnerApprovalStatus() throws Exception {
        openFind();
        FindPartnerActivity_ hub = open(R.id.find_partner_rl, FindPartnerActivity_.class);
        PartnerSubmitActivity_ form = partnerForm(hub);
        applied(hub, form);
        // The status screen starts after the result dialog is confirmed, and it says the
        // application is being verified.
        PartnerApprovalStatusActivity_ status = next(PartnerApprovalStatusActivity_.class);
        assertEquals(status.getString(R.string.partner_approval_status_activity_verifying_desc_title),
                text(status, R.id.desc_title_tv));
        click(status.findViewById(R.id.reapply_btn));
        // 重新申请 opens a form already filled with the mail that was submitted, and closes the status
        // screen.
        assertEquals(text(form, R.id.mail_et), text(next(PartnerSubmitActivity_.class), R.id.mail_et));
        assertTrue(status.isFinishing());

        // reviewPartner must succeed. Pausing and resuming Main then makes the tab load the new
        // state, which shows as a badge of 1.
        assertTrue(StubServer.reviewPartner("1", 2));
        main.pause().resume();
        waitUntil(() -> hub(R.id.partner_badge_tv).getVisibility() == View.VISIBLE);
        assertEquals("1", ((TextView) hub(R.id.partner_badge_tv)).getText().toString());
        FindPartnerActivity_ again = open(R.id.find_partner_rl, FindPartnerActivity_.class);
        String approved = again.getString(R.string.partner_guide_fragment_submit_btn_approval_status);
        waitUntil(() -> text(again, R.id.submit_btn).equals(approved));
        // Once approved, the guide's button is not clickable.
        assertFalse(again.findViewById(R.id.submit_btn).isClickable());
        // After the approved guide has been opened, the next resume hides the badge.
        main.pause().resume();
        waitUntil(() -> hub(R.id.partner_badge_tv).getVisibility() == View.GONE);
    }

    /** FD-23: the second tab lists the associations; one opens its page, which offers no favourite. */
    @Test
    public void browseAssociations() {
        openFind();
        FindPartnerActivity_ hub = open(R.id.find_partner_rl, FindPartnerActivity_.class);
        click(hub.findViewById(R.id.association_btn));
        // The pager's child 1 is taken as the associations page. The list inside it must reach 3
        // rows.
        View list = ((ViewPager) hub.findViewById(R.id.view_pager)).getChildAt(1).findViewById(R.id.listView);
        waitUntil(() -> rows((ListView) list).size() == 3);
        tap(list, "福建省投资协会");
        AssociationDetailActivity_ detail = next(AssociationDetailActivity_.class);
        assertEquals("http://api.portal.example/static/html/association/2.html", loaded(detail));
        click(detail.findViewById(R.id.share));
        // find returns null when no view shows 收藏, so the share popup of an association offers no
        // favourite.
        assertNull(find(popup(), "收藏"));
    }

    /** The region filter's 全国 and 全省 rows, and the industry filter's 全部 row, which drops that filter. */
    @Test
    public void regionAndIndustryFilterBranches() {
        openFind();
        FindProjectActivity_ list = open(R.id.search_project_rl, FindProjectActivity_.class);
        // The full unfiltered count is recorded once at least 6 rows have loaded. 全国 must bring
        // back that same count at the end.
        waitUntil(() -> rows(list.findViewById(R.id.listView)).size() >= 6);
        int all = rows(list.findViewById(R.id.listView)).size();
        // 全省 under a province filters by the province alone and shows the province's name in the
        // header. A row from elsewhere then drops out.
        region(list, R.id.area_ll, "福建省", "全省");
        assertEquals("福建省", text(list, R.id.area_tv));
        waitUntil(() -> !shown(list).contains("广州天河跨境电商中心"));
        region(list, R.id.area_ll, "福建省", "厦门市", "思明区");
        shows(list, "厦门软件园三期配套项目");
        click(list.findViewById(R.id.industry_ll));
        tap(popup(), "现代服务业");
        empty(list, R.string.find_project_activity_empty_view_layout_hint);
        click(list.findViewById(R.id.industry_ll));
        // 全部 drops the industry filter, so the project shows again and the header reads 全部.
        tap(popup(), "全部");
        shows(list, "厦门软件园三期配套项目");
        assertEquals("全部", text(list, R.id.industry_tv));
        region(list, R.id.area_ll, "全国");
        assertEquals("全国", text(list, R.id.area_tv));
        waitUntil(() -> rows(list.findViewById(R.id.listView)).size() == all);
    }

    /** An expired conference's bar is grey, reads 已过期 and takes no tap. */
    @Test
    public void expiredConferenceCannotBeApplied() {
        ConferenceDetailActivity_ detail = conferenceDetail("福州智能制造峰会");
        View bar = detail.findViewById(R.id.apply_ll);
        assertEquals("已过期", text(detail, R.id.apply_tv));
        // The bar's background must be the grey colour, and performClick returns false because no
        // click listener was set.
        assertEquals(detail.getResources().getColor(R.color.gray_bg), ((ColorDrawable) bar.getBackground()).getColor());
        assertFalse(bar.performClick());
    }

    // ---- helpers

    /**
     * Logs in through the login screen, builds Main and opens its 发现 tab. A toast a former test's late
     * background work leaves does not count as the login's answer.
     */
    private void openFind() {
        // Main is built fresh for each call. Clearing the queued started activities means next()
        // in the test only finds screens started after this point.
        MerchantLoginActivity_ login = login(PHONE, PASSWORD);
        waitUntil(login::isFinishing);
        main = Robolectric.buildActivity(MainActivity_.class).setup();
        click(main.get().findViewById(R.id.find_btn));
        ShadowToast.reset();
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    /** Taps a hub entry and builds the screen it starts. */
    private <T extends Activity> T open(int entry, Class<T> type) {
        // next returns the screen the hub entry just started.
        click(hub(entry));
        return next(type);
    }

    private ProjectDetailActivity_ projectDetail() {
        openFind();
        FindProjectActivity_ list = open(R.id.search_project_rl, FindProjectActivity_.class);
        // Narrowing to this district leaves a single row, which is then tapped by its title.
        region(list, R.id.area_ll, "福建省", "厦门市", "海沧区");
        shows(list, "海沧港区冷链物流园");
        tap(list.findViewById(R.id.listView), "海沧港区冷链物流园");
        return next(ProjectDetailActivity_.class);
    }

    private InvestmentDetailActivity_ investmentDetail() {
        openFind();
        FindInvestmentActivity_ list = open(R.id.find_investment_rl, FindInvestmentActivity_.class);
        waitUntil(() -> shown(list).contains("|寻求半导体封装项目|"));
        tap(list.findViewById(R.id.listView), "寻求半导体封装项目");
        return next(InvestmentDetailActivity_.class);
    }

    private ParkDetailActivity_ parkDetail() {
        openFind();
        FindParkActivity_ list = open(R.id.search_park_rl, FindParkActivity_.class);
        region(list, R.id.area_layout, "福建省", "厦门市", "海沧区");
        shows(list, "海沧临港产业园");
        tap(list.findViewById(R.id.listView), "海沧临港产业园");
        return next(ParkDetailActivity_.class);
    }

    private ConferenceDetailActivity_ conferenceDetail(String title) {
        openFind();
        FindConferenceActivity_ list = open(R.id.find_conference_rl, FindConferenceActivity_.class);
        waitUntil(() -> shown(list).contains(title));
        tap(list.findViewById(R.id.listView), title);
        ConferenceDetailActivity_ detail = next(ConferenceDetailActivity_.class);
        // An open conference's bar gets a listener once the detail has loaded. An expired one
        // reads 已过期 instead, so the wait ends in either case.
        waitUntil(() -> detail.findViewById(R.id.apply_ll).hasOnClickListeners()
                || text(detail, R.id.apply_tv).equals("已过期"));
        return detail;
    }

    /** Registers from the detail page: one harmless mistake, then the filled form; the page then shows 已登记. */
    private void apply(ConferenceDetailActivity_ detail) {
        click(detail.findViewById(R.id.apply_ll));
        ConferenceApplicationAddActivity_ form = next(ConferenceApplicationAddActivity_.class);
        assertEquals("厦门国际投资贸易洽谈会", text(form, R.id.conference_name_tv));
        type(form, R.id.contact_name_et, "陈明");
        // A seven-digit phone fails the format check. Re-typing PHONE then lets the same form
        // submit.
        type(form, R.id.phone_et, "1380000");
        type(form, R.id.count_et, "2");
        type(form, R.id.company_et, "厦门火炬高新区管委会");
        type(form, R.id.duty_et, "招商经理");
        click(form.findViewById(R.id.submit_btn));
        assertEquals("手机号码格式有误", toast());
        type(form, R.id.phone_et, PHONE);
        ShadowToast.reset();
        click(form.findViewById(R.id.submit_btn));
        assertEquals("提交成功", toast());
        // Submitting starts the result screen and finishes the form. The detail page then changes
        // its label to 已登记 asynchronously.
        next(ConferenceApplicationAddResultActivity_.class);
        assertTrue(form.isFinishing());
        waitUntil(() -> text(detail, R.id.apply_tv).equals("已登记"));
        ShadowToast.reset();
    }

    /** 收藏 on a detail page adds it to the stand-in's favourites of that type; 取消收藏 then removes it. */
    private static void favorite(Activity detail, int type) throws Exception {
        // The URL the detail page loaded is the text searched for in the server's favourites of
        // the given type. Each caller passes its own type.
        String url = loaded(detail), list = "http://m.portal.example/collection/queryList.shtml";
        click(detail.findViewById(R.id.share));
        tap(popup(), "收藏");
        assertEquals(detail.getString(R.string.add_favorite_succeed), toast());
        assertTrue(api(list, "type=" + type).contains(url));
        // The add toast is cleared so the remove toast is the one checked.
        ShadowToast.reset();
        click(detail.findViewById(R.id.share));
        tap(popup(), "取消收藏");
        assertEquals(detail.getString(R.string.remove_favorite_succeed), toast());
        assertFalse(api(list, "type=" + type).contains(url));
    }

    /** The guide's button, once the partner state has loaded, opens the application form. */
    private static PartnerSubmitActivity_ partnerForm(FindPartnerActivity_ hub) {
        // The guide's button only gets a listener once the partner state has loaded.
        waitUntil(() -> hub.findViewById(R.id.submit_btn).hasOnClickListeners());
        click(hub.findViewById(R.id.submit_btn));
        return next(PartnerSubmitActivity_.class);
    }

    private static void submitPartner(PartnerSubmitActivity_ form) {
        click(form.findViewById(R.id.submit_btn));
        // Submitting opens a confirmation dialog, and the tap is on its positive button, found by
        // that button's text.
        tap(dialog(), form.getString(R.string.partner_submit_activity_confirm_dialog_positive_btn));
    }

    /** Agrees to the terms and submits; the result dialog's button closes the form and the guide shows the review. */
    private static void applied(FindPartnerActivity_ hub, PartnerSubmitActivity_ form) {
        ((CheckBox) form.findViewById(R.id.terms_check_box)).setChecked(true);
        submitPartner(form);
        // The result dialog appears after the request returns. The wait is for its content text,
        // not just for any dialog.
        waitUntil(() -> find(dialog(), form.getString(R.string.partner_submit_activity_result_dialog_content)) != null);
        tap(dialog(), form.getString(R.string.partner_submit_activity_result_dialog_confirm_btn));
        assertTrue(form.isFinishing());
        assertEquals(hub.getString(R.string.partner_guide_fragment_submit_btn_verifying_status), text(hub, R.id.submit_btn));
    }

    /** Turns a wheel of the picker popup that shows, as a drag coming to rest there would. */
    private static void wheel(int id, int index) {
        ((AbstractWheelPicker) popup().findViewById(id)).setItemIndex(index);
    }

    /** Asks the stand-in as the logged-in member. */
    private static String api(String url, String form) throws Exception {
        // The token is appended after the given form. An empty form gives "&qtoken=..." with a
        // leading ampersand.
        return http(url, form + "&qtoken=" + config().qToken().get());
    }

    /** A view of the hub fragment under Main's 发现 tab. */
    private View hub(int id) {
        // Looks through Main's fragments for the find fragment. If the tab's fragment is not
        // added, the lookup fails.
        for (Fragment fragment : main.get().getSupportFragmentManager().getFragments()) {
            if (fragment instanceof FindFragment_) {
                return fragment.getView().findViewById(id);
            }
        }
        throw new AssertionError("no find tab");
    }

    /** Picks province, city and district in a list screen's region filter. */
    private static void region(Activity list, int header, String... names) {
        click(list.findViewById(header));
        // Each name is tapped in the latest popup, so the popup each earlier tap opened is the one
        // searched for the next level.
        for (String name : names) {
            tap(popup(), name);
        }
    }

    private static View dialog() {
        // The latest dialog's whole decor view, so that text, find and tap search the entire
        // dialog.
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    private static String loaded(Activity detail) {
        return shadowOf((WebView) detail.findViewById(R.id.web_view)).getLastLoadedUrl();
    }

    /** Waits until the screen's list shows these rows, in this order, each found by a text it shows. */
    private static void shows(Activity screen, String... titles) {
        ListView list = screen.findViewById(R.id.listView);
        waitUntil(() -> {
            List<String> rows = rows(list);
            // Rows are only compared once the counts match. Wrapping each title in bars keeps a
            // title from matching part of a longer one; for example, |厦门软件园| does not match a row
            // reading |厦门软件园三期配套项目|.
            for (int i = 0; i < titles.length && rows.size() == titles.length; i++) {
                if (!rows.get(i).contains("|" + titles[i] + "|")) {
                    return false;
                }
            }
            return rows.size() == titles.length;
        });
    }

    /** Waits until the list has no rows and its empty view shows the screen's hint. */
    private static void empty(Activity screen, int hint) {
        View root = screen.getWindow().getDecorView();
        // Both conditions must hold. isShown also requires every ancestor of the hint to be
        // visible, so an empty view that exists but is hidden does not count.
        waitUntil(() -> rows(screen.findViewById(R.id.listView)).isEmpty()
                && find(root, screen.getString(hint)) != null && find(root, screen.getString(hint)).isShown());
    }

    private static String shown(Activity screen) {
        // Rows are joined without a separator. Each row starts and ends with a bar, so a search
        // for |title| still only matches a whole text.
        return String.join("", rows(screen.findViewById(R.id.listView)));
    }

    /** Each row the list's adapter shows, as "|text|text|...|". */
    private static List<String> rows(ListView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            // Positions without an item, such as a footer, are skipped, so only data rows are
            // read.
            if (list.getItemAtPosition(i) != null) {
                // A row drawn with the texts A and B reads "|A|B|".
                rows.add(texts(list.getAdapter().getView(i, null, list), new StringBuilder("|")).toString());
            }
        }
        return rows;
    }

    private static StringBuilder texts(View view, StringBuilder into) {
        if (view instanceof TextView) {
            // Views are walked depth first. Buttons are TextViews, so their labels are read along
            // with the plain texts.
            into.append(((TextView) view).getText()).append('|');
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), into);
            }
        }
        return into;
    }

    /** Taps what shows the text under root: a list row through its list, else the nearest view that takes clicks. */
    private static void tap(View root, String text) {
        assertTrue("not shown: " + text, tapIn(root, text));
        idle();
    }

    private static boolean tapIn(View view, String text) {
        if (view instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) view;
            for (int i = 0; i < list.getCount(); i++) {
                View row = list.getAdapter().getView(i, null, list);
                if (find(row, text) != null) {
                    // The first adapter row showing the text is taken. With an item-click
                    // listener, the row is clicked as an item; without one, the search goes down
                    // into the freshly drawn row to click a view inside it.
                    return list.getOnItemClickListener() != null ? list.performItemClick(row, i, i) : tapIn(row, text);
                }
            }
            return false;
        }
        // find is only applied to leaf views here. Groups are searched through their children
        // below, so the first leaf that matches, in child order, is chosen.
        View found = view instanceof ViewGroup ? null : find(view, text);
        if (found != null) {
            // Climbs from the matched view to the nearest ancestor with a click listener, stopping
            // at the root. A tap on a label then lands on the clickable row or option around it.
            while (!found.hasOnClickListeners() && found.getParent() instanceof View) {
                found = (View) found.getParent();
            }
            click(found);
            return true;
        }
        // The search stops at the first child whose subtree was tapped.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (tapIn(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }
}
