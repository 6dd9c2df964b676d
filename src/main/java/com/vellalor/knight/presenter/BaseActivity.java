/*
 * Gives every screen a fixed start-up order: onCreate sets the context fields, inflates the layout
 * from bindLayout, binds views, registers with ActivityJumpControl and only then calls initDatas,
 * while onDestroy closes any loading dialog and unregisters. Runtime permission requests are
 * queued and sent one at a time, each with its own request code. onRequestPermissionsResult
 * matches the answer to that code before calling the listener and moving to the next. Loading and
 * alert dialogs are refused once the activity is finishing.
 */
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

    /**
     * Set at construction from the runtime class, so each subclass gets its own simple name.
     */
    protected String TAG = getClass().getSimpleName();
    /**
     * Both point at this activity once onCreate starts and are null before it.
     */
    protected Context context;
    protected Activity activity;

    /**
     * Created on first use and reused, so one loading dialog serves the whole activity.
     */
    private ProgressDialog progressDialog;

    /**
     * Requests waiting while another one awaits its answer.
     */
    private final ArrayDeque<PendingPermission> permissionQueue = new ArrayDeque<>();
    private TrakerPermission currentPermissionListener;
    /**
     * -1 means no request is in flight; otherwise it holds the code the next result must carry.
     */
    private int currentPermissionRequestCode = -1;
    /**
     * Codes rise by one per request sent, 100, 101 and so on, so a late result for an older code
     * does not match the current one.
     */
    private int nextPermissionRequestCode = 100;

    protected abstract int bindLayout();

    protected abstract void initDatas(Bundle savedInstanceState);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        activity = this;
        setContentView(bindLayout());
        // Binding has to follow setContentView, since the views come from that layout.
        ButterKnife.bind(this);
        ActivityJumpControl.addActivity(this);
        // Called last, so subclasses can use bound views and context here, as UpPhotoActivity does
        // when it shows photos.
        initDatas(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // Closes a showing loading dialog before the activity window goes away.
        dismissloading();
        ActivityJumpControl.removeActivity(this);
        super.onDestroy();
    }

    public void showMessage(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public void showloading() {
        showloading("加载中...");
    }

    public void showloading(String msg) {
        // No dialog is shown once the activity is finishing.
        if (isFinishing()) {
            return;
        }
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setCanceledOnTouchOutside(false);
        }
        // Updating the text on the existing dialog lets repeated calls change the message without
        // stacking dialogs.
        progressDialog.setMessage(msg);
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    public void dismissloading() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public void dialogdefault(String title, String message, String okText, String cancelText,
                              View.OnClickListener ok, View.OnClickListener cancel) {
        // Dialogs from this overload can be cancelled by back or an outside touch.
        dialogdefault(title, message, okText, cancelText, ok, cancel, true);
    }

    public void dialogdefault(String title, String message, String okText, String cancelText,
                              final View.OnClickListener ok, final View.OnClickListener cancel, boolean cancelable) {
        if (isFinishing()) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // An empty title leaves the dialog untitled.
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        builder.setMessage(message);
        builder.setCancelable(cancelable);
        // An empty okText falls back to the default label, so the positive button is always
        // present.
        builder.setPositiveButton(TextUtils.isEmpty(okText) ? "确定" : okText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The dialog is dismissed before the callback, which receives the dialog's own
                // button as its view.
                View button = ((AlertDialog) dialog).getButton(which);
                dialog.dismiss();
                if (ok != null) {
                    ok.onClick(button);
                }
            }
        });
        // Without cancelText there is no negative button, and cancelling by back or an outside
        // touch calls no listener.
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
        // Outside touches follow the same cancelable flag as the back key.
        dialog.setCanceledOnTouchOutside(cancelable);
        dialog.show();
    }

    public void permissionRequests(String permission, TrakerPermission listener) {
        // An already granted permission answers true at once, without joining the queue.
        if (isPermissionGranted(permission)) {
            if (listener != null) {
                listener.passRequestPermiss(true);
            }
            return;
        }
        permissionQueue.add(new PendingPermission(permission, listener));
        // Sending starts only if nothing is in flight; otherwise the request waits for the current
        // answer.
        if (currentPermissionRequestCode < 0) {
            requestNextPermission();
        }
    }

    private boolean isPermissionGranted(String permission) {
        // Before API 23 permissions are granted at install time, so they always count as granted
        // here.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                || checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    private void requestNextPermission() {
        while (!permissionQueue.isEmpty()) {
            PendingPermission next = permissionQueue.poll();
            // Rechecked when dequeued, so once an earlier request grants a permission, later
            // entries for it get true without asking again.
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
        // Results with a code this queue did not send go to the default handling.
        if (currentPermissionRequestCode < 0 || requestCode != currentPermissionRequestCode) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            return;
        }
        TrakerPermission listener = currentPermissionListener;
        currentPermissionListener = null;
        // State is reset before the listener runs, so the queue is idle while the callback
        // executes.
        currentPermissionRequestCode = -1;
        // A null or empty result array counts as denied, which is how Android reports an
        // interrupted request.
        boolean isPass = grantResults != null && grantResults.length > 0;
        if (isPass) {
            // Every entry must be granted for true.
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
        // The queue moves on after a grant or a denial alike.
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
     * Receives true only when every requested permission was granted.
     */
    public interface TrakerPermission {
        void passRequestPermiss(boolean isPass);
    }

    public void showKeyboard(boolean show) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        View focus = getCurrentFocus();
        if (show) {
            // Showing needs a focused view; with none, the keyboard is not shown.
            if (focus != null) {
                imm.showSoftInput(focus, InputMethodManager.SHOW_IMPLICIT);
            }
        } else {
            // Hiding falls back to the decor view's token when nothing has focus.
            IBinder token = focus != null ? focus.getWindowToken() : getWindow().getDecorView().getWindowToken();
            if (token != null) {
                imm.hideSoftInputFromWindow(token, 0);
            }
        }
    }

    @Override
    public String getHttpTaskKey() {
        // Distinct per instance as far as hashCode is, for example "HttpTaskKey_" followed by that
        // number.
        return "HttpTaskKey_" + hashCode();
    }

    @Override
    public Context getContext() {
        return this;
    }
}
