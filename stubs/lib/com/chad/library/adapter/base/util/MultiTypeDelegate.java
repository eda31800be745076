// Stands in for MultiTypeDelegate of the RecyclerView adapter library com.chad.library (its 2.x API),
// which no registry serves: gives each row its type (getItemType) and each type its layout
// (registerItemType). A type with no registered layout gets BaseQuickAdapter.TYPE_NOT_FOUND, which no
// layout has, so inflating such a row fails as it does in 2.x.
package com.chad.library.adapter.base.util;

import android.util.SparseIntArray;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

public abstract class MultiTypeDelegate<T> {

    private static final int DEFAULT_VIEW_TYPE = -0xff;

    private final SparseIntArray mLayouts = new SparseIntArray();

    public MultiTypeDelegate() {
    }

    /** The type of the row at position; a null item gets a type of its own (no layout). */
    public final int getDefItemViewType(List<T> data, int position) {
        T item = data.get(position);
        return item != null ? getItemType(item) : DEFAULT_VIEW_TYPE;
    }

    protected abstract int getItemType(T t);

    public final int getLayoutId(int viewType) {
        return mLayouts.get(viewType, BaseQuickAdapter.TYPE_NOT_FOUND);
    }

    public MultiTypeDelegate<T> registerItemType(int type, int layoutResId) {
        mLayouts.put(type, layoutResId);
        return this;
    }
}
