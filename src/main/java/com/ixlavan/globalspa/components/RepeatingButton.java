/*
 * Image button that turns touches into repeated commands: a tap runs onExecute once, a long press
 * runs it every 250 ms until the finger lifts, and a fast upward fling calls onFling. Each touch
 * event first cancels any pending cancel timer, then goes to the GestureDetector. Lifting or
 * cancelling the touch stops the repeat and starts a 2-second timer that calls onCanceled unless
 * another touch arrives first. Both timers are RxJava subscriptions delivered on the main thread,
 * and a handler must be set with setRepeatingHandler for anything to fire.
 */
package com.ixlavan.globalspa.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageButton;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class RepeatingButton extends AppCompatImageButton implements View.OnTouchListener {

	public interface IRepeatingButton {
		void onExecute();
		void onFling();
		void onCanceled();
	}

	private IRepeatingButton _handler = null;
	private GestureDetector _gestureDetector;
	private GestureHandler _gestureHandler;

	protected Disposable _holdTimer = null;
	protected Disposable _cancelTimer = null;

	/**
	 * Registers neither the touch listener nor the gesture detector, so touches on a button built
	 * this way give no callbacks.
	 */
	public RepeatingButton(Context context) { super(context); }

	public RepeatingButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnTouchListener(this);
		_gestureHandler = new GestureHandler();
		_gestureDetector = new GestureDetector(context, _gestureHandler);
	}

	public RepeatingButton(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		setOnTouchListener(this);
		_gestureHandler = new GestureHandler();
		_gestureDetector = new GestureDetector(context, _gestureHandler);
	}

	public void setRepeatingHandler(IRepeatingButton handler) {
		_handler = handler;
	}

	private class GestureHandler extends GestureDetector.SimpleOnGestureListener {
		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			if (_handler != null) {
				_handler.onExecute();
				return true;
			}

			return false;
		}

		@Override
		public void onLongPress(MotionEvent e) {
			startHoldTimer(e);
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
			// Negative Y velocity means upward, and only a fling faster than 2000 pixels per
			// second counts.
			if (velocityY < -2000) {
				if (_handler != null) {
					_handler.onFling();
					return true;
				}
			}
			return false;
		}
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		if (event != null) {
			// Any new touch, including ACTION_DOWN, stops a pending onCanceled from firing.
			clearCancelTimer();
			_gestureDetector.onTouchEvent(event);
			int action = event.getAction();
			switch (action) {
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
					// Only ACTION_UP and ACTION_CANCEL, which both end the press, are consumed.
					// Other events return false, so normal button handling still sees them.
					return onUp(event);
			}
		}

		return false;
	}

	private boolean onUp(MotionEvent event) {
		clearHoldTimer();
		startCancelTimer();
		return true;
	}

	private void clearHoldTimer() {
		if (_holdTimer != null && !_holdTimer.isDisposed()) {
			_holdTimer.dispose();
		}
	}

	private void startHoldTimer(MotionEvent event) {
		clearHoldTimer();
		// With an initial delay of 0, onExecute fires at once and then every 250 ms. The
		// subscription keeps running until onUp disposes it.
		_holdTimer = Observable.interval(0, 250, TimeUnit.MILLISECONDS)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(tick -> {
					if (_handler != null) {
						_handler.onExecute();
					}
				});
	}

	private void clearCancelTimer() {
		if (_cancelTimer != null && !_cancelTimer.isDisposed()) {
			_cancelTimer.dispose();
		}
	}

	private void startCancelTimer() {
		clearCancelTimer();
		// Fires onCanceled once, 2 seconds after the finger lifts, if no touch arrived in between.
		_cancelTimer = Observable.timer(2, TimeUnit.SECONDS)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(tick -> {
					if (_handler != null) {
						_handler.onCanceled();
					}
				});
	}
}
