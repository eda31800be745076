/*
 * Shows a list of UserFavoritesBean in one of two row layouts, chosen for the whole list by the
 * type field rather than per row. getItemViewType returns the same type for every position, so
 * setType switches every row at once and notifyDataSetChanged makes RecyclerView inflate the
 * matching holder. Browse rows start CollectDetailsActivity with the bean as an extra. Edit rows
 * write every change to the bean's temName and report delete taps through EditInterface with the
 * bean id and the current position. The list passed in is held and mutated by remove, not copied.
 */
package com.example.ooq.personalcenter.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.ooq.R;
import com.example.ooq.bean.UserFavoritesBean;
import com.example.ooq.contact.EditInterface;
import com.example.ooq.personalcenter.CollectDetailsActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Lists the favorites folders. In browse mode a row opens the folder's messages; in edit mode each
 * row is an editable name with a delete button. A typed name is kept as the folder's temName until
 * MyCollectActivity sends it when editing ends.
 */
public class MyCollectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The two values of type. getItemViewType returns them as the view type, so onCreateViewHolder
     * picks the layout by them.
     */
    public static final int TYPE_BROWSE = 0;
    public static final int TYPE_EDIT = 1;

    private List<UserFavoritesBean> mData;
    private int type = TYPE_BROWSE;
    private Context mContext;
    private EditInterface editInterface;

    public MyCollectAdapter(Context context, List<UserFavoritesBean> lists) {
        this.mContext = context;
        // A null list becomes an empty one, so getItemCount and onBindViewHolder never dereference
        // null.
        this.mData = lists != null ? lists : new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_EDIT) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_collect_edit, parent, false);
            return new EditViewHolder(view);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_collect, parent, false);
        return new BrowseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // The listeners below capture bean, so each one acts on the bean of this binding and not
        // on the position it was bound at.
        UserFavoritesBean bean = mData.get(position);
        if (holder instanceof BrowseViewHolder) {
            ((BrowseViewHolder) holder).tv_name.setText(bean.getFavoriteName());
            ((BrowseViewHolder) holder).rl_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, CollectDetailsActivity.class);
                    // The cast selects the Serializable overload of putExtra, so the bean travels
                    // under the key UserFavoritesBean.
                    intent.putExtra("UserFavoritesBean", (Serializable) bean);
                    mContext.startActivity(intent);
                }
            });
        } else {
            EditViewHolder editHolder = (EditViewHolder) holder;
            // The watcher of the previous binding of this row is removed first, so typing edits
            // only the bean shown now.
            if (editHolder.watcher != null) {
                editHolder.et_name.removeTextChangedListener(editHolder.watcher);
            }
            // A name typed but not yet sent (temName) wins over the saved name, so a row scrolled
            // away and back keeps its edit. This setText runs before the new watcher is added, so
            // it does not write temName itself.
            editHolder.et_name.setText(bean.getTemName() != null ? bean.getTemName() : bean.getFavoriteName());
            editHolder.watcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Every keystroke lands in temName, including clearing through iv_clean. An
                    // emptied field leaves temName as "" rather than null, so a rebind then shows
                    // the empty field, not the saved name.
                    bean.setTemName(s.toString());
                }
            };
            editHolder.et_name.addTextChangedListener(editHolder.watcher);
            editHolder.iv_clean.setOnClickListener(v -> editHolder.et_name.setText(""));
            editHolder.iv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (editInterface != null) {
                        // The position is read at tap time rather than taken from the bind,
                        // because rows above may have been removed since. While a layout change is
                        // pending it is RecyclerView.NO_POSITION (-1), which the range check in
                        // remove(int) ignores.
                        editInterface.delete(bean.getId(), holder.getAdapterPosition());
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every position gets the same view type, so one list never mixes browse and edit rows.
        return type;
    }

    public static class BrowseViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_name;
        private RelativeLayout rl_item;

        private BrowseViewHolder(View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
            rl_item = itemView.findViewById(R.id.rl_item);
        }
    }

    public static class EditViewHolder extends RecyclerView.ViewHolder {
        private EditText et_name;
        private ImageView iv_delete;
        private ImageView iv_clean;
        /**
         * The watcher attached to et_name, kept so the next bind can detach it. Without it, a
         * recycled EditText would keep writing into the beans of earlier rows.
         */
        private TextWatcher watcher;

        private EditViewHolder(View itemView) {
            super(itemView);
            et_name = itemView.findViewById(R.id.et_name);
            iv_delete = itemView.findViewById(R.id.iv_delete);
            iv_clean = itemView.findViewById(R.id.iv_clean);
        }
    }

    /**
     * 0 browse, 1 edit; every row is redrawn in the new mode.
     */
    public void setType(int type) {
        this.type = type;
        notifyDataSetChanged();
    }

    public int getType() {
        return type;
    }

    public void setEditInterface(EditInterface editInterface) {
        this.editInterface = editInterface;
    }

    /**
     * The adapter's own list, not a copy.
     */
    public List<UserFavoritesBean> getData() {
        return mData;
    }

    /**
     * A null list shows no rows.
     */
    public void setData(List<UserFavoritesBean> lists) {
        mData = lists != null ? lists : new ArrayList<>();
        notifyDataSetChanged();
    }

    public void remove(int position) {
        // Out-of-range positions, including -1, are ignored. notifyDataSetChanged rebinds every
        // row instead of animating the single removal.
        if (position >= 0 && mData.size() > position) {
            mData.remove(position);
            notifyDataSetChanged();
        }
    }
}
