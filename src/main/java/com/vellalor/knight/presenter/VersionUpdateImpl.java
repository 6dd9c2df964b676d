package com.vellalor.knight.presenter;

/**
 * 版本更新：由界面（SplashActivity）实现，绑定 DownloadService 开始下载新的 APK。
 */
public interface VersionUpdateImpl {

    /**
     * @param downloadurl APK 下载地址
     * @param title       更新提示的标题
     * @param appname     保存的文件名（不含 .apk）
     */
    void bindService(String downloadurl, String title, String appname);
}
