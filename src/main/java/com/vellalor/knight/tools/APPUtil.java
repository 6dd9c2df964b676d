/*
 * Reads this app's own package info. When the lookup fails it returns an empty PackageInfo whose
 * fields keep their defaults, such as a null versionName, so callers never get null.
 */
package com.vellalor.knight.tools;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * 应用信息
 */
public class APPUtil {

    public static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return new PackageInfo();
        }
    }
}
