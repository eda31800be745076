/*
 * Sets up the app's shared services once the user has agreed (a stored preference flag), and acts
 * as the hub for a single OkHttp WebSocket to the server. Outgoing requests go through
 * sendWebSocket, which wraps an action/method head and a body in a WebBaseBean, can register a
 * listener under the head key, and sends the result as JSON. Incoming text goes to handleAction,
 * which uses handleEvent to turn it into a typed event or a chat Message, completes the matching
 * listener and posts the result on EventBus. Chat messages are passed to receicveMessage and
 * insertMsgToDB, which update the open chat, the stored messages, the session list, unread counts
 * and the notification sound. The connection cycle runs on timers: onOpen stops the reconnect
 * loop, starts a one-second heartbeat and logs in again, onFailure starts a five-second reconnect
 * loop, and disponseSocket sets isActivelyClose and stops everything.
 */
package com.example.ooq.app;

import com.example.ooq.net.HttpURL;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.blankj.utilcode.util.EncryptUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;
import com.example.ooq.ActivityManager;
import com.example.ooq.MainActivity;
import com.example.ooq.R;
import com.example.ooq.bean.ApplyFriendListBean;
import com.example.ooq.bean.ApplyGroupListBean;
import com.example.ooq.bean.BlacklistBean;
import com.example.ooq.bean.CategoryBean;
import com.example.ooq.bean.ChatSessionBean;
import com.example.ooq.bean.CollectNumBean;
import com.example.ooq.bean.ContactListBean;
import com.example.ooq.bean.GroupChatListBean;
import com.example.ooq.bean.HeadBean;
import com.example.ooq.bean.MessageErrorBean;
import com.example.ooq.bean.UserBean;
import com.example.ooq.bean.UserDataBean;
import com.example.ooq.bean.WebBaseBean;
import com.example.ooq.bean.event.DisturbBeanList;
import com.example.ooq.bean.event.EventType;
import com.example.ooq.bean.event.UpdateCategoryEvent;
import com.example.ooq.bean.event.WebSocketEvent;
import com.example.ooq.chat.activity.ChatActivity;
import com.example.ooq.chat.bean.LiveGroupListBean;
import com.example.ooq.chat.bean.LiveUserListBean;
import com.example.ooq.chat.bean.Message;
import com.example.ooq.chat.bean.MessaggeDao;
import com.example.ooq.chat.bean.MsgBean;
import com.example.ooq.chat.bean.MsgSendStatus;
import com.example.ooq.chat.bean.MsgType;
import com.example.ooq.chat.untils.ChatUntils;
import com.example.ooq.chatsession.MyRoomDataBase;
import com.example.ooq.chatsession.SessionDao;
import com.example.ooq.login.LoginActivity;
import com.example.ooq.net.JsonConverter;
import com.example.ooq.pushserver.PushUtils;
import com.example.ooq.utils.DebounceHelper;
import com.example.ooq.utils.DialogUtils;
import com.example.ooq.utils.LanguageUtils;
import com.example.ooq.utils.PreferenceUtils;
import com.example.ooq.utils.UserManager;
import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.DefaultRefreshFooterCreator;
import com.scwang.smart.refresh.layout.listener.DefaultRefreshHeaderCreator;
import com.wanjian.cockroach.Cockroach;
import com.yanzhenjie.kalle.Kalle;
import com.yanzhenjie.kalle.KalleConfig;
import com.yanzhenjie.kalle.connect.BroadcastNetwork;
import com.yanzhenjie.kalle.connect.http.LoggerInterceptor;
import com.yanzhenjie.kalle.urlconnect.URLConnectionFactory;
import com.yanzhenjie.kalle.util.MainExecutor;
import com.yanzhenjie.kalle.util.WorkExecutor;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import okio.ByteString;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class ZoeApplication extends Application {
    static {
        // Runs once when the class loads, before onCreate, so every SmartRefreshLayout created
        // later gets this header and footer unless it sets its own.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        //设置全局默认配置（优先级最低，会被其他设置覆盖）
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            @Override
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
                // The colors are applied to the layout each time a header is built for it, not
                // once globally.
                layout.setPrimaryColorsId(R.color.white, R.color.gray_99);
                return new ClassicsHeader(context);
            }
        });
        //设置全局默认配置（优先级最低，会被其他设置覆盖）
        SmartRefreshLayout.setDefaultRefreshFooterCreator(new DefaultRefreshFooterCreator() {
            @Override
            public RefreshFooter createRefreshFooter(Context context, RefreshLayout layout) {
                //只指定Drawable的大小$就能自动完成居中和拉伸
                return new ClassicsFooter(context).setDrawableSize(20);
            }
        });
    }

    /**
     * Callback for one request, matched to its reply by the head key. onStart runs on the caller's
     * thread just before sending. onEnd runs with false and the request bean itself when there is
     * no socket or OkHttp refuses the frame. For a reply it runs on the socket thread if the body
     * became a Message, and on the main thread otherwise. It is not called for a reply whose body
     * handleEvent replaced with a MessageErrorBean.
     */
    public interface WebSocketDataListener {

        void onStart(String key);

        void onEnd(String key, boolean isSucc, WebBaseBean responseData);
    }

    /**
     * Prepared once in initThird and shared by the static message methods. It stays null if the
     * asset could not be opened, and insertMsgToDB only arms playback when it is non-null.
     */
    public static MediaPlayer player;
    /**
     * Set in onCreate, so getInstance returns null before the application object is created.
     */
    private static ZoeApplication application;
    public Gson gson;
    public int friendRequestCount;
    public int groupRequestCount;

    /**
     * True after disponseSocket. While true, onOpen skips the automatic login, onFailure does not
     * reconnect, and socketIsOpen reports false. It is cleared by a successful login reply or by
     * initWebSocket(true).
     */
    boolean isActivelyClose = false;

    private ConnectivityManager mConnMgr;
    /**
     * Replaced by every initWebSocket and reconnect attempt. onFailure compares against it so that
     * failures from sockets already replaced are ignored.
     */
    private WebSocket mWebSocket;

    /**
     * The client and request are kept so reconnect can reuse them. closeSocket nulls both, after
     * which reconnect falls back to initWebSocket.
     */
    private OkHttpClient client;
    private Request request;

    /**
     * A non-null netTimer means a reconnect loop is running. onFailure checks this so a second
     * loop is never started.
     */
    private Timer netTimer;
    private TimerTask netTimertask;


    /**
     * Filled lazily by insertMsgToDB and then reused by later calls.
     */
    public static SessionDao sessionDao;


    private Timer timerLine;
    private TimerTask timerTaskLine;
    /**
     * Heartbeat period in milliseconds: 1000 means one heartbeat frame per second while connected.
     */
    private final int MAX_TIME_LINE = 1000;

    /**
     * Kept so unregisterReceiver can pass the same instance that requestNetwork registered.
     */
    public NetworkCallbackImpl networkCallback;

    public static ZoeApplication getInstance() {
        return application;
    }

    /**
     * Pending listeners keyed by head key. It is synchronized because sendWebSocket writes it on
     * the caller's thread while handleAction reads and removes entries on the socket thread.
     */
    private static Map<String, WebSocketDataListener> linstenerMap = Collections.synchronizedMap(new HashMap<>());
    /**
     * Bodies here are resent after a successful automatic login returns a token.
     */
    private static Map<String, WebBaseBean> messageMap = new HashMap<>();

    private static final long lastExecutionTime = 0; // 上一次执行任务的时间
    private static DebounceHelper debounceHelper;

    static Handler handler = new Handler();


    @Override
    public void onCreate() {
        // Every third-party setup, including gson and the socket, waits for the agreement flag.
        // Until initThird runs, gson and the socket stay null.
        super.onCreate();
        application = this;
        if (PreferenceUtils.get().getBoolean("agree_ys", false)) {
            initThird();
        }
    }

    /**
     * gson is created first because the socket listener's handleAction uses it as soon as frames
     * arrive. Kalle is configured before the socket opens because the login callback updates its
     * header builder. Utils.init comes before initLog because LogUtils belongs to the same utility
     * library.
     */
    public void initThird() {
        gson = new Gson();
        initKalle();
        Utils.init(this);
        initLog();
        initWebSocket(null);
        try {
            // The sound is read through an asset file descriptor, so the start offset and length
            // locate it inside the package. The descriptor is closed once the data source is set.
            // prepare runs synchronously so a later start can play at once. Any failure is only
            // printed.
            AssetFileDescriptor afd = getAssets().openFd("sound/msg.wav");
            player = new MediaPlayer();
            player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            afd.close();
            player.setLooping(false);
            player.prepare();
        } catch (Exception e) {
            e.printStackTrace();
        }
        registerNetworkCallback();
        PushUtils.pushInit(this);
        initCockroach();
    }

    /**
     * Logs in again over the socket with the stored account. It does nothing unless both the
     * account and the saved password are non-empty. The password is sent as a lowercase MD5 hex
     * string. Because the param map is a HashMap holding "loginData", sendWebSocket then adds the
     * device fields to it.
     */
    private void login() {
        final UserDataBean userDataBean = UserManager.getLoginUser().getUserData();
        if (userDataBean != null && !TextUtils.isEmpty(userDataBean.getAccount()) && !TextUtils.isEmpty(userDataBean.getMyPassword())) {
            Map<String, Object> loginData = new HashMap<>();
            loginData.put("account", userDataBean.getAccount());
            loginData.put("password", EncryptUtils.encryptMD5ToString(userDataBean.getMyPassword()).toLowerCase());
            loginData.put("status", 1);
            // When no clientId is stored, a fresh random UUID is used for this call only and is
            // not saved.
            loginData.put("clientId", PreferenceUtils.get().getString("clientId", UUID.randomUUID().toString()));
            Map<String, Object> param = new HashMap<>();
            param.put("loginData", loginData);
            sendWebSocket("1.100"
                    , "1.1.0001", param, new ZoeApplication.WebSocketDataListener() {
                        @Override
                        public void onStart(String key) {
                        }

                        @Override
                        public void onEnd(String key, boolean isSucc, WebBaseBean responseData) {

                            try {
                                if (isSucc) {
                                    isActivelyClose = false;
                                }
                                Log.d("kzz", isSucc ? "重新登录成功" : "重新登录失败");
                                // The body is serialized with Gson and read back as a JSONObject,
                                // so the token is found whether the body arrived as a map or a
                                // bean. A body that is not a JSON object throws JSONException,
                                // which is caught below.
                                JSONObject js = new JSONObject(new Gson().toJson(responseData.getBody()));
                                if (js.has("token")) {
                                    String token = js.getString("token");
                                    // Puts the new token on the builder kept from initKalle, under
                                    // the header name that initKalle first set.
                                    getInstance().getNewBuilder().setHeader("Authentication", token);
                                    LogUtils.d("kzz", "自动登录-----token-----", token);
                                    EventBus.getDefault().post(EventType.LOGIN_SUCCESS);

                                    // Queued bodies are resent only after a token has arrived.
                                    if (!messageMap.isEmpty()) {
                                        for (String next : messageMap.keySet()) {
                                            sendWebSocket(messageMap.get(next));
                                            messageMap.remove(key);
                                        }
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
        }

    }


    /**
     * Builds a new client and socket on every call. The client pings every 1000 ms, and OkHttp
     * fails the socket if a pong does not arrive in time. The socket then reaches onFailure and
     * the reconnect loop. The OOQ_TOKEN header is added only when a token is stored.
     */
    public void initWebSocket(Boolean isDispose) {
        client = new OkHttpClient.Builder()
                .writeTimeout(5, TimeUnit.SECONDS)
                .readTimeout(5, TimeUnit.SECONDS)
                .pingInterval(1000, TimeUnit.MILLISECONDS)
                .connectTimeout(20, TimeUnit.SECONDS)
                .build();

        Request.Builder builder = new Request.Builder();
        if (!TextUtils.isEmpty(UserManager.getLoginUser().getToken())) {
            builder.addHeader("OOQ_TOKEN", UserManager.getLoginUser().getToken());
        }
        request = builder.get()

                .url(HttpURL.WEB_URL).build();
        mWebSocket = client.newWebSocket(request, createListener());
        // Passing true clears the manual-close flag so later callbacks log in and reconnect again.
        // The connection itself opens asynchronously after this.
        if (isDispose != null && isDispose) {
            isActivelyClose = false;
        }
    }

    /**
     * isOk starts true when the head is missing, resultCode is non-zero, or resultMessage is null
     * or empty. It is false only for a head with code 0 and a non-empty message. An info object,
     * when present, overrides this with its isSuccess. For example, code 0 with message "ok" and
     * no info gives false, and code 1 gives true. Any exception gives false.
     */
    boolean getResult(WebBaseBean messageBody) {
        try {
            boolean isOk =
                    messageBody.getHead() == null
                            || messageBody.getHead().getResultCode() != 0
                            || messageBody.getHead().getResultMessage() == null
                            || messageBody.getHead().getResultMessage().isEmpty();

            isOk = messageBody.getInfo() != null ? messageBody.getInfo().isSuccess() : isOk;
            return isOk;
        } catch (Exception ignored) {
        }
        return false;
    }

    /**
     * Checks only that a socket object exists and was not closed manually, not whether the
     * connection is actually up.
     */
    public boolean socketIsOpen() {
        return mWebSocket != null && !isActivelyClose;
    }

    /**
     * A new listener is made for each socket. OkHttp calls it on its own reader thread, not the
     * main thread.
     */
    private WebSocketListener createListener() {
        return new WebSocketListener() {
            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                super.onOpen(webSocket, response);
                // Order on connect: announce it, stop any reconnect loop now that the link is up,
                // start the heartbeat, then log in again unless the user closed the socket.
                EventBus.getDefault().post(EventType.CONNECT_SUCCESS);
                disponseNettimer();
                startTimeLine();
                if (!isActivelyClose) {
                    login();
                }

                Log.d("kzz", "WebSocket连接成功 => " + response);
            }

            @Override
            public void onMessage(WebSocket webSocket, String text) {
                super.onMessage(webSocket, text);
                // Only text frames are handled. Binary frames are ignored.
                handleAction(text);
            }

            @Override
            public void onMessage(WebSocket webSocket, ByteString bytes) {
                super.onMessage(webSocket, bytes);

            }

            @Override
            public void onClosing(WebSocket webSocket, int code, String reason) {
                super.onClosing(webSocket, code, reason);
                Log.d("kzz", "WebSocket关闭 => " + reason);
            }

            @Override
            public void onClosed(WebSocket webSocket, int code, String reason) {
                super.onClosed(webSocket, code, reason);
                Log.d("kzz", "WebSocket关闭并已销毁 => " + reason);
                // A normal close only stops the heartbeat. Only onFailure starts reconnecting.
                stopTimeLine();

            }

            @Override
            public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                super.onFailure(webSocket, t, response);
                // Reconnects only when no loop is already running, the socket was not closed by
                // the user, and the failure belongs to the current socket. Sockets cancelled by
                // reconnect also fail, and this check keeps them from starting a new loop.
                if (netTimer == null && !isActivelyClose && webSocket == mWebSocket) {
                    reconnect();
                }

            }
        };
    }

    /**
     * Runs on the socket thread for every text frame. The heartbeat reply is logged under its own
     * tag, chosen when both codes appear anywhere in the text. handleEvent may replace the body
     * with a Message or a MessageErrorBean, and that result decides how the listener is completed.
     */
    void handleAction(String text) {
        if (text.contains("1.100") && text.contains("1.1.0002")) {
            Log.d("❤️-PONG", text);
        } else {
            Log.d("kzz", "返回结果" + text);
        }
        WebBaseBean messageBody = gson.fromJson(text, WebBaseBean.class);
        Object data = handleEvent(messageBody, text);

        WebSocketDataListener listener = linstenerMap.get(messageBody.getHead().getKey());
        // For a chat Message the listener is completed right here on the socket thread and
        // removed. The message is then stored and shown. Clearing the local listener stops the
        // main-thread path below from calling it a second time.
        if (messageBody.getBody() instanceof Message) {
            final Message message = (Message) messageBody.getBody();
            if (listener != null) {
                listener.onEnd(messageBody.getHead().getKey(), getResult(messageBody), messageBody);
                linstenerMap.remove(messageBody.getHead().getKey());
            }
            receicveMessage(message);
            listener = null;
        }
        // A body that handleEvent marked as a MessageErrorBean skips the listener entirely.
        boolean isOk = !(messageBody.getBody() instanceof MessageErrorBean);
        if (listener != null && isOk) {
            Pair<WebSocketDataListener, WebBaseBean> messageBodyPair =
                    new Pair<>(listener, messageBody);
            // Emits a single item and hops to the main thread so UI code in onEnd can touch views.
            // The key is removed at once, before onEnd has run.
            Observable
                    .<Pair<WebSocketDataListener, WebBaseBean>>create(emitter -> emitter.onNext(messageBodyPair))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(webMsgObserver);
            linstenerMap.remove(messageBody.getHead().getKey());
        }
        EventBus.getDefault().post(data);
    }

    /**
     * Runs on the main thread. It recomputes success with getResult from the same bean.
     */
    Consumer<Pair<WebSocketDataListener, WebBaseBean>> webMsgObserver = new Consumer<Pair<WebSocketDataListener, WebBaseBean>>() {
        @Override
        public void accept(Pair<WebSocketDataListener, WebBaseBean> webSocketDataListenerWebBaseBeanPair) {
            WebSocketDataListener listener = webSocketDataListenerWebBaseBeanPair.first;
            WebBaseBean messageBody = webSocketDataListenerWebBaseBeanPair.second;
            listener.onEnd(messageBody.getHead().getKey(), getResult(messageBody), messageBody);
        }
    };

    /**
     * Returns the object that handleAction posts on EventBus, by default a WebSocketEvent wrapping
     * the raw text. Typing happens only when getResult is true and the head has a method. bodyStr
     * is captured before any body replacement, so later events carry the original JSON.
     */
    private Object handleEvent(WebBaseBean messageBody, String str) {
        Gson gson = new Gson();
        boolean isOk = getResult(messageBody);
        Object data = new WebSocketEvent(str);
        if (isOk) {
            HeadBean head = messageBody.getHead();
            if (!TextUtils.isEmpty(head.getMethod())) {

                String bodyStr = gson.toJson(messageBody.getBody());
                try {
                    if (head.getAction().equals("1.500") && (head.getMethod().equals("1.2.1001")
                            || head.getMethod().equals("1.2.2001")
                            || head.getMethod().equals("1.1.1001")
                            || head.getMethod().equals("1.1.2001"))) {
                        try {
                            if (messageBody.getBody() instanceof Message) {
                                Log.d("kzz", "收到消息，被处理过了");
                                final Message message = (Message) messageBody.getBody();
                            } else {
                                // The second argument is true only for method "1.2.2001". A null
                                // conversion or an exception turns the body into a
                                // MessageErrorBean, so handleAction neither stores it nor
                                // completes a listener.
                                Message message = ChatUntils.transferToMessageModel(bodyStr, head.getMethod().equals("1.2.2001"));
                                if (message != null) {
                                    // 自己发出的富文本消息只标记为已发送，不替换 body
                                    if (message.getSendUserId().equals(UserManager.currentUserId())
                                            && message.getMsgType().equals(MsgType.RICH)) {
                                        // Because the body stays unconverted here, handleAction
                                        // does not pass this message to receicveMessage.
                                        message.setSentStatus(MsgSendStatus.SENT);

                                        Log.d("kzz", "收到单聊消息(未替换):" + bodyStr);
                                    } else {
                                        messageBody.setBody(message);
                                        Log.d("kzz", "收到单聊消息(替换):" + bodyStr);
                                    }
                                } else {
                                    messageBody.setBody(new MessageErrorBean());
                                }
                            }
                        } catch (Exception e) {
                            LogUtils.d("kzz", "接收message异常");
                            messageBody.setBody(new MessageErrorBean());
                        }
                    } else if (head.getAction().equals("1.500") && head.getMethod().equals("1.1.1008")) {
                        // These two live-list cases return early and skip the switch below. Every
                        // other branch of this chain falls through into the switch.
                        return gson.fromJson(bodyStr, LiveUserListBean.class);
                    } else if (head.getAction().equals("1.500") && head.getMethod().equals("1.1.2006")) {
                        return gson.fromJson(bodyStr, LiveGroupListBean.class);
                    } else if (head.getAction().equals("1.101") && head.getMethod().equals("1.1.0015")) {
                        // After posting the badge update, the switch's default case still sets
                        // data to a WebSocketEvent for this method.
                        EventBus.getDefault().post(EventType.UPDATE_NEW_FRIEND_NUMBER);
                    } else if (head.getAction().equals("1.201") && head.getMethod().equals("1.1.0035")) {
                        String method = head.getMethod();
                        String action = head.getAction();
                        data = new WebSocketEvent(method, bodyStr, action);
                        EventBus.getDefault().post(EventType.UPDATE_NEW_FRIEND_NUMBER);
                    } else if (head.getAction().equals("1.500") && head.getMethod().equals("1.2.1009")) {
                        LogUtils.d("kzz", "单点登录强制下线");
                        // Gson delivers an untyped body as a LinkedTreeMap. Action is taken only
                        // when "offline" is true, "userId" equals the logged-in user, and "tips"
                        // is non-empty.
                        LinkedTreeMap linkedTreeMap = (LinkedTreeMap) messageBody.getBody();
                        if (linkedTreeMap != null) {
                            Boolean offline = (Boolean) linkedTreeMap.get("offline");
                            String uid = (String) linkedTreeMap.get("userId");
                            if (Boolean.TRUE.equals(offline) && (uid != null && uid.equals(UserManager.getLoginUser().getUserData().getId()))) {
                                String tips = (String) linkedTreeMap.get("tips");
                                if (tips != null && !tips.isEmpty()) {
                                    Activity topactivity = ActivityManager.getTopActivity();
                                    // The dialog is skipped when no activity is on top or one is
                                    // already showing there, so repeated notices do not stack
                                    // dialogs.
                                    if (topactivity != null && !DialogUtils.getInstance().isDialogShowing(topactivity)) {
                                        topactivity.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                DialogUtils.getInstance().showNativeDialogSingleBtn(topactivity, tips, R.string.sure,
                                                        new DialogInterface.OnClickListener() {
                                                            @Override
                                                            public void onClick(DialogInterface dialog, int which) {
                                                                // On a successful logout the login history is
                                                                // removed and LoginActivity is started in a new
                                                                // task, and every other activity is finished. A
                                                                // failed logout only shows the server message.
                                                                UserManager.loginOut(new UserManager.UserManagerLoginOutInterface() {
                                                                    @Override
                                                                    public void loginOutCallBack(boolean isOk, WebBaseBean responseData) {
                                                                        dialog.dismiss();
                                                                        if (isOk) {
                                                                            UserManager.deleteLoginHistory(UserManager.getLoginUser().getUserData());
                                                                            Intent intent = new Intent(topactivity, LoginActivity.class);
                                                                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                                            topactivity.startActivity(intent);
                                                                            ActivityManager.finishOtherActivity("LoginActivity");
                                                                        } else ToastUtils.showLong(responseData.getMessage());

                                                                    }
                                                                }, null);
                                                            }
                                                        });
                                            }
                                        });
                                    }
                                }
                            }
                        }
                    }
                    // Picks a typed bean by method and then action. When a known method arrives
                    // with an action not listed, data keeps its earlier value. For example, method
                    // "1.1.0024" with action "1.201" leaves the raw-text WebSocketEvent. Chat
                    // methods reach the default case, so data becomes a WebSocketEvent even when
                    // the body was converted.
                    switch (head.getMethod()) {
                        case "1.1.0001":
                            if ("1.100".equals(head.getAction())) {
                                data = gson.fromJson(bodyStr, UserBean.class);
                            } else if ("1.102".equals(head.getAction())) {
                                // The only call here that throws JSONException. It is caught below
                                // and leaves data as it was.
                                JSONObject jsonObject = new JSONObject(bodyStr);
                                if (jsonObject.has("userCategory")) {
                                    data = gson.fromJson(jsonObject.getString("userCategory"), CategoryBean.class);
                                }
                            }
                            break;
                        case "1.1.0000":
                            if ("1.100".equals(head.getAction())) {
                                String method = head.getMethod();
                                String action = head.getAction();
                                data = new WebSocketEvent(method, bodyStr, action);
                            } else if ("1.101".equals(head.getAction())) {
                                data = gson.fromJson(bodyStr, UserDataBean.class);
                            }
                            break;
                        case "1.1.0042":
                            if ("1.101".equals(head.getAction())) {
                                data = gson.fromJson(bodyStr, DisturbBeanList.class);
                            } else if ("1.201".equals(head.getAction())) {
                                data = gson.fromJson(bodyStr, ApplyGroupListBean.class);
                            }
                            break;
                        case "1.1.0024":
                            if ("1.101".equals(head.getAction())) {
                                data = gson.fromJson(bodyStr, BlacklistBean.class);
                            }
                            break;
                        case "1.1.003501":
                            if ("1.101".equals(head.getAction())) {
                                data = gson.fromJson(bodyStr, CollectNumBean.class);
                            }
                            break;
                        case "1.1.0004":
                            if ("1.101".equals(head.getAction())) {
                                data = gson.fromJson(bodyStr, ContactListBean.class);
                            } else {
                                String method = head.getMethod();
                                String action = head.getAction();
                                data = new WebSocketEvent(method, bodyStr, action);
                            }
                            break;
                        case "1.1.000401":
                            if (head.getAction().equals("1.101")) {
                                data = gson.fromJson(bodyStr, UpdateCategoryEvent.class);
                            }
                            break;
                        case "1.1.0025":
                            if (head.getAction().equals("1.201")) {
                                data = gson.fromJson(bodyStr, GroupChatListBean.class);
                            }
                            break;
                        case "1.1.0021":
                            if ("1.101".equals(head.getAction())) {
                                data = gson.fromJson(bodyStr, ApplyFriendListBean.class);
                            }
                            break;


                        default:
                            String method = head.getMethod();
                            String action = head.getAction();
                            data = new WebSocketEvent(method, bodyStr, action);
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        } else if (!TextUtils.isEmpty(messageBody.getHead().getResultMessage())) {
            // A failure whose message contains the words for "permission" or "log in again" starts
            // an automatic login. Any other failure only shows a toast.
            if (messageBody.getHead().getResultMessage().contains("权限") || messageBody.getHead().getResultMessage().contains("再次登录")) {
                login();
            } else ToastUtils.showShort(messageBody.getMessage());


        } else {

            ToastUtils.showShort(messageBody.getMessage());

        }
        return data;
    }

    /**
     * Called from the socket thread. Only messages still in DEFAULT status are added to an open
     * chat. isReject marks a private message the current user sent to themselves, and such a
     * message is shown in whatever chat is open. A sent time of 0 is replaced with the current
     * time before the UI sorts by time.
     */
    public static void receicveMessage(final Message message) {
        if (message == null) return;

        String mTargetId = ChatUntils.getTargetId(message);

        if (message.getSentStatus() == MsgSendStatus.DEFAULT) {
            final MsgBean msg = new MsgBean();
            msg.setMessage(message);
            boolean isReject = message.getGroupId() == null && message.getSendUserId().equals(message.getReceiveUserId()) && message.getSendUserId().equals(UserManager.currentUserId());
            msg.setReject(isReject);
            if (message.getSentTime() == 0) {
                message.setSentTime(System.currentTimeMillis());

            }
            final ChatActivity chatActivity = (ChatActivity) ActivityManager.findActivity("ChatActivity");
            if (chatActivity != null && (chatActivity.mTargetId.equals(mTargetId) || isReject)) {
                chatActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The message is appended, time labels are recomputed over the whole list,
                        // and the list is sorted before the adapter refreshes, so an out-of-order
                        // message lands in place.
                        chatActivity.mAdapter.addData(msg);
                        chatActivity.messagesSetTimeBy(chatActivity.mAdapter.getData());
                        chatActivity.sortMessage();
                        chatActivity.mAdapter.notifyDataSetChanged();
                        chatActivity.scrollToBottom();
                    }
                });
            }
        }
        // Storing does not depend on sent status, only on a resolvable target id.
        if (mTargetId != null) {
            insertMsgToDB(message);
        }
    }

    /**
     * Writes the message and updates its chat session in one transaction. Messages go to a
     * database chosen by target id, and sessions go to the one opened with a null id. When no dao
     * can be opened, MainActivity's fragment dao is the fallback.
     */
    static void insertMsgToDB(final Message mMessgae) {
        if (mMessgae == null) {
            return;
        }

        String mTargetId = ChatUntils.getTargetId(mMessgae);

        boolean isReject = mMessgae.getGroupId() == null && mMessgae.getSendUserId().equals(mMessgae.getReceiveUserId()) && mMessgae.getSendUserId().equals(UserManager.currentUserId());
        if (isReject) return;
        final MessaggeDao messaggeDao = MyRoomDataBase.getDatabaseInstance(getInstance(), mTargetId).messaggeDao();
        if (sessionDao == null) {
            sessionDao = MyRoomDataBase.getDatabaseInstance(getInstance(), null).sessionDao();
        }
        if (sessionDao == null) {
            MainActivity activity = (MainActivity) ActivityManager.findActivity("MainActivity");
            if (activity != null && activity.chatFragment.sessionDao != null) {
                sessionDao = activity.chatFragment.sessionDao;
            }
        }


        // Sound is only armed here, for messages from other users while the player is idle.
        // Whether it actually plays is decided later on the UI thread.
        if (!mMessgae.getSendUserId().equals(UserManager.currentUserId())) {
            if (player != null && !player.isPlaying()) {
                willPlay = true;
            }
        }
        MyRoomDataBase.databaseInstance.runInTransaction(new Runnable() {

            public void run() {
                if (messaggeDao != null) {
                    Log.d("kzz", "插入数据库成功" + mMessgae.getMsgId());
                    messaggeDao.insertMessage(mMessgae);

                }
                if (sessionDao != null) {
                    ChatSessionBean session = sessionDao.findSessionBySid(mTargetId);

                    boolean isSelf = mMessgae.getSendUserId().equals(UserManager.currentUserId());
                    boolean ishave = true;

                    // A missing session is created with the target id and marked as a group when
                    // the message has a groupId. ishave then chooses insert or update below.
                    if (session == null) {

                        session = new ChatSessionBean();
                        session.setSid(mTargetId);
                        session.setCluster(mMessgae.getGroupId() != null);
                        ishave = false;//不存在
                    }
                    String name = "";
                    String avatar = "";
                    // Group messages take the receiver name and avatar, which hold the group's. A
                    // private message takes the other party's: the receiver when the current user
                    // sent it, otherwise the sender.
                    if (mMessgae.getGroupId() != null) {
                        name = mMessgae.getReceiveUserName();
                        avatar = mMessgae.getReceiveUserAvatar();
                    } else {
                        if (isSelf) {
                            name = mMessgae.getReceiveUserName();
                            avatar = mMessgae.getReceiveUserAvatar();
                        } else {
                            name = mMessgae.getSendUserName();
                            avatar = mMessgae.getSendUserAvatar();
                        }
                    }
                    session.setAvatar(avatar);
                    session.setName(name);
                    session.setLastTimestmp(mMessgae.getSentTime());
                    session.setLastMessage(mMessgae);
                    MainActivity activity = (MainActivity) ActivityManager.findActivity("MainActivity");
                    session.setLastMsg(mMessgae.getLastMsgContent(activity));

                    ChatActivity chatActivity = (ChatActivity) ActivityManager.findActivity("ChatActivity");
                    // Adds one unread only for messages from others when the open chat is not this
                    // target. For example, a message from B while chatting with C adds one, while
                    // the same message during a chat with B does not.
                    if ((chatActivity == null && !isSelf) || (chatActivity != null && (!chatActivity.mTargetId.equals(mTargetId) && !isSelf))
                    ) {
                        session.setUnreadNum(session.getUnreadNum() + 1);
                    }
                    if (!ishave) {
                        sessionDao.inserSession(session);
                        Log.d("kzz", "session插入 UnreadNum = " + session.getUnreadNum() + " msgid = " + mMessgae.getMsgId());

                    } else {
                        sessionDao.updateSession(session);

                        Log.d("kzz", "session更新 UnreadNum = " + session.getUnreadNum() + " msgid = " + mMessgae.getMsgId());

                    }
                    // Without MainActivity or its fragment the data is saved but the screen and
                    // sound are skipped. willPlay then stays set for a later message.
                    if (activity == null || activity.chatFragment == null) {
                        Log.d("kzz", "lixian");
                        return;
                    }
                    // Replaces the matching session in the fragment's list at the same index,
                    // searching from the end. A new session not yet in that list is not added
                    // here.
                    List<ChatSessionBean> sessionBeans = activity.chatFragment.getDBData();
                    for (int j = sessionBeans.size() - 1; j >= 0; j--) {
                        if (sessionBeans.get(j).getSid().equals(session.getSid())) {
                            sessionBeans.remove(sessionBeans.get(j));
                            sessionBeans.add(j, session);
                            break;
                        }

                    }
                    ChatSessionBean finalChatSessionBean = session;
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (activity != null && activity.chatFragment != null) {
                                activity.chatFragment.updateDBData(sessionBeans);
                            } else {
                                Log.d("kzz", "lixian");
                            }
                            // Plays only when this session is not silenced and do-not-disturb is
                            // off for its kind, group or friend. willPlay is cleared only after a
                            // sound starts.
                            if (willPlay && !finalChatSessionBean.isSilence()) {
                                if (UserManager.getDisturbBeanList() != null) {
                                    if (finalChatSessionBean.cluster && UserManager.getDisturbBeanList().groupDisOpen()) {
                                        return;
                                    } else if (!finalChatSessionBean.cluster && UserManager.getDisturbBeanList().friendDisOpen()) {
                                        return;
                                    }
                                }
                                player.start();
                                willPlay = false;
                            }
                        }
                    });
                }
            }
        });
        return;
    }

    /**
     * Shared by every insertMsgToDB call. It is set on the caller's thread and read on the UI
     * thread.
     */
    static boolean willPlay;

    public WebSocket getWebSocket() {
        return mWebSocket;
    }

    public void sendWebSocket(String action, String method, Object para) {
        sendWebSocket(action, method, para, null);
    }

    /**
     * Sends a prebuilt bean as Gson serializes it, with no listener, and ignores whether OkHttp
     * accepted the frame. resultCode is not stripped here.
     */
    public void sendWebSocket(WebBaseBean messageBody) {
        if (messageBody == null) return;
        mWebSocket.send(new Gson().toJson(messageBody));
    }

    /**
     * Main send path. When param is a HashMap holding "loginData", that inner map, which belongs
     * to the caller, gets any missing guid, brand, model, phoneVersion, OOQ_TOKEN and language
     * entries. Keys already present are left as they are. The guid is new on each call, so every
     * heartbeat carries a different one.
     */
    public void sendWebSocket(String action, String method, Object param, WebSocketDataListener listener) {
        WebBaseBean messageBean = new WebBaseBean();
        HeadBean head = new HeadBean(action, method);
        messageBean.setHead(head);

        if (param instanceof HashMap) {
            Map<String, Object> map = (Map<String, Object>) param;
            if (map.containsKey("loginData")) {
                Map<String, Object> loginData = (Map<String, Object>) map.get("loginData");
                if (!loginData.containsKey("guid")) {
                    loginData.put("guid", UUID.randomUUID().toString());
                }
                if (!loginData.containsKey("brand")) {
                    loginData.put("brand", Build.BRAND);
                }
                if (!loginData.containsKey("model")) {
                    loginData.put("model", Build.MODEL);
                }
                if (!loginData.containsKey("phoneVersion")) {
                    loginData.put("phoneVersion", "1.2.1");
                }

                if (!loginData.containsKey("OOQ_TOKEN")) {
                    // An empty string is sent when no token is stored, so the key is always
                    // present.
                    loginData.put("OOQ_TOKEN", TextUtils.isEmpty(UserManager.getLoginUser().getToken()) ? "" : UserManager.getLoginUser().getToken());
                }

                if (!loginData.containsKey("language")) {
                    loginData.put("language", LanguageUtils.getCurrentLanguage(true));
                }
                messageBean.setBody(map);
            } else {
                messageBean.setBody(param);
            }
        } else {
            messageBean.setBody(param);
        }


        // The listener is registered before sending so a fast reply already finds it in the map.
        if (mWebSocket != null) {
            if (listener != null) {
                listener.onStart(head.getKey());
                linstenerMap.put(head.getKey(), listener);
            }
            try {
                Gson gson = new Gson();
                // Going through a JSONObject lets the head's resultCode be removed from the
                // outgoing JSON after Gson has written it.
                JSONObject jsonObject = new JSONObject(gson.toJson(messageBean));
                JSONObject jsonObject2 = (JSONObject) jsonObject.get("head");
                jsonObject2.remove("resultCode");
                String infoStr = jsonObject.toString();
                // OkHttp's send returns false when the socket is closing or its outgoing queue is
                // full. The listener then gets a failure with the request bean itself and is
                // dropped.
                if (!mWebSocket.send(infoStr) && listener != null) {
                    listener.onEnd(head.getKey(), false, messageBean);
                    linstenerMap.remove(head.getKey());
                }
                if (action.equals("1.100") && method.equals("1.1.0002")) {
                    Log.d("❤️-PING", infoStr);
                } else {
                    Log.d("kzz", "发送请求" + infoStr);
                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.e("kzz", "sendWebSocket: " + e.getMessage());
                return;
            }

        } else {
            // Without a socket the listener fails at once with the request bean as its data.
            if (listener != null) {
                listener.onEnd(head.getKey(), false, messageBean);
                linstenerMap.remove(head.getKey());
            }
            Log.d("kzz", "mWebSocket 不存在");
        }
    }


    /**
     * A bare Object serializes with Gson as an empty JSON object, so these overloads send a head
     * with an empty body.
     */
    public void sendWebSocket(String action, String method) {
        sendWebSocket(action, method, new Object());
    }

    public void sendWebSocket(String action, String method, WebSocketDataListener listener) {
        sendWebSocket(action, method, new Object(), listener);
    }

    /**
     * Kept so login can replace the Authentication header after a new token arrives.
     */
    public KalleConfig.Builder newBuilder;

    public void initKalle() {
        AppConfig.get().initFileDir();
        // The header starts from the stored token, which may be empty before any login. Work and
        // callbacks are split between a worker executor and the main thread, and both timeouts are
        // 30 seconds.
        Kalle.setConfig((newBuilder = KalleConfig.newBuilder()).addHeader("Authentication", UserManager.getLoginUser().getToken())
                // 设置一个工作线程。
                .workThreadExecutor(new WorkExecutor())
                // 设置一个主线程。
                .mainThreadExecutor(new MainExecutor())
                .connectionTimeout(30 * 1000, TimeUnit.MILLISECONDS)
                .readTimeout(30 * 1000, TimeUnit.MILLISECONDS)
                .connectFactory(URLConnectionFactory.newBuilder()
                        .build())
                // 网络连接发生变化时的监听，支持实时或者定时轮询检测。
                .network(new BroadcastNetwork(this))
                // 拦截器，和OKHttp中的拦截器一样。
                .addInterceptor(new LoggerInterceptor("kzz", false))
                .converter(new JsonConverter(this))
                .build());

    }

    public KalleConfig.Builder getNewBuilder() {
        return newBuilder;
    }

    /**
     * 初始化Log日志
     */
    public void initLog() {
        // Console output is off and file output is on with the prefix "zoe". Both filters accept
        // every level from verbose up.
        final LogUtils.Config config = LogUtils.getConfig()
                .setLogSwitch(true)
                .setConsoleSwitch(false)// 是否输出到控制台
                .setGlobalTag(null)
                .setLogHeadSwitch(true)// 是否输出日志头
                .setLog2FileSwitch(true)  // 是否写入到文件
                .setDir("")
                .setFilePrefix("zoe")
                .setBorderSwitch(true)                   // 输出日志是否带边框开关
                .setSingleTagSwitch(true)                // 一条日志仅输出一条消息，各条目的目录层级、线程信息、日志内容将共用同一个标签
                .setConsoleFilter(LogUtils.V)            // log 控制台过滤器
                .setFileFilter(LogUtils.V)               // log 文件过滤器
                .setStackDeep(1);                       // log 栈深度
        // The config dump is logged from a separate thread, keeping that file write off the thread
        // running initThird.
        new Thread(new Runnable() {
            @Override
            public void run() {
                LogUtils.d(config.toString());
            }
        }).start();


    }

    /**
     * 初始化异常崩溃捕捉框架
     */
    private void initCockroach() {
        // Installed last in initThird. Exceptions it intercepts are only logged and printed, not
        // rethrown.
        Cockroach.install(new Cockroach.ExceptionHandler() {
            @Override
            public void handlerException(final Thread thread, final Throwable throwable) {
                //开发时使用Cockroach可能会捕获很多异常,可以在此处进行过滤,不ToastUtils.showLong提示
                Log.e("kzz", "handlerException: " + throwable.getMessage());
                throwable.printStackTrace();
            }
        });
    }

    private void startTimeLine() {
        // Stopping first means repeated onOpen calls never leave two heartbeat timers. The first
        // beat fires immediately, then every MAX_TIME_LINE ms.
        stopTimeLine();
        timerLine = new Timer();
        timerTaskLine = new TimerTask() {
            @Override
            public void run() {
                toHeartBeat(1);
            }
        };
        timerLine.schedule(timerTaskLine, 0, MAX_TIME_LINE);

    }

    /**
     * Safe to call when nothing is scheduled. Cancelling the Timer ends its thread, and the task
     * is cancelled separately.
     */
    private void stopTimeLine() {
        if (timerLine != null) {
            timerLine.cancel();
            timerLine = null;
        }
        if (timerTaskLine != null) {
            timerTaskLine.cancel();
            timerTaskLine = null;
        }
    }


    /**
     * Runs on the heartbeat timer thread. It sends the same credential payload as login under the
     * heartbeat method, with the given status and no listener. Nothing is sent when no account or
     * saved password is stored.
     */
    public void toHeartBeat(int status) {
        final UserDataBean userDataBean = UserManager.getLoginUser().getUserData();

        if (userDataBean != null && !TextUtils.isEmpty(userDataBean.getAccount()) && !TextUtils.isEmpty(userDataBean.getMyPassword())) {
            Map<String, Object> loginData = new HashMap<>();
            loginData.put("account", userDataBean.getAccount());
            loginData.put("password", EncryptUtils.encryptMD5ToString(userDataBean.getMyPassword()).toLowerCase());
            loginData.put("status", status);
            Map<String, Object> param = new HashMap<>();
            param.put("loginData", loginData);
            ZoeApplication.getInstance().sendWebSocket("1.100", "1.1.0002", param);
        }

    }


    //重连
    public void reconnect() {
        // Cancels any earlier loop, then tries at once and every 5000 ms until onOpen stops the
        // loop. Each try cancels the current socket first. netTimer is non-null during the loop,
        // so failures from these attempts do not start another. If closeSocket cleared the client
        // or request, a full initWebSocket rebuilds them.
        disponseNettimer();
        netTimertask = new TimerTask() {
            @Override
            public void run() {
                if (mWebSocket != null) {
                    mWebSocket.cancel();
                }
                if (request != null && client != null) {
                    mWebSocket = client.newWebSocket(request, createListener());
                } else {
                    initWebSocket(null);
                }
                Log.d("kzz", "WebSocket连接失败 正在重连");
            }
        };

        netTimer = new Timer();
        netTimer.schedule(netTimertask, 0, 5000);

    }

    private void disponseNettimer() {
        if (netTimer != null) {
            netTimer.cancel();
            // purge drops cancelled tasks from the timer's queue. Both steps are safe when nothing
            // is scheduled.
            netTimer.purge();
            netTimer = null;
        }
        if (netTimertask != null) {

            netTimertask.cancel();
            netTimertask = null;
        }
    }

    //关闭连接
    private void closeSocket() {
        try {
            if (mWebSocket != null) {
                // Close code 1000 is a normal closure. cancel then drops the connection without
                // waiting for the server. Shutting down the dispatcher's executor ends the
                // client's threads, and the nulled fields make sendWebSocket and reconnect rebuild
                // or fail fast.
                mWebSocket.close(1000, "Goodbye,server!");
                mWebSocket.cancel();
                mWebSocket = null;
            }
            if (client != null) {
                client.dispatcher().executorService().shutdown();
                client = null;
            }
            if (request != null) {
                request = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void disponseSocket() {
        // The flag is set before closing so callbacks triggered by the close do not reconnect or
        // log in again.
        isActivelyClose = true;
        closeSocket();
        disponseNettimer();
        stopTimeLine();
        Log.d("kzz", "Socket已手动关闭并销毁");
    }


    public void unregisterReceiver() {
        // Unregisters only when registered. Nulling the manager turns a second call into a no-op.
        if (mConnMgr != null) {
            mConnMgr.unregisterNetworkCallback(networkCallback);
            mConnMgr = null;
        }
    }

    //注册网络监听
    private void registerNetworkCallback() {
        mConnMgr = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        // 注册网络
        NetworkRequest.Builder builder = new NetworkRequest.Builder();
        // This local request shadows the socket request field, which stays untouched.
        NetworkRequest request = builder.build();
        networkCallback = new NetworkCallbackImpl();
        // requestNetwork keeps the callback registered until unregisterReceiver releases it.
        mConnMgr.requestNetwork(request, networkCallback);
    }

    public String getMessage(int resId) {
        return getString(resId);
    }

    public LocalBroadcastManager getLocalBroadcastManager() {
        return LocalBroadcastManager.getInstance(this);
    }

    /**
     * Returns false when the connectivity service is missing, when there is no active network, or
     * when the active network is not connected.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        } else {
            NetworkInfo info = cm.getActiveNetworkInfo();
            if (info != null && info.isConnected()) {
                return true;
            }
        }
        return false;
    }
}
