/*
 * Forwards an update request to the screen that binds the download service. It does nothing when
 * that screen is null or the URL is empty.
 */
package com.vellalor.knight.tools;

import android.text.TextUtils;

import com.vellalor.knight.presenter.VersionUpdateImpl;

/**
 * 版本更新：通过界面绑定 DownloadService 下载新版本
 */
public class VersionUpdate {

    public static void checkVersion(VersionUpdateImpl versionUpdate, String url, String title, String appname) {
        if (versionUpdate == null || TextUtils.isEmpty(url)) {
            return;
        }
        versionUpdate.bindService(url, title, appname);
    }
}
