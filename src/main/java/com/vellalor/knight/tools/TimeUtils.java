package com.vellalor.knight.tools;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间格式
 */
public class TimeUtils {

    /**
     * 把 fromPattern 格式的时间文字转成 toPattern 格式，如 "2019-05-01 08:30:15" -> "2019-05-01 08:30"；
     * 解析不了时原样返回
     */
    public static String datetoDate(String text, String fromPattern, String toPattern) {
        if (text == null) {
            return null;
        }
        try {
            Date date = new SimpleDateFormat(fromPattern, Locale.getDefault()).parse(text);
            return new SimpleDateFormat(toPattern, Locale.getDefault()).format(date);
        } catch (ParseException | IllegalArgumentException e) {
            return text;
        }
    }

    /**
     * 当前时间，按 pattern 格式化
     */
    public static String getdata(String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date());
    }
}
