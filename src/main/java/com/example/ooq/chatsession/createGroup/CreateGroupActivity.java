/*
 * Collects the inputs for a new group chat (a head image, a name, picked members, two toggles and
 * a join type) and creates the group when confirm is tapped. init wires the contact-picker
 * launcher, the member grid and the name watcher, and changeConfirm enables confirm only once an
 * image and a name exist. Confirm uploads the image first, then sends the group request over the
 * application's web socket with the returned head id. It then refreshes group data through
 * GroupChatManager and opens the new group's chat. The fields below are the state shared between
 * these callbacks and read when the request is built.
 */
package com.example.ooq.chatsession.createGroup;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.ooq.Common.bean.ListBean;
import com.example.ooq.R;
import com.example.ooq.app.ZoeApplication;
import com.example.ooq.base.BaseActivity;
import com.example.ooq.bean.ContactListBean;
import com.example.ooq.bean.GroupChatBean;
import com.example.ooq.bean.UploadImageBean;
import com.example.ooq.bean.UserDataBean;
import com.example.ooq.bean.WebBaseBean;
import com.example.ooq.chat.activity.ChatActivity;
import com.example.ooq.chatdetail.view.CommonGroupMemberView;
import com.example.ooq.contact.SelectContactActivity;
import com.example.ooq.contact.manager.ContactManager;
import com.example.ooq.contact.manager.GroupChatManager;
import com.example.ooq.net.DefineCallback;
import com.example.ooq.net.HttpEntity;
import com.example.ooq.utils.BitmapUtils;
import com.example.ooq.utils.DialogUtils;
import com.example.ooq.utils.GlideUtils;
import com.example.ooq.utils.PictureFileUtil;
import com.example.ooq.view.TitleBarView;
import com.google.gson.Gson;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.yanzhenjie.kalle.simple.SimpleResponse;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CreateGroupActivity extends BaseActivity {
    @BindView(R.id.title_bar)
    TitleBarView titleBar;
    @BindView(R.id.iv_head)
    ImageView iv_head;
    @BindView(R.id.iv_proto)
    ImageView iv_proto;
    @BindView(R.id.iv_anonymous)
    ImageView iv_anonymous;
    @BindView(R.id.ll_member)
    CommonGroupMemberView ll_member;
    @BindView(R.id.et_name)
    EditText et_name;
    @BindView(R.id.tv_confirm)
    TextView tv_confirm;
    /**
     * Local file path of the picked head image; it stays null until a picture is chosen, which
     * keeps confirm disabled.
     */
    String path = null;
    /**
     * Flipped by the iv_proto click and sent as memberProtection; it is a boxed Boolean, so
     * negation goes through auto-unboxing.
     */
    Boolean protol = false;
    boolean anonymous = false;
    /**
     * The join-type option currently marked selected; its type value (0, 1 or 2) is sent as
     * joinType on confirm.
     */
    ListBean selectBean = null;
    List<ListBean> lists = new ArrayList<>();
    /**
     * Members chosen in the contact picker; passed back to the picker as its preselection and
     * turned into the groupMembers id list on confirm.
     */
    List<UserDataBean> userSelectList = new ArrayList<>();

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_group_create;
    }

    /**
     * Registered in init, which must run before any member-grid click can call launch.
     */
    private ActivityResultLauncher launcher;

    @Override
    protected void init() {
        // Keeps the first filter already on the field and appends mInputFilter; indexing [0]
        // presumes the layout gives the field at least one filter, otherwise an
        // ArrayIndexOutOfBoundsException is thrown.
        et_name.setFilters(new InputFilter[]{et_name.getFilters()[0], mInputFilter});

        launcher = registerForActivityResult
                (new ActivityResultContracts.StartActivityForResult(),
                        new ActivityResultCallback<ActivityResult>() {
                            @Override
                            public void onActivityResult(ActivityResult result) {
                                // A cancelled picker, or one that returns no Intent, leaves the
                                // current members untouched.
                                if(result.getResultCode()!= Activity.RESULT_OK||result.getData() == null){
                                    return;
                                }
                                Bundle bundle =  result.getData().getExtras();
                                ContactListBean data  = (ContactListBean) bundle.getSerializable("contact_list_bean");
                                // The picker's list replaces the whole selection rather than being
                                // added to it.
                                userSelectList = new ArrayList<>();
                                for(UserDataBean bean:data.getUserDataList()){
                                    userSelectList.add(bean);
                                }
                                // Rebuilds the grid from the selection plus one blank UserDataBean
                                // at the end, which serves as the tile that reopens the picker;
                                // for example, two picked contacts give a three-item list whose
                                // index 2 is the picker tile.
                                ll_member.list = new ArrayList<>();
                                for(UserDataBean bean:userSelectList){
                                    ll_member.list.add(bean);
                                }
                                ll_member.list.add(new UserDataBean());
                                ll_member.commonGroupMemberAdapter.setNewData(ll_member.list);
                                ll_member.commonGroupMemberAdapter.notifyDataSetChanged();
                            }
                        });

        titleBar.setTvTitleText(getString(R.string.session_pop_create_group));
        titleBar.setVisiBottomLine(0);
        titleBar.setLeftOnClickListener(view -> finish());
        ll_member.tv_check.setVisibility(View.INVISIBLE);
        ll_member.iv_check.setVisibility(View.INVISIBLE);
        ll_member.commonGroupMemberAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the last item, the blank tile, reacts; taps on member tiles do nothing.
                if(position == ll_member.list.size()-1){
                    Intent intent = new Intent(mActivity, SelectContactActivity.class);
                    // Sends the current selection so the picker can show it as already chosen.
                    intent.putExtra("SELECT_LIST", (Serializable)userSelectList);
                    intent.putExtra("pullToGroup",true);
                    launcher.launch(intent);
                }

            }
        });
        et_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Re-evaluates confirm on every edit, so clearing the name disables it again.
                changeConfirm();
            }


            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Three join-type options with types 0, 1 and 2; only the type reaches the request, and
        // the title is what the dialog shows.
        ListBean listBean1 = new ListBean();
        listBean1.setTitle(getString(R.string.all_cannot_join_group));
        listBean1.setType(0);
        lists.add(listBean1);

        ListBean listBean2 = new ListBean();
        listBean2.setTitle(getString(R.string.all_can_join_group));
        listBean2.setType(1);
        lists.add(listBean2);

        ListBean listBean3 = new ListBean();
        listBean3.setTitle(getString(R.string.can_join_with_approl));
        listBean3.setType(2);
        lists.add(listBean3);

        // Type 2 is preselected, so selectBean is set before confirm can be tapped even if the
        // dialog is never opened.
        selectBean = listBean3;
        listBean3.setSelect(true);

        // Starts with confirm disabled and dimmed, since path is still null.
        changeConfirm();
        // With no members yet, the grid holds only the picker tile.
        ll_member.list.add(new UserDataBean());
        ll_member.commonGroupMemberAdapter.setNewData(ll_member.list);
    }

    /**
     * Enables confirm only when an image path exists and the name is non-empty, and sets its
     * opacity to 1.0 when enabled or 0.6 when not; it is called from the text watcher, after an
     * image pick and once in init.
     */
    void changeConfirm(){
        boolean confirmState = false;
        if (path != null && !et_name.getText().toString().isEmpty()){
            confirmState = true;
        }
        tv_confirm.setEnabled(confirmState);
        tv_confirm.setAlpha(confirmState ? (float) 1.0 : (float) 0.6);

    }

    /**
     * One handler for all five views that the binding class wires up, dispatched by view id.
     */
    @OnClick({R.id.iv_head, R.id.iv_proto, R.id.iv_anonymous, R.id.tv_confirm, R.id.ll_join_type})
    public void onClick(View view) {
        switch(view.getId()){
            case R.id.iv_head:{
                PictureFileUtil.showCommonSelect
                        (mActivity, view.getRootView(), new OnResultCallbackListener<LocalMedia>() {
                            @Override
                            public void onResult(List<LocalMedia> result) {
                                // Only the first picked media item is used.
                                LocalMedia media = result.get(0);
                                // Exactly on API 29 the path from getAndroidQToPath is used; every
                                // other API level uses getRealPath.
                                if (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q){
                                    path = media.getAndroidQToPath();
                                } else {
                                    path = media.getRealPath();
                                }
                                changeConfirm();
                                GlideUtils.loadLocationImage(mActivity,iv_head,path);
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
                break;
            }
            case R.id.iv_proto:{
                // Each tap flips the flag and swaps the icon between ic_open and ic_close, so the
                // icon mirrors the value that confirm sends.
                protol = !protol;
                iv_proto.setImageResource(protol ? R.mipmap.ic_open : R.mipmap.ic_close);
                break;
            }
            case R.id.iv_anonymous:{
                anonymous = !anonymous;
                iv_anonymous.setImageResource(anonymous ? R.mipmap.ic_open : R.mipmap.ic_close);
                break;
            }
            case R.id.ll_join_type:{
                DialogUtils.listDialog(mActivity,view,lists,new DialogUtils.OnSelectLinstener() {
                    @Override
                    public void select(boolean isSelect, ListBean listBean, int index) {
                        // A negative index keeps the current choice; otherwise the previous option
                        // is unmarked first, so only one ListBean in lists carries the selected
                        // flag.
                        if (index >= 0){
                            if (selectBean!=null) selectBean.setSelect(false);
                            selectBean = listBean;
                            selectBean.setSelect(true);
                        }
                    }
                });
                break;
            }
            case R.id.tv_confirm:{
                // The loading dialog is shown before the upload, and every branch below, whether
                // it succeeds or fails, ends by dismissing it.
                promptDialog.showLoading("");
                // The name is read at tap time, so edits made during the upload don't reach the
                // request.
                String name = et_name.getText().toString();
                BitmapUtils.uploadGroupImage(path, new DefineCallback<UploadImageBean>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onEnd() {
                        super.onEnd();
                    }

                    @Override
                    public void onResponse
                            (SimpleResponse<UploadImageBean, HttpEntity> response) {
                        UploadImageBean bean = response.succeed();
                        // Continues only when the upload returned at least one id; the first id
                        // becomes the group head.
                        if (bean!=null && bean.getIdToUrl()!=null && bean.getIdToUrl().size()>0){
                            String headId = bean.getIdToUrl().get(0).getId();
                            Map<String,Object> params = new HashMap<>();
                            Map<String,Object> group = new HashMap<>();
                            Map<String,Object> groupSetting = new HashMap<>();
                            Map<String,Object> groupHead = new HashMap<>();
                            List<String> groupMembers = new ArrayList<>();
                            // Beans with a null id are left out of groupMembers.
                            for(UserDataBean userBean:userSelectList){
                                if(userBean.getId() != null)groupMembers.add(userBean.getId());
                            }
                            // publicNotice and introduce start empty, and the settings fix mute
                            // off and qrCode, openQrCode and myCard on; anonymous,
                            // memberProtection and joinType come from the user's choices.
                            group.put("name",name);
                            group.put("publicNotice","");
                            group.put("introduce","");

                            groupSetting.put("anonymous",anonymous);
                            groupSetting.put("mute",false);
                            groupSetting.put("memberProtection",protol);
                            groupSetting.put("openQrCode",true);
                            groupSetting.put("qrCode",true);
                            groupSetting.put("myCard",true);
                            groupSetting.put("joinType",selectBean.getType());

                            groupHead.put("headId",headId);

                            params.put("group",group);
                            params.put("groupSetting",groupSetting);
                            params.put("groupMembers",groupMembers);
                            params.put("groupHead",groupHead);

                            // The result arrives in onEnd; whether it succeeds or fails, the
                            // loading dialog is closed there or in a branch it reaches.
                            ZoeApplication.getInstance().sendWebSocket
                                    ("1.201"
                                            ,"1.1.0008",params, new ZoeApplication.WebSocketDataListener() {
                                @Override
                                public void onStart(String orderId) {
                                    LogUtils.d("开始");
                                }

                                @Override
                                public void onEnd(String orderId, boolean isSuccess, WebBaseBean body) {
                                    if(isSuccess){
                                        try {
                                            Gson gson = new Gson();
                                            // Round-trips the body through Gson into a JSONObject
                                            // to read its group entry; with org.json, a missing or
                                            // non-object group entry makes getJSONObject throw,
                                            // which lands in the catch below.
                                            JSONObject json = new JSONObject(gson.toJson(body.getBody()));
                                            if(json.getJSONObject("group") != null){
                                                // Group data is refreshed once here and again below
                                                // with a listener, and navigation waits for the
                                                // second refresh.
                                                GroupChatManager.getNewData();
                                                GroupChatBean groupChatBean = gson.fromJson(json.getString("group"),GroupChatBean.class);
                                                if(groupChatBean != null && groupChatBean.getId()!=null){
                                                    // ChatActivity opens only after this refresh ends,
                                                    // whatever its success flag, using the id parsed
                                                    // from the response and the "GROUP" type, and then
                                                    // this screen finishes.
                                                    GroupChatManager.getNewData(new ZoeApplication.WebSocketDataListener() {
                                                        @Override
                                                        public void onStart(String orderId) {

                                                        }

                                                        @Override
                                                        public void onEnd(String orderId, boolean isSuccess, WebBaseBean body) {
                                                            promptDialog.dismiss();
                                                            ChatActivity.launch(mActivity,groupChatBean.getId(),"GROUP");
                                                            finish();;
                                                        }
                                                    });
                                                }else{
                                                    promptDialog.dismiss();
                                                }
                                            }else{
                                                promptDialog.dismiss();
                                            }
                                        } catch (JSONException e) {
                                            promptDialog.dismiss();
                                            e.printStackTrace();
                                        }
                                    }else{
                                        promptDialog.dismiss();
                                    }
                                }
                            });
                        } else {
                            promptDialog.dismiss();
                        }
                    }
                });
                break;
            }
            default:break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the selected flag on every contact bean held by ContactManager, so those shared
        // beans keep no selection from this screen.
        List<UserDataBean> contactList = ContactManager.getContactList();
        for(UserDataBean bean:contactList){
            bean.setSelected(false);
        }
    }
}
