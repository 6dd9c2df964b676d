/*
 * Runs the launch screen: it fades in the background, then either opens the login screen or logs
 * in with the stored credentials and moves on. initDatas starts a two-second fade whose end calls
 * dologin. login posts the saved account and password, and on success may call checkUpdate when
 * the server's version number differs from the installed one. An accepted update shows a progress
 * dialog and hands the download to DownloadService through the bound connection, whose listener
 * drives the progress bar and closes the dialog. Navigation away goes through gotoLoginAct or
 * gotoMainAct, which both finish this activity.
 */
package com.vellalor.knight.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.finalteam.okhttpfinal.BaseHttpRequestCallback;
import cn.finalteam.okhttpfinal.HttpRequest;
import cn.finalteam.okhttpfinal.RequestParams;

import com.alibaba.fastjson.JSON;
import com.vellalor.knight.R;
import com.vellalor.knight.entity.UserInfo;
import com.vellalor.knight.presenter.BaseActivity;
import com.vellalor.knight.presenter.VersionUpdateImpl;
import com.vellalor.knight.service.DownloadService;
import com.vellalor.knight.tools.APPUtil;
import com.vellalor.knight.tools.ActivityJumpControl;
import com.vellalor.knight.tools.Constants;
import com.vellalor.knight.tools.FutileUtils;
import com.vellalor.knight.tools.LogUtil;
import com.vellalor.knight.tools.NetworkUtil;
import com.vellalor.knight.tools.VersionUpdate;
import com.vellalor.knight.tools.WilddogController;
import com.vellalor.knight.view.NumberProgressBar;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class SplashActivity extends BaseActivity implements VersionUpdateImpl {

    @BindView(R.id.ll_loading_bg)
    LinearLayout llLoadingBg;

    /*在启动页取消掉返回键*/
    @Override
    public void onBackPressed() {
    }

    /**
     * Connection used by bindService; once the service connects it registers a listener that
     * updates number_bar and, on completion, unbinds and closes updatedialog.
     */
    private ServiceConnection conn = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            DownloadService.DownloadBinder binder = (DownloadService.DownloadBinder)service;
            DownloadService downloadService = binder.getService();
            //接口回调，下载进度
            downloadService.setOnProgressListener(new DownloadService.OnProgressListener() {
                @Override
                public void onProgress(float fraction) {
                    // Progress arrives as a fraction; multiplying by 100 and truncating to int
                    // gives the bar value, e.g. 0.456 becomes 45. The null check covers progress
                    // reported while no bar has been created yet.
                    LogUtil.showELog(TAG, "下载进度：" + fraction);
                    if (number_bar != null)
                        number_bar.setProgress((int) (fraction * 100));
                }

                @Override
                public void onComplete(boolean isown, String resString) {
                    // Unbind only if bindService reported success, and clear the flag so a
                    // repeated completion call does not unbind twice.
                    if (isBindService) {
                        unbindService(conn);
                        isBindService = false;
                    }
                    // When isown is true the bar is forced to 100 and the dialog closes, with no
                    // navigation, so the activity stays on this screen; otherwise the message is
                    // shown and the user continues to the main screen.
                    if (isown) {
                        if (number_bar != null)
                            number_bar.setProgress(100);
                        showMessage(resString);
                        // Requires showupdatedialog to have run before the download started, since
                        // updatedialog is null until then.
                        updatedialog.dismiss();
                    } else {
                        showMessage(resString);
                        updatedialog.dismiss();
                        gotoMainAct("", "", "", "", "");
                    }
                }
            });
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };

    /**
     * VersionUpdateImpl callback: passes the URL, title and app name to DownloadService as extras
     * and binds with BIND_AUTO_CREATE, which creates the service if it is not running. The boolean
     * result is kept so onComplete knows whether to unbind.
     */
    @Override
    public void bindService(String downloadurl, String title, String appname) {
        Intent bindIntent = new Intent(this, DownloadService.class);
        bindIntent.putExtra("download_url", downloadurl);
        bindIntent.putExtra("title", title);
        bindIntent.putExtra("app_name", appname);
        isBindService = bindService(bindIntent, conn, Context.BIND_AUTO_CREATE);
    }

    private boolean isBindService;
    /**
     * Created in showupdatedialog; null until the user accepts an update and grants the storage
     * permission.
     */
    private Dialog updatedialog = null;
    private NumberProgressBar number_bar = null;
    /**
     * Read from stored values in initDatas; account and password are saved again after each
     * successful login, and empty values make dologin open the login screen.
     */
    private String account = "";
    private String password = "";
    private String knight_id = "";
    private String sim = "";

    @Override
    protected int bindLayout() {
        return R.layout.splash_activity;
    }

    @Override
    protected void initDatas(Bundle savedInstanceState) {
        // If the launch intent only brought an existing task to the front, this splash instance
        // finishes at once instead of repeating the login flow.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
        } else {
            removeOldApk();//删除老APK
            account = FutileUtils.getValue(context, "account");
            password = FutileUtils.getValue(context, "password");
            knight_id = FutileUtils.getValue(context, "knight_id");
            sim = NetworkUtil.getTheAssignSim(context);
            // Fades the background from 20% to full opacity over 2000 ms; dologin runs only when
            // the animation ends, so the splash is shown at least that long.
            AlphaAnimation alphaAnimation = new AlphaAnimation(0.2f, 1.0f);
            alphaAnimation.setDuration(2000);
            llLoadingBg.startAnimation(alphaAnimation);
            alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    dologin();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }
    }

    private void dologin() {
        // Both the stored account and password must be non-empty; knight_id is not checked here.
        if (!TextUtils.isEmpty(password) && !TextUtils.isEmpty(account)) {//已经登录过
            login();
        } else {//未登录
            gotoLoginAct();
        }
    }

    /**
     * Deletes the file at the path stored under download.path when it exists and is a regular
     * file, so a package downloaded for an earlier update does not stay on storage.
     */
    private void removeOldApk() {
        String downloadpath = FutileUtils.getValue(context, "download.path");
        File fileName = new File(downloadpath);
        LogUtil.showELog(TAG, "老APK的存储路径 =" + downloadpath);
        if (fileName != null && fileName.exists() && fileName.isFile()) {
            fileName.delete();
            LogUtil.showELog(TAG, "存储器内存在老APK，进行删除操作");
        }
    }

    /**
     * Asks the server whether a newer build exists for this knight_id and versionCode. A result of
     * pass offers the update; any other result, a JSON error or an HTTP failure goes straight to
     * the main screen. The loading indicator is shown in onStart and hidden again in onFinish.
     */
    private void checkUpdate() {
        dismissloading();
        RequestParams params = new RequestParams(this);
        params.addFormDataPart("knight_id", knight_id);
        params.addFormDataPart("version", APPUtil.getPackageInfo(this).versionCode);
        params.addFormDataPart("client", "android");
        HttpRequest.post("https://api.example/customersv2/knight_check_update", params, new BaseHttpRequestCallback<String>() {
            @Override
            public void onStart() {
                showloading();
            }

            @Override
            protected void onSuccess(String jsonresult) {
                LogUtil.showELog(TAG, "检测更新" + jsonresult);
                try {
                    JSONObject obj = new JSONObject(jsonresult);
                    String result = obj.getString("result");
                    if (result.equals("pass")) {
                        String updateurl = obj.getString("updateurl");
                        // The positive button asks for external storage write permission: granted
                        // starts the download with the progress dialog, denied shows a message and
                        // opens the main screen. The negative button skips the update.
                        dialogdefault("温馨提示!", "发现新版本!", "去下载!", "取消", v -> permissionRequests(Manifest.permission.WRITE_EXTERNAL_STORAGE, passRequestPermiss -> {
                            if (passRequestPermiss) {
                                String title = "二班长跑跑正在更新";
                                // The string is split on dots into three segments; since the third
                                // is knight, appnames becomes knight, an underscore and the middle
                                // segment. With two or fewer segments the whole string would be
                                // used unchanged.
                                String[] appname = "com.lserbanzhang.knight".replace(".", ",").split(",");
                                String appnames = "com.lserbanzhang.knight";
                                if (appname.length > 2) {
                                    String aname = appname[2].equals("knight") ? "knight" : appname[1];
                                    String bname = appname[2].equals("knight") ? appname[1] : appname[2];
                                    appnames = aname + "_" + bname;
                                }
                                // The dialog must exist before checkVersion so the download
                                // callbacks find number_bar and updatedialog.
                                showupdatedialog(title);
                                VersionUpdate.checkVersion(SplashActivity.this, updateurl, title, appnames);
                            } else {
                                showMessage("权限被拒绝");
                                gotoMainAct("", "", "", "", "");
                            }
                        }), v -> gotoMainAct("", "", "", "", ""));
                    } else {
                        gotoMainAct("", "", "", "", "");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    gotoMainAct("", "", "", "", "");
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                showMessage(getResources().getString(R.string.httperr));
                gotoMainAct("", "", "", "", "");
            }

            @Override
            public void onFinish() {
                dismissloading();
            }
        });
    }

    /**
     * Builds a progress dialog that neither back nor an outside touch can close, so it stays until
     * onComplete dismisses it; number_bar is taken from its layout.
     */
    private void showupdatedialog(String title) {
        updatedialog = new Dialog(context, R.style.myDialog_style);
        updatedialog.setContentView(R.layout.dialog_update);
        updatedialog.setCancelable(false);
        updatedialog.setCanceledOnTouchOutside(false);
        number_bar = updatedialog.findViewById(R.id.number_bar);
        TextView progress_title = updatedialog.findViewById(R.id.progress_title);
        progress_title.setText(title);
        updatedialog.show();
    }

    /**
     * Skips the request and opens the login screen when there is no network or GPS is off.
     * Otherwise it posts the stored credentials with sim, device, version and company details. On
     * a pass result it saves the raw response and credentials, marks the knight online, then
     * compares versions to choose between checkUpdate and the main screen.
     */
    private void login() {
        if (!NetworkUtil.isNetAvailable(context)) {
            gotoLoginAct();
        } else {
            if (!NetworkUtil.isGPSEnabled(context)) {
                gotoLoginAct();
            } else {
                RequestParams params = new RequestParams(this);
                params.addFormDataPart("account", account);
                params.addFormDataPart("password", password);
                params.addFormDataPart("sim", sim);
                params.addFormDataPart("device", "android");
                params.addFormDataPart("version_number", Constants.VERSION_NAME);
                params.addFormDataPart("appname", "二班长跑跑");
                params.addFormDataPart("company", Constants.ComPany);
                HttpRequest.post("https://api.example/customersv2/login", params, new BaseHttpRequestCallback<String>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    protected void onSuccess(String s) {
                        try {
                            JSONObject obj = new JSONObject(s);
                            LogUtil.showELog(TAG, "登录" + obj.toString());
                            if (obj.getString("result").equals("pass")) {
                                FutileUtils.saveValue(context, "json", s);
                                FutileUtils.saveValue(context, "account", account);
                                FutileUtils.saveValue(context, "password", password);
                                UserInfo userInfo =  JSON.parseObject(obj.toString(), UserInfo.class);
                                // Exceptions from going online are only printed, so a failure
                                // there does not stop navigation.
                                try {
                                    //上线
                                    WilddogController.getInstance().uponlineIsshapeReal(knight_id);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // A version number from the server that differs from the installed
                                // package's versionCode triggers the update check; an equal one
                                // opens the main screen directly.
                                if (!userInfo.getVersion_number().equals(APPUtil.getPackageInfo(SplashActivity.this).versionCode))
                                    checkUpdate();
                                else
                                    gotoMainAct("", "", "", "", "");
                            } else {
                                // Any result other than pass sends the user back to the login
                                // screen.
                                gotoLoginAct();
                            }
                        } catch (JSONException e) {
                            // A response that is not valid JSON shows an error message and falls
                            // back to the login screen.
                            e.printStackTrace();
                            showMessage(getResources().getString(R.string.jsonerr));
                            dismissloading();
                            gotoLoginAct();
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, String msg) {
                        showMessage(getResources().getString(R.string.httperr));
                        dismissloading();
                        gotoLoginAct();//直接跳转到登录界面
                    }

                    @Override
                    public void onFinish() {

                    }
                });
            }
        }
    }

    //跳转到登录
    private void gotoLoginAct() {
        // Hides any loading indicator, opens the login screen and finishes this activity, so back
        // from the next screen does not return here.
        dismissloading();
        ActivityJumpControl.getInstance(activity).gotoLoginActivity();
        finish();
    }

    //跳转到主界面
    private void gotoMainAct(String ordertype, String orderid, String price, String voucher_id, String voucher_credit) {
        // Callers here pass empty strings for all five order arguments, so the main screen opens
        // without an order attached.
        dismissloading();
        ActivityJumpControl.getInstance(activity).gotoMainActivity(ordertype, orderid,price,voucher_id, voucher_credit);
        finish();
    }
}
