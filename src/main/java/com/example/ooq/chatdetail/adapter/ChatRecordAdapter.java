/*
 * Shows chat history as a list of months, each row holding a seven-column grid of day cells built
 * from that row's RecordDate. Tapping a day that has records opens ChatActivity for the stored
 * target at that day's time. It passes "GROUP" or "PRIVITE" according to the isGroup flag given at
 * construction.
 */
package com.example.ooq.chatdetail.adapter;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.ooq.R;
import com.example.ooq.chat.activity.ChatActivity;
import com.example.ooq.chatdetail.bean.DateInfo;
import com.example.ooq.chatdetail.bean.RecordDate;

public class ChatRecordAdapter extends BaseQuickAdapter<RecordDate , BaseViewHolder> {

    private boolean isGroup;
    private String targetId;

    public ChatRecordAdapter(boolean isGroup,String targetId){
        super(R.layout.item_chat_record);
        this.isGroup=isGroup;
        this.targetId=targetId;
    }

    @Override
    protected void convert(BaseViewHolder helper, RecordDate chatRecord) {
        helper.setText(R.id.date_tv,chatRecord.getMonth());
        RecyclerView rv = helper.getView(R.id.rv);
        // A new GridLayoutManager and Adapter_date are created on every bind, so a recycled row
        // never keeps the previous month's days or click handler.
        rv.setLayoutManager(new GridLayoutManager(mContext,7));

        Adapter_date adapterDate = new Adapter_date(chatRecord.getMonth(), chatRecord.getDateInfoList());
        rv.setAdapter(adapterDate);

        adapterDate.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                DateInfo dateInfo = adapterDate.getItem(i);
                // Taps on days without records do nothing.
                if (dateInfo.isExistRecord()){
                    //跳转到对应页面
                    ChatActivity.launch(mContext,targetId,isGroup?"GROUP":"PRIVITE",dateInfo.getTime());
                }
            }
        });
    }
}
