// Stands in for LogsUtil of the secure utility library com.huawei.secure.android.common.util, which no
// registry serves: debug logging through android.util.Log.
package com.huawei.secure.android.common.util;

import android.util.Log;

public class LogsUtil {
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
