// Stands in for OnLongClickListener of the photo viewer library com.wanglu.photoviewerlibrary, which no
// registry serves: told when a shown picture is long-pressed, with that picture's ImageView.
package com.wanglu.photoviewerlibrary;

import android.view.View;

public interface OnLongClickListener {
    void onLongClick(View view);
}
