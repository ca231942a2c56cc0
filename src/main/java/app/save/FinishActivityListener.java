/*
 * When its dialog button is pressed, it sets result code 999 on the host's activity and then
 * finishes that activity.
 */
package app.save;

import android.content.DialogInterface;

import com.zalmera.haircoloring.view.SaveActivity;

public class FinishActivityListener implements DialogInterface.OnClickListener {
    public final SaveActivity.SaveContextHolder host;

    public FinishActivityListener(SaveActivity.SaveContextHolder host) {
        this.host = host;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The result is set before finish so that the caller receives code 999.
        host.activity.setResult(999);
        host.activity.finish();
    }
}
