/*
 * Holds the analytics event keys the app reports when a user taps, swipes or submits something,
 * with one public static final String per event, grouped by screen. It has no methods or state,
 * and needs no order of calls. Callers pass these constants wherever an event is logged. Because
 * each value is a compile-time constant, the Java compiler copies the string into every calling
 * class, so changing a value takes effect only after those callers are recompiled.
 */
package common;

/**
 * 友盟统计常量
 */
public class MobClickConstants {


    //主界面
    /**
     * 主界面栏目点击
     */
    public static final String MAIN_ACTIVITY_FEED_CLICK = "main_feed_click";//朋友圈
    /**
     * Main-screen column keys follow the pattern main_<column>_click, so a new column should keep
     * the main_ prefix and _click suffix to sort with the others in reports.
     */
    public static final String MAIN_ACTIVITY_PROJECT_RECOMMEND_CLICK = "main_project_tui_click";//项目推荐
    public static final String MAIN_ACTIVITY_PROJECT_INTENT_CLICK = "main_project_intent_click";//招商引资
    public static final String MAIN_ACTIVITY_INVEST_INTENT_CLICK = "main_inv_intent_click";//投资需求
    public static final String MAIN_ACTIVITY_INVESTOR_DIRECTORY_CLICK = "main_contacts_click";//投资机构
    public static final String MAIN_ACTIVITY_PARK_RECOMMEND_CLICK = "main_park_tui_click";//园区推荐
    public static final String MAIN_ACTIVITY_SECRETARY_CLICK = "main_sec_click"; //小秘书
    /**
     * This key carries a numeric segment instead of a word; list_110000027_item_click further down
     * reuses the same segment, so the column tap and the list-item tap for 形势资讯 can be matched by
     * it.
     */
    public static final String MAIN_ACTIVITY_SITUATION_NEWS_CLICK = "main_110000027_click";//形势资讯
    public static final String MAIN_ACTIVITY_TOOLBOX_CLICK = "main_toolbox_click";//工具箱

    /**
     * 资讯板块点击
     */
    public static final String MAIN_ACTIVITY_CONFERENCE_NEWS_CLICK = "main_110000038_click";//会议资讯
    /**
     * Each of these news-section keys has a numeric middle segment that reappears in exactly one
     * list-item key below, for example 110000036 in both main_110000036_click and
     * list_110000036_item_click. Changing one without the other breaks that pairing.
     */
    public static final String MAIN_ACTIVITY_INVESTMENT_NEWS_CLICK = "main_110000036_click";//招商资讯
    public static final String MAIN_ACTIVITY_ECONOMY_NEWS_CLICK = "main_110012039_click";//经济资讯
    public static final String MAIN_ACTIVITY_POLICY_NEWS_CLICK = "main_110012040_click";//政策解读
    public static final String MAIN_ACTIVITY_INVESTOR_NEWS_CLICK = "main_110000035_click";//投资机构资讯
    public static final String MAIN_ACTIVITY_LOCAL_NEWS_CLICK = "main_110000030_click";//本地头条
    public static final String MAIN_ACTIVITY_OTHER_PARK_NEWS_CLICK = "main_110000041_click";//外地园区资讯
    public static final String MAIN_ACTIVITY_PARK_NEWS_CLICK = "main_110000040_click";//园区资讯
    public static final String MAIN_ACTIVITY_PROJECT_NEWS_CLICK = "main_110000039_click";//项目资讯
    public static final String MAIN_ACTIVITY_THESIS_NEWS_CLICK = "main_110012045_click";//协会论文
    public static final String MAIN_ACTIVITY_TRAVEL_NEWS_CLICK = "main_110000031_click";//出游防治

    /**
     * 本地资讯界面点击
     */
    public static final String MAIN_ACTIVITY_BANNER_CLICK = "main_banner_click";//广告banner
    /**
     * This key is logged from the local news screen, and its value main_switch_city_click is
     * distinct from switch_city_click at the end of the class, so the two city events are counted
     * separately.
     */
    public static final String MAIN_ACTIVITY_SWITCH_CITY_CLICK = "main_switch_city_click";//切换城市
    /**
     * Opening and closing the local group use two separate keys whose values differ only in open
     * or close, so each direction has its own count.
     */
    public static final String MAIN_ACTIVITY_LOCAL_GROUP_OPEN_CLICK = "main_loc_mode_zoom_open_click";//本地对接展开
    public static final String MAIN_ACTIVITY_LOCAL_GROUP_CLOSE_CLICK = "main_loc_mode_zoom_close_click";//本地对接收缩


    //工具箱
    public static final String TOOLBOX_PHOTOGRAPH_CLICK = "toolbox_photograph_click";//拍照
    /**
     * Every toolbox key uses the toolbox_ prefix followed by the tool and _click, so each tool is
     * counted on its own.
     */
    public static final String TOOLBOX_RECORD_CLICK = "toolbox_record_click";//录音
    public static final String TOOLBOX_HAPPY_CLICK = "toolbox_happy_click";//欢乐动脑
    public static final String TOOLBOX_BAIDU_MAP_CLICK = "toolbox_baidu_map_click";//百度地图
    public static final String TOOLBOX_FLASHLIGHT_CLICK = "toolbox_flashlight_click";//手电筒
    public static final String TOOLBOX_NOTE_CLICK = "toolbox_note_click";//便签
    public static final String TOOLBOX_SCAN_CARD_CLICK = "toolbox_scan_card_click";//扫名片

    //通讯录
    public static final String CONTACTS_ITEM_CLICK = "contacts_item_click";//点击通讯录成员
    /**
     * Tapping a contact and calling from the contacts list are separate events, so calls can be
     * counted apart from plain views.
     */
    public static final String CONTACTS_CALL_CLICK = "contacts_call_click";//打电话

    //投资意向
    public static final String INV_INTENT_SUBMIT_CLICK = "inv_intent_submit_click";//发布投资意向

    //项目意向
    public static final String PROJECT_INTENT_SUBMIT_CLICK = "project_intent_submit_click";//发布招商引资

    //公共样式点击
    /**
     * 列表页面下拉刷新上拉加载
     */
    public static final String LIST_REFRESH_CLICK = "list_refresh_click";//下拉刷新
    /**
     * Both list gestures are reported with a _click suffix, even though they come from pulling
     * down or pushing up rather than a tap.
     */
    public static final String LIST_LOAD_NEXT_CLICK = "list_load_next_click";//上拉加载

    /**
     * The two back events have no screen prefix, unlike most keys here, so the event value alone
     * does not say which screen was left.
     */
    public static final String BACK_GESTURE_CLICK = "gesture_click";//滑动返回
    public static final String BACK_BTN_CLICK = "back_click";//返回按钮

    //项目推荐
    public static final String PROJECT_TUI_SEARCH_CLICK = "project_tui_search_click";//搜索
    /**
     * Project recommendation has search and filter keys, while park recommendation below has only
     * a filter key.
     */
    public static final String PROJECT_TUI_FILTER_CLICK = "project_tui_filter_click";//筛选

    //园区推荐
    public static final String PARK_TUI_FILTER_CLICK = "park_tui_filter_click";//筛选


    //朋友圈
    public static final String FEED_MAIN_LOVE_CLICK = "feed_main_love_click";//赞
    /**
     * Feed action keys share the feed_main_ prefix, followed by the action and _click.
     */
    public static final String FEED_MAIN_DISCUSS_CLICK = "feed_main_discuss_click";//评论
    public static final String FEED_MAIN_FORWARD_CLICK = "feed_main_forward_click";//转发
    public static final String FEED_MAIN_TIE_CLICK = "feed_main_tie_click";//帖子
    public static final String FEED_MAIN_SHARE_CLICK = "feed_main_share_click";//分享
    public static final String FEED_MAIN_TIE_AVATAR_CLICK = "feed_main_tie_avatar_click";//点击头像
    public static final String FEED_MAIN_SEARCH_CLICK = "feed_main_search_click";//搜索
    public static final String FEED_MAIN_FRIEND_CLICK = "feed_main_friend_click";//好友
    public static final String FEED_MAIN_PUBLISH_CLICK = "feed_main_publish_click";//发布

    /**
     * Per the inline comments, per marks the personal center, so this key and the partner key
     * below sit under feed_main_per_.
     */
    public static final String FEED_MAIN_PER_PHONE_CLICK = "feed_main_per_phone_click";//个人中心电话

    public static final String FEED_MAIN_PER_MATE_CLICK = "feed_main_per_mate_click";//个人中心伙伴

    public static final String FEED_MAIN_TOPIC_CLICK = "feed_main_topic_click";//话题

    //详情
    public static final String NEWS_DETAIL_SHARE_CLICK = "detail_share_click";//详情页面分享
    /**
     * Detail-screen values use the detail_ prefix rather than a news_ one, so reports group them
     * under detail.
     */
    public static final String NEWS_DETAIL_PIC_CLICK = "detail_pic_click";//详情页面图片点击


    //设置
    /**
     * 设置界面
     */
    public static final String MORE_CHCHE_CLICK = "more_cache_click";//清除缓存
    /**
     * Analytics receives the string value, and the constant name stays on the Java side. Here the
     * name MORE_CHCHE_CLICK reports more_cache_click.
     */
    public static final String MORE_WORD_SIZE_CLICK = "more_word_size_click";//选择字号
    public static final String MORE_UPDATE_CLICK = "more_update_click";//检查升级
    public static final String MORE_RECOMM_CLICK = "more_recomm_click";//推荐名片
    public static final String MORE_RECOMM_SUBMIT_CLICK = "more_recomm_submit_click";//提交名片推荐
    public static final String MORE_HELP_CLICK = "more_help_click";//使用帮助
    public static final String MORE_ABOUT_CLICK = "more_about_click";//关于我们
    /**
     * As with the cache key, the value reported is more_support_click, whatever the constant is
     * called.
     */
    public static final String MORE_SUPPOET_CLICK = "more_support_click";//技术支持



    //投资机构资讯列表
    public static final String INVESTOR_NEWS_LIST_ACTIVITY_ITEM_CLICK = "list_110000035_item_click";
    //招商资讯列表
    public static final String INVESTMENT_NEWS_LIST_ACTIVITY_ITEM_CLICK = "list_110000036_item_click";
    //项目资讯列表
    public static final String PROJECT_NEWS_LIST_ACTIVITY_ITEM_CLICK = "list_110000039_item_click";
    //外地园区列表
    public static final String OTHER_PARK_NEWS_LIST_ACTIVITY_ITEM_CLICK = "list_110000041_item_click";
    //经济资讯列表
    public static final String ECONOMY_NEWS_LIST_ACTIVITY_ITEM_CLICK = "list_110012039_item_click";
    //政策解读列表
    public static final String POLICY_NEWS_LIST_ACTIVITY_ITEM_CLICK = "list_110012040_item_click";
    //会议资讯列表
    public static final String CONFERENCE_NEWS_LIST_ACTIVITY_ITEM_CLICK = "list_110000038_item_click";
    //协会论文列表
    public static final String THESIS_NEWS_LIST_ACTIVITY_ITEM_CLICK = "list_110012045_item_click";
    //出游防治列表
    public static final String TRAVEL_NEWS_LIST_ACTIVITY_ITEM_CLICK = "list_110000031_item_click";
    //园区资讯列表
    public static final String PARK_NEWS_LIST_ACTIVITY_ITEM_CLICK = "list_110000040_item_click";
    //本地资讯列表
    public static final String LOCAL_NEWS_LIST_ACTIVITY_ITEM_CLICK = "list_110000030_item_click";
    //形势资讯列表
    public static final String SITUATION_NEWS_LIST_ACTIVITY_ITEM_CLICK = "list_110000027_item_click";


    /**
     * 切换城市
     */
    //点击城市
    public static final String SWITCH_CITY_CLICK = "switch_city_click";
    /**
     * This key is reported from the city-switch screen, and its value adds _call to
     * switch_city_click.
     */
    public static final String SWITCH_CITY_CALL_CLICK = "switch_city_call_click";


}
