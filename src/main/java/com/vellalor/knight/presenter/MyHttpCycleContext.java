package com.vellalor.knight.presenter;

import android.content.Context;

import cn.finalteam.okhttpfinal.HttpCycleContext;

/**
 * 网络请求的生命周期上下文：在 okhttpfinal 的 HttpCycleContext（getHttpTaskKey）之上再给出所在的 Context。
 * BaseActivity 和 GetOrderService 都实现它，RequestParams 用它来构造。
 */
public interface MyHttpCycleContext extends HttpCycleContext {

    Context getContext();
}
