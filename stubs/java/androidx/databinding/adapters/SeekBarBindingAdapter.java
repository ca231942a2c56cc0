// Stand-in for the data-binding adapters' SeekBarBindingAdapter (databinding-adapters is not served).
package androidx.databinding.adapters;

import android.widget.SeekBar;

public class SeekBarBindingAdapter {

    public static void setProgress(SeekBar view, int progress) {
        if (progress != view.getProgress()) {
            view.setProgress(progress);
        }
    }
}
