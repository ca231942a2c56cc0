package app.save;

import android.content.Context;
import android.graphics.Bitmap;

public class ProcessingViewModel extends b.l.a_2 {
    public Bitmap bitmap;
    public Context context;
    /**
     * processing starts false, and callers set and read it directly.
     */
    public boolean processing;

    public ProcessingViewModel(Context context) {
        this.context = context;
    }
}
