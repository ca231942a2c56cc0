// Stand-in for the rate-dialog helper library (not served): a rating given on the bar. Opens the
// host's store page to rate it, marks the job finished and closes the dialog.
package j;

import android.content.Intent;
import android.net.Uri;
import android.widget.RatingBar;

import app.common.BitmapStore;

public class d_2 implements RatingBar.OnRatingBarChangeListener {
    public final i_2 state;

    public d_2(i_2 state) {
        this.state = state;
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        state.q.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + state.p.getPackageName())));
        BitmapStore.putBoolean("is_job_finished", true);
        i_2.s.dismiss();
    }
}
