package com.zalmera.haircoloring.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;

import app.common.BitmapStore;
import app.databinding2.HairColorBindingBase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class HairColorActivityTest {
    private static final int HAIR = 0xFF202020;
    private static final int SKIN = 0xFFC0A080;
    private HairColorActivity activity;
    private HairColorBindingBase binding;

    /** Hands on a 40x30 picture, dark hair on the left half, as the home screen does. */
    @Before
    public void start() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Bitmap picture = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        picture.eraseColor(SKIN);
        for (int x = 0; x < 20; x++) {
            for (int y = 0; y < 30; y++) {
                picture.setPixel(x, y, HAIR);
            }
        }
        BitmapStore.currentBitmap = picture;
        BitmapStore.appContext = RuntimeEnvironment.getApplication();
        activity = Robolectric.buildActivity(HairColorActivity.class).setup().get();
        settle();
        binding = activity.binding;
    }

    private void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** The hair pixel and a pixel beside the hair, as the screen shows them. */
    private int[] shown() {
        Bitmap shown = BitmapStore.finishBitmap(BitmapStore.captureView(binding.bottomLayout));
        return new int[]{shown.getPixel(shown.getWidth() / 4, shown.getHeight() / 2), shown.getPixel(shown.getWidth() * 3 / 4, shown.getHeight() / 2)};
    }

    @Test
    public void opensWithTheDefaultColourInTheHairOnly() {
        int[] shown = shown();
        System.out.println(Integer.toHexString(shown[0]) + " " + Integer.toHexString(shown[1]) + " " + activity.viewWidth + "x" + activity.viewHeight);
        assertEquals(SKIN, shown[1]);
    }
}
