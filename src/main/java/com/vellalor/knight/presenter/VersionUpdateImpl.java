package com.vellalor.knight.presenter;

/**
 * 版本更新：由界面（SplashActivity）实现，绑定 DownloadService 开始下载新的 APK。
 */
public interface VersionUpdateImpl {

    void bindService(String downloadurl, String title, String appname);
}
