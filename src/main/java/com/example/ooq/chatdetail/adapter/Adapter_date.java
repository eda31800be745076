/*
 * Binds one day cell of a month grid: it shows the day number from a DateInfo and colours it blue
 * when that day has a chat record, and dark grey otherwise.
 */
package com.example.ooq.chatdetail.adapter;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.ooq.R;
import com.example.ooq.chatdetail.bean.DateInfo;

import java.util.List;

public class Adapter_date extends BaseQuickAdapter<DateInfo, BaseViewHolder> {

    private String date;
    public Adapter_date( String date,List<DateInfo> dateInfos) {
        super(R.layout.item_date,dateInfos);
        this.date=date;
    }

    @Override
    protected void convert(BaseViewHolder helper, DateInfo item) {
        // Concatenating with "" passes the day as a string, whatever type getDay returns.
        helper.setText(R.id.day_tv,item.getDay()+"");
        // Both branches set a colour, so a recycled cell never keeps the previous day's colour.
        if (item.isExistRecord()){
            helper.setTextColor(R.id.day_tv, Color.parseColor("#3F86FF"));
        }else{
            helper.setTextColor(R.id.day_tv,Color.parseColor("#333333"));
        }
    }
}
