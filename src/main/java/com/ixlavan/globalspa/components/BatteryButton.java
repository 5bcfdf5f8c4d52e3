/*
 * Image button that turns a wear level into one of five battery drawables, and hides itself when
 * no usable level is given.
 */
package com.ixlavan.globalspa.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatImageButton;

import com.ixlavan.globalspa.R;

public class BatteryButton extends AppCompatImageButton {

	/**
	 * Last level applied. It is null until setWear first runs, and becomes -1 after a null wear so
	 * the view stays hidden.
	 */
	private Integer _currentWearLevel = null;

	public BatteryButton(Context context) { super(context); }
	public BatteryButton(Context context, AttributeSet attrs) { super(context, attrs); }
	public BatteryButton(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		setWear(null);
	}

	public void setWear(Integer wear) {
		Integer oldWear = _currentWearLevel;
		// Redraws only when the level differs from the stored one. The first call always runs
		// because the field starts null.
		if (oldWear == null || !oldWear.equals(wear)) {
			_currentWearLevel = (wear != null ) ? wear.intValue() : -1;
			// Null (stored as -1) or anything above 100 hides the button. Every other value,
			// negatives included, picks an icon.
			if (_currentWearLevel == -1 || _currentWearLevel.intValue() > 100) {
				setVisibility(View.GONE);
			} else {
				// Bands of twenty: 75 fails the test for above 80 but passes the one for above 60,
				// so it shows ic_battery_4. Anything 20 or below, including 0, gets ic_battery_1.
				if (_currentWearLevel > 80) {
					setImageDrawable(AppCompatResources.getDrawable(getContext(), R.drawable.ic_battery_5));
				} else if (_currentWearLevel > 60) {
					setImageDrawable(AppCompatResources.getDrawable(getContext(), R.drawable.ic_battery_4));
				} else if (_currentWearLevel > 40) {
					setImageDrawable(AppCompatResources.getDrawable(getContext(), R.drawable.ic_battery_3));
				} else if (_currentWearLevel > 20) {
					setImageDrawable(AppCompatResources.getDrawable(getContext(), R.drawable.ic_battery_2));
				} else {
					setImageDrawable(AppCompatResources.getDrawable(getContext(), R.drawable.ic_battery_1));
				}

				setBackgroundResource(R.color.transparent);
				setVisibility(View.VISIBLE);
			}
		}
	}
}
