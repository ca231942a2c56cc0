/*
 * Shares the selected image: it inserts a new entry in the external image media store, writes the
 * bitmap there as a JPEG, and sends that entry's URI with a text message through a system chooser,
 * then closes the bottom sheet. Each click creates a new media store entry.
 */
package app.mywork;

import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.io.OutputStream;

public class ShareClickListener implements View.OnClickListener {
    public final MyWorkAdapter adapter;
    public final Bitmap bitmap;
    public final BottomSheetDialog dialog;

    public ShareClickListener(MyWorkAdapter adapter, Bitmap bitmap, BottomSheetDialog dialog) {
        this.adapter = adapter;
        this.bitmap = bitmap;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/jpeg");
        // The text carries a store link built from this app's package name.
        intent.putExtra(Intent.EXTRA_TEXT,
                "Hey! Would you like to \nhttps://play.google.com/store/apps/details?id="
                        + adapter.context.getPackageName());
        // Write the image to the media store so it can be shared by URI
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.TITLE, "title");
        values.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
        // The row is created before any data is written, and the stream opened on its URI fills
        // it.
        Uri uri = adapter.context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        try (OutputStream stream = adapter.context.getContentResolver().openOutputStream(uri)) {
            // The bitmap is copied to a mutable ARGB_8888 bitmap and compressed at quality 100.
            bitmap.copy(Bitmap.Config.ARGB_8888, true).compress(Bitmap.CompressFormat.JPEG, 100, stream);
        } catch (Exception e) {
            System.err.println(e.toString());
        }
        // The receiving app reads the image through this URI, not from the bitmap in memory.
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        adapter.context.startActivity(Intent.createChooser(intent, "Share Image"));
        // The sheet is closed after the chooser starts, so the user returns to the list.
        dialog.dismiss();
    }
}
