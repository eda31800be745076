/*
 * Shows a chat contact's detail screen and lets the user change that contact's remark, blacklist,
 * pinned and do-not-disturb settings, clear the chat history or open a report screen. init reads
 * the "id" extra and looks the contact up in ContactManager.userMap. It reads the chat session row
 * on a background thread and posts back to the UI thread to set the pin and mute icons. Remark and
 * blacklist changes go to the server through ZoeApplication.sendWebSocket, and the contact cache
 * is updated only when the call succeeds. Pin, mute and clear-history are local database writes on
 * new threads. Asking to view history posts a map on EventBus and closes the screen.
 */
package com.example.ooq.chatdetail.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.example.ooq.Common.avtivity.InputActivity;
import com.example.ooq.R;
import com.example.ooq.app.ZoeApplication;
import com.example.ooq.base.BaseActivity;
import com.example.ooq.bean.ChatSessionBean;
import com.example.ooq.bean.UserDataBean;
import com.example.ooq.bean.WebBaseBean;
import com.example.ooq.chat.bean.BusActionBean;
import com.example.ooq.chat.bean.MessaggeDao;
import com.example.ooq.chatsession.MyRoomDataBase;
import com.example.ooq.chatsession.SessionDao;
import com.example.ooq.contact.manager.ContactManager;
import com.example.ooq.personalcenter.FeedbackActivity;
import com.example.ooq.view.TitleBarView;
import com.example.ooq.view.UserCardView;
import com.kzz.dialoglibraries.DialogSetDateInterface;
import com.kzz.dialoglibraries.dialog.DialogCreate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * The view fields below are filled by the generated _ViewBinding class, which assigns them
 * directly, so they cannot be private.
 */
public class ChatFriendDetailActivity  extends BaseActivity {

    @BindView(R.id.title_bar)
    public TitleBarView titleBar;
    @BindView(R.id.user_card_view)
    public UserCardView user_card_view;
    @BindView(R.id.iv_top)
    public ImageView iv_top;
    @BindView(R.id.iv_excuse)
    public ImageView iv_excuse;
    @BindView(R.id.iv_black)
    public ImageView  iv_black;
    @BindView(R.id.tv_remark)
    public TextView tv_remark;
    /**
     * Stays null when the "id" extra is missing or the id is not in ContactManager.userMap; the
     * remark click then does nothing.
     */
    UserDataBean userDataBean;
    String id;
    /**
     * Null until the background lookup in init finishes, and for good if the contact has no
     * session row; the pin and mute clicks are ignored while it is null.
     */
    ChatSessionBean chatSessionBean=null;
    MessaggeDao messaggeDao;
    SessionDao sessionDao;
    /**
     * Registered in init, because the Activity Result API requires registration before the
     * activity is started.
     */
    private ActivityResultLauncher launcher;
    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_chat_friend_detail;
    }

    @Override
    protected void init() {
        titleBar.setLeftOnClickListener(v->finish());
        if(getIntent()!=null){
            id=getIntent().getStringExtra("id");
            if(id!=null){
                userDataBean=ContactManager.userMap.get(id);
                if(userDataBean!=null){
                    user_card_view.setData(userDataBean);
                    // Passing null as the new name only reads the current remark text;
                    // saveRemarkAction passes the new name after the server accepts it.
                    tv_remark.setText(ContactManager.getRealRemarkWithChange(userDataBean.getId(),null));
                    // Messages come from a database instance opened with this contact's id, and
                    // sessions from the instance opened with null.
                    messaggeDao= MyRoomDataBase.getDatabaseInstance(mActivity,userDataBean.getId()).messaggeDao();
                    sessionDao= MyRoomDataBase.getDatabaseInstance(mActivity,null).sessionDao();
                    // Room rejects queries on the main thread by default, so the session is read
                    // on a plain thread and the icons are set back on the UI thread.
                    new  Thread(new  Runnable(){
                        @Override
                        public void run() {
                           chatSessionBean= sessionDao.findSessionBySid(userDataBean.getId());
                           if(chatSessionBean!=null){
                               runOnUiThread(new Runnable() {
                                   @Override
                                   public void run() {
                                       // A topTime above zero means pinned, so 0 shows ic_close
                                       // and any timestamp shows ic_open.
                                       iv_top.setImageResource(chatSessionBean.getTopTime()>0? R.mipmap.ic_open: R.mipmap.ic_close);
                                       iv_excuse.setImageResource(chatSessionBean.isSilence()? R.mipmap.ic_open: R.mipmap.ic_close);
                                   }
                               });
                           }
                        }
                    }).start();

                    // Only inBlack == 1 counts as blacklisted; 0 or any other value shows the
                    // closed icon.
                    iv_black.setImageResource(userDataBean.getInBlack()==1? R.mipmap.ic_open: R.mipmap.ic_close);

                }
            }
        }
        // Results other than RESULT_OK, or results without data, leave the remark unchanged.
        launcher = registerForActivityResult(new
                        ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {
                        if (result.getResultCode() == Activity.RESULT_OK) {
                            Intent intent = result.getData();
                            if (intent != null) {
                                String name = intent.getStringExtra("name"); //备注改名
                                saveRemarkAction(name);
                            }
                        }
                    }
                }
        );

    }

    /**
     * The label shows the new name before the request is sent, while the ContactManager copy
     * changes only after success. The loading dialog closes in onEnd whether the call succeeded or
     * failed.
     */
    void saveRemarkAction(String name){
        tv_remark.setText(name);
        Map<String,Object>map=new HashMap<>();
        map.put("memberUserId",userDataBean.getId());
        map.put("remark",name);
        promptDialog.showLoading("");
        ZoeApplication.getInstance().sendWebSocket("1.103", "1.1.0002", map, new ZoeApplication.WebSocketDataListener() {
            @Override
            public void onStart(String num1) {

            }

            @Override
            public void onEnd(String num1, boolean success, WebBaseBean webBean) {
                promptDialog.dismiss();
                if(success){
                 ContactManager.getRealRemarkWithChange(userDataBean.getId(),name);
                }

            }
        });
    }

    /**
     * Every bound view is routed here by the binding class, and the case is chosen by view id.
     */
    @OnClick({R.id.ll_remark,R.id.iv_black,R.id.iv_top,R.id.tv_send,R.id.ll_check_history,R.id.ll_complaint,R.id.iv_excuse})
    public void onClick(View view){
        switch (view.getId()){

            // Nothing is opened here; a subscriber that receives {showHistory: true} handles the
            // request once this screen closes.
            case R.id.ll_check_history:   //查看历史聊天记录
                Map<String,Object>map=new HashMap<>();
                map.put("showHistory",true);
                EventBus.getDefault().post(map);
                finish();
                break;
            case R.id.ll_complaint:
                Intent reportIntent = new Intent(this, FeedbackActivity.class);
                reportIntent.putExtra("report", true);
                startActivity(reportIntent);
                break;
            case R.id.ll_remark: //设置好友备注
                if(userDataBean==null){
                    break;
                }
                // The current remark is sent as "name", and the edited text comes back through the
                // launcher callback registered in init.
                Intent intent = new Intent(mActivity, InputActivity.class);
                intent.putExtra("name", userDataBean.getRemark());
                launcher.launch(intent);
                break;
            case R.id.iv_black:  //设置为黑名单，加入或移除
                Map<String,Object>map1=new HashMap<>();
                List<String>idList=new ArrayList<>();
                idList.add(userDataBean.getId());
                // The request key follows the current state: inBlack 1 sends the id under
                // deleteUserIdList, and any other value sends it under addUserIdList.
                if(userDataBean.getInBlack()==1){
                   map1.put("deleteUserIdList",idList); //移除黑名单
                }else{
                    map1.put("addUserIdList",idList);
                }
                promptDialog.showLoading("");
                ZoeApplication.getInstance().sendWebSocket("1.101", "1.1.0025", map1, new ZoeApplication.WebSocketDataListener() {
                    @Override
                    public void onStart(String num1) {

                    }

                    @Override
                    public void onEnd(String num1, boolean success, WebBaseBean webBean) {
                        promptDialog.dismiss();
                  if(success){
                      // The flag is flipped only after the server accepts the change: 1 becomes 0,
                      // and any other value becomes 1.
                      userDataBean.setInBlack(userDataBean.getInBlack()==1? 0:1);
                      if(userDataBean.getInBlack()==1){
                          iv_black.setImageResource( R.mipmap.ic_open);
                      }else{
                          iv_black.setImageResource(R.mipmap.ic_close);
                      }
                      // The ContactManager copy is updated and saved as well, so other screens see
                      // the change; this step is skipped if the contact is not found.
                      UserDataBean userDataBean1=ContactManager.getUser(userDataBean.getId());
                      if(userDataBean1!=null){
                          userDataBean1.setInBlack(userDataBean.getInBlack());
                          ContactManager.saveContactact();
                      }

                  }
                    }
                });
                break;
            case R.id.iv_top: //是否置顶聊天
                if(sessionDao!=null&&chatSessionBean!=null){
                    // The icon shows the new state at once, and the database write follows on a
                    // thread.
                    boolean open=chatSessionBean.getTopTime()>0; //如果本来开着，需要关闭
                    if(open){
                        iv_top.setImageResource( R.mipmap.ic_close); //关闭
                    }else{
                        iv_top.setImageResource(R.mipmap.ic_open);
                    }
                    new  Thread(new  Runnable(){
                        @Override
                        public void run() {
                            // Unpinning stores 0, and pinning stores the current time in
                            // milliseconds, so the session records when it was pinned.
                            chatSessionBean.setTopTime(open? 0: System.currentTimeMillis());
                            sessionDao.updateSession(chatSessionBean);
                        }
                    }).start();
                }
                break;
            case R.id.iv_excuse:   //免打扰
                if(sessionDao!=null&&chatSessionBean!=null){
                    // The icon follows the state at click time. The flag is negated here on the
                    // UI thread, and the thread only writes it.
                    if(chatSessionBean.isSilence()){
                        iv_excuse.setImageResource(R.mipmap.ic_close);
                    }else{
                        iv_excuse.setImageResource(R.mipmap.ic_open);
                    }
                    chatSessionBean.setSilence(!chatSessionBean.isSilence());

                    new  Thread(new  Runnable(){
                        @Override
                        public void run() {
                            sessionDao.updateSession(chatSessionBean);
                        }
                    }).start();
                }
                break;
            case  R.id.tv_send: //清空聊天记录
            // Clearing runs only after the user taps confirm in this dialog.
            new DialogCreate.Builder(mActivity)
                    .setAddViewId(R.layout.dialog_title)//设置弹窗布局
                    .setIsHasCloseView(false)//是否有关闭弹窗
                    .setDialogSetDateInterface(new DialogSetDateInterface() {
                        @Override
                        public void setDate(View inflaterView, Dialog dialog) {
                            //设置布局内容
                            TextView tv_title = inflaterView.findViewById(R.id.tv_title);
                            TextView tv_dialog_msg = inflaterView.findViewById(R.id.tv_dialog_msg);
                            TextView tv_cancel = inflaterView.findViewById(R.id.tv_cancel);
                            TextView tv_confirm = inflaterView.findViewById(R.id.tv_confirm);
                            tv_title.setText(getString(R.string.normal_tip));
                            tv_dialog_msg.setText(getString(R.string.clear_sure));

                            // The dialog is dismissed before the clear starts, so the clear runs
                            // without the dialog on screen.
                            tv_confirm.setOnClickListener(view -> {
                                dialog.dismiss();
                                clearHistoryAction();
                            });
                            tv_cancel.setOnClickListener(view -> dialog.dismiss());
                        }
                    })
                    .build()
                    .showNoDouble();
                break;
        }
    }

    /**
     * Does nothing when messaggeDao is null, which is the case when the contact was not found in
     * init. On a new thread it blanks the session's last-message fields if a session exists,
     * deletes every row from this contact's message DAO, and then posts a "clearUserHistoryAction"
     * event carrying the contact id so that open chat views can refresh.
     */
    void clearHistoryAction() {
        if (messaggeDao != null) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    if (chatSessionBean != null) {
                        chatSessionBean.setLastMsg("");
                        chatSessionBean.setLastMessage(null);
                        sessionDao.updateSession(chatSessionBean);
                    }

                    // The DAO came from the database instance opened with this contact's id.
                    messaggeDao.deleteAll();
                    //通知刷新界面
                    BusActionBean bean = new BusActionBean("clearUserHistoryAction");
                    bean.setTargetId(userDataBean.getId());
                    EventBus.getDefault().post(bean);
                    ToastUtils.showShort(getString(R.string.successful));

                }
            }).start();
        }
    }
}
