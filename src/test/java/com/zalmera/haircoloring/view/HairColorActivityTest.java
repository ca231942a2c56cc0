/*
 * Tests the hair colour screen under Robolectric on a 40x30 picture whose left half is dark hair
 * and whose right half is skin. AsyncTask work runs inline and the main looper is idled after each
 * action, so the opening work, the recolouring and the saves have finished before pixels are
 * sampled from a capture of the parent layout. Expected hair colours come from recoloured, which
 * runs one pixel through RGBColorChangeR.a with the colour's channels. Touch helpers build
 * single-pointer and multi-pointer events on the mask view. The last test follows the result chain
 * from this screen through EditorPage to SaveActivity and back.
 */
package com.zalmera.haircoloring.view;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.adapter.ColorAdapter;
import app.common.BitmapStore;
import app.databinding2.HairColorBindingBase;

import com.csmart.rgbJni.RGBColorChangeR;
import com.zalmera.editor.EditorPage;
import com.zalmera.haircolorchanger.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class HairColorActivityTest {
    /**
     * Placed on columns 0 to 19, where the quarter-width sample falls.
     */
    private static final int HAIR = 0xFF202020;
    /**
     * Fills the rest of the picture; the three-quarter sample falls here and is expected unchanged
     * unless a stroke covers it.
     */
    private static final int SKIN = 0xFFC0A080;
    private HairColorActivity activity;
    private HairColorBindingBase binding;

    /** Hands on a 40x30 picture with dark hair on its left half, as the home screen does. */
    @Before
    public void start() {
        // AsyncTask work runs on the calling thread, so it completes within the looper idling that
        // follows.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Bitmap picture = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        picture.eraseColor(SKIN);
        for (int x = 0; x < 20; x++) {
            for (int y = 0; y < 30; y++) {
                picture.setPixel(x, y, HAIR);
            }
        }
        BitmapStore.currentBitmap = picture;
        // The application context is stored next to the picture before the activity is built.
        BitmapStore.appContext = RuntimeEnvironment.getApplication();
        activity = Robolectric.buildActivity(HairColorActivity.class).setup().get();
        settle();
        binding = activity.binding;
    }

    private void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** A pixel in the hair and one beside it, as the screen shows them. */
    private int[] shown() {
        // Captures the parent layout, passes it through finishBitmap and takes the two samples.
        return pixels(BitmapStore.finishBitmap(BitmapStore.captureView(binding.clParent)));
    }

    private static int[] pixels(Bitmap bitmap) {
        // Quarter and three-quarter width on the middle row; for a 40x30 bitmap these are (10, 15)
        // in the hair and (30, 15) in the skin.
        return new int[]{bitmap.getPixel(bitmap.getWidth() / 4, bitmap.getHeight() / 2), bitmap.getPixel(bitmap.getWidth() * 3 / 4, bitmap.getHeight() / 2)};
    }

    /** A picture pixel recoloured in the colour. */
    private static int recoloured(int pixel, int color) {
        // A 1x1 bitmap filled with the pixel is passed as both bitmap arguments along with the
        // colour's red, green and blue bytes, and the only pixel of the result is the expected
        // colour.
        Bitmap one = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        one.eraseColor(pixel);
        return RGBColorChangeR.a(one, one, Color.red(color), Color.green(color), Color.blue(color)).getPixel(0, 0);
    }

    private void clickColor(int position) {
        // Scrolls first so the item gets laid out, because findViewHolderForAdapterPosition
        // returns null for a position with no bound holder.
        binding.colorList.scrollToPosition(position);
        settle();
        binding.colorList.findViewHolderForAdapterPosition(position).itemView.performClick();
        settle();
    }

    /** A finger drawn across the mask view at mid-height. */
    private void stroke() {
        View view = binding.maskView;
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, y, 0));
        // Moves every 10 pixels up to the view's width with event time equal to x, then lifts at
        // the right edge at time 400, so the stroke crosses both the hair and the skin.
        for (int x = 10; x <= view.getWidth(); x += 10) {
            view.dispatchTouchEvent(MotionEvent.obtain(0, x, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(0, 400, MotionEvent.ACTION_UP, view.getWidth(), y, 0));
        settle();
    }

    /** The stroke's soft edge leaves a trace, so each channel may be a little off. */
    private static void assertShown(int[] expected, int[] actual) {
        for (int i = 0; i < expected.length; i++) {
            for (int shift = 0; shift < 32; shift += 8) {
                // Checks blue, green, red and alpha for each sample, each within 3, with the
                // actual colour in hex in the message.
                assertEquals(Integer.toHexString(actual[i]), (expected[i] >> shift) & 0xff, (actual[i] >> shift) & 0xff, 3);
            }
        }
    }

    /** An event of fingers at the xs on the mask view's row y, in view pixels. */
    private void fingers(long time, int action, float y, float... xs) {
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[xs.length];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[xs.length];
        for (int i = 0; i < xs.length; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            // Pointer ids follow argument order, so the first x is always pointer 0.
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xs[i];
            coords[i].y = y;
        }
        // The arguments after the coordinates give meta and button state 0, x and y precision 1,
        // and device, edge flags, source and flags all 0.
        binding.maskView.dispatchTouchEvent(MotionEvent.obtain(0, time, action, xs.length, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    /**
     * Pointer index 1 sits in the bits above ACTION_POINTER_INDEX_SHIFT, so these are the second
     * finger going down and coming up.
     */
    private static final int SECOND_DOWN = MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
    private static final int SECOND_UP = MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);

    private static void press(View view, int action) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 5, 5, 0));
    }

    private static <T extends View> T find(View view, Class<T> type) {
        // Depth-first search that checks the starting view first and returns the first view of the
        // type, or null.
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void opensWithTheHairDetectedAndTheDefaultColourInTheHairOnly() {
        // On opening, the hair sample shows 0xFFE34438 recoloured in and the skin is unchanged;
        // the progress view is hidden and the colour panel is open.
        assertArrayEquals(new int[]{recoloured(HAIR, 0xFFE34438), SKIN}, shown());
        assertEquals(View.INVISIBLE, binding.clProgress.getVisibility());
        assertEquals(View.VISIBLE, binding.subColor.getVisibility());
    }

    @Test
    public void opensWhenThePictureIsReadyBeforeTheFirstLayout() {
        // Idling after resume but before visible lets queued work finish before the window's first
        // layout.
        ActivityController<HairColorActivity> controller = Robolectric.buildActivity(HairColorActivity.class).create().start().postCreate(null).resume();
        settle();
        activity = controller.visible().get();
        settle();
        binding = activity.binding;
        assertArrayEquals(new int[]{recoloured(HAIR, 0xFFE34438), SKIN}, shown());
    }

    @Test
    public void aPresetRecoloursTheHairAndToastsItsName() {
        // Position 21 recolours with 0xFF548EE9, shows a custom toast reading Blue in
        // R.id.toast_text, and becomes the adapter's selectedIndex.
        clickColor(21);
        assertArrayEquals(new int[]{recoloured(HAIR, 0xFF548EE9), SKIN}, shown());
        assertTrue(ShadowToast.showedCustomToast("Blue", R.id.toast_text));
        assertEquals(21, ((ColorAdapter) binding.colorList.getAdapter()).selectedIndex);
    }

    @Test
    public void thePickersColourIsApplied() {
        // Position 0 opens a dialog instead of applying a colour directly.
        clickColor(0);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The first view of class c.b.a.c_2 in the dialog's decor view; its selectedColor starts
        // at the opening colour.
        c.b.a.c_2 wheel = find(dialog.getWindow().getDecorView(), c.b.a.c_2.class);
        assertEquals(0xFFE34438, wheel.selectedColor);
        float radius = wheel.getWidth() * 0.4f;
        // The point lies one radius from the centre, below and to the left of it, since 0.5² +
        // 0.866² is about 1; a radius of 0.4 of the width keeps it inside the view.
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN,
                wheel.getWidth() / 2f - radius / 2, wheel.getHeight() / 2f + radius * 0.866f, 0));
        int picked = wheel.selectedColor;
        assertNotEquals(0xFFE34438, picked);
        // The positive button applies the value read from selectedColor after the touch.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertArrayEquals(new int[]{recoloured(HAIR, picked), SKIN}, shown());
    }

    @Test
    public void eachSliderChangesTheViewAndItsLabel() {
        binding.seekBarOpacity.setProgress(128);
        // 128 of 255 gives alpha 0.502 and the label 50; shine 255 gives paint alpha 255 and 100;
        // sharpness 51 gives alpha 51 and 20, since 51 is 20 per cent of 255.
        assertEquals(0.502f, binding.dressColorView.getAlpha(), 0.001f);
        assertEquals("50", binding.tvPercentageOpacity.getText().toString());
        binding.seekBarShine.setProgress(255);
        assertEquals(255, binding.dressColorView.screenPaint.getAlpha());
        assertEquals("100", binding.tvPercentageShine.getText().toString());
        binding.seekBarSharpness.setProgress(51);
        assertEquals(51, binding.dressColorView.filterPaint.getAlpha());
        assertEquals("20", binding.tvPercentageSharpness.getText().toString());
        binding.seekBarSize.setProgress(40);
        // Size progress goes one to one into the mask view's brushWidth and its label.
        assertEquals(40f, binding.maskView.brushWidth, 0f);
        assertEquals("40", binding.tvPercentageSize.getText().toString());
        binding.seekBarSaturation.setProgress(0);
        assertEquals("0", binding.tvPercentageSaturation.getText().toString());
        // After saturation 0, the final colour bitmap at (5, 5) has red and blue within 2 of each
        // other.
        int grey = binding.dressColorView.getDressColorFinal().getPixel(5, 5);
        assertEquals(Color.red(grey), Color.blue(grey), 2);
    }

    @Test
    public void draggingASliderHidesTheOtherThreeUntilItIsLetGo() {
        // The tune tab opens the four slider panels first.
        binding.tvTuneIcon.performClick();
        View[] panels = {binding.subOpacity, binding.subSharpness, binding.subShine, binding.subSaturation};
        SeekBar[] bars = {binding.seekBarOpacity, binding.seekBarSharpness, binding.seekBarShine, binding.seekBarSaturation};
        for (int i = 0; i < bars.length; i++) {
            // A down at (5, 5) on a bar leaves only its own panel visible, and the up shows all
            // four again.
            press(bars[i], MotionEvent.ACTION_DOWN);
            for (int j = 0; j < panels.length; j++) {
                assertEquals(i == j ? View.VISIBLE : View.INVISIBLE, panels[j].getVisibility());
            }
            press(bars[i], MotionEvent.ACTION_UP);
            for (View panel : panels) {
                assertEquals(View.VISIBLE, panel.getVisibility());
            }
        }
    }

    /** The tab's icon and label are lit in the accent colour and the other tab's are not. */
    private void assertLit(int icon, int label, int otherIcon, int otherLabel) {
        int accent = activity.getResources().getColor(R.color.colorAccent);
        // Icons are compared by an SRC_IN accent filter and labels by their current text colour.
        assertEquals(new PorterDuffColorFilter(accent, PorterDuff.Mode.SRC_IN), ((ImageView) activity.findViewById(icon)).getColorFilter());
        assertEquals(accent, ((TextView) activity.findViewById(label)).getCurrentTextColor());
        assertNotEquals(new PorterDuffColorFilter(accent, PorterDuff.Mode.SRC_IN), ((ImageView) activity.findViewById(otherIcon)).getColorFilter());
        assertNotEquals(accent, ((TextView) activity.findViewById(otherLabel)).getCurrentTextColor());
    }

    @Test
    public void theBrushPutsTheColourOnAndTheEraserTakesItOff() {
        activity.findViewById(R.id.tvBrushIcon).performClick();
        assertEquals(View.VISIBLE, binding.subBrushErase.getVisibility());
        assertLit(R.id.tvBrushIcon, R.id.tvBrush, R.id.tvEraserIcon, R.id.tvEraser);
        // In brush mode the full-width stroke puts the colour over the skin too, within the
        // soft-edge tolerance of assertShown.
        stroke();
        assertShown(new int[]{recoloured(HAIR, 0xFFE34438), recoloured(SKIN, 0xFFE34438)}, shown());
        activity.findViewById(R.id.tvEraserIcon).performClick();
        assertEquals(View.VISIBLE, binding.subBrushErase.getVisibility());
        assertLit(R.id.tvEraserIcon, R.id.tvEraser, R.id.tvBrushIcon, R.id.tvBrush);
        stroke();
        // The eraser stroke along the same row takes the colour off both samples, the hair
        // included, so the original pixels show.
        assertShown(new int[]{HAIR, SKIN}, shown());
    }

    @Test
    public void aStrokeGoingOnAfterTwoStillFingersStartsWhereTheFingerIs() {
        activity.findViewById(R.id.tvBrushIcon).performClick();
        // The finger rests near the picture's bottom right corner; a point between it and the top
        // left corner lies beside the hair, where the mask is opaque.
        Bitmap mask = binding.maskView.eraserBitmap;
        // Read before any touch, so the later check shows this pixel did not change.
        int between = Color.alpha(mask.getPixel(mask.getWidth() * 6 / 10, mask.getHeight() * 6 / 10));
        float[] finger = {mask.getWidth() * 0.9f, mask.getHeight() * 0.9f};
        // Maps the mask point at 90 per cent across and down into view coordinates through
        // maskView.transform.
        binding.maskView.transform.mapPoints(finger);
        float x = finger[0], y = finger[1];
        fingers(0, MotionEvent.ACTION_DOWN, y, x);
        // The second finger goes down 100 pixels to the left, and neither finger moves in the
        // first move event.
        fingers(10, SECOND_DOWN, y, x, x - 100);
        fingers(20, MotionEvent.ACTION_MOVE, y, x, x - 100);
        // Advances the main looper 300 ms with both fingers still before the first finger moves.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        fingers(400, MotionEvent.ACTION_MOVE, y, x - 10, x - 100);
        fingers(410, SECOND_UP, y, x - 10, x - 100);
        // After the second finger lifts, the first moves back to x and lifts. The point between
        // keeps alpha 255 while the pixel under the finger falls to 0 within 16, so the line was
        // drawn from where the finger is.
        fingers(420, MotionEvent.ACTION_MOVE, y, x);
        fingers(430, MotionEvent.ACTION_UP, y, x);
        assertEquals(255, between);
        assertEquals(255, Color.alpha(mask.getPixel(mask.getWidth() * 6 / 10, mask.getHeight() * 6 / 10)));
        assertEquals(0, Color.alpha(mask.getPixel((int) (mask.getWidth() * 0.9f), (int) (mask.getHeight() * 0.9f))), 16);
    }

    @Test
    public void aResizeAfterAPinchRefitsAtZoomOne() {
        View view = binding.maskView;
        float y = view.getHeight() / 2f, centre = view.getWidth() / 2f;
        // The fingers start 180 pixels apart and spread 10 pixels each side per step for five
        // steps, ending 280 apart; a ratio of about 1.56 passes the zoom check of above 1.2.
        fingers(0, MotionEvent.ACTION_DOWN, y, centre - 90);
        fingers(10, SECOND_DOWN, y, centre - 90, centre + 90);
        for (int step = 1; step <= 5; step++) {
            fingers(10 + step * 10, MotionEvent.ACTION_MOVE, y, centre - 90 - step * 10, centre + 90 + step * 10);
        }
        fingers(80, SECOND_UP, y, centre - 140, centre + 140);
        fingers(90, MotionEvent.ACTION_UP, y, centre - 140);
        assertTrue(binding.maskView.zoom > 1.2f);
        // Re-laying out the view 20 pixels narrower triggers a resize, after which the stroke
        // paint's width must again equal brushWidth.
        view.layout(view.getLeft(), view.getTop(), view.getRight() - 20, view.getBottom());
        assertEquals(binding.maskView.brushWidth, binding.maskView.strokePaint.getStrokeWidth(), 0.01f);
    }

    @Test
    public void eachTabOpensItsPanelAndClosesItAgain() {
        // Each tab click toggles its own panel, and opening tune hides the colour panel.
        binding.tvTuneIcon.performClick();
        assertEquals(View.VISIBLE, binding.subTune.getVisibility());
        assertEquals(View.INVISIBLE, binding.subColor.getVisibility());
        binding.tvTuneIcon.performClick();
        assertEquals(View.INVISIBLE, binding.subTune.getVisibility());
        binding.tvColorIcon.performClick();
        assertEquals(View.VISIBLE, binding.subColor.getVisibility());
        assertEquals(activity.getResources().getColor(R.color.colorAccent), binding.tvColor.getCurrentTextColor());
        binding.tvColorIcon.performClick();
        assertEquals(View.INVISIBLE, binding.subColor.getVisibility());
        // multiTouch reads true once both panels are closed.
        assertTrue(binding.maskView.multiTouch);
    }

    @Test
    public void holdingCompareShowsTheOriginal() {
        press(binding.iconCompare, MotionEvent.ACTION_DOWN);
        assertArrayEquals(new int[]{HAIR, SKIN}, shown());
        press(binding.iconCompare, MotionEvent.ACTION_UP);
        assertArrayEquals(new int[]{recoloured(HAIR, 0xFFE34438), SKIN}, shown());
    }

    @Test
    public void backClosesTheHelpThenThePanelThenAsksToDiscard() {
        binding.helpIcon.performClick();
        assertEquals(View.VISIBLE, binding.helpPanel.getVisibility());
        // Tapping the help panel closes it; back also closes help first while the colour panel
        // stays open.
        binding.helpPanel.performClick();
        assertEquals(View.INVISIBLE, binding.helpPanel.getVisibility());
        binding.helpIcon.performClick();
        activity.onBackPressed();
        assertEquals(View.INVISIBLE, binding.helpPanel.getVisibility());
        assertEquals(View.VISIBLE, binding.subColor.getVisibility());
        // backIcon closes the open panel. Only a back press with nothing open brings up a new
        // discard dialog, and its positive button finishes the screen.
        binding.backIcon.performClick();
        assertEquals(View.INVISIBLE, binding.subColor.getVisibility());
        Dialog before = ShadowDialog.getLatestDialog();
        activity.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog != before && dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void applyOpensTheSaveScreenThroughTheEditorPageWithTheRecolouredPicture() {
        // After the apply work settles, EditorPage is started with request code 499, and
        // editorBitmap keeps the original's width and carries the recoloured hair.
        binding.applyButton.performClick();
        settle();
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(EditorPage.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(499, started.requestCode);
        assertEquals(BitmapStore.originalBitmap.getWidth(), BitmapStore.editorBitmap.getWidth());
        assertArrayEquals(new int[]{recoloured(HAIR, 0xFFE34438), SKIN}, pixels(BitmapStore.editorBitmap));
        assertEquals(View.VISIBLE, binding.applyButton.getVisibility());
        assertEquals(View.INVISIBLE, binding.clBlankProgress.getVisibility());

        // Building EditorPage with that intent starts SaveActivity at once and shares editorBitmap
        // as resultBitmap.
        EditorPage editor = Robolectric.buildActivity(EditorPage.class, started.intent).setup().get();
        ShadowActivity.IntentForResult save = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(SaveActivity.class.getName(), save.intent.getComponent().getClassName());
        assertSame(BitmapStore.editorBitmap, BitmapStore.resultBitmap);
        // Result 999 finishes EditorPage with 999 as its own result, and 999 delivered back to
        // this screen finishes it too.
        shadowOf(editor).receiveResult(save.intent, 999, null);
        assertTrue(editor.isFinishing());
        assertEquals(999, shadowOf(editor).getResultCode());
        shadowOf(activity).receiveResult(started.intent, 999, new Intent());
        assertTrue(activity.isFinishing());
    }
}
