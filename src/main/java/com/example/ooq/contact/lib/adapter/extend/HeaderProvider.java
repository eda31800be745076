/*
 * Contract for returning the header view at a RecyclerView position, plus an invalidate call.
 */
package com.example.ooq.contact.lib.adapter.extend;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public interface HeaderProvider {
	public View getHeader(RecyclerView parent, int position);
	public void invalidate();
}
