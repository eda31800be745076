/*
 * Callback for an adapter item click, giving its index, a text and an attached object.
 */
package com.example.ooq.contact;

public interface OnAdapterItemClickListener {
    void onItemClick(int index, String text, Object data);
}
