/*
 * Runs runtime permission requests for an Activity, a support Fragment or a platform Fragment. The
 * constructor checks the caller type. requestPermissions stores the listener and the requested
 * list and finds which permissions are still missing. If any are missing, it shows a
 * non-cancelable explanation dialog whose confirm button starts the system request; otherwise it
 * calls doAfterGrand at once. The host must pass its permission result to
 * handleRequestPermissionsResult, which reports on the stored list through doAfterGrand or
 * doAfterDenied. Static helpers check a single permission, open the app's settings page and probe
 * the camera.
 */
package com.example.ooq.utils;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.Utils;
import com.example.ooq.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 权限帮助类
 *
 */
public class PermissionHelper {
    /**
     * Sent with every system request and matched in handleRequestPermissionsResult; results
     * carrying any other code are ignored.
     */
    private static final int REQUEST_PERMISSION_CODE = 1000;

    /**
     * Everything asked for in the last requestPermissions call, granted or not; the callbacks
     * report this list, so a second request before the first result arrives replaces it.
     */
    private List<String> mPermissionList;
    /**
     * Held as Object so one field covers all three caller types accepted by the constructor.
     */
    private Object mContext;
    private PermissionListener mListener;

    public PermissionHelper(Object object) {
        checkCallingObjectSuitability(object);
        mContext = object;
    }


    /**
     * 请求权限
     */
    public void requestPermissions(CharSequence text, PermissionListener listener, final String... permission) {

        // Passing null keeps the listener from an earlier call.
        if (listener != null) {
            mListener = listener;
        }
        mPermissionList = Arrays.asList(permission);
        //检查权限
        List<String> requestPermissionArrayList = hasPermissions(mContext, permission);
        String hintMessage = "";
        if (!requestPermissionArrayList.isEmpty()) {
            // The explanation text depends only on the last missing permission in argument order.
            // For example, missing [READ_EXTERNAL_STORAGE, CAMERA] ends in CAMERA with the first
            // entry containing READ_EXTERNAL_STORAGE, so the combined camera and media text is
            // used.
            String failPermissionArray = requestPermissionArrayList.get(requestPermissionArrayList.size() - 1);

            String reasonDialog = "";
            String reason = "";
            // Substring tests on full names such as "android.permission.WRITE_EXTERNAL_STORAGE";
            // earlier branches win, and if none matches the dialog still appears with an empty
            // message.
            if (failPermissionArray.contains("WRITE_EXTERNAL_STORAGE")) {
                reasonDialog = "储存权限说明\n";
                reason = "储存权限用于用户图像、聊天和社交圈图片长按保存到本地\n";
            } else if (failPermissionArray.contains(Manifest.permission.RECORD_AUDIO)) {
                reasonDialog = "录音权限说明\n";
                reason = "录音权限用于录制语音发送语音和发送语音动态\n";
            } else if (failPermissionArray.contains(Manifest.permission.CAMERA)) {
                if (requestPermissionArrayList.size() > 1 && requestPermissionArrayList.get(0).contains("READ_EXTERNAL_STORAGE")) {
                    reasonDialog = "相机、媒体和文件访问权限\n";
                    reason = "相机、媒体和文件访问权限用于拍摄上传图片保存到相册，更改头像和发布动态以及用于扫二维码操作\n";
                }else {
                    reasonDialog = "相机权限说明\n";
                    reason = "相机权限用于拍摄上传图片，更改头像和发布动态以及用于扫二维码操作\n";
                }
            } else if (failPermissionArray.contains("READ_EXTERNAL_STORAGE") || failPermissionArray.contains("MANAGE_EXTERNAL_STORAGE")) {
                reasonDialog = "照片和媒体权限说明\n";
                reason = "照片和媒体权限用于聊天图片选择，更改头像和发布动态\n";
            }
            hintMessage = reasonDialog + reason;
            // Confirm asks for every permission passed in, including ones already granted; cancel
            // closes the dialog and no callback fires.
            showMessageOKCancel(hintMessage, (dialog, which) -> {
                executePermissionsRequest(mContext, permission, REQUEST_PERMISSION_CODE);
            }, (dialog, which) -> {

            });
        } else {
            // Nothing is missing, so the grant callback fires with no dialog and no system
            // request.
            if (mListener != null) {
                mListener.doAfterGrand(permission);
            }
        }
    }


    /**
     * 处理权限请求结果
     */
    public void handleRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == REQUEST_PERMISSION_CODE) {
            boolean allCheck = true;
            // An empty grantResults array leaves allCheck true, so it counts as all granted.
            for (int requestResult : grantResults) {
                if (requestResult != PackageManager.PERMISSION_GRANTED) {
                    allCheck = false;
                    break;
                }
            }
            // At most one of the two callbacks runs, and both receive the stored list rather than
            // the permissions argument.
            if (allCheck && mListener != null) {
                mListener.doAfterGrand(mPermissionList.toArray(new String[0]));
            }

            if (!allCheck && mListener != null) {
                mListener.doAfterDenied(mPermissionList.toArray(new String[0]));
            }
        }
    }

    /**
     * 是否需要显示权限说明
     */
    private static boolean shouldShowRequestPermissionRationale(Object object, String permission) {
        // Dispatches on the caller type and returns false for any other object.
        if (object instanceof Activity) {
            return ActivityCompat.shouldShowRequestPermissionRationale(((Activity) object), permission);
        } else if (object instanceof Fragment) {
            return ((Fragment) object).shouldShowRequestPermissionRationale(permission);
        } else if (object instanceof android.app.Fragment) {
            return ((android.app.Fragment) object).shouldShowRequestPermissionRationale(permission);
        }
        return false;
    }

    /**
     * 请求权限
     */
    private void executePermissionsRequest(Object object, String[] perms, int requestCode) {
        // Calls the matching requestPermissions; for either Fragment type the result goes to that
        // fragment's onRequestPermissionsResult, which must forward it here.
        if (object instanceof Activity) {
            ActivityCompat.requestPermissions(((Activity) object), perms, requestCode);
        } else if (object instanceof Fragment) {
            ((Fragment) object).requestPermissions(perms, requestCode);
        } else if (object instanceof android.app.Fragment) {
            ((android.app.Fragment) object).requestPermissions(perms, requestCode);
        }
    }

    /**
     * Null throws NullPointerException, a platform Fragment is accepted only on API 23 and up, and
     * any other type throws IllegalArgumentException.
     */
    private void checkCallingObjectSuitability(Object object) {
        if (object == null) {
            throw new NullPointerException("Activity or Fragment should not be null");
        }
        boolean isActivity = object instanceof Activity;
        boolean isSupportFragment = object instanceof Fragment;
        boolean isAppFragment = object instanceof android.app.Fragment;
        boolean isMinSdkM = isNeedRequest();
        if (!(isSupportFragment || isActivity || (isAppFragment && isMinSdkM))) {
            if (isAppFragment) {
                throw new IllegalArgumentException(
                        "Target SDK needs to be greater than 23 if caller is android.app.Fragment");
            } else {
                throw new IllegalArgumentException("Caller must be an Activity or a Fragment.");
            }
        }
    }

    /**
     * For a fragment this can return null when it is not attached; the dialog and the permission
     * check both use the returned Activity.
     */
    private static Activity getActivity(Object object) {
        if (object instanceof Activity) {
            return ((Activity) object);
        } else if (object instanceof Fragment) {
            return ((Fragment) object).getActivity();
        } else if (object instanceof android.app.Fragment) {
            return ((android.app.Fragment) object).getActivity();
        } else {
            return null;
        }
    }

    /**
     * 是否需要动态申请权限
     *
     * @return boolean
     */
    public static boolean isNeedRequest() {
        // API 23 (M) is where runtime permission requests begin.
        return android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M;
    }

    /**
     * 提示框
     */
    public void showMessageOKCancel(CharSequence message, DialogInterface.OnClickListener okListener, DialogInterface.OnClickListener noListener) {
        // Not cancelable, so the dialog closes only through confirm or cancel, and exactly one of
        // the two listeners runs.
        new AlertDialog.Builder(getActivity(mContext))
                .setMessage(message)
                .setPositiveButton(R.string.confirm, okListener)
                .setNegativeButton(R.string.cancel, noListener)
                .setCancelable(false)
                .create()
                .show();
    }

    /**
     * 返回尚未授予的权限
     *
     * @param object
     * @param perms
     * @return
     */
    public static List<String> hasPermissions(Object object, String... perms) {
        // Missing permissions come back in argument order; an empty list means all are granted,
        // including when no permissions are passed.
        List<String> requestPermissionArrayList = new ArrayList<>();
        for (String perm : perms) {
            boolean hasPermission = (ContextCompat.checkSelfPermission(getActivity(object), perm)
                    == PackageManager.PERMISSION_GRANTED);
            if (!hasPermission) {
                requestPermissionArrayList.add(perm);
            }
        }
        return requestPermissionArrayList;
    }

    /**
     * 检测权限是否成功
     *
     * @param perms
     * @return
     */
    public static boolean checkPhotoalbumPermission(Activity context, String perms) {

        boolean hasPermission = (ContextCompat.checkSelfPermission(context, perms)
                == PackageManager.PERMISSION_GRANTED);
        return hasPermission;
    }

    /**
     * 跳转到设置界面
     *
     * @param context
     */
    public static void gotoSetting(Activity context) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The package scheme with this app's package name opens its own details page in system
        // settings.
        intent.setData(Uri.fromParts("package", Utils.getApp().getPackageName(), null));
        context.startActivity(intent);
    }

    /**
     * 权限请求回调
     */
    public interface PermissionListener {

        /**
         * 权限允许 回调
         */
        void doAfterGrand(String... permission);

        /**
         * 权限拒绝 回调
         */
        void doAfterDenied(String... permission);

        void doOnClickLastDenied(String... permission);
    }

    /**
     * 判断相机是否可用
     *
     * @return 是否可用
     */
    public static boolean cameraIsCanUse() {
        // Opening the default camera and writing its parameters back tests that it can be used;
        // any exception, including from a null camera when none is available, gives false.
        boolean isCanUse = true;
        Camera mCamera = null;
        try {
            mCamera = Camera.open();
            Camera.Parameters mParameters = mCamera.getParameters();
            mCamera.setParameters(mParameters);
        } catch (Exception e) {
            isCanUse = false;
        }

        // A camera that was opened is always released, and a failed release is only logged, so the
        // result stays the same.
        if (mCamera != null) {
            try {
                mCamera.release();
            } catch (Exception e) {
                e.printStackTrace();
                return isCanUse;
            }
        }
        return isCanUse;
    }
}
