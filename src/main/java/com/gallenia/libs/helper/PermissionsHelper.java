/*
 * Requests runtime permissions for an Activity and reports the result through one stored callback.
 * requestPermissions asks only for the permissions not yet granted. When all are already granted,
 * it calls back immediately with the full list. The Activity must forward its
 * onRequestPermissionsResult to this helper, which splits the answer into granted and denied
 * arrays. Below Android M the unsupported callback is called instead.
 */
package com.gallenia.libs.helper;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class PermissionsHelper {
    private Activity mActivity = null;
    /**
     * Requests with any other code are ignored by onRequestPermissionsResult.
     */
    private final int S_REQUEST_CODE = 99;

    private OnPermissionsRequestCallback mPermissionsRequestCallback = null;

    public PermissionsHelper(Activity activity) {
        mActivity = activity;
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The arrays contain only the permissions that were actually asked for, so permissions
        // granted before the request are missing from permissionsGot. An interaction that returns
        // empty arrays reports both lists empty.
        if (requestCode == S_REQUEST_CODE) {
            List<String> listPermissionsGot = new ArrayList<String>();
            List<String> listPermissionsDeny = new ArrayList<String>();
            for (int i = 0; i < permissions.length; i++) {
                // grantResults is read by the same index as permissions, so the two arrays must be
                // the same length.
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    listPermissionsGot.add(permissions[i]);
                }else {
                    listPermissionsDeny.add(permissions[i]);
                }
            }

            if (mPermissionsRequestCallback != null) {
                String[] permissionsGot = new String[listPermissionsGot.size()];
                listPermissionsGot.toArray(permissionsGot);

                String[] permissionsDeny = new String[listPermissionsDeny.size()];
                listPermissionsDeny.toArray(permissionsDeny);
                mPermissionsRequestCallback.onPermissionsRequestResult(permissionsGot, permissionsDeny);
            }
        }
    }

    public void requestPermissions(OnPermissionsRequestCallback callback, String... permissions) {
        // A null or empty list returns before the stored callback is replaced, so no callback
        // runs.
        if ((permissions == null) || (permissions.length == 0)) return;

        // Each call replaces the previous callback; only the latest one receives a pending result.
        mPermissionsRequestCallback = callback;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //过滤出未授权过的权限申请
            List<String> listPermissionsNoGot = new ArrayList<String>();
            for (int i = 0; i < permissions.length; i++) {
                String permission = permissions[i];

                //检查是否开启此权限
                int ret = ContextCompat.checkSelfPermission(mActivity, permission);

                if (ret != PackageManager.PERMISSION_GRANTED) {
                    listPermissionsNoGot.add(permission);
                }
            }

            if (listPermissionsNoGot.size() > 0) {
                String[] permissionsNoGot = new String[listPermissionsNoGot.size()];
                listPermissionsNoGot.toArray(permissionsNoGot);
                ActivityCompat.requestPermissions(mActivity, permissionsNoGot, S_REQUEST_CODE);
            }else {
                // Nothing is missing, so every requested permission is reported as granted and the
                // deny array is empty, with no system dialog shown.
                if (mPermissionsRequestCallback != null) mPermissionsRequestCallback.onPermissionsRequestResult(permissions, new String[0]);
            }
        }else {
            if (mPermissionsRequestCallback != null) mPermissionsRequestCallback.onUnsupportPermissionsRequestResult();
        }
    }

    public interface OnPermissionsRequestCallback {
        //权限请求成功，但PermissionsGot中是否包含全部需要申请的权限需自己判断 因为用户可以选择授权部分申请的权限！！！
        void onPermissionsRequestResult(String[] permissionsGot, String[] permissionsDeny);

        //SDK_INT < M
        void onUnsupportPermissionsRequestResult();
    }

}
