/*
 * Handles the "Yes" button of the delete dialog: it deletes the image file behind the chosen list
 * entry, asks the media scanner to rescan that path, and makes the hosting activity reload its
 * image list. The adapter's context must be a MyWorkActivity, because the cast fails for any other
 * context.
 */
package app.mywork;

import android.annotation.TargetApi;
import android.content.DialogInterface;
import android.media.MediaScannerConnection;
import android.os.Build;
import android.util.Log;

import com.zalmera.haircoloring.mywork.MyWorkActivity;

import java.io.File;

public class ConfirmDeleteListener implements DialogInterface.OnClickListener {
    public final MyWorkAdapter adapter;
    public final int position;

    public ConfirmDeleteListener(MyWorkAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void onClick(DialogInterface dialog, int which) {
        // The position was captured when the row was bound, so it indexes the adapter's item list
        // as it was then.
        String path = adapter.items.get(position).path;
        File file = new File(path);
        boolean deleted;
        // A missing file is skipped without any message, so neither a scan nor a reload happens.
        if (file.exists()) {
            deleted = file.delete();
            if (deleted) {
                Log.e("-->", "file Deleted :" + path);
                // The scan is given the deleted file's path, so the media store drops its entry.
                MediaScannerConnection.scanFile(adapter.context, new String[]{path}, null,
                        new ScanCompletedListener(adapter));
                // The reload starts right after the scan is requested and does not wait for the
                // scan to finish.
                MyWorkActivity activity = (MyWorkActivity) adapter.context;
                activity.loadImages();
            } else {
                Log.e("-->", "file not Deleted :" + path);
            }
        }
    }
}
