package app.save;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.databinding.BaseObservable;

public class ProcessingViewModel extends BaseObservable {
    public Bitmap bitmap;
    public Context context;
    /**
     * saved starts false, and callers set and read it directly.
     */
    public boolean saved;

    public ProcessingViewModel(Context context) {
        this.context = context;
    }
}
