package com.ixlavan.globalspa.util;

import android.content.res.Resources;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Sizes controls from the screen height so the controls and sanitizer pages fill small phones and
 * tablets alike. Callers pass raw display pixels.
 */
public class DynamicViewManager {

	/**
	 * Device class by the screen's smaller side in dp. Below 360dp are compact phones, from 600dp
	 * on are tablets (the platform's sw600dp boundary), everything between is a normal phone.
	 */
	public enum DeviceSize {
		SMALL, MEDIUM, LARGE;

		public static DeviceSize getDeviceSize(int heightPx, int widthPx) {
			// The system density applies to the whole display, whatever context the view has.
			float density = Resources.getSystem().getDisplayMetrics().density;
			// For example, 1080x2340 px at density 3 gives 360dp, which is MEDIUM. 800x1280 px at
			// density 1 gives 800dp, which is LARGE.
			float smallestDp = Math.min(heightPx, widthPx) / density;
			if (smallestDp < 360) {
				return SMALL;
			}
			return smallestDp < 600 ? MEDIUM : LARGE;
		}
	}

	/**
	 * Per element, one value for each DeviceSize (SMALL, MEDIUM, LARGE): a fraction of the screen
	 * height for views, or a text size in sp for TemperatureText. Small screens get larger
	 * fractions to keep buttons near the 48dp touch size; tablets get smaller ones.
	 */
	public enum ElementType {
		CircleSlider(0.38f, 0.40f, 0.36f),
		UpDownTemp(0.09f, 0.07f, 0.055f),
		/**
		 * Height only; the width stays as the layout constrains it. Room for three rows of
		 * StandardCircleButton with their 6dp margins.
		 */
		ControlButtonsFlexbox(0.38f, 0.31f, 0.24f),
		StandardCircleButton(0.10f, 0.08f, 0.065f),
		TemperatureText(40f, 52f, 72f),
		SpaboyLogo(0.07f, 0.06f, 0.05f);

		private final float[] _values;

		ElementType(float... values) {
			_values = values;
		}

		float valueFor(DeviceSize deviceSize) {
			// The three values must stay in DeviceSize declaration order, since the ordinal
			// indexes them.
			return _values[deviceSize.ordinal()];
		}
	}

	/** Sets the view's width and height to its share of the screen height. */
	public static void setHeightWidthViewParams(View view, int heightPx, ElementType type,
			DeviceSize deviceSize) {
		ViewGroup.LayoutParams params = view.getLayoutParams();
		// For example, a 2000px height with MEDIUM StandardCircleButton (0.08) gives a 160px
		// square.
		int size = Math.round(heightPx * type.valueFor(deviceSize));
		params.height = size;
		if (type != ElementType.ControlButtonsFlexbox) {
			params.width = size;
		}
		view.setLayoutParams(params);
	}

	public static void setTextSize(TextView textView, ElementType type, DeviceSize deviceSize) {
		// Only TemperatureText holds sp values. The other types hold fractions of the height.
		textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, type.valueFor(deviceSize));
	}
}
