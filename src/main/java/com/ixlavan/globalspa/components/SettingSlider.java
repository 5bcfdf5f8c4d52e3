/*
 * Labeled slider that picks an integer in a min–max range and posts the chosen value to
 * parentHandler when the user lets go. The SeekBar runs at 100 steps per unit for smooth dragging.
 * getValue, the live label and the release handler each divide progress by that factor and round
 * back to a whole value. Every range setter recomputes the SeekBar maximum from the current min
 * and max.
 */
package com.ixlavan.globalspa.components;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.ixlavan.globalspa.R;
import com.ixlavan.globalspa.databinding.SettingsSliderBinding;

public class SettingSlider extends LinearLayout {

	/**
	 * Progress steps per integer unit, so a range of 0–24 gives a SeekBar maximum of 2400.
	 */
	private final float _smoothFactor = 100;

	SettingsSliderBinding _binding;

	private int _minValue = 0;
	private int _maxValue = 24;

	public Handler parentHandler = null;

	public SettingSlider(Context context, AttributeSet attrs) {
		super(context, attrs);

		LayoutInflater inflater =
				(LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		_binding = SettingsSliderBinding.inflate(inflater,
				this, true);

		// Load attributes: label, max, min
		final TypedArray a = getContext().obtainStyledAttributes(
				attrs, R.styleable.SettingSlider);

		_binding.sliderDescription.setText(a.getString(0));
		// Styleable index 2 is read as the minimum and index 1 as the maximum, with defaults of 0
		// and 24.
		_minValue = a.getInteger(2, 0);
		_maxValue = a.getInteger(1, 24);
		a.recycle();

		_binding.sliderSeek.setMax(Math.round((_maxValue - _minValue) * _smoothFactor));

		_binding.sliderSeek.setOnSeekBarChangeListener(onSeekChange);
	}

	public int getValue() {
		// Progress 1249 becomes round(12.49) = 12 and 1250 rounds to 13, and the minimum is then
		// added.
		return (int)(Math.round(_binding.sliderSeek.getProgress() / _smoothFactor) + _minValue);
	}

	public void setValue(int value) {
		_binding.sliderSeek.setProgress(Math.round((value - _minValue) * _smoothFactor));
	}

	public void setMax(int value) {
		_maxValue = value;
		_binding.sliderSeek.setMax(Math.round((_maxValue - _minValue) * _smoothFactor));
	}

	public void setMin(int value) {
		_minValue = value;
		_binding.sliderSeek.setMax(Math.round((_maxValue - _minValue) * _smoothFactor));
	}

	public void setRange(int min, int max) {
		_minValue = min;
		_maxValue = max;
		_binding.sliderSeek.setMax(Math.round((_maxValue - _minValue) * _smoothFactor));
	}

	private SeekBar.OnSeekBarChangeListener onSeekChange = new SeekBar.OnSeekBarChangeListener() {

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {
		}

		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
			final int pos = Math.round(seekBar.getProgress() / _smoothFactor) + _minValue;
			onValueSelected(pos);
		}

		@Override
		public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
			// Updates the text on every move, including programmatic setValue calls, but sends
			// nothing to the parent.
			final String newValue = Integer.toString(Math.round(progress / _smoothFactor) + _minValue);
			_binding.sliderValue.setText(newValue);
		}
	};

	private void onValueSelected(int value) {
		final String newValue = Integer.toString(value);
		_binding.sliderValue.setText(newValue);
		if (parentHandler != null) {
			// The chosen value travels in arg1, and what is left at 0.
			Message message = new Message();
			message.arg1 = value;
			parentHandler.sendMessage(message);
		}
	}
}
