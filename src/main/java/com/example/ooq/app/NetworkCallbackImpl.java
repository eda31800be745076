/*
 * Receives connectivity callbacks from Android's ConnectivityManager once registered with it, and
 * forwards them to an optional delegate. On availability it logs a fixed message and reports true
 * with that message. On loss it loads a localized string through ZoeApplication, logs it, shows it
 * as a long toast and reports false with it.
 */
package com.example.ooq.app;

import android.net.ConnectivityManager;
import android.net.Network;

import com.blankj.utilcode.util.ToastUtils;
import com.example.ooq.R;
import com.huawei.secure.android.common.util.LogsUtil;

/**
 * 监听的实现对象
 */
public class NetworkCallbackImpl extends ConnectivityManager.NetworkCallback {

    /**
     * Public and nullable: when null, events are still logged, and on loss still toasted, but
     * nobody is notified.
     */
    public NetworkCallbackImplDelegate delegate;

    /**
     * 当建立网络连接时，回调连接的属性
     */
    @Override
    public void onAvailable(Network network) {
        super.onAvailable(network);
        LogsUtil.d(Config.TAG_KZZ, "\u7f51\u7edc\u8fde\u63a5\u6210\u529f");
        if (delegate != null) {
            delegate.networkStatusChange(true, "\u7f51\u7edc\u8fde\u63a5\u6210\u529f");
        }
    }

    /**
     * 当网络不可用或者网络提供者不同的时候回调
     */
    @Override
    public void onLost(Network network) {
        super.onLost(network);
        String message = ZoeApplication.getInstance().getMessage(R.string.section_unnetwork_text);
        LogsUtil.d(Config.TAG_KZZ, message);
        ToastUtils.showLong(message);
        if (delegate != null) {
            delegate.networkStatusChange(false, message);
        }
    }

    public interface NetworkCallbackImplDelegate{
        void networkStatusChange(Boolean status,String message);
    }
}
