package tmphair;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import app.common.BitmapStore;
import com.zalmera.haircoloring.view.HairColorActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ShotTest {
    void save(View v, String name) throws Exception {
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        try (FileOutputStream o = new FileOutputStream("/tmp/hair-bak/" + name + ".png")) { b.compress(Bitmap.CompressFormat.PNG, 100, o); }
    }
    @Test
    public void shot() throws Exception {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Bitmap picture = Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888);
        picture.eraseColor(0xFFC0A080);
        Canvas c = new Canvas(picture);
        android.graphics.Paint p = new android.graphics.Paint(); p.setColor(0xFF302010);
        c.drawCircle(150, 120, 110, p);
        BitmapStore.currentBitmap = picture;
        BitmapStore.appContext = RuntimeEnvironment.getApplication();
        HairColorActivity a = Robolectric.buildActivity(HairColorActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        save(a.getWindow().getDecorView(), "screen");
        a.binding.resetButton.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        save(a.getWindow().getDecorView(), "tune");
        a.binding.cameraButton.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        save(a.getWindow().getDecorView(), "help");
        a.binding.sizePanel.performClick();
        a.binding.zoomInButton.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        a.binding.colorList.findViewHolderForAdapterPosition(0).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        save(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "picker");
    }
}
