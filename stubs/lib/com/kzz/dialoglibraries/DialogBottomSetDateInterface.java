// Stands in for DialogBottomSetDateInterface of the dialog library com.kzz.dialoglibraries, which no
// registry serves: DialogFragmentBottom hands it the inflated layout and itself, so the caller fills
// the view and closes the sheet with dialogFragment.dismiss().
package com.kzz.dialoglibraries;

import android.view.View;

import androidx.fragment.app.DialogFragment;

public interface DialogBottomSetDateInterface {
    void setDate(View view, DialogFragment dialogFragment);
}
