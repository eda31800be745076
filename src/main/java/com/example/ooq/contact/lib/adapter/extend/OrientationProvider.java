/*
 * Contract reporting a RecyclerView's layout orientation and whether its layout runs in reverse.
 */
package com.example.ooq.contact.lib.adapter.extend;

import androidx.recyclerview.widget.RecyclerView;

public interface OrientationProvider {
	public boolean isReverseLayout(RecyclerView parent);
	public int getOrientation(RecyclerView parent);
}
