/*
 * Closes the dialog it was given when the attached view is clicked.
 */
package app.save;

import android.app.Dialog;
import android.view.View;

import com.zalmera.haircoloring.view.SaveActivity;

public class DismissDialogClickListener implements View.OnClickListener {

    public final SaveActivity activity;
    public final Dialog dialog;
    public DismissDialogClickListener(SaveActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }
    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
