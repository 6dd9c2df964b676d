/*
 * Writes error and debug logs only while the isDebug flag is set. Null tags or messages are logged
 * as the text "null".
 */
package com.vellalor.knight.tools;

import android.util.Log;

/**
 * 日志输出
 */
public class LogUtil {

    private static final boolean isDebug = true;

    public static void showELog(String tag, String msg) {
        if (isDebug) {
            Log.e(String.valueOf(tag), String.valueOf(msg));
        }
    }

    public static void showDLog(String tag, String msg) {
        if (isDebug) {
            Log.d(String.valueOf(tag), String.valueOf(msg));
        }
    }
}
