/*
 * Fog toggle on the shared speed button: true sets speed 1, false or null sets 0, and the XML
 * constructor starts it off.
 */
package com.ixlavan.globalspa.components;

import android.content.Context;
import android.util.AttributeSet;

public class FogButton extends GlobalSpaButton {

	public FogButton(Context context) {
		super(context);
	}

	public FogButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		setIsOn(false);
	}

	public void setIsOn(Boolean value) { setSpeed((value != null) ? value.booleanValue() ? 1 : 0 : 0); }
}
