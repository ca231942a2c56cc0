/*
 * Animates a progress ring by recomputing its trims and rotation on each frame from
 * interpolatedTime, which runs from 0 to 1. In shrinking mode it passes startTrim and rotation
 * through Interpolation.blend. Otherwise it grows the trims with the drawable's interpolators,
 * turns the ring by up to a quarter and rotates the whole drawable. Each ring property change is
 * followed by ring.update().
 */
package app.progress;

import android.view.animation.Animation;
import android.view.animation.Transformation;

import app.util.Interpolation;

public class RingAnimation extends Animation {

    public final ProgressDrawable drawable;
    public final ProgressDrawable.ProgressRing ring;

    public RingAnimation(ProgressDrawable drawable, ProgressDrawable.ProgressRing ring) {
        this.drawable = drawable;
        this.ring = ring;
    }

    @Override
    public void applyTransformation(float interpolatedTime, Transformation transformation) {

        if (drawable.shrinking) {
            // For example, rotationStart 1.0 gives floor(1.25) + 1 = 2.0.
            float maxRotation = (float) (Math.floor(ring.rotationStart / 0.8f) + 1.0);

            ring.startTrim = Interpolation.blend(ring.startTrimStart, ring.endTrimStart, interpolatedTime, ring.endTrimStart);
            ring.update();

            ring.rotation = Interpolation.blend(maxRotation, ring.rotationStart, interpolatedTime, ring.rotationStart);
            ring.update();

        } else {

            float minArc = (float) Math.toRadians(ring.arcLength / (ring.radius * 2 * Math.PI));


            float startTrim = ring.startTrimStart + ProgressDrawable.startInterpolator.getInterpolation(interpolatedTime) * (0.8f - minArc);
            float endTrim = ring.endTrimStart + ProgressDrawable.endInterpolator.getInterpolation(interpolatedTime) * 0.8f;

            // If the trims end up one unit or more apart, startTrim is placed half a unit past
            // endTrim; for example, 0.1 and 1.2 differ by 1.1, so startTrim becomes 1.7.
            if (Math.abs(startTrim - endTrim) >= 1) {
                startTrim = endTrim + (float) 0.5;
            }

            ring.endTrim = startTrim;
            ring.update();

            ring.startTrim = endTrim;
            ring.update();

            // At interpolatedTime 1 the ring rotation reaches rotationStart + 0.25.
            ring.rotation = ring.rotationStart + 0.25f * interpolatedTime;
            ring.update();

            // With rotationCount 0 and interpolatedTime 0.5, the rotation is 144 × 0.5 = 72
            // degrees; invalidateSelf then redraws the drawable.
            drawable.rotation = (144.0f * interpolatedTime) + (drawable.rotationCount / 5 * 720);
            drawable.invalidateSelf();
        }

    }
}
