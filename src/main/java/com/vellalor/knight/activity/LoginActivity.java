/*
 * Runs the login screen: it restores saved credentials, checks the SIM and location permissions,
 * and posts the entered account to the login service. initDatas fills the fields from stored
 * values, starts location updates, and decides whether the register link shows and which page it
 * opens. A tap on the login button checks that both fields are non-empty, then checks network,
 * then GPS, before calling login(). login() saves the credentials, raw response and knight_id only
 * on a "pass" result, then opens the main screen and finishes this activity. Other results show a
 * message and leave the stored values untouched.
 */
package com.vellalor.knight.activity;

import android.Manifest;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.finalteam.okhttpfinal.BaseHttpRequestCallback;
import cn.finalteam.okhttpfinal.HttpRequest;
import cn.finalteam.okhttpfinal.RequestParams;

import com.alibaba.fastjson.JSON;
import com.amap.api.location.AMapLocation;
import com.vellalor.knight.R;
import com.vellalor.knight.entity.UserInfo;
import com.vellalor.knight.presenter.BaseActivity;
import com.vellalor.knight.presenter.LocationChangeListener;
import com.vellalor.knight.presenter.MyApplication;
import com.vellalor.knight.tools.ActivityJumpControl;
import com.vellalor.knight.tools.Constants;
import com.vellalor.knight.tools.FutileUtils;
import com.vellalor.knight.tools.LogUtil;
import com.vellalor.knight.tools.NetworkUtil;
import com.vellalor.knight.tools.WilddogController;
import com.vellalor.knight.view.GifView;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.gif_view)
    GifView gif_view;
    @BindView(R.id.iv_login_logo)
    ImageView iv_login_logo;
    @BindView(R.id.login_name)
    EditText loginName;
    @BindView(R.id.login_psw)
    EditText loginPsw;
    @BindView(R.id.login_register)
    TextView login_register;
    @BindView(R.id.sim_mess)
    TextView simMess;
    /**
     * Start as the values saved by the last successful login. A login tap overwrites them with the
     * trimmed field text, and they are saved back only after a "pass" reply.
     */
    private String account = "";
    private String password = "";
    /**
     * Filled from NetworkUtil in initDatas and sent as the "sim" form field. When it is empty, the
     * SIM label keeps its layout text.
     */
    private String sim = "";
    /**
     * Set only by isShowRegist and opened by ToRegistWeb. It stays empty when none of the
     * registration branches match.
     */
    String webUrl = "";

    @Override
    protected int bindLayout() {
        return R.layout.login_activity;
    }

    @Override
    protected void initDatas(Bundle savedInstanceState) {
        // 按应用名称调整登录界面
        if ("二班长跑跑".equals("人人随行") || "二班长跑跑".equals("国警出行")) {
            tv_title.setVisibility(View.GONE);
        }
        if ("二班长跑跑".equals("麒麟出行")) {
            iv_login_logo.setVisibility(View.VISIBLE);
        }
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // FutileUtils keys "account" and "password" are the ones login() writes after a successful
        // reply, so the form reopens with the last accepted credentials.
        account = FutileUtils.getValue(context, "account");
        password = FutileUtils.getValue(context, "password");
        // This call only checks for a SIM and warns when none is found. The value actually sent to
        // the server is read on the next line.
        getTheAssignSim();
        sim = NetworkUtil.getTheAssignSim(context);
        loginName.setText(account);
        loginPsw.setText(password);
        if (!sim.equals("")) {
            simMess.setText("sim:" + sim);
        }
        isShowRegist();
        // Location is requested first. The same listener is then registered with the application
        // under the key TAG+"Login", and the permission callback registers it again under
        // TAG+"onwho".
        startloc("login");
        ((MyApplication) getApplicationContext()).setLocChangerLis(locationListener,TAG+"Login");
    }

    /**
     * 启动定位
     */
    private void startloc(String who){
        LogUtil.showELog("哪里调用的start","who:"+who);
        // The callback reports whether coarse location was granted. Only a grant starts location
        // updates; a refusal just shows a toast.
        permissionRequests(Manifest.permission.ACCESS_COARSE_LOCATION,new TrakerPermission() {
            @Override
            public void passRequestPermiss(boolean isPass) {
                if (isPass){
                    ((MyApplication) getApplicationContext()).startloc(8000);
                    ((MyApplication) getApplicationContext()).setLocChangerLis(locationListener,TAG+"onwho");
                }else {
                    showMessage("网络定位权限被拒绝");
                }
            }
        });
    }

    // 按城市编号或应用名称决定是否显示注册入口
    private void isShowRegist() {
        // Both sides of each comparison are literals: "5" equals neither "" nor "0", so the else
        // branch runs. It shows the register link and points webUrl at the city-5 page. In the
        // inner chain, the number ending each URL belongs to the matching app name; with no match,
        // webUrl stays "".
        if ("5".equals("") || "5".equals("0")) {
            if ("二班长跑跑".equals("伞帮跑腿")) {
                login_register.setVisibility(View.VISIBLE);
                webUrl = "http://knight.example/customersv3/get_knight_register_city/269";
            } else if ("二班长跑跑".equals("帮帮达")) {
                login_register.setVisibility(View.VISIBLE);
                webUrl = "http://knight.example/customersv3/get_knight_register_city/274";
            } else if ("二班长跑跑".equals("快易达跑腿")) {
                login_register.setVisibility(View.VISIBLE);
                webUrl = "http://knight.example/customersv3/get_knight_register_city/265";
            } else if ("二班长跑跑".equals("理想出行")) {
                login_register.setVisibility(View.VISIBLE);
                webUrl = "http://knight.example/customersv3/get_knight_register_city/323";
            } else if ("二班长跑跑".equals("全天帮")) {
                login_register.setVisibility(View.VISIBLE);
                webUrl = "http://knight.example/customersv3/get_knight_register_city/382";
            } else if ("二班长跑跑".equals("风雨出行")) {
                login_register.setVisibility(View.VISIBLE);
                webUrl = "http://knight.example/customersv3/get_knight_register_city/385";
            } else if ("二班长跑跑".equals("一路帮")) {
                login_register.setVisibility(View.VISIBLE);
                webUrl = "http://knight.example/customersv3/get_knight_register_city/387";
            } else if ("二班长跑跑".equals("骏马镖局")) {
                login_register.setVisibility(View.VISIBLE);
                webUrl = "http://knight.example/customersv3/get_knight_register_city/388";
            }
        } else {
            login_register.setVisibility(View.VISIBLE);
            webUrl = "http://north.knight.example/customersv3/get_knight_register_city/5";
        }
    }

    /**
     * Opens webUrl with an ACTION_VIEW intent, so whichever installed app handles the URI shows
     * the registration page.
     */
    public void ToRegistWeb() {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        Uri content_url = Uri.parse(webUrl);
        intent.setData(content_url);
        startActivity(intent);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * 获取特定的Sim卡信息
     */
    private void getTheAssignSim() {
        //获取特定的SIM卡号
        permissionRequests(Manifest.permission.READ_PHONE_STATE,new TrakerPermission() {
            @Override
            public void passRequestPermiss(boolean isPass) {
                if (isPass){
                    // Stays null when no telephony service is returned, which leads to the
                    // missing-SIM warning below.
                    String imsi = null;
                    //1.取得服务代号，TelephonyManager为电话管理器
                    TelephonyManager tm = (TelephonyManager) LoginActivity.this.getSystemService(Context.TELEPHONY_SERVICE);
                    if (tm != null) {
                        //2.获得SIM卡的IMSI码，IMSI码为：国际移动用户识别码（IMSI：International MobileSubscriber Identification Number）
                        //IMSI码在GSM网络和UMTS网络中唯一识别一个用户。IMSI码是放置在SIM卡中。从SIM卡中读出
                        imsi = tm.getSubscriberId();
                    }
                    // Only a dialog with no callbacks is shown. Login is not blocked, and the sim
                    // field is not changed here.
                    if (imsi == null || imsi.length() <= 0) {
                        dialogdefault("温馨提示","未检测到Sim卡信息。","确定","",null,null);
                    }
                }else {
                    showMessage("权限拒绝");
                }
            }
        });
    }

    //使用注解方式使一个或多个控件与方法绑定
    @OnClick({R.id.login_register, R.id.login_lg, R.id.login_ll})
    public void onViewClicked(View view) {
        // The keyboard is hidden for every bound view. login_ll has no case below, so hiding the
        // keyboard is all a tap on it does.
        showKeyboard(false);
        switch (view.getId()) {
            case R.id.login_register: // 注册
                ToRegistWeb();
                break;
            case R.id.login_lg:// 登陆
                // Account is validated before password, so only one hint shows at a time and
                // nothing is sent while either is empty after trimming.
                account = loginName.getText().toString().trim();
                password = loginPsw.getText().toString().trim();
                if (TextUtils.isEmpty(account)) {
                    showMessage(getResources().getString(R.string.login_namehint));
                    return;
                } else if (TextUtils.isEmpty(password)) {
                    showMessage(getResources().getString(R.string.login_pswhint));
                    return;
                }
                // Checks run in order: network, then GPS, then login(). A failed check shows a
                // dialog whose button opens the matching settings page, and the login is not
                // attempted.
                if (!NetworkUtil.isNetAvailable(context)) {
                    dialogdefault("温馨提示", "您没有开启网络连接", "开启", "", new View.OnClickListener() {
                        @Override
                        public void onClick(View settingsView) {
                            // 转到手机设置界面，用户开启网络
                            Intent intent = new Intent();
                            intent.setAction(Settings.ACTION_WIRELESS_SETTINGS);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            // Some devices have no activity for the specific settings action. When
                            // startActivity throws, the same intent is retried with the general
                            // settings page, and a second failure is only printed.
                            try {
                                startActivity(intent);
                            } catch (Exception ex) {
                                // 抛出异常就直接打开设置页面
                                intent.setAction(Settings.ACTION_SETTINGS);
                                try {
                                    startActivity(intent);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }, null);
                } else if (!NetworkUtil.isGPSEnabled(context)) {
                    dialogdefault("温馨提示", "您的GPS没有开启，为了不影响您正常工作，请将GPS打开", "开启", "", new View.OnClickListener() {
                        @Override
                        public void onClick(View settingsView) {
                            // 转到手机设置界面，用户设置GPS
                            Intent intent = new Intent();
                            intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            try {
                                startActivity(intent);
                            } catch (Exception ex) {
                                // 抛出异常就直接打开设置页面
                                intent.setAction(Settings.ACTION_SETTINGS);
                                try {
                                    startActivity(intent);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }, null);
                } else {
                    login();
                }
                break;
        }
    }

    /**
     * Passed to the application in both initDatas and startloc, so location changes reach this
     * screen under either registration key.
     */
    private LocationChangeListener locationListener = new LocationChangeListener() {
        @Override
        public void onLocationChange(AMapLocation amapLocation) {
            if (amapLocation == null || amapLocation.getErrorCode() != 0) {
            }
        }
    };

    private void login() {
        // The network is checked again here. When offline, the generic HTTP error shows and no
        // request is sent.
        if (!NetworkUtil.isNetAvailable(context)) {
            showMessage(getResources().getString(R.string.httperr));
        } else {
            RequestParams params = new RequestParams(this);
            params.addFormDataPart("account", account);
            params.addFormDataPart("password", password);
            params.addFormDataPart("sim", sim);
            params.addFormDataPart("device", "android");
            // The server receives the trimmed credentials, the SIM value, the platform string, the
            // app version, the app name and the company constant as form fields.
            params.addFormDataPart("version_number", Constants.VERSION_NAME);
            params.addFormDataPart("appname", "二班长跑跑");
            params.addFormDataPart("company", Constants.ComPany);
            LogUtil.showELog(TAG, "URLManager.login>>>https://north.knight.example/customersv2/login");
            // onStart shows the loading dialog and onFinish dismisses it, so the dialog closes
            // after both success and failure.
            HttpRequest.post("https://north.knight.example/customersv2/login", params, new BaseHttpRequestCallback<String>() {
                @Override
                public void onStart() {
                    showloading("登录中...");
                }

                @Override
                protected void onSuccess(String jsonresult) {
                    try {
                        JSONObject obj = new JSONObject(jsonresult);
                        LogUtil.showELog(TAG, "用户登录>>>" + obj);
                        // JSONObject.getString throws JSONException when a key is missing, and the
                        // catch below turns that into the JSON error toast.
                        if (obj.getString("result").equals("pass")) {
                            // knight_id is read before anything is saved. A "pass" reply without
                            // it therefore stores nothing and ends in the JSON error toast.
                            String knight_id = obj.getString("knight_id");
                            FutileUtils.saveValue(context, "account", account);
                            FutileUtils.saveValue(context, "password", password);
                            // The raw reply is stored under "json", and the id under "knight_id",
                            // which MyBillActivity reads to request bills.
                            FutileUtils.saveValue(context, "json", jsonresult);// 保存用户信息
                            FutileUtils.saveValue(context, "knight_id", knight_id);// 保存用户ID
                            UserInfo info = JSON.parseObject(obj.toString(), UserInfo.class);
                            // This call is wrapped on its own so an exception there is printed and
                            // the jump to the main screen still happens.
                            try {
                                WilddogController.getInstance().uponlineIsshapeReal(knight_id);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            // 登陆成功跳转main界面
                            gotoMainAct("main", "", "", "", "");
                        } else {
                            String message = obj.getString("message");
                            // A missing "message" key throws into the JSON error path. An empty
                            // message falls back to the generic HTTP error text.
                            if (!message.equals("")) {
                                showMessage("" + message);
                            } else {
                                showMessage(getResources().getString(R.string.httperr));
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        showMessage(getResources().getString(R.string.jsonerr));
                    }
                }

                @Override
                public void onFailure(int errorCode, String msg) {
                    showMessage(getResources().getString(R.string.httperr));
                }

                @Override
                public void onFinish() {
                    dismissloading();
                }
            });
        }
    }

    /**
     * 调取主界面
     */
    private void gotoMainAct(String pagetype, String order_id, String price, String voucher_id, String voucher_credit) {
        // finish() removes the login screen, so going back from the main screen does not return
        // here.
        ActivityJumpControl.getInstance(activity).gotoMainActivity(pagetype, order_id, price, voucher_id, voucher_credit);
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context so that only AUDIO_SERVICE lookups go to the application context.
        // Every other service name is resolved by the original base context.
        super.attachBaseContext(new ContextWrapper(newBase) {

            @Override
            public Object getSystemService(String name) {
                if (Context.AUDIO_SERVICE.equals(name)) {
                    return getApplicationContext().getSystemService(name);
                }
                return super.getSystemService(name);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The GIF view is paused when the activity is destroyed.
        gif_view.setPaused(true);
    }

}
