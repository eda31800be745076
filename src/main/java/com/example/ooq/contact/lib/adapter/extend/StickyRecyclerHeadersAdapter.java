/*
 * Adapter contract for sticky headers: a header id per position, creation and binding of the
 * header view holder, and the row count.
 */
package com.example.ooq.contact.lib.adapter.extend;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public interface StickyRecyclerHeadersAdapter<VH extends RecyclerView.ViewHolder> {

	public long getHeaderId(int position);

	public VH onCreateHeaderViewHolder(ViewGroup parent);

	public void onBindHeaderViewHolder(VH holder, int position);

	public int getItemCount();

}
