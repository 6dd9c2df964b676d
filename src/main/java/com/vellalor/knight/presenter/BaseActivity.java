package com.vellalor.knight.presenter;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.vellalor.knight.tools.ActivityJumpControl;

import java.util.ArrayDeque;

/**
 * 所有界面的基类：设置布局、绑定控件（ButterKnife）、登记到 ActivityJumpControl，
 * 并提供提示、加载框、对话框、权限申请和软键盘等公共方法。
 */
public abstract class BaseActivity extends Activity implements MyHttpCycleContext {

    protected String TAG = getClass().getSimpleName();
    protected Context context;
    protected Activity activity;

    private ProgressDialog progressDialog;

    /**
     * 权限申请：系统同一时间只处理一个申请（正在申请时再申请会立即得到空结果），
     * 所以先后申请的权限排队，一个答完再申请下一个
     */
    private final ArrayDeque<PendingPermission> permissionQueue = new ArrayDeque<>();
    private TrakerPermission currentPermissionListener;
    private int currentPermissionRequestCode = -1;
    private int nextPermissionRequestCode = 100;

    /**
     * 界面布局 id
     */
    protected abstract int bindLayout();

    /**
     * 布局和控件绑定完成后初始化数据
     */
    protected abstract void initDatas(Bundle savedInstanceState);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        activity = this;
        setContentView(bindLayout());
        // 没有 _ViewBinding 类的界面什么也不绑定
        ButterKnife.bind(this);
        ActivityJumpControl.addActivity(this);
        initDatas(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // 界面销毁前关掉还在显示的加载框，避免窗口泄漏
        dismissloading();
        ActivityJumpControl.removeActivity(this);
        super.onDestroy();
    }

    /**
     * 短提示
     */
    public void showMessage(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public void showloading() {
        showloading("加载中...");
    }

    /**
     * 显示加载框（同一个界面只有一个），正在显示时只更新文字
     */
    public void showloading(String msg) {
        if (isFinishing()) {
            return;
        }
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setCanceledOnTouchOutside(false);
        }
        progressDialog.setMessage(msg);
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    /**
     * 隐藏加载框（没有显示时什么也不做）
     */
    public void dismissloading() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * 默认对话框（可以取消）
     */
    public void dialogdefault(String title, String message, String okText, String cancelText,
                              View.OnClickListener ok, View.OnClickListener cancel) {
        dialogdefault(title, message, okText, cancelText, ok, cancel, true);
    }

    /**
     * 默认对话框。按钮先关闭对话框，再把按钮控件交给对应的监听；监听为 null 时只关闭。
     * cancelText 为空（或 null）时没有取消按钮。
     */
    public void dialogdefault(String title, String message, String okText, String cancelText,
                              final View.OnClickListener ok, final View.OnClickListener cancel, boolean cancelable) {
        if (isFinishing()) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        builder.setMessage(message);
        builder.setCancelable(cancelable);
        builder.setPositiveButton(TextUtils.isEmpty(okText) ? "确定" : okText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                View button = ((AlertDialog) dialog).getButton(which);
                dialog.dismiss();
                if (ok != null) {
                    ok.onClick(button);
                }
            }
        });
        if (!TextUtils.isEmpty(cancelText)) {
            builder.setNegativeButton(cancelText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    View button = ((AlertDialog) dialog).getButton(which);
                    dialog.dismiss();
                    if (cancel != null) {
                        cancel.onClick(button);
                    }
                }
            });
        }
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(cancelable);
        dialog.show();
    }

    /**
     * 申请权限：已经有了（或系统低于 6.0）立即回答 true，否则向用户申请，在 onRequestPermissionsResult 里回答
     */
    public void permissionRequests(String permission, TrakerPermission listener) {
        if (isPermissionGranted(permission)) {
            if (listener != null) {
                listener.passRequestPermiss(true);
            }
            return;
        }
        permissionQueue.add(new PendingPermission(permission, listener));
        if (currentPermissionRequestCode < 0) {
            requestNextPermission();
        }
    }

    private boolean isPermissionGranted(String permission) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                || checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 申请队列里的下一个权限（排队期间已经给了的直接回答 true）
     */
    private void requestNextPermission() {
        while (!permissionQueue.isEmpty()) {
            PendingPermission next = permissionQueue.poll();
            if (isPermissionGranted(next.permission)) {
                if (next.listener != null) {
                    next.listener.passRequestPermiss(true);
                }
                continue;
            }
            currentPermissionListener = next.listener;
            currentPermissionRequestCode = nextPermissionRequestCode++;
            requestPermissions(new String[]{next.permission}, currentPermissionRequestCode);
            return;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (currentPermissionRequestCode < 0 || requestCode != currentPermissionRequestCode) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            return;
        }
        TrakerPermission listener = currentPermissionListener;
        currentPermissionListener = null;
        currentPermissionRequestCode = -1;
        // 结果为空表示申请被打断，按拒绝处理
        boolean isPass = grantResults != null && grantResults.length > 0;
        if (isPass) {
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    isPass = false;
                    break;
                }
            }
        }
        if (listener != null) {
            listener.passRequestPermiss(isPass);
        }
        requestNextPermission();
    }

    private static class PendingPermission {
        final String permission;
        final TrakerPermission listener;

        PendingPermission(String permission, TrakerPermission listener) {
            this.permission = permission;
            this.listener = listener;
        }
    }

    /**
     * 权限申请结果
     */
    public interface TrakerPermission {
        void passRequestPermiss(boolean isPass);
    }

    /**
     * 显示或隐藏软键盘（针对当前获得焦点的控件）
     */
    public void showKeyboard(boolean show) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        View focus = getCurrentFocus();
        if (show) {
            if (focus != null) {
                imm.showSoftInput(focus, InputMethodManager.SHOW_IMPLICIT);
            }
        } else {
            IBinder token = focus != null ? focus.getWindowToken() : getWindow().getDecorView().getWindowToken();
            if (token != null) {
                imm.hideSoftInputFromWindow(token, 0);
            }
        }
    }

    /**
     * 网络请求的标识，每个界面实例各不相同
     */
    @Override
    public String getHttpTaskKey() {
        return "HttpTaskKey_" + hashCode();
    }

    @Override
    public Context getContext() {
        return this;
    }
}
