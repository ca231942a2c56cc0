// Stand-in for the colour-picker library (c.b.a, not served) under its callers' names: the colour
// wheel. Hue goes round the wheel and saturation outwards in `density` rings; a touch picks the
// nearest colour, tells the listeners (t) and shows it in the corner.
package c.b.a;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class c_2 extends View {

    public enum b_2 {
        CIRCLE
    }

    public c.b.a.l.c_2 renderer;
    public int density = 10;
    public int selectedColor = Color.WHITE;
    public List<f_2> t = new ArrayList<>();

    public c_2(Context context) {
        super(context);
    }

    public void setRenderer(c.b.a.l.c_2 renderer) {
        this.renderer = renderer;
    }

    public void setDensity(int density) {
        this.density = density;
    }

    /** Swatches on ring k: one in the centre, then about as many as the ring's circumference. */
    private int count(int ring) {
        return Math.max(1, Math.round(2 * (float) Math.PI * ring));
    }

    private int color(int ring, int index) {
        return Color.HSVToColor(new float[]{360f * index / count(ring), ring / (density - 1f), 1f});
    }

    private float step() {
        return Math.min(getWidth(), getHeight()) / 2f / density;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(size, size);
    }

    @Override
    public void onDraw(Canvas canvas) {
        float step = step();
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        for (int ring = 0; ring < density; ring++) {
            int n = count(ring);
            for (int i = 0; i < n; i++) {
                double angle = 2 * Math.PI * i / n;
                renderer.draw(canvas, cx + (float) Math.cos(angle) * ring * step,
                        cy + (float) Math.sin(angle) * ring * step, step * 0.45f, color(ring, i));
            }
        }
        renderer.draw(canvas, step, step, step * 0.9f, selectedColor);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float step = step();
        float dx = event.getX() - getWidth() / 2f;
        float dy = event.getY() - getHeight() / 2f;
        int ring = Math.min(density - 1, Math.round((float) Math.hypot(dx, dy) / step));
        double angle = Math.atan2(dy, dx);
        if (angle < 0) {
            angle += 2 * Math.PI;
        }
        int n = count(ring);
        selectedColor = color(ring, (int) Math.round(angle / (2 * Math.PI) * n) % n);
        for (f_2 listener : t) {
            listener.a(selectedColor);
        }
        invalidate();
        return true;
    }
}
