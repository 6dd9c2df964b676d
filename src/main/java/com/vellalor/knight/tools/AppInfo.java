/*
 * Holds app-wide mutable values in one lazily created instance; getInstance creates it on the
 * first call and returns that same object afterwards.
 */
package com.vellalor.knight.tools;

/**
 * App全局变量
 */
public class AppInfo{

    public String ss_sms_temp_id_reciever = "";//存储短信接收者

    public String knight_wilddog_busy = "1";
    public String knight_id = "";//骑士id

    //本地订单记录
    public int mOrderNumber = 0;

    private static AppInfo instance = null;

    public static AppInfo getInstance() {
        if (instance == null) {
            instance = new AppInfo();
        }
        return instance;
    }


}
