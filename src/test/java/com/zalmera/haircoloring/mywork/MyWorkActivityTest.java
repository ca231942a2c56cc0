/*
 * Robolectric tests of the saved-work screen. Each test writes files into the Pictures/<app name>
 * folder on simulated external storage, starts MyWorkActivity, and lets the main looper run the
 * list loading. It then checks the thumbnails, the toast for an empty folder, or the bottom sheet
 * opened by tapping the first item, with its share and delete actions.
 */
package com.zalmera.haircoloring.mywork;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.zalmera.haircolorchanger.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class MyWorkActivityTest {
    private File folder;

    @Before
    public void setUp() {
        // The folder whose files these tests expect MyWorkActivity to list.
        folder = new File(Environment.getExternalStorageDirectory(),
                "Pictures/" + RuntimeEnvironment.getApplication().getString(R.string.app_name));
    }

    /** Two PNGs saved the way the save screen saves them, and a file that is not a picture. */
    private void saveTwoPicturesAndANote() throws Exception {
        // The folder may not exist yet, and savePng writes straight into it.
        folder.mkdirs();
        // Two sizes, 40 x 30 and 20 x 60, so each thumbnail can be matched to its source by shape.
        savePng("2024_01_01_10_00_00.png", 40, 30);
        savePng("2024_01_01_10_00_01.png", 20, 60);
        // Not a picture, so the list must leave it out.
        try (FileOutputStream out = new FileOutputStream(new File(folder, "notes.txt"))) {
            out.write("not a picture".getBytes());
        }
    }

    private void savePng(String name, int width, int height) throws Exception {
        try (FileOutputStream out = new FileOutputStream(new File(folder, name))) {
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private MyWorkActivity start() {
        MyWorkActivity activity = Robolectric.buildActivity(MyWorkActivity.class).setup().get();
        // Runs work posted during setup, so the list is filled or the empty toast shown before the
        // checks.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private RecyclerView list(MyWorkActivity activity) {
        return activity.findViewById(R.id.recyclerView);
    }

    private BottomSheetDialog tapFirst(MyWorkActivity activity) {
        // Returns null unless the item is laid out and bound, which the idle in start ensures.
        list(activity).findViewHolderForAdapterPosition(0).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The sheet is the newest dialog once the click's posted work has run.
        return (BottomSheetDialog) ShadowDialog.getLatestDialog();
    }

    private static Bitmap shown(ImageView view) {
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    @Test
    public void listsSavedPicturesAsHalfSizeThumbnails() throws Exception {
        saveTwoPicturesAndANote();
        MyWorkActivity activity = start();
        assertEquals(2, list(activity).getAdapter().getItemCount());
        for (int i = 0; i < 2; i++) {
            Bitmap thumb = shown(list(activity).findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.ivImage));
            // List order is not assumed; the file name picks the expected size.
            boolean wide = activity.images.get(i).path.endsWith("00.png");
            // Half of each side: 40 x 30 becomes 20 x 15, and 20 x 60 becomes 10 x 30.
            assertEquals(wide ? 20 : 10, thumb.getWidth());
            assertEquals(wide ? 15 : 30, thumb.getHeight());
        }
        // No toast at all when pictures exist.
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void toastsWhenNoSavedImages() {
        start();
        // With no pictures, this toast is the only feedback.
        assertEquals("No saved images!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tapOpensSheetWithThePicture() throws Exception {
        saveTwoPicturesAndANote();
        MyWorkActivity activity = start();
        BottomSheetDialog sheet = tapFirst(activity);
        assertTrue(sheet.isShowing());
        // the full picture, not the thumbnail
        assertEquals(activity.images.get(0).thumbnail.getWidth() * 2,
                shown(sheet.findViewById(R.id.ivSelectedImage)).getWidth());
    }

    @Test
    public void shareOffersChooserWithThePicture() throws Exception {
        saveTwoPicturesAndANote();
        MyWorkActivity activity = start();
        BottomSheetDialog sheet = tapFirst(activity);
        sheet.findViewById(R.id.share).performClick();
        // The chooser the share button started, captured by the shadow instead of launched.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps a send intent whose stream extra is the picture's URI.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getParcelableExtra(Intent.EXTRA_STREAM) instanceof Uri);
        // Sharing also closes the sheet.
        assertFalse(sheet.isShowing());
    }

    @Test
    public void deleteAsksAndOnlyYesDeletesTheFile() throws Exception {
        saveTwoPicturesAndANote();
        MyWorkActivity activity = start();
        File first = new File(activity.images.get(0).path);
        tapFirst(activity).findViewById(R.id.delete).performClick();
        // Choosing No keeps both the file and the list entry.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertTrue(first.exists());
        assertEquals(2, activity.images.size());

        tapFirst(activity).findViewById(R.id.delete).performClick();
        // Choosing Yes deletes the file; the adapter count updates after the looper runs.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(first.exists());
        // The list drops to one item once the deletion is applied.
        assertEquals(1, list(activity).getAdapter().getItemCount());
    }
}
