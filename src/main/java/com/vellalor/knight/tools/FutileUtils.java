/*
 * Static helpers that share no state except one private SharedPreferences file. Stored values are
 * strings only, and writes are applied asynchronously.
 */
package com.vellalor.knight.tools;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.Spanned;
import android.text.InputFilter;
import android.widget.Toast;

import com.vellalor.knight.entity.Price;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.regex.Pattern;

/**
 * 杂项工具：本地存储（SharedPreferences）、缓存清理、输入限制、手机号校验、超重费用。
 */
public class FutileUtils {

    private static final String SP_NAME = "knight_data";
    private static final int MAX_INPUT_LENGTH = 100;
    private static final Pattern PHONE_PATTERN = Pattern.compile("^1[3-9]\\d{9}$");

    private static SharedPreferences getSp(Context context) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static String getValue(Context context, String key) {
        // Missing keys read as "", so callers can test with isEmpty instead of checking for null.
        String value = getSp(context).getString(key, "");
        return value == null ? "" : value;
    }

    public static void saveValue(Context context, String key, String value) {
        getSp(context).edit().putString(key, value).apply();
    }

    /**
     * Removes every key in this file, including the saved download path.
     */
    public static void clearValues(Context context) {
        getSp(context).edit().clear().apply();
    }

    public static void clearAllCache(Context context) {
        File cacheDir = context.getCacheDir();
        if (cacheDir != null) {
            deleteContents(cacheDir);
        }
    }

    /**
     * Deletes depth-first, removing a folder's contents before the folder because delete fails on
     * a non-empty directory. The starting directory itself is kept. listFiles gives null for a
     * non-directory or on an I/O error.
     */
    private static void deleteContents(File dir) {
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                deleteContents(child);
            }
            child.delete();
        }
    }

    public static InputFilter.LengthFilter getMyLengthFilter(Context context) {
        return new MyLengthFilter(context, MAX_INPUT_LENGTH);
    }

    private static class MyLengthFilter extends InputFilter.LengthFilter {
        private final Context context;
        private final int max;

        MyLengthFilter(Context context, int max) {
            super(max);
            this.context = context;
            this.max = max;
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            CharSequence result = super.filter(source, start, end, dest, dstart, dend);
            // The parent returns null when the input fits unchanged and a shorter sequence when it
            // trims. With 98 characters present and 5 pasted, it keeps 2, and since 2 < 5 the
            // toast shows.
            if (result != null && result.length() < end - start) {
                Toast.makeText(context, "最多输入" + max + "个字", Toast.LENGTH_SHORT).show();
            }
            return result;
        }
    }

    /**
     * Needs exactly eleven digits, with 1 first and 3 to 9 second. A number starting 13 passes;
     * one starting 12 fails.
     */
    public static boolean contentisphone(String content) {
        return content != null && PHONE_PATTERN.matcher(content).matches();
    }

    public static double getWeightMoney(String weight, Price price) {
        if (price == null) {
            return 0;
        }
        // Null or unparseable numbers count as zero. For weight "5.2", basic weight "3" and price
        // "2", the excess is 2.2, rounded up to 3 units, giving 6.0. A weight at or below the
        // basic weight gives 0.
        BigDecimal over = toDecimal(weight).subtract(toDecimal(price.getBasic_weight()));
        if (over.signum() <= 0) {
            return 0;
        }
        return over.setScale(0, RoundingMode.CEILING).multiply(toDecimal(price.getWeight_price())).doubleValue();
    }

    private static BigDecimal toDecimal(String text) {
        if (text == null) {
            return BigDecimal.ZERO;
        }
        try {
            return new BigDecimal(text.trim());
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }
}
