/*
 * Shows a list of CategoryBean entries in a RecyclerView in either a browse mode or an edit mode,
 * chosen by the shared TYPE field. getItemViewType reads TYPE for each row, and onCreateViewHolder
 * turns that value into one of the two holder classes. Browse rows show the name and the contact
 * count from ContactManager, and a tap opens GroupsActivity with that row's bean. Edit rows let
 * the user clear, rename or delete an entry: renames are kept in the bean's temp name, and deletes
 * go to the EditInterface set by the caller, which can then call remove to drop the row.
 */
package com.example.ooq.contact.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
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
import com.example.ooq.bean.CategoryBean;
import com.example.ooq.contact.EditInterface;
import com.example.ooq.contact.GroupsActivity;
import com.example.ooq.contact.manager.ContactManager;

import java.io.Serializable;
import java.util.List;

public class CategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<CategoryBean> mData;
    public static final int TYPE_BROWSE = 0;
    public static final int TYPE_EDIT = 1;
    /**
     * Public and mutable, but assigning it directly redraws nothing; setType changes it and
     * refreshes every row.
     */
    public int TYPE = TYPE_BROWSE;

    private Context mContext;
    private EditInterface editInterface;

    public CategoryAdapter(Context ct, List<CategoryBean> lists) {
        this.mContext = ct;
        this.mData = lists;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any view type other than TYPE_BROWSE gets the edit layout.
        if (viewType == TYPE_BROWSE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_category, parent, false);
            return new BrowseViewHolder(view);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_category_edit, parent, false);
        return new EditViewHolder(view);
    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof BrowseViewHolder) {
            ((BrowseViewHolder) holder).tv_name.setText(mData.get(position).getName());
            ((BrowseViewHolder) holder).tv_num.setText(String.format("%s", ContactManager.getContactList(mData.get(position).getId()).size()));
            ((BrowseViewHolder) holder).rl_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener keeps the position from bind time, so it opens the bean that
                    // sat at that index when the row was bound.
                    Intent intentId = new Intent(mContext, GroupsActivity.class);
                    intentId.putExtra("GATE_GORY_BEAN", (Serializable) mData.get(position));
                    mContext.startActivity(intentId);
                }
            });

        } else if (holder instanceof EditViewHolder) {
            ((EditViewHolder) holder).et_name.setText(mData.get(position).getName());
            ((EditViewHolder) holder).iv_clean.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((EditViewHolder) holder).et_name.setText("");
                }
            });
            ((EditViewHolder) holder).iv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The adapter does not remove the row itself; without a listener the delete
                    // button does nothing.
                    if (editInterface!=null){
                        editInterface.delete(mData.get(position).getId(),position);
                    }
                }
            });

            ((EditViewHolder) holder).et_name.clearFocus();
            // Holders are recycled, so the watcher from an earlier bind, kept in the view's tag
            // under R.id.et_name, is taken off first. Otherwise it would keep writing text into
            // the bean of the row this view used to show.
            Object oldWatcher = ((EditViewHolder) holder).et_name.getTag(R.id.et_name);
            if (oldWatcher instanceof TextWatcher) {
                ((EditViewHolder) holder).et_name.removeTextChangedListener((TextWatcher) oldWatcher);
            }
            TextWatcher watcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // A temp name is stored only if the index is still in the list, the text
                    // differs from the saved name, and the field has focus. The setText during
                    // bind happens before this watcher is attached, and the focus check keeps out
                    // text changes made while the field is not focused.
                    if (mData.size() > position && !s.toString().equals(mData.get(position).getName()) && ((EditViewHolder) holder).et_name.hasFocus()) {
                        mData.get(position).setTempName(s.toString());
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            };
            ((EditViewHolder) holder).et_name.setTag(R.id.et_name, watcher);
            ((EditViewHolder) holder).et_name.addTextChangedListener(watcher);

            // Typed or pasted text loses its newlines, so pasting "a\nb" inserts "ab" and the name
            // stays on one line. The array is rebuilt from the field's first existing filter on
            // every bind so that filters don't pile up, which needs the field to have at least one
            // filter already.
            InputFilter inputFilter = new InputFilter() {
                @Override
                public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                    String string = source.toString().replace("\n", "");
                    return string;
                }
            };

            ((EditViewHolder) holder).et_name.setFilters(new InputFilter[]{((EditViewHolder) holder).et_name.getFilters()[0],inputFilter});
        }
    }


    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        //我的好友不可编辑: the "my friend" row is always a browse row; every other row gets TYPE.
        if (mData.get(position).getName().equals(mContext.getString(R.string.friend_group_my_friend))) {
            return TYPE_BROWSE;
        }
        // Every other row follows the adapter-wide mode.
        return TYPE;
    }


    public static class BrowseViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_name;
        private TextView tv_num;
        private RelativeLayout rl_item;

        private BrowseViewHolder(View itemView) {
            super(itemView);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_num = (TextView) itemView.findViewById(R.id.tv_num);
            rl_item = (RelativeLayout) itemView.findViewById(R.id.rl_item);
        }
    }

    public static class EditViewHolder extends RecyclerView.ViewHolder {
        private EditText et_name;
        private ImageView iv_delete;
        private ImageView iv_clean;
        private View v_line;

        private EditViewHolder(View itemView) {
            super(itemView);
            et_name = (EditText) itemView.findViewById(R.id.et_name);
            iv_delete = (ImageView) itemView.findViewById(R.id.iv_delete);
            iv_clean = (ImageView) itemView.findViewById(R.id.iv_clean);
            v_line = itemView.findViewById(R.id.v_line);
        }
    }

    /**
     * notifyDataSetChanged makes getItemViewType run again for every row, so rows switch between
     * the two holder kinds.
     */
    public void setType(int Type) {
        TYPE = Type;
        notifyDataSetChanged();
    }

    public int getType() {
        return TYPE;
    }

    public void setEditInterface(EditInterface editInterface){
        this.editInterface = editInterface;
    }

    /**
     * Returns the adapter's own list, so temp names set while editing can be read from it.
     */
    public List<CategoryBean> getData(){
        return mData;
    }

    /**
     * The adapter uses the given list itself from now on, not a copy of it.
     */
    public void setData(List<CategoryBean>  lists){
        mData=lists;
        notifyDataSetChanged();
    }

    public void remove(int position){
        // Positions past the end are ignored and no refresh happens.
        if (mData!=null && mData.size()>position){
            mData.remove(position);
            notifyDataSetChanged();
        }
    }

    public void remove(String deleteId){
        if(mData!=null && mData.size()>0){
            for (CategoryBean bean : mData) {
                // Only the first bean with a matching id is removed, and the loop stops at once
                // because going on with the for-each after removing from the list would throw
                // ConcurrentModificationException.
                if (bean.getId().equals(deleteId)){
                    mData.remove(bean);
                    break;
                }
            }
            // The refresh runs even when no id matched, as long as the list is not empty.
            notifyDataSetChanged();
        }
    }
}
