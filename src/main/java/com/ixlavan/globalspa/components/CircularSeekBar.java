package com.ixlavan.globalspa.components;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.ixlavan.globalspa.R;

/**
 * Ring-shaped slider for the temperature setpoint. Progress runs 0 to 100 along a 270 degree arc
 * that starts at the bottom left and ends at the bottom right, leaving a gap at the bottom.
 */
public class CircularSeekBar extends View {

	/**
	 * fromUser is false only for setProgress and true for drags.
	 */
	public interface OnCircularSeekBarChangeListener {
		void onProgressChanged(CircularSeekBar circularSeekBar, int progress, boolean fromUser);

		void onStopTrackingTouch(CircularSeekBar seekBar);

		void onStartTrackingTouch(CircularSeekBar seekBar);
	}

	/** Canvas angles: 0 is three o'clock and angles grow clockwise, so 135 is the bottom left. */
	private static final float START_ANGLE = 135f;
	private static final float SWEEP_ANGLE = 270f;

	private final Paint _trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint _progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint _thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF _arcBounds = new RectF();

	private OnCircularSeekBarChangeListener _listener;
	/**
	 * Always within 0..100: setProgress clamps, and touch maps onto the arc.
	 */
	private int _progress = 0;
	private boolean _tracking = false;

	public CircularSeekBar(Context context) {
		super(context);
		init();
	}

	public CircularSeekBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public CircularSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	private void init() {
		_trackPaint.setStyle(Paint.Style.STROKE);
		_trackPaint.setStrokeCap(Paint.Cap.ROUND);
		_trackPaint.setColor(ContextCompat.getColor(getContext(), R.color.disabled_background_light));
		_progressPaint.setStyle(Paint.Style.STROKE);
		_progressPaint.setStrokeCap(Paint.Cap.ROUND);
		_progressPaint.setColor(ContextCompat.getColor(getContext(), R.color.icon_blue_dark));
		_thumbPaint.setStyle(Paint.Style.FILL);
		_thumbPaint.setColor(ContextCompat.getColor(getContext(), R.color.icon_blue_dark));
	}

	public void setOnSeekBarChangeListener(OnCircularSeekBarChangeListener listener) {
		_listener = listener;
	}

	/** Clamps to 0..100, redraws and reports the change with fromUser false. */
	public void setProgress(int progress) {
		_progress = Math.max(0, Math.min(100, progress));
		invalidate();
		if (_listener != null) {
			_listener.onProgressChanged(this, _progress, false);
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// The ring keeps a fixed share of the view size, since the view itself is resized per
		// device by DynamicViewManager.
		float stroke = Math.min(w, h) / 14f;
		_trackPaint.setStrokeWidth(stroke);
		_progressPaint.setStrokeWidth(stroke);
		// An inset of 1.2 strokes keeps the round caps and the thumb, whose radius is one stroke,
		// inside the view. For a 280 px square: stroke 20, inset 24, arc bounds 24..256, ring
		// radius 116.
		float inset = stroke * 1.2f;
		float size = Math.min(w, h);
		float left = (w - size) / 2f + inset;
		float top = (h - size) / 2f + inset;
		_arcBounds.set(left, top, left + size - 2 * inset, top + size - 2 * inset);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// For example progress 50 sweeps 135 degrees and puts the thumb at 270, straight up.
		float sweep = SWEEP_ANGLE * _progress / 100f;
		canvas.drawArc(_arcBounds, START_ANGLE, SWEEP_ANGLE, false, _trackPaint);
		canvas.drawArc(_arcBounds, START_ANGLE, sweep, false, _progressPaint);

		// drawArc's clockwise angles carry over to cos and sin because screen y grows downwards.
		double thumbAngle = Math.toRadians(START_ANGLE + sweep);
		float radius = _arcBounds.width() / 2f;
		float x = (float) (_arcBounds.centerX() + radius * Math.cos(thumbAngle));
		float y = (float) (_arcBounds.centerY() + radius * Math.sin(thumbAngle));
		canvas.drawCircle(x, y, _trackPaint.getStrokeWidth(), _thumbPaint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		switch (e.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				// Returning false leaves the touch to views behind, and this view gets no further
				// events of the gesture.
				if (!isOnRing(e.getX(), e.getY())) {
					return false;
				}
				_tracking = true;
				// Keeps a scrolling or paging parent from taking over the drag.
				getParent().requestDisallowInterceptTouchEvent(true);
				if (_listener != null) {
					_listener.onStartTrackingTouch(this);
				}
				updateFromTouch(e.getX(), e.getY());
				return true;
			case MotionEvent.ACTION_MOVE:
				if (_tracking) {
					updateFromTouch(e.getX(), e.getY());
				}
				return _tracking;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if (_tracking) {
					_tracking = false;
					if (_listener != null) {
						_listener.onStopTrackingTouch(this);
					}
				}
				return true;
		}
		return super.onTouchEvent(e);
	}

	/** True when the point lies within two stroke widths of the ring's centre line. */
	private boolean isOnRing(float x, float y) {
		double distance = Math.hypot(x - _arcBounds.centerX(), y - _arcBounds.centerY());
		// With radius 116 and stroke 20, touches 76 to 156 px from the centre count.
		return Math.abs(distance - _arcBounds.width() / 2f) <= _trackPaint.getStrokeWidth() * 2;
	}

	private void updateFromTouch(float x, float y) {
		double angle = Math.toDegrees(Math.atan2(y - _arcBounds.centerY(), x - _arcBounds.centerX()));
		// Angle measured clockwise from the start of the arc, 0..360.
		double fromStart = (angle - START_ANGLE + 720) % 360;
		if (fromStart > SWEEP_ANGLE) {
			// In the bottom gap: snap to whichever end is nearer.
			fromStart = fromStart < SWEEP_ANGLE + (360 - SWEEP_ANGLE) / 2 ? SWEEP_ANGLE : 0;
		}
		// One step is 2.7 degrees of arc.
		int progress = (int) Math.round(fromStart / SWEEP_ANGLE * 100);
		// Moves within one step neither redraw nor notify.
		if (progress != _progress) {
			_progress = progress;
			invalidate();
			if (_listener != null) {
				_listener.onProgressChanged(this, _progress, true);
			}
		}
	}
}
