/*
 * Holds shared string codes, preference keys and a few mutable globals used across the app.
 * Status, source and order-type codes are strings compared with equals, so the exact text matters.
 * IS_SHARE_ORDER_MAP is the one mutable collection. GetOrderService records each order id it opens
 * there as "1" for a share order or "0" for a single order. It reads the map back to decide
 * whether another order may open.
 */
package com.vellalor.knight.tools;

import android.os.Build;

import com.amap.api.location.AMapLocation;

import java.util.HashMap;
import java.util.Map;

/**    常用参数
 */
public class Constants {

    /**
     * GetOrderService compares the is_offline extra with this value. Only this value attaches the
     * order listener, and any other value detaches it.
     */
    public static final String DRIVER_STATUS_ONLINE = "0"; //在线
    public static final String DRIVER_STATUS_BUSY = "1"; //忙碌
    /**
     * Written to preferences and to the remote status when GetOrderService is destroyed.
     */
    public static final String DRIVER_STATUS_OFFLINE = "4"; //离线
    public static final String DRIVER_STATUS_OFFLINE_FORCE = "5"; //强制离线
    /**
     * Holds the same string as DRIVER_STATUS_OFFLINE, so an equals check cannot tell the two
     * apart.
     */
    public static final String DRIVER_CREATE = "4"; //创建
    public static final String SP_DOWNLOAD_PATH = "download.path";
    public static final boolean action_company = false;
    //订单来源
    public static final String ORDER_SOURCE_OPERATOR = "0"; //后台
    public static final String ORDER_SOURCE_ANDROID = "1"; //安卓app
    public static final String ORDER_SOURCE_IOS= "2"; //IOS app
    public static final String ORDER_SOURCE_WECHAT = "3"; //微信
    public static final String ORDER_SOURCE_DRIVER_START = "4"; //骑士代替顾客开始 ：本地

    public static final String  ORDER_ID = "order_id";
    /**
     * Not final; its current value is sent as the company form field in order-detail requests.
     */
    public static String ComPany = "示例配送公司";
    /**
     * Sent as the appname form field in order-detail requests.
     */
    public static final String AppName = "示例快送";

    /**多单*/
    public static final Map<String,String> IS_SHARE_ORDER_MAP = new HashMap<>();
    //订单价格标识: 1 当前, 0 过期
    public static final String CURRENT_PRICE_NOW = "1";
    public static final String CURRENT_PRICE_EXPIRED = "0";



    /**订单类型*/
    public static final String HELP_ME_SEND = "1";//1帮我送
    /**
     * Several order-type codes share values, for example "1" for both send constants and "2" for
     * HELP_ME_SEND_NOT_STITCH and HELP_ME_BUY. The constant name, not the string, carries the
     * meaning.
     */
    public static final String HELP_ME_SEND_COULD_STITCH = "1";//1帮我送
    public static final String HELP_ME_SEND_NOT_STITCH = "2";//小件 不能拼单的 帮我送
    public static final String HELP_ME_BUY = "2";//2帮我买
    public static final String HELP_ME_BUY_COULD_STITCH = "3";//2帮我买
    public static final String HELP_ME_BUY_NOT_STITCH = "4";//2帮我买

    public static final String HANDLE_ORDER_TYPE = "handle_order_type";


    /**内部调度订单*/
    public static final String BACKSTAGE_DISPATCH = "0";//骑士端抢单和后台调度分配的订单类型，  0后台
    /**调换Me队列*/
    public static final String CHANGE_ME_QUEUE = "3";
    public static final String CHANGE_ME_QUEUE_COULD_STITCH = "5";
    public static final String CHANGE_ME_QUEUE_NOT_STITCH = "6";
    /**不同的订单状态*/
    public interface HandleOrderState {
        /**全部拒绝*/
        String ALL_REJECT = "0";
        /**新订单*/
        String NEW_ORDER = "1";
        /**订单已确认*/
        String ORDER_CONFIRM = "2";
        /**调度取消*/
        String ORDER_CANCEL_DISTRIBUTION = "3";
        /**客户取消*/
        String ORDER_CANCEL_USER  = "4";
        /**顾客取消*/
        String ORDER_CANCEL_CUSTOMER  = "5";
        /**订单开始*/
        String ORDER_START = "6";
        /**订单完成*/
        String ORDER_FINISH= "8";
        /**取消并完成*/
        String ORDER_COMPLETE = "10";

    }

    /**jsonobject返回结果*/
    public static final String JSONOBJECT_RESULT = "pass";

    public static String VERSION_NAME = "3.3.8";//版本名称
    public static String VERSION_CODE = "64";//版本代号
    public static String WxAppid = "";//微信id，待定

    public static final String loginjson = "json";
    public static final String packagename = "com.lserbanzhang.knight";
    public static final String account = "account";
    public static final String pushnoti_ds = "pushnoti_ds";
    public static final String readmessageids = "readmessageids";
    public static final String dirname = "specialTraction";
    public static final String dirnamefile = "/specialTraction/";
    /**
     * Preference key for the comma-terminated list of order ids already handled, such as "5,7,".
     */
    public static final String lastorderids = "lastorder_ids";
    public static final String password = "password";
    public static final String knightlisttime = "knightlisttime";
    public static final String lastSaveKmTime = "lastSaveKmTime";//上一次保存里程信息的时间
    /**
     * Used both as the intent extra name that GetOrderService reads and as the preference key it
     * writes on destroy.
     */
    public static final String isoffline = "is_offline";//当前是否在线或忙碌
    public static final String knight_id = "knight_id";//骑士ID
    public static final String noworder_id = "noworder_id";//当前订单编号

    /**
     * Mutable global for the current location; it stays null until some code assigns it.
     */
    public static AMapLocation location = null;//存储当前位置信息

    public static final String knights_name = "配送员";//员工类型名

    public static final String currentOrderId = "current_order_id";

    /**
     * Built once when the class loads, from the device model, SDK string and release version.
     */
    public static String file = "手机型号: " + Build.MODEL
            + ",\nSDK版本:" + Build.VERSION.SDK
            + ",\n系统版本:" + Build.VERSION.RELEASE;


    public static final String data = "data";

    public static final String nowpricestr = "nowpricestr";//保存订单今日定价


}
