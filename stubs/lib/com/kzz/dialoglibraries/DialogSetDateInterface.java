// Stands in for DialogSetDateInterface of the dialog library com.kzz.dialoglibraries, which no registry
// serves: DialogCreate hands it the inflated layout and the shown Dialog, so the caller fills the view
// and closes the dialog with dialog.dismiss().
package com.kzz.dialoglibraries;

import android.app.Dialog;
import android.view.View;

public interface DialogSetDateInterface {
    void setDate(View inflaterView, Dialog dialog);
}
