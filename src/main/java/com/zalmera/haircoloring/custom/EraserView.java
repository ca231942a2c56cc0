/*
 * Custom view for erasing or restoring parts of an image through a mask, with finger painting plus
 * pinch zoom and pan. Each redraw paints baseBitmap into finalBitmap, keeps it only where
 * maskBitmap has alpha, and then overlays the stroke in progress. With one finger, touch points
 * are mapped back through viewMatrix into bitmap coordinates and built into strokePath, which
 * finishStroke commits onto strokeCanvas. A second finger switches to zoomMode, where scale and
 * scroll gestures change viewMatrix and report it to EraseActivity.applyMatrix. baseBitmap,
 * maskBitmap, finalBitmap and strokeCanvas must be set, and the context must be an EraseActivity,
 * before the view is sized, touched or drawn.
 */
package com.zalmera.haircoloring.custom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.zalmera.haircoloring.view.EraseActivity;

public class EraserView extends View {
    public Context context;

    public Bitmap baseBitmap;
    public Bitmap maskBitmap;
    public Bitmap finalBitmap;

    public Canvas strokeCanvas;
    public Canvas finalCanvas;

    public Paint bitmapPaint;
    public Paint maskPaint;
    public Paint strokePaint;

    public float lastX = 0;
    public float lastY = 0;

    public Path strokePath = new Path();
    public boolean zoomMode = false;
    public boolean touchDown = false;
    /**
     * touchDown is set on DOWN and strokeMoved on the first MOVE. Either flag makes onDraw preview
     * strokePath.
     */
    public boolean strokeMoved = false;

    public ScaleGestureDetector scaleDetector;
    public GestureDetector gestureDetector;

    /**
     * Stroke width in bitmap pixels at zoomScale 1. setSize stores half of the slider value here.
     */
    public float brushSize = 25;
    public float fitScale = 1.0f;
    public float currentScale = 1.0f;
    public float offsetX = 0.0f;
    public float offsetY = 0.0f;

    public Matrix viewMatrix = new Matrix();
    /**
     * Pinch zoom applied on top of fitScale. onScale keeps it inside (minZoom, maxZoom], and the
     * brush width is divided by it so a stroke keeps its on-screen thickness while zoomed.
     */
    public float zoomScale = 1.0f;
    public float minZoom = 0.5f;
    public float maxZoom = 10.0f;


    public Shader restoreShader;

    public EraserView(Context c, AttributeSet attrs) {
        super(c, attrs);
        this.context = c;
        // Keeps drawing in software, where the BlurMaskFilter on strokePaint takes effect.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        scaleDetector = new ScaleGestureDetector(context, new ScaleListener());
        gestureDetector = new GestureDetector(context, new GestureListener());


        maskPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
        // DST_IN keeps the destination only where the mask has alpha, scaling the destination's
        // alpha by the mask's alpha.
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);


        strokePaint = new Paint(Paint.FILTER_BITMAP_FLAG);
        strokePaint.setAntiAlias(true);
        strokePaint.setDither(true);
        strokePaint.setStrokeWidth(brushSize);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setAlpha(255);
        strokePaint.setColor(Color.WHITE);
        strokePaint.setStrokeCap(Paint.Cap.ROUND);
        strokePaint.setStrokeJoin(Paint.Join.ROUND);
        // Gives the brush a soft edge with a blur radius of half the brush width. setHardness
        // replaces this filter.
        strokePaint.setMaskFilter(new BlurMaskFilter(brushSize / 2, BlurMaskFilter.Blur.NORMAL));


    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Scale that fits the whole bitmap into the view
        float scaleWidth = ((float) baseBitmap.getWidth()) / getWidth();
        float scaleHeight = ((float) baseBitmap.getHeight()) / getHeight();

        // For example, a 1000×2000 bitmap in a 500×800 view gives scale ratios of 2 and 2.5, so
        // fitScale = 1 / 2.5 = 0.4.
        fitScale = 1.0f / Math.max(scaleWidth, scaleHeight);
        currentScale = fitScale;


        float x = offsetX / fitScale;
        float y = offsetY / fitScale;
        // When the scaled bitmap is wider than the view, offsetX is clamped to [offsetMax, 0] so
        // no gap shows at either edge.
        if (baseBitmap.getWidth() * currentScale > getWidth()) {
            float offsetMax = -(baseBitmap.getWidth() * currentScale - getWidth());

            if (offsetX < offsetMax) {
                offsetX = offsetMax;
                x = offsetMax / currentScale;
            }
            if (offsetX > 0) {
                offsetX = 0;
                x = 0 / currentScale;
            }
        } else {
            // A narrower bitmap is centered. In the example above: (500 - 1000 × 0.4) / 2 / 0.4 =
            // 125 bitmap units.
            x = ((getWidth() - baseBitmap.getWidth() * currentScale) / 2) / currentScale;
        }


        if (baseBitmap.getHeight() * currentScale > getHeight()) {
            float offsetMax = -(baseBitmap.getHeight() * currentScale - getHeight());

            if (offsetY < offsetMax) {
                offsetY = offsetMax;
                y = offsetMax / currentScale;
            }

            if (offsetY > 0) {
                offsetY = 0;
                y = 0 / currentScale;
            }
        } else {
            y = ((getHeight() - baseBitmap.getHeight() * currentScale) / 2) / currentScale;
        }


        // Rebuilding the matrix drops any earlier pan or zoom, zoomScale included.
        viewMatrix = new Matrix();
        zoomScale = 1.0f;
        // The translation comes before the scale, so x and y are in bitmap units. In the example,
        // 125 becomes 50 screen pixels.
        viewMatrix.postTranslate(x, y);
        viewMatrix.postScale(currentScale, currentScale);
        ((EraseActivity) context).applyMatrix(viewMatrix);
        // Since zoomScale was just reset to 1, this sets the width back to brushSize.
        strokePaint.setStrokeWidth(brushSize / zoomScale);


    }


    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {


        if (zoomMode) {
            scaleDetector.onTouchEvent(motionEvent);
            gestureDetector.onTouchEvent(motionEvent);

            switch (motionEvent.getAction() & MotionEvent.ACTION_MASK) {
                // finishStroke runs while zoomMode is still true, so the stroke begun before the
                // pinch is discarded rather than committed.
                case MotionEvent.ACTION_UP:
                    finishStroke();
                    zoomMode = false;
                    postInvalidate();
                    break;
            }

            return true;
        }


        // Map the touch point into bitmap coordinates
        Matrix inverse = new Matrix();
        viewMatrix.invert(inverse);
        float[] pts = new float[2];
        pts[0] = motionEvent.getX();
        pts[1] = motionEvent.getY();

        inverse.mapPoints(pts);

        // The casts truncate each coordinate to a whole bitmap pixel.
        int x = (int) pts[0];
        int y = (int) pts[1];


        switch (motionEvent.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                startStroke(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                extendStroke(x, y);
                break;
            case MotionEvent.ACTION_UP:
                finishStroke();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // A second finger turns the gesture into zoom and pan, and later events take the
                // zoomMode branch above until the last finger lifts.
                zoomMode = true;
                scaleDetector.onTouchEvent(motionEvent);
                gestureDetector.onTouchEvent(motionEvent);
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled stroke is dropped, not drawn.
                touchDown = false;
                strokeMoved = false;
                strokePath.reset();
                break;
            // Other actions, such as POINTER_UP, return without a redraw.
            default:
                return true;
        }
        postInvalidate();
        return true;
    }


    void startStroke(float x, float y) {
        lastX = x;
        lastY = y;
        if (strokePath == null) {
            strokePath = new Path();
        }
        strokePath.moveTo(lastX, lastY);
        touchDown = true;
    }


    /**
     * Moving clears touchDown, so from here on the preview depends on strokeMoved.
     */
    void extendStroke(float x, float y) {
        strokeMoved = true;
        touchDown = false;
        float dx = Math.abs(x - lastX);
        float dy = Math.abs(y - lastY);
        // Moves smaller than 4 units on both axes are skipped. From (10,10), a point at (12,13) is
        // ignored, while (18,10) adds a curve to (14,10) with (10,10) as its control point. Ending
        // each segment at the midpoint smooths the path.
        if (dx >= 4 || dy >= 4) {
            strokePath.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2);
            lastX = x;
            lastY = y;
        }


    }

    /**
     * Commits the stroke onto strokeCanvas unless zoom mode is active, then clears the path and
     * both flags.
     */
    public final void finishStroke() {
        touchDown = false;
        strokeMoved = false;
        if (!zoomMode) {
            // Extends the path from the last midpoint to the last accepted point, so the commit
            // includes the final segment.
            strokePath.lineTo(lastX, lastY);
            strokeCanvas.drawPath(strokePath, strokePaint);
        }
        strokePath.reset();
    }

    public Bitmap getMaskBitmap() {
        return maskBitmap;
    }


    public class ScaleListener implements ScaleGestureDetector.OnScaleGestureListener {


        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            return true;
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {
            // The new brush width is applied only when the pinch ends, not during it.
            strokePaint.setStrokeWidth(brushSize / zoomScale);
        }


        @Override
        public boolean onScale(ScaleGestureDetector scaleGestureDetector) {
            float changeScale = scaleDetector.getScaleFactor();

            // A factor is accepted only if the product stays within bounds. At zoomScale 9, a
            // factor of 1.2 gives 10.8, which is above maxZoom, so the view does not change.
            if ((zoomScale * changeScale > minZoom) && zoomScale * changeScale <= maxZoom) {
                zoomScale *= changeScale;
                Matrix innerMatrix = new Matrix();
                float focusX = scaleDetector.getFocusX();
                float focusY = scaleDetector.getFocusY();
                // Scales around the pinch focus point. postConcat applies this after the existing
                // transform, in screen coordinates.
                innerMatrix.postTranslate(-focusX, -focusY);
                innerMatrix.postScale(scaleDetector.getScaleFactor(), scaleDetector.getScaleFactor());
                innerMatrix.postTranslate(focusX, focusY);
                viewMatrix.postConcat(innerMatrix);
                ((EraseActivity) context).applyMatrix(viewMatrix);
                invalidate();
            }
            return true;
        }
    }

    public class GestureListener implements GestureDetector.OnGestureListener {
        @Override
        public boolean onDown(MotionEvent motionEvent) {
            return false;
        }

        @Override
        public boolean onFling(MotionEvent motionEvent, MotionEvent e2, float velocityX, float velocityY) {
            return false;
        }

        @Override
        public void onLongPress(MotionEvent motionEvent) {
        }

        @Override
        public boolean onScroll(MotionEvent motionEvent, MotionEvent e2, float distanceX, float distanceY) {
            // distanceX and distanceY are the previous position minus the current one, so they are
            // negated to make the image follow the finger.
            viewMatrix.postTranslate(-distanceX, -distanceY);
            ((EraseActivity) context).applyMatrix(viewMatrix);
            invalidate();
            return true;
        }

        @Override
        public void onShowPress(MotionEvent motionEvent) {
        }

        @Override
        public boolean onSingleTapUp(MotionEvent motionEvent) {
            return false;
        }
    }


    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.concat(viewMatrix);

        if (baseBitmap != null) {
            // finalBitmap is redrawn from scratch on each frame. The live stroke is drawn onto it
            // after masking, so the preview is not clipped by the mask.
            finalCanvas = new Canvas(finalBitmap);

            finalCanvas.drawBitmap(baseBitmap, 0.0f, 0.0f, bitmapPaint);
            finalCanvas.drawBitmap(maskBitmap, 0.0f, 0.0f, maskPaint);
            if (strokeMoved || touchDown) {
                if (strokePath != null) {
                    finalCanvas.drawPath(strokePath, strokePaint);
                }

            }

            canvas.drawBitmap(finalBitmap, 0.0f, 0.0f, bitmapPaint);
        }
    }

    public boolean getZoomMode() {
        return zoomMode;
    }


    public void setZoomMode(boolean zoomMode) {
        this.zoomMode = zoomMode;
    }

    public void setHardness(float radius) {
        radius = radius / 4.0f;
        // Dividing by 4 maps 40 to 10. A result of 0 becomes 0.1 because BlurMaskFilter rejects a
        // radius of 0.
        if (radius == 0) radius = 0.1f;
        strokePaint.setMaskFilter(new BlurMaskFilter(radius, BlurMaskFilter.Blur.NORMAL));
    }

    /**
     * The cast truncates, so 50 gives 127 rather than 127.5.
     */
    public void setOpacity(int alpha) {
        // Maps the slider's 0..100 to 0..255, as the stroke preview does.
        strokePaint.setAlpha((int) (alpha * 2.55f));

    }

    /**
     * Stores half the slider value. For example, 50 gives brushSize 25, which is drawn 12.5 wide
     * at zoomScale 2.
     */
    public void setSize(int brushSize) {
        this.brushSize = brushSize / 2.0f;
        strokePaint.setStrokeWidth(this.brushSize / zoomScale);
    }

}
