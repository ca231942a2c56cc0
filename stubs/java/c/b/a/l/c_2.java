// Stand-in for the colour-picker library (c.b.a, not served) under its callers' names: the wheel's
// renderer, drawing each colour of the wheel as a filled circle.
package c.b.a.l;

import android.graphics.Canvas;
import android.graphics.Paint;

public class c_2 {

    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public void draw(Canvas canvas, float x, float y, float radius, int color) {
        paint.setColor(color);
        canvas.drawCircle(x, y, radius, paint);
    }
}
