// Stand-in for the rate-dialog helper library (not served): the "never" click. Marks the job
// finished, so the dialog is not counted or shown again, and closes the dialog.
package j;

import android.view.View;

import app.common.BitmapStore;

public class b_2 implements View.OnClickListener {
    public final i_2 state;

    public b_2(i_2 state) {
        this.state = state;
    }

    @Override
    public void onClick(View v) {
        BitmapStore.putBoolean("is_job_finished", true);
        i_2.s.dismiss();
    }
}
