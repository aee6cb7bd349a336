/*
 * Shared string keys, flag values and scheme pieces used to read scan arguments and configuration
 * and to build launch schemes; several names share one value, so they compare equal wherever they
 * are read.
 */
package com.ixletra.constant;

public class Constants {

    /**
     * Same value as CARD_RETURN_CARD_NUMBER, so both name the same entry.
     */
    public static final String TEMP_CARD_NO = "cardNumber";
    public static final String PATH = "path";
    /**
     * Same value as METHOD_WEBVIEW; ALERT likewise equals METHOD_ALERT.
     */
    public static final String WEB_VIEW = "webview";
    public static final String ALERT = "alert";
    public static final String ACTION_TYPE = "actionType";
    /**
     * Values for the ACTION_TYPE entry; ACTION_TYPE_SCAN has the same text as OWENER, so the two
     * compare equal.
     */
    public static final String ACTION_TYPE_SCAN = "scan";
    public static final String ACTION_TYPE_SCAN_BITMAP = "scanBitmap";
    public static final String ACTION_TYPE_ROUTE = "route";
    public static final String OPERATIONS = "activity";
    public static final String GROUP = "CC";
    public static final String OWENER = "scan";
    public static final String APPID = "appid";
    public static final String VERSION = "version";
    public static final String ACCOUNT = "account";
    /**
     * Ends with "=" so the app id is appended directly after it when a scheme is built.
     */
    public static final String APPID_UPPER = "appId=";
    /**
     * Plain text values, compared as strings rather than booleans; SWITCH_SCAN_MOON_ON reuses YES.
     */
    public static final String ALWAYS = "ALWAYS";
    public static final String YES = "YES";
    public static final String NEVER = "NEVER";
    public static final String YES_AND_CLEANUP = "YES_AND_CLEANUP";

    /** 配置数据 */
    public static final String KEY_CONFIG_DATA = "CONFIG_DATA";
    /**
     * Config keys mix upper-case and camel-case spellings, so each must be used exactly as
     * written.
     */
    public static final String KEY_CONFIG_SHOW_SCAN_ANIMATION = "SHOW_SCAN_ANIMATION";
    public static final String KEY_CONFIG_BOTTOM_TABS = "BOTTOM_TABS";
    public static final String KEY_CONFIG_TOP_ITEMS = "TOP_ITEMS";
    public static final String KEY_CONFIG_TIP_OBJECT_ID = "tipObjectId";

    /** 扫码页面布局配置 */
    public static final String KEY_CONFIG_SCAN_CODE_PAGE = "SCAN_CODE_PAGE";
    public static final String KEY_CONFIG_TOP_ITEM_SHOW_MORE = "showMoreAction";
    public static final String KEY_CONFIG_TOP_ITEM_SHOW_ALBUM = "showAlbum";
    public static final String KEY_CONFIG_TOP_ITEM_SHOW_TORCH = "showTorch";
    public static final String KEY_CONFIG_TAB_OBJECT_ID = "TAB_OBJECT_ID";
    public static final String KEY_CONFIG_MIDDLE_BUTTON = "MIDDLE_BUTTON";
    public static final String KEY_CONFIG_MIDDLE_TIPS = "MIDDLE_TIPS";

    /** 渠道点位配置 */
    public static final String KEY_CONFIG_SCAN_CHANNEL = "SCAN_CHANNEL";
    /**
     * KEY_CONFIG_TAB_TYPE below aliases this constant, so changing this value changes both.
     */
    public static final String KEY_CONFIG_AR_BIZ_TYPE = "AR_BIZTYPE";//同时也是tab的type

    /** AR tab配置 */
    public static final String KEY_CONFIG_TAB_TYPE = KEY_CONFIG_AR_BIZ_TYPE;
    public static final String KEY_CONFIG_TAB_TIPS = "TAB_TIP_IMG";

    public static final String SCAN_ROTATION_COMPATIBLE_PARAMS = "scan_rotation_compatible_params";
    public static final String SCAN_CAMERA_ERROR_HELP_LINK_PARAMS = "SCAN_CAMERA_ERROR_HELP_LINK_PARAMS";
    public static final String SCAN_SHORTCUT_SWITCH_OFF = "SCAN_SHORTCUT_SWITCH_OFF";
    public static final String SCAN_CAMERA_ERROR_HELP_LINK = "https://csmobile.alipay.com/detailSolution.htm?questionId=201602034299&token=csm927cf0e915214340a783de82388eba4b&knowledgeType=1";
    public static final String SCAN_BADGE_VIEW_CONFIG = "SCAN_BADGE_VIEW_CONFIG";
    public static final String SCAN_HAS_SHOW_BADGE_VIEW = "SCAN_HAS_SHOW_BADGE_VIEW";

    /** 点击扫码按钮后显示的二级tab */
    public static final String KEY_SCAN_SHOW_TABS = "showOthers";
    /** 从一级tab跳到二级页面后选中的二级tab */
    public static final String SELECTED_TAB = "selectedTab";

    public static final String KEY_SPACE_CODE = "SCAN_BOTTOM_LOGO";
    public static final String COMPARE_PRICE = "compareprice";
    //取景框参数配置项key
    public static final String SCAN_FOCUS_PARAMS = "scan_focus_params";
    /**
     * Values stored under KEY_SCAN_TYPE; ToolsCaptureActivity puts SCAN_TYPE_MA there.
     */
    public static final String SCAN_TYPE_MA = "scan_type_ma";
    public static final String SCAN_TYPE_CARD = "scan_type_card";
    public static final String SCAN_TYPE_MOON = "scan_type_moon";
    public static final String SWITCH_SCAN_MOON_ON = YES;
    public static final String SWITCH_SCAN_MOON = "scan_code_scan_moon";
    //当前扫码类型的key
    public static final String KEY_SCAN_TYPE = "key_scan_type";
    /**
     * Values stored under KEY_MA_UI_TYPE; ToolsCaptureActivity ends up storing UI_TYPE_TOOL_QR
     * there.
     */
    public static final String UI_TYPE_MAIN = "ui_main";
    public static final String UI_TYPE_TOOL_BAR = "ui_tool_bar";
    public static final String UI_TYPE_TOOL_QR = "ui_tool_qr";
    public static final String UI_TYPE_TOOL_FACEPAY = "ui_tool_facepay";
    public static final String KEY_MA_UI_TYPE = "key_ma_ui_type";
    //扫码框四个角的颜色值
    public static final String KEY_MA_RAY_CORNER_COLOR = "key_ray_corner_color";
    public static final String KEY_MA_NOTICE_TEXT = "key_notice_text";
    // 表示用户扫码主tab过来
    public static final String SCAN_MAIN_TIP = "scan_tip";

    /** 界面显示相关配置 */
    public static final String ETAO_RESULT_TYPE = "etaoResultType";
    public static final String ETAO_RESULT_SUBTYPE = "etaoResultSubType";
    public static final String SERVICE_SCAN_TYPE = "scanType";
    public static final String SERVICE_SOURCE_ID = "sourceId";
    public static final String SERVICE_VIEW_TEXT = "viewText";
    public static final String SERVICE_TITLE_TEXT = "titleText";
    public static final String SERVICE_ACTION_TEXT = "actionText";
    public static final String SERVICE_ACTION_URL = "actionUrl";
    public static final String SERVICE_CALLBACK = "callBackUrl";
    public static final String SERVICE_DATA_TYPE = "dataType";
    public static final String SERVICE_ROUTE_SUPPORT = "routeSupport";
    public static final String SERVICE_EXTRA = "extra";

    //巴枪
    public static final String BAR_CODE = "barCode";
    public static final String GOODS = "goods";
    public static final String BARCODE_EXP = "gologistics";
    public static final String KOUBEI_LINK_SPM_ID = "a48.b136";
    public static final String BARCODE_CAPTURE_TYPE = "captureCodeType";
    public static final String BARCODE_CAPTURE_HINT = "captureHint";
    /**
     * Capture type values are the strings "1" and "2", not numbers, so they must be compared as
     * text.
     */
    public static final String BARCODE_CAPTURE_TYPE_PUBCHARGE = "1";
    public static final String BARCODE_CAPTURE_TYPE_QRCODE = "2";

    //卡类型
    public static final String SCAN_CARD = "scancard";   //扫一扫扫卡
    public static final String QR_CODE = "qrcode"; //二维码
    public static final String CARD = "card";    //银行卡
    public static final String TRAIN = "12306";   //火车票
    public static final String LOTTERY = "lottery"; //彩票
    public static final String CARD_RETURN_VALID_TIME = "validTime";
    public static final String CARD_RETURN_CARD_NUMBER = "cardNumber";

    public static final String PHASE_SCAN_CODE_IND_SCAN_CARD = "PHASE_SCAN_CODE_IND_SCAN_CARD";

    //根据method获取生成scheme信息
    public static final String METHOD_WEBVIEW = "webview";
    /**
     * SchemeGenerator compares these with bizType ignoring case; only webview, web and mspay get
     * their own branch, so native, alert and any other value take the general appId, bizType and
     * bizData form.
     */
    public static final String METHOD_WEB = "web";
    public static final String METHOD_MSPAY = "mspay";
    public static final String METHOD_NATIVE = "native";
    public static final String METHOD_ALERT = "alert";

    /**
     * Ends in "?" so the first query pair can follow without a separator; SchemeGenerator takes
     * its prefix from the module rather than from here.
     */
    public static final String SCHEME_PREFIX = "alipays://platformapi/startApp?";
    /**
     * Separator placed between the appId, bizType and bizData pairs.
     */
    public static final String SCHEME_LINKED = "&";
    public static final String APPID_CONTENT = "alipay";
    public static final String SYSTEM_CONTENT = "android";
    /**
     * Like APPID_UPPER these include "=", so values are appended with no further characters;
     * bizData is the only one URI-encoded when a scheme is built.
     */
    public static final String BIZ_TYPE = "bizType=";
    public static final String BIZ_DATA = "bizData=";
    /**
     * SYSTEM_CONTENT and APPID_CONTENT are plain values, while SYSTEM is a key name;
     * SchemeGenerator appends none of them.
     */
    public static final String SYSTEM = "system";

    //支付宝付款码二维码
    public static final String SCHEME_MY_QRCODE = "alipays://platformapi/startapp?appId=20000085";
    public static final String LOG_BIZ_TYPE = "Scan";

}
