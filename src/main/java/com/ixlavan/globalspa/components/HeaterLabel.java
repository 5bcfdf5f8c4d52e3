/*
 * Text label that shows a heater state code, and blinks its text for the warm-up and cooldown
 * states.
 */
package com.ixlavan.globalspa.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import androidx.appcompat.widget.AppCompatTextView;

import com.ixlavan.globalspa.R;

public class HeaterLabel extends AppCompatTextView {
	/**
	 * Fades from invisible to visible over one second and back again, without end, until
	 * clearAnimation stops it.
	 */
	private final Animation _blink = new AlphaAnimation(0.0f, 1.0f) {{
		setDuration(1000);
		setStartOffset(50);
		setRepeatMode(Animation.REVERSE);
		setRepeatCount(Animation.INFINITE);
	}};

	/**
	 * Starts at 0, so passing 0 or null to a fresh label leaves its laid-out text in place rather
	 * than clearing it.
	 */
	private int _currentState = 0;

	public HeaterLabel(Context context) {
		super(context);
		init(null);
	}

	public HeaterLabel(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(attrs);
	}

	public HeaterLabel(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(attrs);
	}

	private void init(AttributeSet attrs) {
	}

	/**
	 * Shows the heater state:
	 * 0 - clears the text
	 * 1 - warm-up, blinking
	 * 2 - heater on
	 * 3 - cooldown, blinking
	 * 4 - chilling
	 */
	public void setHeaterState(Integer state) {
		int s = (state != null) ? state.intValue() : 0;
		if (_currentState != s) {
			_currentState = s;
			// Ensures animations are completely removed before making any changes
			clearAnimation();
			// Codes other than 0 to 4 update the stored state and stop any blinking, but leave the
			// text unchanged.
			switch (s) {
				case 1: {
					setText(R.string.heater_warmup);
					startAnimation(_blink);
				} break;
				case 2: {
					setText(R.string.heater_on);
				} break;
				case 3: {
					setText(R.string.heater_cooldown);
					_blink.reset();
					startAnimation(_blink);
				} break;
				case 4: {
					setText(R.string.chilling);
				} break;
				case 0: {
					setText("");
				} break;
			}
		}

		// Runs on every call, even when the state did not change.
		setVisibility(View.VISIBLE);
	}
}
