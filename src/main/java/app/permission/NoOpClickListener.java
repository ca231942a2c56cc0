/*
 * Does nothing when clicked, so the dialog button closes through its normal dismissal alone.
 */
package app.permission;

import android.content.DialogInterface;

public final class NoOpClickListener implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
