/*
 * Robolectric tests of the hair segmentation path and of model storage. Each segmentation test
 * paints a light 64 x 64 picture with an optional dark square and classifies it with
 * HairColorModel through ImageClassifier. It then checks the alpha or color of createMask or
 * applyMask output at chosen points. The storage test saves and loads CustomModel entries through
 * ModelStorage and checks that building a classifier updates the stored version.
 */
package app.segment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import app.common.BitmapStore;
import app.core.CustomModel;
import app.ml.ColorMode;
import app.ml.ModelStorage;
import app.model.HairColorModel;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HairSegmentationTest {

    /**
     * Opaque color used both for the square and as the expected pixel in the cut-out.
     */
    private static final int DARK = 0xFF302418;

    @Before
    public void setUp() {
        // Set before each test; the storage test reads it back as its context.
        BitmapStore.appContext = RuntimeEnvironment.getApplication().getApplicationContext();
    }

    /** A light 64x64 picture, with a dark square over x 16..47, y 8..39 when dark is set. */
    private static Bitmap picture(boolean dark) {
        Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFFE8D8C8);
        if (dark) {
            Paint paint = new Paint();
            paint.setColor(DARK);
            // Right and bottom are exclusive, so the square covers x 16..47 and y 8..39.
            new Canvas(bitmap).drawRect(16, 8, 48, 40, paint);
        }
        return bitmap;
    }

    private static Bitmap mask(ClassifierOptions options, HairColorModel model, ImageFrame frame, ColorMode mode) {
        // Full red where confidence reaches 0.5, transparent at 0.3 and below, with no scaling.
        return new ImageClassifier(model, options).classify(frame).createMask(mode, 255, 0.5f, 0.3f, Color.RED, 1f);
    }

    /** As HomeActivity.ProcessImageTask runs it. */
    private static Bitmap cutOut(Bitmap picture) {
        ImageFrame frame = new ImageFrame(picture);
        // As the checks below expect, picture pixels under the mask are kept and the rest come out
        // transparent.
        return frame.applyMask(mask(new ClassifierOptions(), new HairColorModel(), frame, ColorMode.HAIR));
    }

    @Test
    public void cutsOutTheDarkRegionAsHair() {
        Bitmap hair = cutOut(picture(true));
        Bitmap none = cutOut(picture(false));
        assertEquals(64, hair.getWidth());
        for (int y = 0; y < 64; y++) {
            for (int x = 0; x < 64; x++) {
                // inside stays 2 px within the square's edges, and outside starts 2 px beyond
                // them. The band between is left unchecked because the mask blends there.
                boolean inside = x >= 18 && x < 46 && y >= 10 && y < 38;
                boolean outside = x < 14 || x >= 50 || y < 6 || y >= 42;
                if (inside) {
                    // Hair pixels come back as the original color, unchanged.
                    assertEquals(DARK, hair.getPixel(x, y));
                } else if (outside) {
                    assertEquals(0, Color.alpha(hair.getPixel(x, y)));
                }
                // With no dark area, nothing counts as hair.
                assertEquals(0, Color.alpha(none.getPixel(x, y)));
            }
        }
    }

    @Test
    public void storesModelsInAiData() {
        Context context = BitmapStore.appContext;
        CustomModel model = new CustomModel("file:///android_asset/other.tflite", "0123", 2);
        ModelStorage.saveModel(context, model);
        // Models are looked up by the last path segment of their URL.
        CustomModel read = ModelStorage.loadModel(context, "other.tflite").value;
        // The name is derived from the URL, and path defaults to the URL itself.
        assertEquals(Arrays.asList("other.tflite", model.url, "0123", model.url),
                Arrays.asList(read.name, read.url, read.md5, read.path));
        assertEquals(2, read.version);
        // An unknown name yields a null value rather than an exception.
        assertNull(ModelStorage.loadModel(context, "missing.tflite").value);

        // An older stored version is replaced, even while its file is still there.
        CustomModel older = new CustomModel("file:///android_asset/hair_512x512_accurate.tflite", "0123", 7);
        older.path = context.getCacheDir().getPath();
        ModelStorage.saveModel(context, older);
        ImageClassifier classifier = new ImageClassifier(new HairColorModel(), new ClassifierOptions());
        // Constructing the classifier is what rewrites the entry: the version 7 saved above now
        // reads back as 8, matching the classifier's config.
        assertEquals(8, ModelStorage.loadModel(context, "hair_512x512_accurate.tflite").value.version);
        assertEquals(8, classifier.config.version);
    }

    @Test
    public void decodesLabelsByIndex() {
        // Index 0 is NONE: the light area.
        Bitmap background = mask(new ClassifierOptions(), new HairColorModel(), new ImageFrame(picture(true)), ColorMode.NONE);
        // Coordinates are in the mask's output size, which is larger than the 64 px picture; this
        // point is not labelled NONE.
        assertEquals(0, Color.alpha(background.getPixel(256, 192)));
        // Color.RED equals the mask's full-strength pixel: 0xFF shifted into the top byte over
        // red's RGB.
        assertEquals(Color.RED, background.getPixel(40, 480));

        // A label left out of allowedLabels becomes NONE (on a copy: the model's labels are shared).
        HairColorModel model = new HairColorModel();
        // Cloned so restricting labels below cannot change other HairColorModel instances.
        model.modes = model.modes.clone();
        ClassifierOptions options = new ClassifierOptions();
        options.allowedLabels = Collections.singletonList(ColorMode.NONE);
        // The point that was not NONE above now decodes as NONE, so the HAIR mask is transparent
        // there.
        assertEquals(0, Color.alpha(mask(options, model, new ImageFrame(picture(true)), ColorMode.HAIR).getPixel(256, 192)));

        // A frame turned a quarter clockwise: the square moves to x 24..55, y 16..47.
        ImageFrame frame = new ImageFrame(picture(true));
        // A public field that classify reads.
        frame.rotation = 90;
        Bitmap turned = mask(new ClassifierOptions(), new HairColorModel(), frame, ColorMode.HAIR);
        // A point inside the moved square is hair, and (160, 96) is not.
        assertEquals(Color.RED, turned.getPixel(420, 350));
        assertEquals(0, Color.alpha(turned.getPixel(160, 96)));
        // Rotation leaves the frame's width at the square picture's 64.
        assertEquals(64, frame.width);
    }
}
