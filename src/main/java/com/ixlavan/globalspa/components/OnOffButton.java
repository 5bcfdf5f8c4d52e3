/*
 * On/off switch on the shared speed button: true is speed 1, false or null is 0, and getIsOn
 * reports any nonzero speed as on.
 */
package com.ixlavan.globalspa.components;

import android.content.Context;
import android.util.AttributeSet;

public class OnOffButton extends GlobalSpaButton {

	public OnOffButton(Context context) {
		super(context);
	}

	public OnOffButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		setIsOn(false);
	}

	public void setIsOn(Boolean value) { setSpeed((value != null) ? (value.booleanValue() ? 1 : 0) : 0); }
	public boolean getIsOn() { return getSpeed() != 0; }
}
