// Stands in for CommonRvAdapter of the RecyclerView adapter library com.bit.adapter.rvadapter, which
// no registry serves: a single-layout RecyclerView adapter. Every row is inflated from the given
// layout and bound through convert(holder, item, position); row clicks go to the OnItemClickListener
// (see MultiItemTypeAdapter).
package com.bit.adapter.rvadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import java.util.List;

public abstract class CommonRvAdapter<T> extends MultiItemTypeAdapter<T> {

    protected int mLayoutId;

    public CommonRvAdapter(Context context, int layoutId, List<T> datas) {
        super(context, datas);
        mLayoutId = layoutId;
    }

    @NonNull
    @Override
    public ViewHolderRv onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(mLayoutId, parent, false);
        ViewHolderRv holder = new ViewHolderRv(mContext, itemView);
        setListener(holder);
        return holder;
    }
}
