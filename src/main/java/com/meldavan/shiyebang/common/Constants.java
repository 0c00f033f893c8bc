/*
 * Collects the app's shared constants: share platform keys, HTTP header names, storage paths,
 * intent and activity request or result codes, EventBus tags, load modes, text size steps and
 * flavor names. Most are compile-time constants that get inlined where used. The two storage paths
 * are computed once, when the class is first initialised.
 */
package com.meldavan.shiyebang.common;

import android.os.Environment;

/**
 * 项目所有常量的集合
 */
public class Constants {
    /**
     * 分享专用常量
     */
    public static final String QQ_APP_ID = "YOUR_QQ_APP_ID";
    public static final String QQ_APP_KEY = "YOUR_QQ_APP_KEY";
    public static final String WECHAT_APP_ID = "YOUR_WECHAT_APP_ID";
    public static final String WECHAT_APP_SECRET = "YOUR_WECHAT_APP_SECRET";
    public static final String MOB_APP_KEY = "YOUR_MOB_APP_KEY";
    public static final String MOB_APP_SECRET = "YOUR_MOB_APP_SECRET";

    /**
     * Header names are sent exactly as written, so each string must match the name the server
     * reads.
     */
    public static final String WEB_VIEW_REQUEST_HEADER_KEY_UA = "UA";
    public static final String HTTP_REQUEST_HEADER_KEY_DEVICE = "device";
    public static final String HTTP_REQUEST_HEADER_KEY_DEVICE_VER = "device-ver";
    public static final String HTTP_REQUEST_HEADER_KEY_DEVICE_MODEL = "device-model";
    public static final String HTTP_REQUEST_HEADER_KEY_CHANNEL = "channel";
    public static final String HTTP_REQUEST_HEADER_KEY_APP_VER = "app-ver";
    public static final String HTTP_REQUEST_HEADER_KEY_APP_DEBUG = "app-debug";
    public static final String HTTP_REQUEST_HEADER_KEY_UDID = "udid";


    /**
     * 包名
     */
    public static final String pack = "com.hequ.merchant";

    /**
     * 本地头像存放路径
     */
    public static final String AVATAR_IMAGE_LOCAL_PATH = Environment.getExternalStorageDirectory() + "/Android/data/" + pack + "/avatar/";
    /**
     * Both paths call Environment at class initialisation and end in a slash, so a file name can
     * be appended directly. The avatar path is the external storage root followed by
     * /Android/data/, then pack, then /avatar/.
     */
    public static final String IMG_DIR_PATH = Environment.getExternalStorageDirectory() + "/Android/data/" + pack + "/images/";


    /**
     * put 和 get Extra 的统一key
     */
    public static final String REQUEST_CODE = "requestCode";
    /**
     * These are a single space and a single comma; splitting on one will not separate text that
     * was joined with the other.
     */
    public static final String DISPLAY_SEGMENTATION = " ";
    public static final String PARAMS_SEGMENTATION = ",";

    /**
     * TEXT_SIZE_NORMAL, 100, is the value Config.htmlTextSize returns when unset; the other steps
     * sit at 80, 115 and 130.
     */
    public static final int TEXT_SIZE_SMALL = 80;
    public static final int TEXT_SIZE_NORMAL = 100;
    public static final int TEXT_SIZE_LARGE = 115;
    public static final int TEXT_SIZE_EXTRA = 130;

    /**
     * 文件夹状态
     */
    public static final int FOLDER_STATUS_COLLAPSED = 0;
    public static final int FOLDER_STATUS_EXPANDED = 1;

    /**
     * 获取数据的方式
     */
    public static final int LOAD_DATABASE_FIRST = 0;
    public static final int LOAD_DATABASE_AFTER = 1;
    public static final int LOAD_CACHE = 2;
    public static final int LOAD_MORE_DATA = 3;
    public static final int REFRESH_DATA = 4;
    public static final int REFRESH_DATA_IN_BACKGROUND = 5;


    /**
     * EventBus 事件集合
     */
    public static final String EVENT_BUS_TAG_UPDATE_FRAGMENT = "update_local_fragment";
    public static final String EVENT_BUS_TAG_UPDATE_NICKNAME = "update_nickname";
    public static final String EVENT_BUS_TAG_UPDATE_AVATAR = "update_avatar";
    public static final String EVENT_BUS_TAG_UPDATE_PARTNER_SUBMIT_BTN = "update_partner_submit_btn";
    public static final String EVENT_BUS_TAG_UPDATE_ATTENTION_LIST = "update_attention_list";
    public static final String EVENT_BUS_TAG_UPDATE_CONVERSATION_LIST = "update_conversation_list";
    public static final String EVENT_BUS_TAG_UPDATE_MEMBER_INFO = "update_member_info";
    public static final String EVENT_BUS_TAG_UPDATE_ADDRESS = "update_address";
    public static final String EVENT_BUS_TAG_UPDATE_IDENTITY = "update_identity";
    public static final String EVENT_BUS_TAG_UPDATE_UNREAD_MSG_COUNT = "update_unread_msg_count";

    /**
     * In decimal these are 101 and 102, which differ from the 200 and 0 used for request outcomes.
     */
    public static final int LOGIN_TIME_OUT_CODE = 0x65;
    public static final int REQUEST_CODE_SUCCEED = 200;
    public static final int REQUEST_CODE_FAILED = 0;
    public static final int REQUEST_CODE_LOGIN = 0x66;

    /**
     * 关于 REQUEST_CODE
     */
    public static final int UMENG_COMUNITY_POST_FLOW = 0x16;
    /**
     * The hex codes here are 6, 7 and 8 in decimal, and UMENG_COMUNITY_POST_FLOW above, 0x16, is
     * 22.
     */
    public static final int LOGIN_ACTIVITY_RESULT_FOR_MORE_ACTIVITY_CODE = 0x6;
    public static final int LOGIN_ACTIVITY_RESULT_FOR_NEWS_DETAIL_ACTIVITY_CODE = 0x07;
    public static final int LOGIN_ACTIVITY_RESULT_FOR_FAVORITE_ACTIVITY_CODE = 0x08;
    //我的资料页面 -> 修改昵称页面
    public static final int EDIT_NICKNAME_ACTIVITY_RESULT_CODE = 0x1;
    public static final int EDIT_COMPANY_ACTIVITY_RESULT_CODE = 0x2;
    //我的资料页面 -> 修改部门页面
    public static final int EDIT_DEPARTMENT_ACTIVITY_RESULT_CODE = 0x3;
    //我的资料页面 -> 修改职务页面
    public static final int EDIT_DUTY_ACTIVITY_RESULT_CODE = 0x4;
    public static final int SELECT_ADDRESS_ACTIVITY_RESULT_CODE = 0x5;
    public static final int PHOTO_RESULT_CODE_PICK = 11;//系统图库
    public static final int PHOTO_RESULT_CODE_TAKE = 12;//系统相机
    public static final int PHOTO_RESULT_CODE_CUTTING = 13;//系统裁切
    /**
     * 0x15 is 21 in decimal.
     */
    public static final int REGISTER_RESULT_OK = 0x15;
    //领域选择
    public static final int INDUSTRY_FILTER_ACTIVITY_RESULT_FOR_MY_INFO_ACTIVITY = 21;
    public static final int Project_Industry_Filter_Activity_RESULT_FOR_QUERY = 31;

    /**
     * These run 0x17 to 0x19, that is 23, 24 and 25, and IMPROVE_DIALOG_FOR_SEND_MSG continues in
     * decimal at 26.
     */
    public static final int RESET_PASSWORD_RESULT_OK = 0x17;
    public static final int DELETE_CONVERSATION_SUCCEED = 0x18;
    public static final int IMPROVE_DIALOG_FOR_POST_FEED = 0x19;
    public static final int IMPROVE_DIALOG_FOR_SEND_MSG = 26;

    public static final int COMMENT_CHARS = 300;

    /**
     * Umeng 用户类型标签
     */
    public static final String TAG_UMENG_USER = "user";
    public static final String TAG_MERCHANT_USER = "member";

    /**
     * 微信浏览页中2维码
     */
    public static final String WECHAT_2D_CODE_IMG_NAME = "wechat_2d_code_img";

    public static final String SHARE_ORGANIZATION_COVER_LOCAL_PATH = "share_organization_cover";

    /**
     * These flags are 1 and 2, so 0 matches neither.
     */
    public static final int CODE_FLAG_REGISTER = 1;
    public static final int CODE_FLAG_RESET_PASSWORD = 2;

    /**
     * REBOOT_FALSE, 0, is also the value Config.rebootFlag reads when the key is unset.
     */
    public static final int REBOOT_FALSE = 0;

    public static final int REBOOT_TRUE = 1;

    public static final String FLAVOR_SANLIULING = "sanliuling";
    public static final String FLAVOR_UMENG = "umeng";
    public static final String FLAVOR_BAIDU = "baidu";
}
