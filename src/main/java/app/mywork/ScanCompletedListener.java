/*
 * Media scanner callback that logs the path of each finished scan under the ExternalStorage tag.
 */
package app.mywork;

import android.media.MediaScannerConnection;
import android.net.Uri;
import android.util.Log;

/**
 * Logs the end of the media scan that follows a delete. The adapter is ignored: the list is
 * reloaded by the delete itself.
 */
public class ScanCompletedListener implements MediaScannerConnection.OnScanCompletedListener {
    public ScanCompletedListener(MyWorkAdapter adapter) {

    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        // The uri is not logged; the scanner passes null there when a scan fails.
        Log.i("ExternalStorage", "Scanned " + path + ":");
    }
}
