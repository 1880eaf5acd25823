/*
 * Holds app-wide constants and a few shared mutable values. The nested classes hold key names for
 * preferences and JSON fields. The class also holds login type codes, view-state codes,
 * pull-to-refresh animation frames and error or empty-state texts. The fields deviceListModel,
 * homeChatRequestModel, User.Token, MapType and AlwaysShow are public and non-final, so they act
 * as process-wide state that any class can read or replace. The text fields are read from string
 * resources through Utils.getApp() when Constant is first initialized. That means Utils must
 * already return a usable context by then, and the texts keep the language in effect at that
 * moment.
 */
package com.melveto.zszd;

import com.melveto.zszd.model.DeviceListModel;
import com.melveto.zszd.model.HomeChatRequestModel;
import com.xiaochao.lcrapiddeveloplibrary.utils.Utils;

public class Constant {
    public static final String APPID = "YOUR_APP_ID";
    public static final String APPKEY = "YOUR_APP_KEY";

    //0:用户登录，标识LoginType_User
    public static final Integer LoginType_User = 0;//用户登录
    //1:设备登录，标识:LoginType_Device
    public static final Integer LoginType_Device = 1;//设备登录

    /**
     * Non-final, so the default "google" can be reassigned at runtime and every reader sees the
     * change.
     */
    public static String MapType = "google";
    /**
     * Boxed Boolean; it starts as false and is shared across the whole process.
     */
    public static Boolean AlwaysShow = false;

    //当前管理设备
    public static DeviceListModel deviceListModel = new DeviceListModel();
    /**
     * One shared instance created at class load, like deviceListModel above; callers mutate or
     * replace it rather than creating their own.
     */
    public static HomeChatRequestModel homeChatRequestModel = new HomeChatRequestModel();

    /**
     * Key names for the app's stored preference values.
     */
    public static class SPString {
        public static final String First_App = "FirstApp";
        public static final String JPUSH_REGISTRATION_ID = "JPUSH_REGISTRATION_ID";
    }

    /**
     * Apart from Token, every member is a key name rather than a value; Token alone holds the
     * token string itself and can be reassigned.
     */
    public static class User {
        public static final String UserId = "UserId";//用户的上下文Id
        public static final String UserName = "UserName";//用户名称
        public static final String UserEmail = "UserEmail";//用户邮箱
        public static final String UserHeadImage = "UserHeadImage";//用户头像
        public static final String DeviceCount = "DeviceCount";//设备个数
        public static final String LoginName = "LoginName";//登录名称
        public static final String LoginType = "LoginType";//登录方式
        public static final String AppDownloadURL = "AppDownloadURL";//App下载地址
        public static final String TimeZone = "TimeZone";//时区
        public static final String Access_Token = "Access_Token";//Token
        /**
         * Starts empty and is the only non-final member here, so whatever code assigns it last
         * defines the token all readers use.
         */
        public static String Token = "";//Token
    }

    //设备字段
    public static class Device {
        /**
         * The constant names differ from the key strings they hold: DeviceID resolves to "Id",
         * IMEI to "SerialNumber" and DeviceHeadImage to "Avatar". NoticeVoiceService reads
         * Device.DeviceID as an int preference key.
         */
        public static final String DeviceID = "Id";
        public static final String IMEI = "SerialNumber";
        public static final String Name = "Name";
        public static final String Longitude = "Longitude";
        public static final String Latitude = "Latitude";
        public static final String WechatType = "WechatType";
        public static final String Battery = "Battery";//当前电量
        public static final String DeviceType = "DeviceType";
        public static final String DeviceHeadImage = "Avatar";
        public static final String SIM = "Sim";
        public static final String NickName = "NickName";
        public static final String MainPhone = "MainPhone";
        public static final String TypeValue = "TypeValue";
        public static final String PositionType = "PositionType";
        public static final String Status = "Status";
        public static final String IsNeedSwitch = "IsNeedSwitch";

        public static final String IsMonitor = "IsMonitor";
        public static final String IsShared = "IsShared";
        public static final String IsNetCall = "IsNetCall";

        public static final String DeviceParams = "DeviceParams";
        public static final String Functions = "Functions";

        /**
         * Same string as User.DeviceCount, so both constants address one key.
         */
        public static final String DeviceCount = "DeviceCount";
        /**
         * Lowercase "position", unlike the other capitalised keys here.
         */
        public static final String SelectorPosition = "position";
        public static final String NewGroupChatCount = "NewGroupChatCount";
        public static final String NewSingleChatCount = "NewSingleChatCount";
        public static final String HomeFx = "HomeFx";
    }
    //刷新动画数组
    public static int[] pullAnimSrcs = new int[]{R.mipmap.lfw_pull01, R.mipmap.lfw_pull02, R.mipmap.lfw_pull03,
            R.mipmap.lfw_pull04, R.mipmap.lfw_pull05, R.mipmap.lfw_pull06, R.mipmap.lfw_pull07, R.mipmap.lfw_pull08,
            R.mipmap.lfw_pull09, R.mipmap.lfw_pull10};

    /**
     * Ten frames in order, like pullAnimSrcs. Index 0 is the first frame and index 9 is the last.
     * The arrays are public and non-final, so both their contents and the references can be
     * changed.
     */
    public static int[] refreshAnimSrcs = new int[]{R.mipmap.lfw_refreshing01, R.mipmap.lfw_refreshing02, R.mipmap.lfw_refreshing03,
            R.mipmap.lfw_refreshing04, R.mipmap.lfw_refreshing05, R.mipmap.lfw_refreshing06, R.mipmap.lfw_refreshing07,
            R.mipmap.lfw_refreshing08, R.mipmap.lfw_refreshing09, R.mipmap.lfw_refreshing10};

    //异常状态显示：----------------------------------------------------------------------------------------------
    public static String ERROR_TITLE = Utils.getApp().getString(R.string.App_Tips_NetWorkFailed);
    /**
     * Resolved once at class initialization; a later locale change does not update these strings.
     */
    public static String ERROR_CONTEXT = Utils.getApp().getString(R.string.App_Tips_CheckNetWork);
    public static String ERROR_BUTTON = Utils.getApp().getString(R.string.App_ReRefres);
    /**
     * These three texts form the set for the "no bound device" state; the button label is the
     * add-device text.
     */
    public static String ERROR_TITLE_ADD = Utils.getApp().getString(R.string.App_NoBinding);
    public static String ERROR_CONTEXT_ADD = Utils.getApp().getString(R.string.HealthVC_PlaceAdd);
    public static String ERROR_BUTTON_ADD = Utils.getApp().getString(R.string.DeviceListVC_AddDevice);
    public static String EMPTY_TITLE = Utils.getApp().getString(R.string.App_NoData);
    /**
     * Reads the same resource as EMPTY_TITLE, so the empty state shows that text twice unless a
     * caller reassigns one.
     */
    public static String EMPTY_CONTEXT = Utils.getApp().getString(R.string.App_NoData);

    /**
     * Plain int codes compared by value; the dashed headings below group them by leading digits.
     */
    public final static int State_0 = 0;//初始正常
    public final static int State_5 = 5;//没有设备
    public final static int State_10 = 10;//初次加载
    public final static int State_6 = 6;//数据为空
    public final static int State_7 = 7;//数据不是json格式
    public final static int State_100 = 100;//网络连接错误
    //------------------1000开头，默认状态扩展----------------
    public final static int State_1000 = 1000;//没有权限
    /**
     * Codes 1001 to 1005 narrow the generic 1000 no-permission code to one permission each.
     */
    public final static int State_1001 = 1001;//没有定位权限
    public final static int State_1002 = 1002;//没有录音权限
    public final static int State_1003 = 1003;//没有打电话权限
    public final static int State_1004 = 1004;//没有发短信权限
    public final static int State_1005 = 1005;//没有照相权限
    //------------------1100开头，服务器状态----------------
    public final static int State_1100 = 1100;//服务器维护中,停止服务
    /**
     * Codes 1100 to 1107 are server-reported states, per the heading above.
     */
    public final static int State_1101 = 1101;//系统出错
    public final static int State_1102 = 1102;//用户未登录或登录超时需要用户重新登录
    public final static int State_1103 = 1103;//已在其他手机上登录
    public final static int State_1105 = 1105;//当前设备已经激活，但未初始化工作参数，请初始化工作参数
    public final static int State_1106 = 1106;//当前设备已经下线
    public final static int State_1107 = 1107;//当前设备已经报废，请联系管理员
    //---------------1200开头，扫码状态----------------
    public final static int State_1200 = 1200;//下载被扫条形码对应的APP
    //---------------1300开头，定位状态----------------
    public final static int State_1300 = 1300;//开始定位
    //---------------1500开头，临时用--------------
    public final static int State_1500 = 1500;//获取版本号
    /**
     * 1500 and 1501 sit in the range headed as temporary use.
     */
    public final static int State_1501 = 1501;//获取用户信息
    //---------------1700开头，图片上传状态---------------
    public final static int State_1700 = 1700;//图片上传失败
    /**
     * Success is 1702; no 1701 value is defined between the two upload codes.
     */
    public final static int State_1702 = 1702;//图片上传成功
    //---------------1800开头，图片选择状态---------------
    public final static int State_1800 = 1800;//相机启动
    /**
     * 1800 and 1801 choose the image source; 1802 and 1803 name the purpose of the selection.
     */
    public final static int State_1801 = 1801;//图库启动
    public final static int State_1802 = 1802;//激活设备图片选择
    public final static int State_1803 = 1803;//系统信息图片选择
    //---------------2000开头，音频或视频---------------
    public final static int State_2001 = 2001;//音频停止
    public final static int State_2002 = 2002;//视频停止
    //---------------2200开头，聊天---------------
    public final static int State_2200 = 2200;
    //---------------3700开头，消息计数---------------
    public final static int State_3700 = 3700;//获取语音提醒
    /**
     * 3700 and 3701 both belong to the message-count range.
     */
    public final static int State_3701 = 3701;//根据设备获取提醒计数
    //---------------3800，当前设备警告---------------
    public final static int State_3800 = 3800;
    //---------------3900，控件轮询状态---------------
    public final static int State_3900 = 3900;
    //---------------4000开头---------------
    public final static int State_4000 = 4000;//获取用户头像
    //---------------5000开头，音视频状态---------------
    public final static int State_5000 = 5000;//音视频录制开始
    /**
     * Although commented as recording end, the value 6000 falls outside the 5000 range named in
     * the heading.
     */
    public final static int State_6000 = 6000;//音视频录制结束
}
