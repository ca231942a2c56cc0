/*
 * Runs SaveActivity under Robolectric on a 40x30 single-colour picture placed in
 * BitmapStore.resultBitmap before launch, and checks the preview, saving a PNG under Pictures
 * while a progress popup fades, sharing through MediaStore, the confirmation dialogs for home and
 * back, the promo dialogs and the rate dialog counter. Time moves only through the paused main
 * looper, and runFrames moves it in 16 ms steps so animation frames fire in order. The rate tests
 * read the counter from BitmapStore's preferences under counts_for_dialog_open and inspect the
 * dialog through i_2.s, so the order of clicks within a test matters.
 */
package com.zalmera.haircoloring.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ContentUris;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.app.editor.widget.progress.ProgressView;
import com.zalmera.haircolorchanger.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.time.Duration;

import app.common.BitmapStore;
import j.i_2;

@RunWith(RobolectricTestRunner.class)
public class SaveActivityTest {

    private Bitmap picture;
    private SaveActivity activity;

    @Before
    public void setUp() {
        picture = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.rgb(180, 60, 20));
        // The picture has to be stored before the activity is built, because preview and save read
        // it during setup.
        BitmapStore.resultBitmap = picture;
        activity = Robolectric.buildActivity(SaveActivity.class).setup().get();
        // Runs anything posted during setup without moving the clock.
        idleFor(0);
    }

    private static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Advances the clock frame by frame, as the display would. */
    private static void runFrames(long millis) {
        // Each 16 ms step is about one 60 fps frame; runFrames(1000) takes 63 steps (t = 0 to
        // 992), so the clock actually moves 1008 ms.
        for (long t = 0; t < millis; t += 16) {
            idleFor(16);
        }
    }

    private File[] savedFiles() {
        File[] files = new File(Environment.getExternalStorageDirectory(),
                "Pictures/" + activity.getString(R.string.app_name)).listFiles();
        // A missing folder gives null from listFiles, so this returns an empty array and a length
        // check reads 0 instead of throwing.
        return files == null ? new File[0] : files;
    }

    private static int rateCount() {
        // Reads 0 when the key was never written.
        return BitmapStore.getPreferences().getInt("counts_for_dialog_open", 0);
    }

    private void reachRateDialog(int times) {
        for (int i = 0; i < times; i++) {
            // Each click adds one to the stored counter, so a count of 3 brings up the dialog.
            activity.binding.btnRate.performClick();
        }
    }

    private static String message(Dialog dialog) {
        // android.R.id.message is the AlertDialog's message view, so this reads the question the
        // dialog asks.
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void previewShowsTheResultPicture() {
        // assertSame requires the very same bitmap instance, not a copy.
        assertSame(picture, BitmapStore.saveBitmap);
        assertSame(picture, ((BitmapDrawable) activity.binding.imagePreview.getDrawable()).getBitmap());
    }

    @Test
    public void saveWritesPngWhileThePopupShowsThenFades() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // A paused choreographer ties frames to the looper clock, so the popup's animation moves
        // only as runFrames advances time.
        ShadowChoreographer.setPaused(true);
        ViewGroup content = activity.findViewById(android.R.id.content);
        activity.binding.btnSave.performClick();
        // The popup is expected as the last child added to the content view.
        View popup = content.getChildAt(content.getChildCount() - 1);
        assertTrue(popup instanceof ProgressView);
        runFrames(1000);
        // About one second in, the popup is fully opaque; after three more seconds it has been
        // removed from the view tree.
        assertEquals(1f, popup.getAlpha(), 0f);
        runFrames(3000);
        assertNull(popup.getParent());

        File[] files = savedFiles();
        assertEquals(1, files.length);
        assertTrue(files[0].getName().endsWith(".png"));
        Bitmap saved = BitmapFactory.decodeFile(files[0].getPath());
        assertEquals(picture.getWidth(), saved.getWidth());
        // PNG is lossless, so the centre pixel must match the source exactly.
        assertEquals(picture.getPixel(20, 15), saved.getPixel(20, 15));
    }

    @Test
    public void saveAgainToastsAndReachesTheRateDialog() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        activity.binding.btnSave.performClick();
        // Three seconds lets the first save and its popup finish before the second press.
        idleFor(3000);
        activity.binding.btnSave.performClick();
        assertEquals("Image saved!", ShadowToast.getTextOfLatestToast());
        // After both presses the counter stands at 1 and there is still only one file, so the
        // second press toasts instead of writing again.
        assertEquals(1, rateCount());
        assertEquals(1, savedFiles().length);
    }

    @Test
    public void shareOffersAChooserWithThePicture() {
        // The test expects the share to insert at row id 1 and registers a stream there, so the
        // bytes written can be captured.
        Uri expected = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        shadowOf(activity.getContentResolver()).registerOutputStream(expected, jpeg);
        activity.binding.btnShare.performClick();

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // With no package set, the chooser may offer any app that takes ACTION_SEND.
        assertNull(send.getPackage());
        assertEquals(expected, send.getParcelableExtra(Intent.EXTRA_STREAM));
        // Only the dimensions are compared, since JPEG is lossy and pixel values may drift.
        Bitmap shared = BitmapFactory.decodeByteArray(jpeg.toByteArray(), 0, jpeg.size());
        assertEquals(picture.getWidth(), shared.getWidth());
        assertEquals(picture.getHeight(), shared.getHeight());
    }

    @Test
    public void homeAsksAndYesClosesWithResult999() {
        activity.binding.btnHome.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Do you want to go to home page?", message(dialog));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs what the button click posted, so the result code and finish have taken effect.
        idleFor(0);
        assertEquals(999, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void promoButtonsOpenTheirDialogs() {
        // The three arrays line up by index: button i should show text i and open the store page
        // of package i.
        View[] buttons = {activity.binding.btnPhotoEnhance, activity.binding.btnDripEffect,
                activity.binding.btnStickerMaker, activity.binding.btnEmojiBackground};
        String[] texts = {"You will love Photo Enhance app!", "You will love Focus your photo easily!",
                "You will love to create My Sticker Maker app!",
                "You will love Auto Change Emoji Background photo easily!"};
        String[] packages = {"com.example.photoenhancer", "com.example.drippingeffect",
                "com.example.stickermaker", "com.example.emojibackground"};
        for (int i = 0; i < buttons.length; i++) {
            buttons[i].performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertEquals(texts[i], ((TextView) dialog.findViewById(R.id.description)).getText().toString());
            // The download icon must open the market page and also close its dialog.
            dialog.findViewById(R.id.iconDownload).performClick();
            assertEquals(Uri.parse("market://details?id=" + packages[i]),
                    shadowOf(activity).getNextStartedActivity().getData());
            assertFalse(dialog.isShowing());
        }
        // The label opens the same sticker dialog, and its cross closes it without starting
        // anything.
        activity.binding.labelStickerMaker.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.iconCross).performClick();
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void rateDialogCountsEachTimeAndShowsOnTheThird() {
        for (int i = 1; i <= 4; i++) {
            reachRateDialog(1);
            assertEquals(i, rateCount());
            // The dialog shows only when the count is exactly 3; on the fourth click the count
            // goes on to 4 while it is no longer showing.
            assertEquals(i == 3, i_2.s.isShowing());
        }
    }

    @Test
    public void rateDialogButtonsDoWhatTheirNamesSay() {
        // not now, and cancel: close, and the count starts again
        reachRateDialog(3);
        i_2.s.findViewById(R.id.default_not_now).performClick();
        assertFalse(i_2.s.isShowing());
        // Not now resets the counter to 0, and cancelling resets it too once the posted cancel
        // work has run.
        assertEquals(0, rateCount());
        reachRateDialog(3);
        i_2.s.cancel();
        idleFor(0);
        assertEquals(0, rateCount());

        // rating: opens this app's store page; the dialog is neither counted nor shown again
        reachRateDialog(3);
        ((RatingBar) i_2.s.findViewById(R.id.default_rate_bar)).setRating(5);
        assertFalse(i_2.s.isShowing());
        // Setting the bar to 5 is enough: the dialog closes and the store page of this app's own
        // package opens.
        assertEquals(Uri.parse("market://details?id=" + activity.getPackageName()),
                shadowOf(activity).getNextStartedActivity().getData());
        reachRateDialog(3);
        // The counter was 3 before the rating and stays at 3 after three more clicks.
        assertEquals(3, rateCount());

        // never: closes, and the dialog is neither counted nor shown again
        BitmapStore.getPreferences().edit().clear().commit();
        reachRateDialog(3);
        i_2.s.findViewById(R.id.default_never).performClick();
        assertFalse(i_2.s.isShowing());
        reachRateDialog(3);
        assertEquals(3, rateCount());
        assertFalse(i_2.s.isShowing());
    }

    @Test
    public void backAsksAndYesLeaves() {
        activity.binding.btnBack.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Do you want to exit this page?", message(dialog));
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idleFor(0);
        // The negative button only closes the question, and the positive one finishes the
        // activity.
        assertFalse(activity.isFinishing());

        activity.binding.btnBack.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleFor(0);
        assertTrue(activity.isFinishing());
    }
}
