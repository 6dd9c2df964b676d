/*
 * Converts between date patterns with a new SimpleDateFormat on each call, using the default
 * locale and time zone.
 */
package com.vellalor.knight.tools;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间格式
 */
public class TimeUtils {

    public static String datetoDate(String text, String fromPattern, String toPattern) {
        if (text == null) {
            return null;
        }
        try {
            // parse reads from the start of the text and may ignore trailing characters.
            Date date = new SimpleDateFormat(fromPattern, Locale.getDefault()).parse(text);
            return new SimpleDateFormat(toPattern, Locale.getDefault()).format(date);
        } catch (ParseException | IllegalArgumentException e) {
            // Unparseable text or an invalid pattern returns the input unchanged.
            return text;
        }
    }

    public static String getdata(String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date());
    }
}
