/*
 * Drives the blend screen under Robolectric by filling BitmapStore with a grey picture and a
 * layer, building the activity, idling the main looper and then reading pixels from a capture of
 * the root layout. Expected colours come from blended, which runs one picture pixel and one
 * texture pixel through ImageBlend.applyBlend. The checks therefore follow that call rather than
 * fixed numbers. The BlendAdapter.useBlendThumbs flag and the BitmapStore fields are static and
 * shared, so start sets them each time before building the activity, and a test may call start
 * twice.
 */
package com.zalmera.haircoloring.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import app.adapter.BlendAdapter;
import app.common.BitmapStore;
import app.databinding2.BlendHairBinding;
import app.databinding2.BlendHairBindingImpl;
import app.databinding2.ItemBindingBase;

import com.module.blend.ImageBlend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class BlendHairActivityTest {
    /**
     * Opaque grey filling the whole picture; it is the expected colour wherever the layer was not
     * cleared.
     */
    private static final int PICTURE = 0xFF808080;
    private BlendHairActivity activity;
    private BlendHairBinding binding;

    @Before
    public void setUp() {
        // Makes AsyncTask work run inline on the calling thread, so queued tasks are finished by
        // the time the main looper has been idled.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    private void start(boolean textures) {
        start(textures, false);
    }

    /**
     * Hands on a 40x30 grey picture and the erase screen's top layer: see-through on the left half, the hair.
     * With early, the screen's scale task finishes before the window's first layout.
     */
    private void start(boolean textures, boolean early) {
        // true gives the 38-item list titled Blend Hair and false gives the 24-item list titled
        // Multi Color Hair, as the first test checks.
        BlendAdapter.useBlendThumbs = textures;
        Bitmap picture = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        picture.eraseColor(PICTURE);
        Bitmap layer = picture.copy(Bitmap.Config.ARGB_8888, true);
        // Clears columns 0 to 19 to transparent 0, so the left half is where the texture is
        // expected and the right half keeps the picture.
        for (int x = 0; x < 20; x++) {
            for (int y = 0; y < 30; y++) {
                layer.setPixel(x, y, 0);
            }
        }
        BitmapStore.currentBitmap = picture;
        BitmapStore.lastEraserBitmap = layer;
        ActivityController<BlendHairActivity> controller = Robolectric.buildActivity(BlendHairActivity.class);
        // The early path idles the looper after resume but before visible, so queued work
        // completes before the window has had any layout; setup would run every step at once.
        if (early) {
            controller.create().start().postCreate(null).resume();
            settle();
            controller.visible();
        } else {
            controller.setup();
        }
        activity = controller.get();
        // Runs posted work due within 100 ms before the binding is read, so the first blend has
        // been drawn.
        settle();
        binding = activity.binding;
    }

    private void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private BlendAdapter adapter() {
        return (BlendAdapter) binding.blendEffectList.getAdapter();
    }

    /** The hair pixel and a pixel beside the hair, as the screen shows them. */
    private int[] shown() {
        // The quarter-width sample falls in the cleared left half and the three-quarter sample in
        // the right half; for a 40-wide capture these would be x 10 and x 30.
        Bitmap shown = BitmapStore.buildSaveBitmap(BitmapStore.captureView(binding.clParent));
        return new int[]{shown.getPixel(shown.getWidth() / 4, shown.getHeight() / 2), shown.getPixel(shown.getWidth() * 3 / 4, shown.getHeight() / 2)};
    }

    private int blended(int item, int mode) {
        // Takes the top-left pixel of the item's texture drawable as its colour, and a one-element
        // applyBlend with PICTURE gives the value expected over the hair in that mode.
        int texture = BitmapFactory.decodeResource(activity.getResources(), adapter().images[item]).getPixel(0, 0);
        return ImageBlend.applyBlend(new int[]{PICTURE}, new int[]{texture}, new int[1], mode)[0];
    }

    private static void assertColor(int expected, int actual) {
        // Checks blue, green, red and alpha in turn, each within 3, and puts the actual colour in
        // hex in the failure message.
        for (int shift = 0; shift < 32; shift += 8) {
            assertEquals(Integer.toHexString(actual), (expected >> shift) & 0xff, (actual >> shift) & 0xff, 3);
        }
    }

    private ItemBindingBase item(int position) {
        RecyclerView.ViewHolder holder = binding.blendEffectList.findViewHolderForAdapterPosition(position);
        // findViewHolderForAdapterPosition gives a holder only for positions that are currently
        // laid out.
        return ((BlendAdapter.BlendViewHolder) holder).binding;
    }

    private void press(View view, int action) {
        // Single-pointer event at (5, 5), inside the view, with down time and event time both 0.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 5, 5, 0));
    }

    /** The title reads whole, on one line between the back and compare icons. */
    private void assertTitle(String title) {
        assertEquals(title, binding.tvTitle.getText().toString());
        assertEquals(1, binding.tvTitle.getLineCount());
        assertTrue(binding.tvTitle.getLeft() >= binding.iconBack.getRight());
        assertTrue(binding.tvTitle.getRight() <= binding.iconCompare.getLeft());
    }

    @Test
    public void titleAndListFollowTheHomeButton() {
        start(true);
        assertTitle("Blend Hair");
        assertEquals(38, adapter().getItemCount());
        start(false);
        assertTitle("Multi Color Hair");
        assertEquals(24, adapter().getItemCount());
    }

    @Test
    public void tappingATextureBlendsItOverTheHairOnlyAndMovesTheSelection() {
        start(true);
        // Before any tap, item 0 is shown in mode 44.
        assertColor(blended(0, 44), shown()[0]);
        ((BlendHairBindingImpl) binding).mboundView3.performClick();
        // The tab clicked just above opens the effect list, so item 2 can be tapped; settle lets
        // the reblend finish.
        item(2).getRoot().performClick();
        settle();
        assertColor(blended(2, 44), shown()[0]);
        // The right half stays the plain picture, so the texture reaches only the cleared part of
        // the layer.
        assertColor(PICTURE, shown()[1]);
        assertEquals(View.VISIBLE, item(2).itemSelection.getVisibility());
        assertEquals(View.INVISIBLE, item(0).itemSelection.getVisibility());
    }

    @Test
    public void opensWhenThePictureIsReadyBeforeTheFirstLayout() {
        // The same two samples as after a normal start must hold when the scale task finished
        // before layout.
        start(true, true);
        assertColor(blended(0, 44), shown()[0]);
        assertColor(PICTURE, shown()[1]);
    }

    @Test
    public void theSwitchReblendsInTheOtherMode() {
        start(false);
        // Each click flips the mode: first to 42, then back to 44.
        binding.toggleButton.performClick();
        assertColor(blended(0, 42), shown()[0]);
        binding.toggleButton.performClick();
        assertColor(blended(0, 44), shown()[0]);
    }

    @Test
    public void eachSliderChangesTheViewAndItsLabel() {
        start(true);
        binding.opacitySeekBar.setProgress(128);
        // 128 of 255 is about 0.502 alpha, and 128 * 100 / 255 = 50.2 shows as the label 50.
        assertEquals(0.502f, binding.dressColorView.getAlpha(), 0.001f);
        assertEquals("50", binding.tvPercentageOpacity.getText().toString());
        binding.saturationSeekBar.setProgress(0);
        int grey = shown()[0];
        // At saturation 0 the hair pixel's red and blue bytes agree within 2, while the next line
        // shows they differ in the plain mode-44 blend, so the grey comes from the slider.
        assertEquals((grey >> 16) & 0xff, grey & 0xff, 2);
        assertNotEquals((blended(0, 44) >> 16) & 0xff, blended(0, 44) & 0xff);
        assertEquals("0", binding.tvPercentageSaturation.getText().toString());
        binding.sharpnessSeekBar.setProgress(51);
        // Sharpness 51 becomes filterPaint alpha 51, which is 20 per cent of 255; shine 255
        // likewise becomes alpha 255 and the label 100.
        assertEquals(51, binding.dressColorView.filterPaint.getAlpha());
        assertEquals("20", binding.tvPercentageSharpness.getText().toString());
        binding.shineSeekBar.setProgress(255);
        assertEquals(255, binding.dressColorView.screenPaint.getAlpha());
        assertEquals("100", binding.tvPercentageShine.getText().toString());
    }

    @Test
    public void holdingCompareShowsTheOriginal() {
        start(true);
        // Holding compare shows the plain picture over the hair, and releasing it brings back the
        // mode-44 blend.
        press(binding.iconCompare, MotionEvent.ACTION_DOWN);
        assertColor(PICTURE, shown()[0]);
        press(binding.iconCompare, MotionEvent.ACTION_UP);
        assertColor(blended(0, 44), shown()[0]);
    }

    @Test
    public void saveOpensTheSaveScreenWithTheBlendedPicture() {
        start(true);
        // resetButton starts the save; settle lets posted work finish before the started intent is
        // read.
        binding.resetButton.performClick();
        settle();
        ShadowActivity.IntentForResult next = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(SaveActivity.class.getName(), next.intent.getComponent().getClassName());
        assertEquals(101, next.requestCode);
        Bitmap result = BitmapStore.resultBitmap;
        // resultBitmap keeps the picture's full width, with the blend on its left sample and the
        // plain picture on its right one.
        assertEquals(BitmapStore.currentBitmap.getWidth(), result.getWidth());
        assertColor(blended(0, 44), result.getPixel(result.getWidth() / 4, result.getHeight() / 2));
        assertColor(PICTURE, result.getPixel(result.getWidth() * 3 / 4, result.getHeight() / 2));
        assertEquals(View.VISIBLE, binding.resetButton.getVisibility());
    }

    @Test
    public void backRestoresThePictureAndReturnsToTheEraseScreen() {
        start(true);
        Bitmap shownPicture = BitmapStore.currentBitmap;
        binding.iconBack.performClick();
        assertTrue(activity.isFinishing());
        // Back finishes the screen and puts a new bitmap into currentBitmap that is still 40 wide
        // and grey at (5, 5).
        assertNotSame(shownPicture, BitmapStore.currentBitmap);
        assertEquals(40, BitmapStore.currentBitmap.getWidth());
        assertEquals(PICTURE, BitmapStore.currentBitmap.getPixel(5, 5));
    }

    @Test
    public void tabsOpenTheirPanelAndBackOrASecondTapClosesIt() {
        start(true);
        View blendTab = ((BlendHairBindingImpl) binding).mboundView3;
        View tuneTab = ((BlendHairBindingImpl) binding).mboundView4;
        blendTab.performClick();
        assertEquals(View.VISIBLE, binding.subEffect.getVisibility());
        tuneTab.performClick();
        assertEquals(View.INVISIBLE, binding.subEffect.getVisibility());
        assertEquals(View.VISIBLE, binding.subTune.getVisibility());
        // With a panel open, back closes it instead of finishing, and a second tap on the open tab
        // also closes its panel.
        activity.onBackPressed();
        assertEquals(View.INVISIBLE, binding.subTune.getVisibility());
        assertFalse(activity.isFinishing());
        blendTab.performClick();
        blendTab.performClick();
        assertEquals(View.INVISIBLE, binding.subEffect.getVisibility());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void draggingASliderLeavesOnlyItsPanelUntilReleased() {
        start(true);
        SeekBar[] bars = {binding.opacitySeekBar, binding.sharpnessSeekBar, binding.shineSeekBar, binding.saturationSeekBar};
        View[] panels = {binding.subOpacity, binding.subSharpness, binding.subShine, binding.subSaturation};
        for (int i = 0; i < bars.length; i++) {
            // Calls the bar's listener directly through the shadow, so no touch coordinates are
            // needed; start tracking leaves only panel i visible, and stop tracking shows all four
            // again.
            SeekBar.OnSeekBarChangeListener listener = shadowOf(bars[i]).getOnSeekBarChangeListener();
            listener.onStartTrackingTouch(bars[i]);
            for (int j = 0; j < panels.length; j++) {
                assertEquals(i == j ? View.VISIBLE : View.INVISIBLE, panels[j].getVisibility());
            }
            listener.onStopTrackingTouch(bars[i]);
            for (View panel : panels) {
                assertEquals(View.VISIBLE, panel.getVisibility());
            }
        }
    }

    @Test
    public void onlyResult999UnwindsTheScreens() {
        start(true);
        // Result 0 leaves the screen open; only 999 finishes it, and 999 is passed on as its own
        // result.
        activity.onActivityResult(101, 0, null);
        assertFalse(activity.isFinishing());
        activity.onActivityResult(101, 999, null);
        assertTrue(activity.isFinishing());
        assertEquals(999, shadowOf(activity).getResultCode());
    }
}
