// Stands in for KalleConfig of com.yanzhenjie.kalle, which no registry serves: the global settings of
// every request. The Headers object is shared with the Builder that made the config, so a header set on
// the kept Builder after build() (as the app does after login) goes out with every later request.
package com.yanzhenjie.kalle;

import com.yanzhenjie.kalle.connect.BroadcastNetwork;
import com.yanzhenjie.kalle.simple.Converter;
import com.yanzhenjie.kalle.urlconnect.URLConnectionFactory;
import com.yanzhenjie.kalle.util.MainExecutor;
import com.yanzhenjie.kalle.util.WorkExecutor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;

public final class KalleConfig {

    public static Builder newBuilder() {
        return new Builder();
    }

    private final Executor mWorkExecutor;
    private final Executor mMainExecutor;
    private final Headers mHeaders;
    private final int mConnectTimeout;
    private final int mReadTimeout;
    private final URLConnectionFactory mConnectFactory;
    private final BroadcastNetwork mNetwork;
    private final List<Interceptor> mInterceptors;
    private final Converter mConverter;

    private KalleConfig(Builder builder) {
        mWorkExecutor = builder.mWorkExecutor == null ? new WorkExecutor() : builder.mWorkExecutor;
        mMainExecutor = builder.mMainExecutor == null ? new MainExecutor() : builder.mMainExecutor;
        mHeaders = builder.mHeaders;
        mConnectTimeout = builder.mConnectTimeout;
        mReadTimeout = builder.mReadTimeout;
        mConnectFactory = builder.mConnectFactory == null ? URLConnectionFactory.newBuilder().build() : builder.mConnectFactory;
        mNetwork = builder.mNetwork;
        mInterceptors = Collections.unmodifiableList(new ArrayList<>(builder.mInterceptors));
        mConverter = builder.mConverter;
    }

    public Executor getWorkExecutor() {
        return mWorkExecutor;
    }

    public Executor getMainExecutor() {
        return mMainExecutor;
    }

    public Headers getHeaders() {
        return mHeaders;
    }

    /** In milliseconds. */
    public int getConnectTimeout() {
        return mConnectTimeout;
    }

    /** In milliseconds. */
    public int getReadTimeout() {
        return mReadTimeout;
    }

    public URLConnectionFactory getConnectFactory() {
        return mConnectFactory;
    }

    /** The network checker, or null when none was set (then the network counts as available). */
    public BroadcastNetwork getNetwork() {
        return mNetwork;
    }

    public List<Interceptor> getInterceptors() {
        return mInterceptors;
    }

    public Converter getConverter() {
        return mConverter;
    }

    public static final class Builder {

        private Executor mWorkExecutor;
        private Executor mMainExecutor;
        private final Headers mHeaders = new Headers();
        private int mConnectTimeout = 10 * 1000;
        private int mReadTimeout = 10 * 1000;
        private URLConnectionFactory mConnectFactory;
        private BroadcastNetwork mNetwork;
        private final List<Interceptor> mInterceptors = new ArrayList<>();
        private Converter mConverter;

        private Builder() {
        }

        public Builder workThreadExecutor(Executor executor) {
            mWorkExecutor = executor;
            return this;
        }

        public Builder mainThreadExecutor(Executor executor) {
            mMainExecutor = executor;
            return this;
        }

        public Builder addHeader(String key, String value) {
            mHeaders.add(key, value);
            return this;
        }

        public Builder setHeader(String key, String value) {
            mHeaders.set(key, value);
            return this;
        }

        public Builder connectionTimeout(int timeout, TimeUnit timeUnit) {
            mConnectTimeout = (int) timeUnit.toMillis(timeout);
            return this;
        }

        public Builder readTimeout(int timeout, TimeUnit timeUnit) {
            mReadTimeout = (int) timeUnit.toMillis(timeout);
            return this;
        }

        public Builder connectFactory(URLConnectionFactory factory) {
            mConnectFactory = factory;
            return this;
        }

        public Builder network(BroadcastNetwork network) {
            mNetwork = network;
            return this;
        }

        public Builder addInterceptor(Interceptor interceptor) {
            mInterceptors.add(interceptor);
            return this;
        }

        public Builder converter(Converter converter) {
            mConverter = converter;
            return this;
        }

        public KalleConfig build() {
            return new KalleConfig(this);
        }
    }
}
