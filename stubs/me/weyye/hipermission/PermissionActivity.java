// Stand-in for HiPermission's request screen (me.weyye.hipermission), not served by any registry.
// It has no view of its own: it asks the system for the permissions and reports each one to the
// callback (onGuarantee / onDeny), then onFinish when all were granted, or onClose when the
// request was dismissed. Needs a manifest entry (translucent theme).
package me.weyye.hipermission;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.util.ArrayList;

public class PermissionActivity extends Activity {

    private static final String EXTRA_PERMISSIONS = "permissions";
    private static final int REQUEST_CODE = 1;

    private static PermissionCallback pendingCallback;

    static void request(Context context, ArrayList<String> permissions, PermissionCallback callback) {
        pendingCallback = callback;
        Intent intent = new Intent(context, PermissionActivity.class)
                .putStringArrayListExtra(EXTRA_PERMISSIONS, permissions)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            ArrayList<String> permissions = getIntent().getStringArrayListExtra(EXTRA_PERMISSIONS);
            requestPermissions(permissions.toArray(new String[0]), REQUEST_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionCallback callback = pendingCallback;
        pendingCallback = null;
        if (callback != null) {
            if (grantResults.length == 0) {
                callback.onClose();
            } else {
                boolean allGranted = true;
                for (int i = 0; i < permissions.length; i++) {
                    if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                        callback.onGuarantee(permissions[i], i);
                    } else {
                        allGranted = false;
                        callback.onDeny(permissions[i], i);
                    }
                }
                if (allGranted) {
                    callback.onFinish();
                }
            }
        }
        finish();
    }
}
