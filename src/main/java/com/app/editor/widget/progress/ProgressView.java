/*
 * A fixed-size progress panel drawn entirely in onDraw. Sizes are in dp multiplied by density, and
 * onSizeChanged places the ring's bounds. Attaching and detaching start and stop the ring's
 * animation, and verifyDrawable lets the ring's invalidations redraw this view. fadingOut and
 * fadeFraction are set from outside and scale the alpha of the ring and text on each draw.
 */
package com.app.editor.widget.progress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.nineoldandroids.animation.ValueAnimator;

import app.progress.ProgressDrawable;

/**
 * The progress popup's panel: a spinning ring over a line of text, on a white rounded panel with a
 * border. While fading out, the ring and the text fade with fadeFraction.
 */
public class ProgressView extends View {

    public final ProgressDrawable progressDrawable;
    public final Paint panelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Pixels per dp, read once; every size below multiplies by it.
     */
    public final float density;
    public String text = "";
    public boolean fadingOut;
    /** 0 shows the ring and text, 1 hides them; set by the fade-out animator. */
    public float fadeFraction;
    public ValueAnimator fadeOutAnimator;

    public ProgressView(Context context) {
        super(context);
        density = getResources().getDisplayMetrics().density;
        panelPaint.setColor(Color.WHITE);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2 * density);
        textPaint.setColor(Color.DKGRAY);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(14 * density);
        progressDrawable = new ProgressDrawable(this);
        // The drawable's invalidations reach this view, which must also accept them in
        // verifyDrawable.
        progressDrawable.setCallback(this);
    }

    public void setProgressColor(int color) {
        progressDrawable.setColor(color);
    }

    public void setBorderColor(int color) {
        borderPaint.setColor(color);
        invalidate();
    }

    public void setText(String text) {
        this.text = text;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Always a 120 dp square, whatever the parent offers: at density 2 that is 240 x 240 px.
        int size = (int) (120 * density);
        setMeasuredDimension(size, size);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // A 48 dp ring, centred across and 20 dp from the top: at density 2 with w 240, the ring
        // is 96, left 72 and top 40.
        int ring = (int) (48 * density);
        int left = (w - ring) / 2;
        int top = (int) (20 * density);
        progressDrawable.setBounds(left, top, left + ring, top + ring);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Animates only while attached, so a removed panel stops spinning.
        progressDrawable.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        progressDrawable.stop();
        super.onDetachedFromWindow();
    }

    @Override
    protected boolean verifyDrawable(Drawable who) {
        // View ignores invalidateDrawable for drawables it does not recognise; without this check
        // the ring would not redraw.
        return who == progressDrawable || super.verifyDrawable(who);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Inset by half the stroke so the 2 dp border lies wholly inside the view.
        float inset = borderPaint.getStrokeWidth() / 2;
        RectF panel = new RectF(inset, inset, getWidth() - inset, getHeight() - inset);
        float corner = 12 * density;
        canvas.drawRoundRect(panel, corner, corner, panelPaint);
        canvas.drawRoundRect(panel, corner, corner, borderPaint);
        // fadeFraction 0.25 gives 255 * 0.75 = 191.25, truncated to 191. When not fading out, both
        // ring and text stay fully opaque.
        int alpha = fadingOut ? (int) (255 * (1 - fadeFraction)) : 255;
        // The drawable keeps its alpha between draws, so it is set on every frame and returns to
        // 255 once fading stops.
        progressDrawable.setAlpha(alpha);
        progressDrawable.draw(canvas);
        textPaint.setAlpha(alpha);
        // Baseline 24 dp above the bottom; centre alignment makes x the text's middle.
        canvas.drawText(text, getWidth() / 2f, getHeight() - 24 * density, textPaint);
    }
}
