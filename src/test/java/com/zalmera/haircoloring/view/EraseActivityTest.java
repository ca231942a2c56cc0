/*
 * Tests the erase screen under Robolectric on a 100x100 picture whose top 50 rows are marked as
 * hair. Touches are given in picture pixels and mapped into view coordinates through
 * eraser.viewMatrix, so strokes land on the same picture rows whatever size the view was laid out
 * at. Results are read from the alpha of the mask bitmap, from a full draw of the root view, and
 * from BitmapStore.lastEraserBitmap after the screen hands on. The main looper is idled after each
 * action so that posted work has run.
 */
package com.zalmera.haircoloring.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.common.BitmapStore;
import app.databinding2.EraseBindingBase;

import com.zalmera.haircolorchanger.R;
import com.zalmera.haircoloring.custom.EraserView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class EraseActivityTest {
    /**
     * Opaque picture colour; it is also the expected screen colour wherever the mask is clear.
     */
    private static final int PICTURE = 0xFF3366CC;
    private EraseActivity activity;
    private EraseBindingBase binding;
    private EraserView eraser;

    /** A 100x100 picture whose top half is hair: the cut-out holds the picture there, nothing below. */
    @Before
    public void setUp() {
        Bitmap picture = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        picture.eraseColor(PICTURE);
        Bitmap cutOut = picture.copy(Bitmap.Config.ARGB_8888, true);
        cutOut.eraseColor(0);
        // Only the top 50 rows of the picture are drawn into the cleared copy, so rows 50 to 99 of
        // the cut-out stay transparent.
        new Canvas(cutOut).drawBitmap(Bitmap.createBitmap(picture, 0, 0, 100, 50), 0, 0, null);
        BitmapStore.currentBitmap = picture;
        BitmapStore.lastEraserBitmap = cutOut;
        // setup runs the lifecycle through to a visible, laid-out window, so viewMatrix and the
        // view sizes are set before any point is mapped.
        activity = Robolectric.buildActivity(EraseActivity.class).setup().get();
        binding = activity.binding;
        eraser = binding.eraserView;
        idle();
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private float[] onView(float x, float y) {
        float[] point = {x, y};
        // Maps the point in place from picture pixels to the eraser view's own coordinates.
        eraser.viewMatrix.mapPoints(point);
        return point;
    }

    private void touch(View view, int action, float x, float y) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    /** A one-finger stroke across the picture at row y, from x 10 to 90 (picture pixels). */
    private void stroke(float y) {
        float[] start = onView(10, y);
        touch(eraser, MotionEvent.ACTION_DOWN, start[0], start[1]);
        // After the down at x 10, there are eight moves every 10 pixels from x 20 to x 90, then a
        // lift at x 90.
        for (int x = 20; x <= 90; x += 10) {
            float[] point = onView(x, y);
            touch(eraser, MotionEvent.ACTION_MOVE, point[0], point[1]);
        }
        touch(eraser, MotionEvent.ACTION_UP, onView(90, y)[0], onView(90, y)[1]);
        idle();
    }

    private int maskAlpha(int x, int y) {
        // 255 where the hair is marked red, 0 where it has been erased or was never marked.
        return Color.alpha(eraser.maskBitmap.getPixel(x, y));
    }

    /** What the screen shows at a picture pixel. */
    private int shown(float x, float y) {
        View root = binding.getRoot();
        Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        // Draws the whole hierarchy into a bitmap the size of the root; the mapped point is then
        // offset by the eraser's left and top to reach root coordinates.
        root.draw(new Canvas(screen));
        float[] point = onView(x, y);
        return screen.getPixel(eraser.getLeft() + (int) point[0], eraser.getTop() + (int) point[1]);
    }

    /** Touches a seek bar where its progress would be, with the given action. */
    private void slide(SeekBar seekBar, int action, int progress) {
        // Touches progress/100 of the way along the padded track; a 200-pixel bar with 10 pixels
        // of padding on each side would put 30 at 10 + 180 * 0.3 = 64. The progress assertion then
        // checks where the bar landed.
        float x = seekBar.getPaddingLeft() + (seekBar.getWidth() - seekBar.getPaddingLeft() - seekBar.getPaddingRight()) * progress / 100f;
        touch(seekBar, action, x, seekBar.getHeight() / 2f);
        idle();
    }

    private PorterDuffColorFilter tint(int color) {
        return new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN);
    }

    @Test
    public void showsThePictureWithTheHairInRed() {
        // Row 20 lies in the marked top half and shows red; row 80 shows the picture untouched.
        assertEquals(Color.RED, shown(50, 20));
        assertEquals(PICTURE, shown(50, 80));
    }

    @Test
    public void anEraseStrokeRemovesRedAndARestoreStrokePaintsItBack() {
        binding.ivErase.performClick();
        stroke(25);
        // The stroke clears only its own band around row 25; row 45 keeps full alpha.
        assertEquals(0, maskAlpha(50, 25));
        assertEquals(PICTURE, shown(50, 25));
        assertEquals(255, maskAlpha(50, 45));
        binding.ivRestore.performClick();
        stroke(25);
        assertEquals(Color.RED, eraser.maskBitmap.getPixel(50, 25));
        assertEquals(Color.RED, shown(50, 25));
        // At half opacity, a restore stroke paints the red back half see-through.
        binding.ivErase.performClick();
        stroke(25);
        // Opacity is set to 50 before the restore, so the red comes back at about half alpha, 127
        // within 2.
        binding.seekOpacity.setProgress(50);
        binding.ivRestore.performClick();
        stroke(25);
        assertEquals(127, maskAlpha(50, 25), 2);
    }

    @Test
    public void eachSliderUpdatesItsLabelAndThePreviewWhileDragging() {
        SeekBar[] seekBars = {binding.seekHardness, binding.seekOpacity, binding.seekSize};
        TextView[] labels = {binding.tvHardnessValue, binding.tvOpacityValue, binding.tvSizeValue};
        for (int i = 0; i < 3; i++) {
            // Kept so the test can see that each drag makes a new preview bitmap.
            Bitmap before = activity.eraseHelper.bitmap;
            slide(seekBars[i], MotionEvent.ACTION_DOWN, 30);
            assertEquals(30, seekBars[i].getProgress());
            assertEquals("30", labels[i].getText().toString());
            assertEquals(View.VISIBLE, binding.ivImg.getVisibility());
            Bitmap preview = ((BitmapDrawable) binding.ivImg.getDrawable()).getBitmap();
            // The preview shows exactly the helper's new bitmap, and lifting the finger hides it
            // again.
            assertSame(activity.eraseHelper.bitmap, preview);
            assertNotSame(before, preview);
            slide(seekBars[i], MotionEvent.ACTION_UP, 30);
            assertEquals(View.INVISIBLE, binding.ivImg.getVisibility());
        }
    }

    @Test
    public void zoomTogglesAndTints() {
        int accent = activity.getResources().getColor(R.color.colorAccent);
        binding.ivZoom.performClick();
        assertTrue(eraser.getZoomMode());
        // PorterDuffColorFilter compares by colour and mode, so a new filter can stand for the
        // expected tint.
        assertEquals(tint(accent), binding.ivZoom.getColorFilter());
        binding.ivZoom.performClick();
        assertFalse(eraser.getZoomMode());
        assertEquals(tint(Color.WHITE), binding.ivZoom.getColorFilter());
    }

    @Test
    public void invertSwapsRedAndClear() {
        binding.ivInvert.performClick();
        // Invert makes the marked top half clear and the empty bottom half red, and the screen
        // shows the same swap.
        assertEquals(0, maskAlpha(50, 20));
        assertEquals(Color.RED, eraser.maskBitmap.getPixel(50, 80));
        assertEquals(PICTURE, shown(50, 20));
        assertEquals(Color.RED, shown(50, 80));
    }

    @Test
    public void backAsksAndYesLeaves() {
        binding.ivIBack.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Are you sure to back?", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(activity.isFinishing());
        // Result code 0 is Activity.RESULT_CANCELED.
        assertEquals(0, shadowOf(activity).getResultCode());
    }

    @Test
    public void nextOpensTheBlendScreenWithTheEditedMask() {
        binding.ivErase.performClick();
        stroke(25);
        binding.ivBlend.performClick();
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(BlendHairActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(101, started.requestCode);
        Bitmap layer = BitmapStore.lastEraserBitmap;
        // The handed-on layer is transparent where the mask stays red (row 5) and holds the
        // picture where the mask was erased (row 25) or never marked (row 80).
        assertEquals(0, layer.getPixel(50, 5));
        assertEquals(PICTURE, layer.getPixel(50, 25));
        assertEquals(PICTURE, layer.getPixel(50, 80));
        // Delivering result 999 for that request also finishes the erase screen.
        shadowOf(activity).receiveResult(started.intent, 999, null);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void brushModesTintTheirButtonAndLeaveZoom() {
        int accent = activity.getResources().getColor(R.color.colorAccent);
        // The screen starts with the restore brush.
        assertEquals(tint(accent), binding.ivRestore.getColorFilter());
        binding.ivZoom.performClick();
        binding.tvErase.performClick();
        assertEquals(tint(accent), binding.ivErase.getColorFilter());
        // The button that is not selected carries a transparent SRC_ATOP filter rather than no
        // filter.
        assertEquals(new PorterDuffColorFilter(0, PorterDuff.Mode.SRC_ATOP), binding.ivRestore.getColorFilter());
        // Picking a brush also turns zoom mode off.
        assertFalse(eraser.getZoomMode());
        binding.ivZoom.performClick();
        binding.tvRestore.performClick();
        assertEquals(tint(accent), binding.ivRestore.getColorFilter());
        assertEquals(new PorterDuffColorFilter(0, PorterDuff.Mode.SRC_ATOP), binding.ivErase.getColorFilter());
        assertFalse(eraser.getZoomMode());
    }

    @Test
    public void strokesRulesAroundZoomAndInvert() {
        binding.ivErase.performClick();
        // In zoom mode a one-finger stroke pans and leaves the mask alone, then zoom ends.
        binding.ivZoom.performClick();
        stroke(25);
        assertEquals(255, maskAlpha(50, 25));
        assertFalse(eraser.getZoomMode());
        // Letting go of a slider also ends zoom mode.
        binding.ivZoom.performClick();
        slide(binding.seekSize, MotionEvent.ACTION_DOWN, 20);
        slide(binding.seekSize, MotionEvent.ACTION_UP, 20);
        assertFalse(eraser.getZoomMode());
        // After invert, strokes edit the inverted mask, which next hands on without a redraw.
        binding.tvInvert.performClick();
        stroke(75);
        // After invert the bottom half is red, so the stroke at row 75 clears it while row 90
        // keeps full alpha.
        assertEquals(0, maskAlpha(50, 75));
        assertEquals(255, maskAlpha(50, 90));
        binding.ivBlend.performClick();
        // The handed-on layer follows the same rule as without invert: it holds the picture where
        // the mask is clear and is transparent where the mask is red.
        assertEquals(PICTURE, BitmapStore.lastEraserBitmap.getPixel(50, 75));
        assertEquals(0, BitmapStore.lastEraserBitmap.getPixel(50, 90));
    }

    @Test
    public void backNoStaysAndOtherResultsKeepTheScreen() {
        binding.ivIBack.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The negative button only dismisses the dialog and the screen stays open.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
        binding.ivBlend.performClick();
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        // A result other than 999, here 0, leaves the screen open.
        shadowOf(activity).receiveResult(started.intent, 0, null);
        assertFalse(activity.isFinishing());
    }
}
