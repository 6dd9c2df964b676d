// Stand-in for the keep-alive helper VellaLorDaemon: asks the user to exempt the app from
// battery optimisation (Android 6+) so its background tracking keeps running.
package com.qilinkeji.daemon;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.provider.Settings;
import android.widget.Toast;

public class VellaLorDaemon {
    private static VellaLorDaemon instance;

    private VellaLorDaemon() {
    }

    public static synchronized VellaLorDaemon getInstance() {
        if (instance == null) {
            instance = new VellaLorDaemon();
        }
        return instance;
    }

    public void whiteListMatters(final Activity activity, String reason) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (isExempt(activity)) {
            Toast.makeText(activity, "已允许在后台运行（不受电池优化限制）", Toast.LENGTH_SHORT).show();
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle("后台运行权限")
                .setMessage("为保证" + reason + "，请允许本应用忽略电池优化。")
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        requestExemption(activity);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    private static boolean isExempt(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        return pm == null || pm.isIgnoringBatteryOptimizations(context.getPackageName());
    }

    private static void requestExemption(Activity activity) {
        Intent request = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS,
                Uri.parse("package:" + activity.getPackageName()));
        try {
            activity.startActivity(request);
        } catch (ActivityNotFoundException e) {
            try {
                activity.startActivity(new Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS));
            } catch (ActivityNotFoundException e2) {
                Toast.makeText(activity, "无法打开电池优化设置", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
