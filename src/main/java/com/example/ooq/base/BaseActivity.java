package com.example.ooq.base;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.blankj.utilcode.util.ToastUtils;
import com.example.ooq.ActivityManager;
import com.example.ooq.R;
import com.example.ooq.lib.dialog.PromptDialog;
import com.example.ooq.utils.LanguageUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.lang.reflect.Method;

/**
 * Base of every screen. onCreate sets the content from getLayoutResourceId(), binds the views with
 * ButterKnife, registers on EventBus when the class declares @Subscribe methods, then calls
 * handleIntent(getIntent()) and init() in that order. Each live instance is kept in
 * ActivityManager from onCreate to onDestroy.
 */
public abstract class BaseActivity extends AppCompatActivity {

    public BaseActivity mActivity;

    public PromptDialog promptDialog;

    /**
     * Status bar colours, applied in onCreate after setWindowBarColor(). systemBarTextColor 0 means
     * light icons (for dark bars); any other value gives dark icons. systemBarBackgroundColor is used
     * from Android 6 on, where dark icons are possible; systemBarBackgroundColor21 on 5.x.
     */
    protected int systemBarTextColor = 1;
    protected int systemBarBackgroundColor = R.color.white;
    protected int systemBarBackgroundColor21 = R.color.navigation_bar_bg;

    /**
     * When true, a touch outside the focused EditText hides the keyboard and calls
     * dispatchTouchEventAction().
     */
    protected boolean openAutoHide = true;

    /**
     * 过滤表情符号：drops emoji and other symbols outside the basic plane, appended by screens after
     * the EditText's own filter.
     */
    public InputFilter mInputFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            StringBuilder builder = new StringBuilder();
            boolean changed = false;
            for (int i = start; i < end; i++) {
                char c = source.charAt(i);
                int type = Character.getType(c);
                if (Character.isSurrogate(c) || type == Character.OTHER_SYMBOL) {
                    changed = true;
                } else {
                    builder.append(c);
                }
            }
            return changed ? builder.toString() : null;
        }
    };

    private Unbinder unbinder;

    protected abstract int getLayoutResourceId();

    protected abstract void init();

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LanguageUtils.get().attachBaseContext(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        ActivityManager.addActivity(this);
        setWindowBarColor();
        initSystemBar();
        setContentView(getLayoutResourceId());
        unbinder = ButterKnife.bind(this);
        promptDialog = new PromptDialog(this);
        if (hasSubscribe(getClass())) {
            EventBus.getDefault().register(this);
        }
        handleIntent(getIntent());
        init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (promptDialog != null) {
            promptDialog.close();
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
        ActivityManager.removeActivity(this);
    }

    /**
     * Reads the launch intent; runs before init().
     */
    protected void handleIntent(Intent intent) {
    }

    /**
     * Screens with a coloured header set systemBarTextColor / systemBarBackgroundColor /
     * systemBarBackgroundColor21 here.
     */
    protected void setWindowBarColor() {
    }

    private void initSystemBar() {
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            window.setStatusBarColor(ContextCompat.getColor(this, systemBarBackgroundColor));
            int flags = window.getDecorView().getSystemUiVisibility();
            if (systemBarTextColor != 0) {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            window.getDecorView().setSystemUiVisibility(flags);
        } else {
            window.setStatusBarColor(ContextCompat.getColor(this, systemBarBackgroundColor21));
        }
    }

    /**
     * 沉浸式状态栏：the content is laid out under a transparent status bar; the screen then sizes
     * its own view_bar with getStatusBarHeight().
     */
    public void setStatusBarNo() {
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && systemBarTextColor != 0) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        window.getDecorView().setSystemUiVisibility(flags);
    }

    /**
     * 状态栏高度 in px.
     */
    public int getStatusBarHeight() {
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? getResources().getDimensionPixelSize(resourceId) : 0;
    }

    public PromptDialog getPromptDialog() {
        return promptDialog;
    }

    /**
     * 复制到剪贴板
     */
    public void copy(String text) {
        ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        clipboardManager.setPrimaryClip(ClipData.newPlainText("text", text));
        ToastUtils.showShort(getString(R.string.copy_success));
    }

    /**
     * Called when a touch lands outside the focused EditText (openAutoHide only); screens with a
     * search box clear its focus here.
     */
    public void dispatchTouchEventAction() {
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (openAutoHide && ev.getAction() == MotionEvent.ACTION_DOWN) {
            View focus = getCurrentFocus();
            if (isOutsideEditText(focus, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
                }
                dispatchTouchEventAction();
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    private boolean isOutsideEditText(View view, MotionEvent event) {
        if (!(view instanceof EditText)) {
            return false;
        }
        int[] location = new int[2];
        view.getLocationInWindow(location);
        float x = event.getX();
        float y = event.getY();
        return x < location[0] || x > location[0] + view.getWidth()
                || y < location[1] || y > location[1] + view.getHeight();
    }

    /**
     * EventBus refuses to register an object without @Subscribe methods, so only classes that
     * declare one (up to this base) are registered.
     */
    static boolean hasSubscribe(Class<?> clazz) {
        while (clazz != null && !clazz.getName().startsWith("android") && !clazz.getName().startsWith("java")) {
            for (Method method : clazz.getDeclaredMethods()) {
                if (method.isAnnotationPresent(Subscribe.class)) {
                    return true;
                }
            }
            clazz = clazz.getSuperclass();
        }
        return false;
    }
}
