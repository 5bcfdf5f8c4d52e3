/*
 * Two-state boost control on the shared speed button: on maps to speed 1 and off to speed 0, and
 * the XML constructor starts it off.
 */
package com.ixlavan.globalspa.components;

import android.content.Context;
import android.util.AttributeSet;

public class BoostButton extends GlobalSpaButton {

	public BoostButton(Context context) { super(context); }

	public BoostButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		setIsOn(false);
	}

	public void setIsOn(boolean value) {
		setSpeed(value ? 1 : 0);
	}
}
