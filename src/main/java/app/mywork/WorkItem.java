/*
 * Holds one saved image: the file path used to open, share and delete it, and the thumbnail the
 * list shows.
 */
package app.mywork;

import android.graphics.Bitmap;

public class WorkItem {
    public String path;
    public Bitmap thumbnail;
}
