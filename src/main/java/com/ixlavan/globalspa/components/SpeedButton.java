/*
 * Speed button on the shared base that starts at speed 0 and turns sound effects on when inflated
 * from XML.
 */
package com.ixlavan.globalspa.components;

import android.content.Context;
import android.util.AttributeSet;

public class SpeedButton extends GlobalSpaButton {

	public SpeedButton(Context context) {
		super(context);
	}

	public SpeedButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		setSpeed(0);

		if (!isSoundEffectsEnabled()) {
			setSoundEffectsEnabled(true);
		}
	}


}
