/*
 * Serves as the "No" button handler of the delete dialog; it does nothing, and the dialog closes
 * through the button's normal dismissal.
 */
package app.mywork;

import android.content.DialogInterface;

public class CancelDeleteListener implements DialogInterface.OnClickListener {
    public CancelDeleteListener(MyWorkAdapter adapter) {

    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
