/*
 * Holds the image and settings for the save screen, with quality 50, maxSize 100 and threshold 10
 * as defaults.
 */
package app.save;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.databinding.BaseObservable;

public class SaveViewModel extends BaseObservable {
    public Bitmap bitmap;
    public Context context;
    public int quality = 50;
    public int maxSize = 100;
    public int threshold = 10;

    public SaveViewModel(Context context) {
        this.context = context;
    }
}
