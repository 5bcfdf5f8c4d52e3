/*
 * Image button that shows a sanitizing on or off icon from a level and state pair, and hides when
 * either value is missing.
 */
package com.ixlavan.globalspa.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatImageButton;

import com.ixlavan.globalspa.R;

public class SanitizerButton extends AppCompatImageButton {

	public SanitizerButton(Context context) { super(context); }
	public SanitizerButton(Context context, AttributeSet attrs) { super(context, attrs); }
	public SanitizerButton(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public void setState(Integer level, Integer state) {
		// Level 60 with state 3 shows ic_sanitizing_on. Level 50 with state 3 shows the off icon,
		// since the level must be strictly above 50.
		if (level != null && state != null) {
			// Shown as on only when level is above 50 and state is '3'
			if (level.intValue() > 50 && state.intValue() == 3) {
				setImageDrawable(AppCompatResources.getDrawable(getContext(), R.drawable.ic_sanitizing_on));
			} else {
				setImageDrawable(AppCompatResources.getDrawable(getContext(), R.drawable.ic_sanitizing_off));
			}
			setBackgroundResource(R.color.transparent);
			setVisibility(View.VISIBLE);
		} else {
			setVisibility(View.GONE);
		}
	}
}
