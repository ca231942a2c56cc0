/*
 * Lets the user erase parts of an image with a soft round brush on a view that can be pinched and
 * panned. One-finger touches are mapped through the inverse of transform into image pixels and
 * built into a smoothed path, which is cleared out of eraserBitmap when the finger lifts. A second
 * finger hands every event to the gesture detectors, which edit transform and report it to the
 * host context through MaskCallback. eraserCanvas exists only after setUserImage or
 * setLastEraserBitmap, and a lift draws into it, so one of them must run first. Brush sizes are
 * divided by zoom so pinching does not change their on-screen size.
 */
package com.zalmera.haircoloring.custom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

public class MaskView extends View {

    /**
     * Fit scale from fitBitmap for a new image; scale carries the same value and is the one used
     * for offsets and the matrix.
     */
    public float baseScale = 1;
    public float scale = 1;
    /**
     * Pan offsets in screen pixels, clamped by fitBitmap and not otherwise changed in this class.
     */
    public float offsetX = 0;
    public float offsetY = 0;

    /**
     * Maps image pixels to view pixels. Scroll and pinch edit it in place and pass the same object
     * on each change, so a receiver that keeps it sees later edits until fitBitmap replaces it.
     */
    public Matrix transform = new Matrix();


    /**
     * Last touch in image coordinates, truncated to whole pixels; onDraw centres the brush outline
     * here.
     */
    public float touchX, touchY;

    /**
     * Starts as a full copy of the user image; strokes clear its pixels to transparent.
     */
    public Bitmap eraserBitmap;
    public Canvas eraserCanvas;
    public Paint bitmapPaint;
    public Paint strokePaint;
    public Paint circlePaint, outlinePaint;
    public Bitmap userImage;
    public Shader shader;

    public MaskCallback callback;

    /**
     * Set by a second finger and cleared 250 ms after the last multi-touch event; while set, every
     * event goes to the detectors and nothing is drawn.
     */
    public boolean multiTouch = false;
    public boolean showCircle = false;

    /**
     * Brush size in screen units; the paints get brushWidth / zoom in image pixels, e.g. 25 at
     * zoom 2 gives 12.5.
     */
    public float brushWidth = 25.f;
    public boolean overlayVisible = false;

    /**
     * fitBitmap post-concatenates each fitted transform onto this matrix, so it accumulates rather
     * than being replaced.
     */
    public Matrix savedMatrix = new Matrix();

    /**
     * drawing is true from the first move until lift or cancel and makes onDraw show the brush
     * outline.
     */
    public boolean drawingCircle = false, drawing = false;


    public Handler circleHandler = new Handler();
    public Handler pathHandler = new Handler();
    public Runnable circleHideTask;

    /**
     * While set, each multi-touch event cancels and reposts the reset task, so the reset runs once
     * 250 ms after the last event.
     */
    public boolean hideScheduled = false;

    /**
     * The constructor casts the inflating Context to this interface, so that Context must
     * implement it.
     */
    public interface MaskCallback {
        void onMatrixChanged(Matrix matrix);

        void onPathFinished();
    }

    public MaskView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // A software layer makes the blur mask filter take effect, and lets the live path drawn
        // with CLEAR in onDraw erase what was drawn before it in the same pass.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        // A ClassCastException is thrown here if the context does not implement MaskCallback.
        callback = (MaskCallback) context;

        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureListener());
        gestureDetector = new GestureDetector(context, new TouchGestureListener());

        bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
        strokePaint = new Paint(Paint.FILTER_BITMAP_FLAG);

        strokePaint.setAntiAlias(true);
        strokePaint.setDither(true);
        strokePaint.setStrokeWidth(brushWidth);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setAlpha(255);
        strokePaint.setStrokeCap(Paint.Cap.ROUND);
        strokePaint.setStrokeJoin(Paint.Join.ROUND);
        strokePaint.setMaskFilter(new BlurMaskFilter(8, BlurMaskFilter.Blur.NORMAL));
        strokePaint.setShader(null);

        // CLEAR sets every covered pixel to fully transparent instead of painting a colour, so
        // strokes erase.
        strokePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

        circlePaint = new Paint(Paint.FILTER_BITMAP_FLAG);
        circlePaint.setAntiAlias(true);
        circlePaint.setDither(true);
        circlePaint.setStrokeWidth(brushWidth);
        circlePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        circlePaint.setAlpha(255);
        circlePaint.setColor(Color.WHITE);
        circlePaint.setStrokeCap(Paint.Cap.ROUND);
        circlePaint.setStrokeJoin(Paint.Join.ROUND);
        circlePaint.setMaskFilter(new BlurMaskFilter(8, BlurMaskFilter.Blur.NORMAL));

        outlinePaint = new Paint(Paint.FILTER_BITMAP_FLAG);
        outlinePaint.setAntiAlias(true);
        outlinePaint.setColor(Color.WHITE);
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setStrokeWidth(2); // 원하는 두께로 조정

    }

    public ScaleGestureDetector scaleDetector;
    public GestureDetector gestureDetector;

    /**
     * The current stroke in image coordinates: created on the first down, and reset after each
     * lift, cancel or multi-touch end.
     */
    public Path path;
    public float lastX = 0.f, lastY = 0.f;

    /**
     * Pinch factor on top of the fitted transform; fitBitmap resets it to 1, and onScale keeps it
     * above minZoom and at most maxZoom.
     */
    public float zoom = 1;
    public float minZoom = 0.3f;
    public float maxZoom = 10;

    // 터치 이벤트 처리: 드로잉 + 이동 + 줌 처리
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        if (multiTouch) {

            scaleDetector.onTouchEvent(event);
            gestureDetector.onTouchEvent(event);
            invalidate();

            // Each event replaces the pending task, so the 250 ms delay counts from the last
            // multi-touch event.
            if (hideScheduled) {
                if (pendingHideTask != null) {
                    pathHandler.removeCallbacks(pendingHideTask);
                }

                // 이후 새 작업 예약
                pendingHideTask = new Runnable() {
                    @Override
                    public void run() {
                        multiTouch = false;
                        hideScheduled = false;

                        // Drops the part of the stroke drawn by the first finger before the second
                        // landed, so it never reaches eraserBitmap.
                        path.reset();
                        invalidate();
                    }
                };

                pathHandler.postDelayed(pendingHideTask, 250);
            }
        } else {
            // Inverting transform turns a view point into image pixels; with a plain scale of 2,
            // the touch (200, 100) maps to (100, 50).
            Matrix inverse = new Matrix();
            transform.invert(inverse);

            float[] pts = new float[]{event.getX(), event.getY()};
            inverse.mapPoints(pts);

            // 이미지 좌표는 정수 픽셀로 잘라서 사용
            touchX = (int) pts[0];
            touchY = (int) pts[1];


            float x = touchX;
            float y = touchY;

            // After the multi-touch reset, a finger still down goes on from where it is now.
            if (path != null && path.isEmpty()) {
                path.moveTo(lastX = x, lastY = y);
            }

            // Masking strips the pointer index bits, so a second finger down matches
            // ACTION_POINTER_DOWN whichever pointer it is.
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    // The detectors get the first down so they already hold the start of the
                    // gesture when a second finger turns this into a pinch.
                    scaleDetector.onTouchEvent(event);
                    gestureDetector.onTouchEvent(event);

                    if (path == null) {
                        path = new Path();
                    }
                    lastX = x;
                    lastY = y;
                    path.moveTo(x, y);
                    drawingCircle = false;

                    break;
                case MotionEvent.ACTION_POINTER_DOWN:
                    scaleDetector.onTouchEvent(event);
                    gestureDetector.onTouchEvent(event);
                    // Returning here skips postInvalidate; drawing stops until the reset task
                    // clears multiTouch.
                    multiTouch = true;
                    hideScheduled = true;
                    return true;

                case MotionEvent.ACTION_MOVE:
                    float currentX = touchX;
                    float currentY = touchY;

                    // Moves under 4 image pixels on both axes are ignored. Otherwise the previous
                    // sample is the control point and the midpoint is the end: last (10,10) and
                    // current (20,14) give quadTo to (15,12), then last becomes (20,14).
                    if (Math.abs(currentX - lastX) >= 4 || Math.abs(currentY - lastY) >= 4) {
                        path.quadTo(lastX, lastY, (currentX + lastX) / 2, (currentY + lastY) / 2);
                        lastX = currentX;
                        lastY = currentY;
                    }

                    drawing = true;
                    drawingCircle = false;
                    break;

                case MotionEvent.ACTION_UP:
                    drawing = false;
                    drawingCircle = false;
                    // Closes the gap from the last midpoint to the last sample, which quadTo never
                    // reaches.
                    path.lineTo(lastX, lastY);

                    // The stroke is committed to eraserBitmap, then reset so onDraw stops drawing
                    // it live; the callback runs after the bitmap is already updated.
                    eraserCanvas.drawPath(path, strokePaint);
                    path.reset();

                    callback.onPathFinished();
                    break;

                case MotionEvent.ACTION_CANCEL:
                    // A cancelled stroke is dropped, not drawn.
                    drawing = false;
                    path.reset();
                    break;

                default:
                    // Pointer-up and other actions are consumed without a redraw.
                    return true;
            }

            postInvalidate();
        }


        return true;
    }

    /**
     * Static entry point to the private setter, used by the hide task.
     */
    public static void setCircleVisible(MaskView maskView, boolean b) {
        maskView.setShowCircle(b);
    }

    public Runnable pendingHideTask;

    private void setShowCircle(boolean show) {
        showCircle = show;
        invalidate();
    }

    /**
     * Zero is raised to 1. The preview shows at once and hides 400 ms after the last call, because
     * each call cancels the earlier hide task. Example: v = 30 at zoom 1.5 gives a stroke width of
     * 20 image pixels.
     */
    public void setBrushSize(int v) {
        setShowCircle(true);
        if (v == 0) {
            brushWidth = 1;
        } else {
            brushWidth = v;
        }

        if (circleHideTask != null) {
            circleHandler.removeCallbacks(circleHideTask);
        }

        circleHideTask = new Runnable() {
            @Override
            public void run() {
                setCircleVisible(MaskView.this, false);
                invalidate();
            }
        };

        circleHandler.postDelayed(circleHideTask, 400);

        strokePaint.setStrokeWidth(brushWidth / zoom);
        circlePaint.setStrokeWidth(brushWidth / zoom);

        invalidate();
    }


    /**
     * For a new bitmap the scale is 1 / max(width ratio, height ratio), so the whole image fits. A
     * 2000x1000 image in a 1000x1000 view gives ratios 2 and 1 and scale 0.5; the height is
     * centred at y = ((1000 - 500) / 2) / 0.5 = 500 image pixels.
     */
    public final void fitBitmap(Bitmap newBitmap, boolean isNew) {
        if (isNew) {
            // 비율 기준을 가로와 세로 모두 고려해서 설정
            scale = baseScale = (float) 1.0 / Math.max(((float) newBitmap.getWidth() / getWidth()), (float) newBitmap.getHeight() / getHeight());
        }

        // The translate is applied before the scale, so screen offsets are divided by scale to get
        // image units.
        float x = offsetX / scale;
        float y = offsetY / scale;


        // 가로가 화면을 넘는 경우만 이동
        if (newBitmap.getWidth() * scale > getWidth()) {
            // An axis that overflows the view is clamped to [-(overflow), 0], so no gap opens at
            // either edge.
            float minOffsetX = -(newBitmap.getWidth() * scale - getWidth());
            if (offsetX < minOffsetX) {
                offsetX = minOffsetX;
                x = offsetX / scale;
            }
            if (offsetX > 0) {
                offsetX = 0;
                x = offsetX / scale;
            }
        } else {
            // 가운데 정렬
            x = ((getWidth() - newBitmap.getWidth() * scale) / 2f) / scale;
        }

        // 세로가 화면을 넘는 경우만 이동
        if (newBitmap.getHeight() * scale > getHeight()) {
            float minOffsetY = -(newBitmap.getHeight() * scale - getHeight());
            if (offsetY < minOffsetY) {
                offsetY = minOffsetY;
                y = offsetY / scale;
            }
            if (offsetY > 0) {
                offsetY = 0;
                y = offsetY / scale;
            }
        } else {
            // 가운데 정렬
            y = ((getHeight() - newBitmap.getHeight() * scale) / 2f) / scale;
        }


        // Replaces the whole transform, so any earlier pinch or pan is discarded, zoom included.
        transform = new Matrix();
        zoom = 1;

        // A point p maps to (p + x) * scale, which is why x and y are in image units.
        transform.postTranslate(x, y);
        transform.postScale(scale, scale);
        callback.onMatrixChanged(transform);
        savedMatrix.postConcat(transform);
        if (strokePaint != null) {
            strokePaint.setStrokeWidth(brushWidth / zoom);
            circlePaint.setStrokeWidth(brushWidth / zoom);
        }
    }


    /**
     * Draw order: eraser result, then the live stroke erasing from it, then the full user image on
     * top when overlayVisible is set, which hides the erasing.
     */
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.concat(transform);
        if (userImage != null) {
            canvas.drawBitmap(eraserBitmap, 0, 0, bitmapPaint);
            if (path != null) {
                canvas.drawPath(path, strokePaint);
            }
            if (overlayVisible)
                canvas.drawBitmap(userImage, 0, 0, bitmapPaint);


            // The view centre mapped back into image pixels is where the size preview is drawn.
            Matrix inverse = new Matrix();
            transform.invert(inverse);

            float[] pts = new float[]{canvas.getWidth() / 2, canvas.getHeight() / 2};
            inverse.mapPoints(pts);


            int cx = (int) pts[0];
            int cy = (int) pts[1];

            // A translucent black rounded square of half-side 100 / zoom, then a white blurred dot
            // as wide as the brush. Dividing by zoom cancels only the pinch, so on screen the size
            // still follows the fit scale. The paint goes back to white with blur afterwards.
            if (showCircle) {
                circlePaint.setColor(Color.BLACK);
                circlePaint.setAlpha(180);
                circlePaint.setMaskFilter(null);
                canvas.drawRoundRect(new RectF(cx - 100 / zoom, cy - 100 / zoom, cx + 100 / zoom, cy + 100 / zoom), (int) (100 / zoom / 4), (int) (100 / zoom / 4), circlePaint);

                circlePaint.setColor(Color.WHITE);
                circlePaint.setAlpha(255);
                circlePaint.setMaskFilter(new BlurMaskFilter(8, BlurMaskFilter.Blur.NORMAL));
                canvas.drawPoint(cx, cy, circlePaint);
            }

            // The ring's radius is half the stroke width plus the outline width, so it sits just
            // outside the erased area.
            if (drawing || drawingCircle) {
                float x = touchX;
                float y = touchY;
                float radius = strokePaint.getStrokeWidth() / 2f; // 또는 원하는 반지름

                canvas.drawCircle(x, y, radius + outlinePaint.getStrokeWidth(), outlinePaint);
            }
        }
    }

    /**
     * A new view size refits the image as new, which discards any pinch or pan.
     */
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (userImage != null)
            fitBitmap(userImage, true);
    }

    public class TouchGestureListener implements GestureDetector.OnGestureListener {

        @Override
        public boolean onDown(MotionEvent motionEvent) {
            return false;
        }

        @Override
        public void onShowPress(MotionEvent motionEvent) {

        }

        @Override
        public boolean onSingleTapUp(MotionEvent motionEvent) {
            return false;
        }

        /**
         * The scroll distances are the previous position minus the current one, so negating them
         * moves the image with the fingers. Move events reach the detector only in multi-touch
         * mode, so panning needs two fingers.
         */
        @Override
        public boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent1, float v, float v1) {

            transform.postTranslate(-v, -v1);
            callback.onMatrixChanged(transform);

            postInvalidate();
            return true;
        }

        @Override
        public void onLongPress(MotionEvent motionEvent) {

        }

        @Override
        public boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent1, float v, float v1) {
            return false;
        }
    }

    public class ScaleGestureListener implements ScaleGestureDetector.OnScaleGestureListener {

        /**
         * A step that would leave (minZoom, maxZoom] is skipped: at zoom 9.5 a factor of 1.1 gives
         * 10.45, which is rejected. Returning true anyway makes the detector drop that step
         * instead of accumulating it.
         */
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            float scaleFactor = scaleDetector.getScaleFactor();
            float nextZoom = zoom * scaleFactor;
            if (nextZoom > minZoom && nextZoom <= maxZoom) {
                zoom = nextZoom;
                // Translating the focus to the origin, scaling and translating back scales about
                // the fingers' midpoint; postConcat applies it in view coordinates after the
                // existing transform.
                Matrix mat = new Matrix();

                float focusX = scaleDetector.getFocusX();
                float focusY = scaleDetector.getFocusY();
                mat.postTranslate(-focusX, -focusY);


                mat.postScale(scaleDetector.getScaleFactor(), scaleDetector.getScaleFactor());

                mat.postTranslate(focusX, focusY);

                transform.postConcat(mat);
                callback.onMatrixChanged(transform);

                postInvalidate();
            }
            return true;
        }

        @Override
        public boolean onScaleBegin(ScaleGestureDetector scaleGestureDetector) {
            return true;
        }

        /**
         * Refreshes the stroke width once, when the pinch ends.
         */
        @Override
        public void onScaleEnd(ScaleGestureDetector scaleGestureDetector) {
            strokePaint.setStrokeWidth(brushWidth / zoom);
        }
    }

    public void setOverlayVisible(boolean visible) {
        overlayVisible = visible;

        invalidate();
    }

    /**
     * The result is a new mutable ARGB_8888 copy, so strokes never touch the argument; userImage
     * and the fit are unchanged.
     */
    public void setLastEraserBitmap(Bitmap lastEraserBitmap) {

        eraserBitmap = Bitmap.createBitmap(lastEraserBitmap.getWidth(), lastEraserBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        eraserCanvas = new Canvas(eraserBitmap);
        eraserCanvas.drawBitmap(lastEraserBitmap, 0, 0, bitmapPaint);

        invalidate();
    }

    /**
     * The user image is stored as a mutable ARGB_8888 copy, and the eraser bitmap is rebuilt as a
     * full copy of it. Earlier erasing is therefore lost, and the image is refit as new.
     */
    public void setUserImage(Bitmap newBitmap) {
        userImage = newBitmap.copy(Bitmap.Config.ARGB_8888, true);
        shader = new BitmapShader(userImage, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);

        eraserBitmap = Bitmap.createBitmap(userImage.getWidth(), userImage.getHeight(), Bitmap.Config.ARGB_8888);
        eraserCanvas = new Canvas(eraserBitmap);
        eraserCanvas.drawBitmap(userImage, 0, 0, bitmapPaint);

        fitBitmap(userImage, true);
    }

}
