/*
 * Shows the user's favorite groups in a list and lets them add, rename and delete groups, keeping
 * the list in step with the server over the app's WebSocket channel. init wires the title bar's
 * Edit/Complete toggle and the adapter, then loads the groups. The adapter reports row actions
 * back through delete and updateName. Renames typed in edit mode are held on each bean as a
 * temporary name and sent when the user leaves edit mode. A new group causes a full reload, while
 * renames and deletes patch the adapter's data at the given position once the server confirms.
 */
package com.example.ooq.personalcenter;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.example.ooq.R;
import com.example.ooq.app.ZoeApplication;
import com.example.ooq.base.BaseActivity;
import com.example.ooq.bean.UserFavoritesBean;
import com.example.ooq.bean.UserFavoritesList;
import com.example.ooq.bean.WebBaseBean;
import com.example.ooq.bean.compare.CustomCollectComparator;
import com.example.ooq.contact.EditInterface;
import com.example.ooq.personalcenter.adapter.MyCollectAdapter;
import com.example.ooq.view.TitleBarView;
import com.google.gson.Gson;
import com.kzz.dialoglibraries.DialogSetDateInterface;
import com.kzz.dialoglibraries.dialog.DialogCreate;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyCollectActivity extends BaseActivity implements EditInterface {

    /**
     * Replaced in init and again by the server's list in getCollectFileList, so code that needs
     * the shown rows reads adapter.getData() instead.
     */
    private List<UserFavoritesBean> list = new ArrayList<>();
    private MyCollectAdapter adapter;
    @BindView(R.id.title_bar)
    TitleBarView titleBar;
    @BindView(R.id.rv_collect)
    RecyclerView rvCollect;

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_my_collect;
    }

    @BindView(R.id.ll_add_collect)
    LinearLayout llAddCollect;

    @Override
    protected void init() {
        titleBar.setTvTitleText(getString(R.string.my_collect));
        titleBar.setLeftOnClickListener(v -> finish());
        titleBar.setVisiBottomLine(0);
        titleBar.setRightText(getString(R.string.edit));
        titleBar.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Adapter type 0 goes with the Edit label and type 1 with Complete; each tap flips
                // between the two.
                if (adapter.getType() == 0) {
                    adapter.setType(1);
                    titleBar.setRightTextColor(R.color.theme);
                    titleBar.setRightText(getString(R.string.complete));
                } else {
                    adapter.setType(0);
                    titleBar.setRightText(getString(R.string.edit));
                    titleBar.setRightTextColor(R.color.title_text);
                    // On leaving edit mode, each row whose temName is non-empty and differs from
                    // favoriteName is sent as a rename. For example, favoriteName "Work" with
                    // temName "Jobs" sends "Jobs", while temName "Work" or null sends nothing.
                    for (UserFavoritesBean bean : adapter.getData()) {
                        if (bean.getTemName() != null && !bean.getTemName().isEmpty()
                                && !bean.getTemName().equals(bean.getFavoriteName())) {
                            // The row's position is looked up in the adapter data so that the
                            // success callback can set the new name on that same row.
                            updateCollect(bean.getId(), bean.getTemName(), adapter.getData().indexOf(bean));
                            // Cleared right after the request is sent, before the server answers,
                            // so the same rename is not sent again on the next Complete.
                            bean.setTemName(null);
                        }
                    }
                }
            }
        });
        list = new ArrayList<>();
        // The adapter gets the empty list at first and is filled by setData when the server
        // responds.
        adapter = new MyCollectAdapter(mActivity, list);
        adapter.setEditInterface(this);
        rvCollect.setLayoutManager(new LinearLayoutManager(mActivity));
        rvCollect.setAdapter(adapter);
        // Runs after the adapter is attached, because the response callback calls adapter.setData.
        getCollectFileList();
    }

    private void getCollectFileList() {
        ZoeApplication.getInstance().sendWebSocket("1.101", "1.1.003401", new ZoeApplication.WebSocketDataListener() {
            @Override
            public void onEnd(String method, boolean isOk, WebBaseBean responseData) {
                if (isOk) {
                    // The response body is turned back into JSON and parsed again, which converts
                    // whatever generic form it arrived in into the typed UserFavoritesList.
                    UserFavoritesList webBody = new Gson().fromJson(new Gson().toJson(responseData.getBody()), UserFavoritesList.class);
                    list = webBody.getUserFavorites();

                    // Sorting is skipped for a null or empty result, but setData still receives
                    // it, so a null list is passed to the adapter as is.
                    if (list != null && !list.isEmpty()) {
                        Collections.sort(list, new CustomCollectComparator());
                    }
                    adapter.setData(list);
                }
            }

            @Override
            public void onStart(String method) {

            }

        });
    }

    @OnClick(R.id.ll_add_collect)
    public void onClick() {
        showDialogAddGroups();
    }


    @Override
    public void delete(String favoriteId, int position) {
        // Deletion is not sent right away; the confirmation dialog sends it only if the user
        // confirms.
        showDialogDelete(favoriteId, position);
    }

    @Override
    public void updateName(String favoriteId, String name, int position) {
        updateCollect(favoriteId, name, position);
    }

    /**
     * 弹窗提示是否删除群组
     *
     * @param favoriteId 群组id
     */
    private void showDialogDelete(String favoriteId, int position) {
        new DialogCreate.Builder(mActivity)
                .setAddViewId(R.layout.dialog_title)
                .setIsHasCloseView(false)
                .setDialogSetDateInterface(new DialogSetDateInterface() {
                    @Override
                    public void setDate(View inflaterView, Dialog dialog) {
                        TextView tvTitle = (TextView) inflaterView.findViewById(R.id.tv_title);
                        TextView tvContent = (TextView) inflaterView.findViewById(R.id.tv_dialog_msg);
                        TextView tvCancel = (TextView) inflaterView.findViewById(R.id.tv_cancel);
                        TextView tvConfirm = (TextView) inflaterView.findViewById(R.id.tv_confirm);
                        tvTitle.setText(getString(R.string.delete));
                        tvContent.setText(getString(R.string.delete_collect_groups));
                        tvConfirm.setOnClickListener(v -> {
                            // The delete request is asynchronous, so the dialog closes at once and
                            // the row is removed later, in the callback.
                            deleteGroups(favoriteId, position);
                            dialog.dismiss();
                        });
                        tvCancel.setOnClickListener(v -> {
                            dialog.dismiss();
                        });
                    }
                }).build()
                .showNoDouble();
    }

    /**
     * 弹窗新建群组
     */
    private void showDialogAddGroups() {
        new DialogCreate.Builder(mActivity)
                .setAddViewId(R.layout.dialog_title_edit)
                .setIsHasCloseView(false)
                .setDialogSetDateInterface(new DialogSetDateInterface() {
                    @Override
                    public void setDate(View inflaterView, Dialog dialog) {
                        TextView tvTitle = (TextView) inflaterView.findViewById(R.id.tv_title);
                        EditText et_msg = (EditText) inflaterView.findViewById(R.id.et_msg);
                        TextView tvCancel = (TextView) inflaterView.findViewById(R.id.tv_cancel);
                        TextView tvConfirm = (TextView) inflaterView.findViewById(R.id.tv_confirm);
                        tvTitle.setText(getString(R.string.add_collect_group));
                        tvConfirm.setOnClickListener(v -> {
                            // Empty input shows a toast and leaves the dialog open.
                            // TextUtils.isEmpty only checks length, so text made only of spaces is
                            // accepted.
                            if (!TextUtils.isEmpty(et_msg.getText().toString())) {
                                // An empty id means create; the position 0 is not used on the
                                // create path.
                                updateCollect("", et_msg.getText().toString(), 0);
                                dialog.dismiss();
                            } else {
                                ToastUtils.showShort(getString(R.string.input_please));
                            }
                        });
                        tvCancel.setOnClickListener(v -> {
                            dialog.dismiss();
                        });
                    }
                }).build()
                .showNoDouble();
    }

    /**
     * 新建、修改群组
     *
     * @param favoriteId   为空时新建，否则修改该群组
     * @param favoriteName 群组名
     */
    private void updateCollect(String favoriteId, String favoriteName, int position) {
        Map<String, Object> map = new HashMap<>();
        // With no favoriteId the request carries only favoriteName, which is how a create differs
        // from a rename.
        if (!TextUtils.isEmpty(favoriteId)) {
            map.put("favoriteId", favoriteId);
        }
        map.put("favoriteName", favoriteName);
        ZoeApplication.getInstance().sendWebSocket("1.101", "1.1.003402", map, new ZoeApplication.WebSocketDataListener() {
            @Override
            public void onEnd(String method, boolean isOk, WebBaseBean responseData) {
                if (isOk) {
                    // After a create, the whole list is fetched again instead of adding a row
                    // locally, because the response is not read.
                    if (TextUtils.isEmpty(favoriteId)) {
                        getCollectFileList();
                    } else {
                        // The position was captured when the request was sent. The size check
                        // skips the update if the list has since become shorter.
                        if (adapter.getData().size() > position) {
                            adapter.getData().get(position).setFavoriteName(favoriteName);
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
            }

            @Override
            public void onStart(String method) {

            }

        });
        // The keyboard is hidden as soon as the request is sent, without waiting for the reply.
        KeyboardUtils.hideSoftInput(this);
    }

    /**
     * 删除群组
     *
     * @param favoriteId 群组id
     */
    private void deleteGroups(String favoriteId, int position) {
        Map<String, Object> map = new HashMap<>();
        // This local list shadows the field. It holds the single id to delete, sent under
        // favoriteIdList.
        List<String> list = new ArrayList<>();
        list.add(favoriteId);
        map.put("favoriteIdList", list);
        ZoeApplication.getInstance().sendWebSocket("1.101", "1.1.003403", map, new ZoeApplication.WebSocketDataListener() {

            @Override
            public void onStart(String method) {
            }

            @Override
            public void onEnd(String method, boolean isOk, WebBaseBean responseData) {
                if (isOk) {
                    // Removes the row at the position captured when the dialog opened, and only
                    // after the server reports success.
                    adapter.remove(position);
                }
            }
        });
        KeyboardUtils.hideSoftInput(this);
    }

}
