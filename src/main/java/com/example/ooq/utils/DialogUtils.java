/*
 * Builds the app's dialogs from its own layouts and wires their buttons to caller callbacks. The
 * static confirm, single-choice list, multi-choice list and "+" menu dialogs each create a fresh
 * untitled, transparent-backed Dialog through createDialog. The one-button system notices go
 * through the shared instance. That instance records the last notice and its activity, so
 * isDialogShowing can tell whether a given activity currently has one up.
 */
package com.example.ooq.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bit.adapter.rvadapter.MultiItemTypeAdapter;
import com.bit.adapter.rvadapter.ViewHolderRv;
import com.example.ooq.Common.adapter.CommonListDialogAdapter;
import com.example.ooq.Common.bean.ListBean;
import com.example.ooq.R;
import com.example.ooq.chatsession.createGroup.CreateGroupActivity;
import com.example.ooq.chatsession.findFriend.FindFriendActivity;
import com.example.ooq.chatsession.findGroup.FindGroupActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 弹窗工具: the app's confirm, list and "+" menu dialogs (static), and the system one-button
 * notices (through getInstance(), which remembers the notice it shows).
 */
public class DialogUtils {

    /**
     * Created lazily by getInstance, then shared by every caller, so the notice fields below
     * describe the last notice shown anywhere in the app.
     */
    private static DialogUtils instance;

    /**
     * The last notice and the activity that hosted it. Both are overwritten on each show and are
     * not cleared on dismiss; isDialogShowing asks the dialog itself.
     */
    private AlertDialog nativeDialog;
    private Activity nativeDialogActivity;

    /**
     * The method is synchronized, so two threads calling first at the same time still end up with
     * one instance.
     */
    public static synchronized DialogUtils getInstance() {
        if (instance == null) {
            instance = new DialogUtils();
        }
        return instance;
    }

    public interface OnSelectLinstener {
        /**
         * cancel is true (with null and -1) when the list closed without a choice.
         */
        void select(boolean cancel, ListBean listBean, int position);
    }

    public interface OnMoreSelectLinstener {
        /**
         * The checked rows, on confirm.
         */
        void select(List<ListBean> listBean);
    }

    public interface OnCommonDialogLinstener {
        void click(Dialog dialog, boolean confirm);
    }

    /**
     * 单按钮系统提示框; cancelable says whether back / outside taps close it.
     */
    public void showNativeDialogSingleBtn(Activity activity, int msgRes, boolean cancelable) {
        // A null listener on the positive button means the button only closes the notice.
        show(new AlertDialog.Builder(activity)
                .setMessage(msgRes)
                .setCancelable(cancelable)
                .setPositiveButton(R.string.sure, null), activity);
    }

    /**
     * The notice cannot be cancelled, so the button is the only way to close it, and the listener
     * hears that press.
     */
    public void showNativeDialogSingleBtn(Activity activity, String msg, int btnTextRes, DialogInterface.OnClickListener listener) {
        show(new AlertDialog.Builder(activity)
                .setMessage(msg)
                .setCancelable(false)
                .setPositiveButton(btnTextRes, listener), activity);
    }

    private void show(AlertDialog.Builder builder, Activity activity) {
        // A missing or finishing activity cannot host a window. The call returns without showing
        // anything and leaves the previously recorded notice in place.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        nativeDialog = builder.create();
        nativeDialogActivity = activity;
        nativeDialog.show();
    }

    public boolean isDialogShowing(Activity activity) {
        // The activity is compared by identity, so a notice still open in another activity reports
        // false here.
        return nativeDialog != null && nativeDialog.isShowing() && nativeDialogActivity == activity;
    }

    /**
     * 确认/取消弹窗. The dialog closes on either button, then the listener hears which one.
     */
    public static void commonDialog(Activity activity, String msg, OnCommonDialogLinstener linstener) {
        Dialog dialog = createDialog(activity, R.layout.dialog_common);
        TextView tvMsg = dialog.findViewById(R.id.tv_dialog_msg);
        tvMsg.setText(msg);
        // Each button dismisses before calling back, so the listener receives a dialog that is
        // already closing.
        dialog.findViewById(R.id.tv_cancel).setOnClickListener(v -> {
            dialog.dismiss();
            linstener.click(dialog, false);
        });
        dialog.findViewById(R.id.tv_confirm).setOnClickListener(v -> {
            dialog.dismiss();
            linstener.click(dialog, true);
        });
        dialog.show();
    }

    /**
     * 单选列表. A tap on a row closes the list and reports that row; closing it any other way
     * reports a cancel. Checked rows are shown in the theme colour.
     */
    public static void listDialog(Activity activity, View view, List<ListBean> list, OnSelectLinstener linstener) {
        Dialog dialog = createDialog(activity, R.layout.dialog_list);
        // Set once a row is picked, so the dismiss that follows does not report a cancel.
        boolean[] picked = {false};
        // The adapter shares the caller's list, so the positions it reports index straight into
        // it.
        CommonListDialogAdapter adapter = new CommonListDialogAdapter(activity, list);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, RecyclerView.ViewHolder holder, int position) {
                // The flag is set before dismiss, so the dismiss listener sees the pick whenever
                // it runs.
                picked[0] = true;
                dialog.dismiss();
                linstener.select(false, list.get(position), position);
            }

            @Override
            public boolean onItemLongClick(View itemView, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        RecyclerView recyclerView = dialog.findViewById(R.id.rv_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(adapter);
        dialog.findViewById(R.id.tv_cancel).setOnClickListener(v -> dialog.dismiss());
        // The cancel button, back and an outside tap all end here with picked still false, so
        // exactly one report reaches the listener per dialog.
        dialog.setOnDismissListener(d -> {
            if (!picked[0]) {
                linstener.select(true, null, -1);
            }
        });
        dialog.show();
    }

    /**
     * 多选列表. Taps toggle the rows that are not disabled; confirm reports the checked rows, cancel
     * reports nothing.
     */
    public static void listMoreDialog(Activity activity, View view, List<ListBean> list, OnMoreSelectLinstener linstener) {
        Dialog dialog = createDialog(activity, R.layout.dialog_list);
        // The anonymous subclass keeps the base row binding and dims disabled rows to 40% opacity.
        CommonListDialogAdapter adapter = new CommonListDialogAdapter(activity, list) {
            @Override
            public void convert(ViewHolderRv viewHolder, ListBean listBean, int position) {
                super.convert(viewHolder, listBean, position);
                viewHolder.itemView.setAlpha(listBean.isDisable() ? 0.4f : 1f);
            }
        };
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, RecyclerView.ViewHolder holder, int position) {
                ListBean bean = list.get(position);
                // Taps on disabled rows do nothing. Others flip the flag in the caller's own
                // ListBean objects, so the state persists after the dialog closes.
                if (!bean.isDisable()) {
                    bean.setSelect(!bean.isSelect());
                    // Refreshing every row redraws the new check state.
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public boolean onItemLongClick(View itemView, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        RecyclerView recyclerView = dialog.findViewById(R.id.rv_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(adapter);
        // The cancel button dismisses without calling the listener, but the flags already flipped
        // stay flipped in the caller's list.
        dialog.findViewById(R.id.tv_cancel).setOnClickListener(v -> dialog.dismiss());
        TextView tvConfirm = dialog.findViewById(R.id.tv_confirm);
        tvConfirm.setVisibility(View.VISIBLE);
        // On confirm, the rows that are selected and not disabled are collected in list order. A
        // preselected disabled row is left out, and an empty result is passed as an empty list
        // rather than null.
        tvConfirm.setOnClickListener(v -> {
            dialog.dismiss();
            List<ListBean> selected = new ArrayList<>();
            for (ListBean bean : list) {
                if (bean.isSelect() && !bean.isDisable()) {
                    selected.add(bean);
                }
            }
            linstener.select(selected);
        });
        dialog.show();
    }

    /**
     * 会话页"+"菜单: find a friend, find a group, create a group; shown under the tapped icon.
     */
    public static void sessionDialog(Activity activity, View view) {
        Dialog dialog = createDialog(activity, R.layout.dialog_session_pop);
        Window window = dialog.getWindow();
        // Clearing the dim flag leaves the screen behind the menu undarkened.
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        WindowManager.LayoutParams params = window.getAttributes();
        // With END gravity, x is measured from the right edge of the screen. For example, a
        // 1080px-wide screen with an icon at x 960 and width 120 gives 0, which puts the menu's
        // right edge on the icon's right edge; max keeps x from going negative.
        params.gravity = Gravity.TOP | Gravity.END;
        params.x = Math.max(0, activity.getResources().getDisplayMetrics().widthPixels - location[0] - view.getWidth());
        // The dialog window starts below the status bar; the location on screen counts it.
        int statusBarId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        int statusBarHeight = statusBarId > 0 ? activity.getResources().getDimensionPixelSize(statusBarId) : 0;
        // For example, an icon with its top at 200, height 100 and a 60px status bar gives y 240,
        // the icon's bottom edge in window coordinates. A missing status bar dimen counts as 0.
        params.y = Math.max(0, location[1] + view.getHeight() - statusBarHeight);
        window.setAttributes(params);
        dialog.setCanceledOnTouchOutside(true);
        dialog.findViewById(R.id.tv_add_friend).setOnClickListener(v -> {
            dialog.dismiss();
            activity.startActivity(new Intent(activity, FindFriendActivity.class));
        });
        dialog.findViewById(R.id.tv_add_group).setOnClickListener(v -> {
            dialog.dismiss();
            activity.startActivity(new Intent(activity, FindGroupActivity.class));
        });
        dialog.findViewById(R.id.tv_create_group).setOnClickListener(v -> {
            dialog.dismiss();
            activity.startActivity(new Intent(activity, CreateGroupActivity.class));
        });
        dialog.show();
    }

    private static Dialog createDialog(Activity activity, int layoutId) {
        // requestWindowFeature has to come before setContentView, or Android rejects the title
        // request. The transparent background lets the layout's own shape show instead of the
        // default dialog frame.
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layoutId);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return dialog;
    }
}
