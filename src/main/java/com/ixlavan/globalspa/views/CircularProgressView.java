/*
 * Draws a progress ring: a track circle under a round-capped arc that starts at the top and sweeps
 * clockwise by the percent set. init gives both paints their style and colour once. onSizeChanged
 * sets the stroke width and the square drawing bounds on every resize. setProgress clamps the
 * value and requests a redraw, after which onDraw paints the track and then the arc.
 */
package com.ixlavan.globalspa.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.ixlavan.globalspa.R;

/**
 * Session countdown ring: a full track circle with a progress arc drawn clockwise from the top.
 */
public class CircularProgressView extends View {

    /**
     * _bounds is the oval shared by both paints; it stays empty until the first onSizeChanged, so
     * nothing is visible before layout.
     */
    private final Paint _trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint _progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF _bounds = new RectF();
    /**
     * Percent; after setProgress it always lies within 0 to 100.
     */
    private float _progress = 0;

    public CircularProgressView(Context context) {
        super(context);
        init();
    }

    public CircularProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CircularProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Stroke width is left unset here because it depends on the view's size; onSizeChanged sets
     * it.
     */
    private void init() {
        _trackPaint.setStyle(Paint.Style.STROKE);
        _trackPaint.setColor(ContextCompat.getColor(getContext(), R.color.disabled_background_light));
        _progressPaint.setStyle(Paint.Style.STROKE);
        _progressPaint.setStrokeCap(Paint.Cap.ROUND);
        _progressPaint.setColor(ContextCompat.getColor(getContext(), R.color.icon_blue_dark));
    }

    /** Progress in percent; values outside 0..100 are clamped. */
    public void setProgress(float progress) {
        _progress = Math.max(0f, Math.min(100f, progress));
        // invalidate schedules onDraw, which picks up the new sweep.
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The ring uses the shorter side so it stays a circle in a view that is not square.
        float size = Math.min(w, h);
        // The stroke is one sixteenth of that side; a 160px side gives a 10px ring.
        float stroke = size / 16f;
        _trackPaint.setStrokeWidth(stroke);
        _progressPaint.setStrokeWidth(stroke);
        // A stroke is centred on its path, so the oval is inset by half a stroke to keep the ring
        // inside the view. For w=200 and h=160: size 160, stroke 10, left (200-160+10)/2 = 25, top
        // 5, right 175, bottom 155.
        float left = (w - size + stroke) / 2f;
        float top = (h - size + stroke) / 2f;
        _bounds.set(left, top, left + size - stroke, top + size - stroke);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The track is drawn first so the arc paints over it.
        canvas.drawOval(_bounds, _trackPaint);
        // -90 degrees is the top of the oval and a positive sweep runs clockwise; at 50 percent
        // the arc sweeps 180 degrees down to the bottom.
        canvas.drawArc(_bounds, -90f, 360f * _progress / 100f, false, _progressPaint);
    }
}
