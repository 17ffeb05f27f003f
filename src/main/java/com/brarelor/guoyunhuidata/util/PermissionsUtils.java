/*
 * Keeps one shared instance that remembers the callback of the latest check. chekPermissions
 * answers at once when the platform is below API 23 or nothing is missing. Otherwise it asks the
 * system only for the missing permissions under request code 1001, and onRequestPermissionsResult
 * later reports pass or forbid and drops the callback. A second check made before the answer
 * arrives replaces the stored callback, so only the newest caller is told.
 */
package com.brarelor.guoyunhuidata.util;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for runtime permissions and reports the outcome to an IPermissionsResult.
 * The activity must forward its onRequestPermissionsResult here.
 */
public class PermissionsUtils {
    private static final int REQUEST_CODE = 1001;
    private static PermissionsUtils instance;
    private IPermissionsResult permissionsResult;

    public interface IPermissionsResult {
        void passPermissons();

        void forbitPermissons();
    }

    private PermissionsUtils() {
    }

    public static synchronized PermissionsUtils getInstance() {
        if (instance == null) {
            instance = new PermissionsUtils();
        }
        return instance;
    }

    public void chekPermissions(Activity context, String[] permissions, IPermissionsResult permissionsResult) {
        this.permissionsResult = permissionsResult;
        // Below API 23, permissions are granted at install time, so there is nothing to ask at
        // runtime.
        if (Build.VERSION.SDK_INT < 23) {
            permissionsResult.passPermissons();
            return;
        }
        // Collects only the denied permissions, e.g. asking for camera and storage with camera
        // already granted requests storage alone.
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            permissionsResult.passPermissons();
        } else {
            ActivityCompat.requestPermissions(context, missing.toArray(new String[0]), REQUEST_CODE);
        }
    }

    public void onRequestPermissionsResult(Activity context, int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CODE || permissionsResult == null) {
            return;
        }
        // An empty result array, which the system gives when the request is interrupted, counts as
        // refused.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                granted = false;
                break;
            }
        }
        IPermissionsResult callback = permissionsResult;
        // Cleared before the callback runs, so a repeated or stray result with the same code is
        // ignored.
        permissionsResult = null;
        if (granted) {
            callback.passPermissons();
        } else {
            callback.forbitPermissons();
        }
    }
}
