// Stand-in for the rate-dialog helper library (not served): the dialog cancelled (back or outside
// touch). Counts as "not now": the count of openings starts again.
package j;

import android.content.DialogInterface;

import app.common.BitmapStore;

public class c_2 implements DialogInterface.OnCancelListener {
    public final i_2 state;

    public c_2(i_2 state) {
        this.state = state;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        BitmapStore.putInt("counts_for_dialog_open", 0);
    }
}
