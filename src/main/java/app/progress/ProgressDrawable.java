/*
 * Draws a spinning arc on a ring. onBoundsChange sizes the ring from the bounds. draw turns the
 * canvas by rotation and draws the arc from the ring's trims and rotation. start records the
 * current values as the run's start values, then starts the animation on the parent view. stop
 * clears the animation and zeroes the trims and both rotations, which leaves an empty arc.
 */
package app.progress;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

/**
 * A spinning ring: an arc between the ring's start and end trims (fractions of a turn), turned by
 * the ring rotation and the drawable rotation. RingAnimation drives it through its parent view.
 */
public class ProgressDrawable extends Drawable implements Animatable {

    /** Paces the arc's leading edge (it runs ahead early) and its trailing edge (it catches up late). */
    public static final Interpolator startInterpolator = new DecelerateInterpolator();
    public static final Interpolator endInterpolator = new AccelerateInterpolator();

    public final ProgressRing ring = new ProgressRing();
    public final View parent;
    public final Animation animation;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** Degrees the whole ring is turned. */
    public float rotation;
    public int rotationCount;
    public boolean shrinking;

    public ProgressDrawable(View parent) {
        this.parent = parent;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.SQUARE);
        animation = new RingAnimation(this, ring);
        // The animation repeats without end, each cycle lasting 1000 ms. The linear interpolator
        // passes elapsed time through unshaped.
        animation.setRepeatCount(Animation.INFINITE);
        animation.setRepeatMode(Animation.RESTART);
        animation.setInterpolator(new LinearInterpolator());
        animation.setDuration(1000L);
        animation.setAnimationListener(new ResetAnimationListener(this));
    }

    public void setColor(int color) {
        paint.setColor(color);
        invalidateSelf();
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        // The stroke is a tenth of the shorter side, so 200x100 bounds give an arcLength of 10.
        ring.arcLength = Math.min(bounds.width(), bounds.height()) / 10f;
        // The radius is half the shorter side minus one stroke: 100 / 2 - 10 = 40. A 10-wide
        // stroke centred on it spans 35 to 45, inside the 50 half-size.
        ring.radius = Math.min(bounds.width(), bounds.height()) / 2f - ring.arcLength;
        paint.setStrokeWidth(ring.arcLength);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        // A square around the centre keeps the arc circular even when the bounds are not square.
        RectF arc = new RectF(bounds.exactCenterX() - ring.radius, bounds.exactCenterY() - ring.radius,
                bounds.exactCenterX() + ring.radius, bounds.exactCenterY() + ring.radius);
        canvas.save();
        // The drawable rotation turns the whole canvas about the centre. save and restore keep
        // that turn from reaching later drawing.
        canvas.rotate(rotation, bounds.exactCenterX(), bounds.exactCenterY());
        // Trims and ring rotation are fractions of a turn, multiplied by 360 to get degrees. Start
        // 0.1, end 0.35 and rotation 0.25 draw a 90-degree sweep starting at 126 degrees.
        // useCenter false draws only the stroke.
        canvas.drawArc(arc, (ring.startTrim + ring.rotation) * 360f, (ring.endTrim - ring.startTrim) * 360f, false, paint);
        canvas.restore();
    }

    @Override
    public void start() {
        // Records where the arc is now as the start values of the run.
        ring.startTrimStart = ring.startTrim;
        ring.endTrimStart = ring.endTrim;
        ring.rotationStart = ring.rotation;
        // reset lets an animation that already ran begin again from its first frame.
        animation.reset();
        parent.startAnimation(animation);
    }

    @Override
    public void stop() {
        // clearAnimation stops the animation on the parent. Zeroing both trims gives a zero sweep,
        // so nothing is drawn.
        parent.clearAnimation();
        rotation = 0;
        ring.startTrim = 0;
        ring.endTrim = 0;
        ring.rotation = 0;
        invalidateSelf();
    }

    @Override
    public boolean isRunning() {
        // True once started and until ended. With infinite repeats the animation does not end by
        // itself.
        return animation.hasStarted() && !animation.hasEnded();
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        // Translucent, because the ring covers only part of the bounds and the paint alpha can
        // change.
        return PixelFormat.TRANSLUCENT;
    }

    /** The arc's trims and rotation (fractions of a turn), with the values an animation run starts from. */
    public class ProgressRing {
        public float startTrim;
        public float endTrim;
        public float rotation;
        public float startTrimStart;
        public float endTrimStart;
        public float rotationStart;
        /** The stroke width. */
        public float arcLength;
        /**
         * Radius of the stroke's centre line, set in onBoundsChange.
         */
        public float radius;

        /**
         * Redraws the outer drawable; as an inner class, the ring reaches it through the enclosing
         * instance.
         */
        public void update() {
            invalidateSelf();
        }
    }
}
