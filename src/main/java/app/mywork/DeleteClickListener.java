/*
 * Responds to the delete option in the bottom sheet by asking for confirmation in an alert dialog,
 * and then closes the bottom sheet.
 */
package app.mywork;

import android.app.AlertDialog;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public class DeleteClickListener implements View.OnClickListener {
    public final MyWorkAdapter adapter;
    public final int position;
    public final BottomSheetDialog dialog;

    public DeleteClickListener(MyWorkAdapter adapter, int position, BottomSheetDialog dialog) {
        this.adapter = adapter;
        this.position = position;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        AlertDialog.Builder builder = new AlertDialog.Builder(adapter.context);
        // With cancel turned off, back presses and outside taps do not close the dialog, so it
        // ends only through one of its two buttons.
        builder.setCancelable(false);
        builder.setMessage("This image will delete from your storage also. Do you want to delete it?");
        builder.setNegativeButton("No", new CancelDeleteListener(adapter));
        // Only the positive button carries the position, so the file is deleted only after the
        // user confirms.
        builder.setPositiveButton("Yes", new ConfirmDeleteListener(adapter, position));
        builder.create().show();
        // The bottom sheet is dismissed straight after the alert is shown, so only the alert stays
        // on screen.
        dialog.dismiss();
    }
}
