// Stand-in for the rate-dialog helper library (not served): the "not now" click. Starts the count
// of openings again and closes the dialog.
package j;

import android.view.View;

import app.common.BitmapStore;

public class a_2 implements View.OnClickListener {
    public final i_2 state;

    public a_2(i_2 state) {
        this.state = state;
    }

    @Override
    public void onClick(View v) {
        BitmapStore.putInt("counts_for_dialog_open", 0);
        i_2.s.dismiss();
    }
}
