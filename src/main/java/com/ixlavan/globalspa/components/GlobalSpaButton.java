/*
 * Base image button whose drawable state carries a speed level, so a state-list drawable can pick
 * the image for speeds 0, 1 and 2. The XML constructor reads id, index and speed from the
 * GlobalSpaButton styleable. setSpeed stores a new level and asks Android to rebuild the drawable
 * state, which runs onCreateDrawableState to merge in the matching speed attribute. Subclasses map
 * their own on/off values onto setSpeed.
 */
package com.ixlavan.globalspa.components;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Log;

import androidx.appcompat.widget.AppCompatImageButton;

import com.ixlavan.globalspa.R;

public abstract class GlobalSpaButton extends AppCompatImageButton {

	final static private int[] INDEX = { R.attr.index };
	final static private int[] IMAGE_ID = { R.attr.image_id };
	final static private int[] SPEED_0 = { R.attr.speed_0 };
	final static private int[] SPEED_1 = { R.attr.speed_1 };
	final static private int[] SPEED_2 = { R.attr.speed_2 };

	private final String EXCEPTION = "Exception: ";

	protected int id;
	protected int index;
	protected int speed;

	public GlobalSpaButton(Context context) {
		super(context);
		forceVectorStates();
	}

	public GlobalSpaButton(Context context, AttributeSet attrs) {
		super(context, attrs);

		try {
			TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.GlobalSpaButton);
			// Styleable indexes 0, 1 and 2 are read as id, index and speed. A missing index
			// defaults to -1.
			id = ta.getInt(0, 0);
			index = ta.getInt(1, -1);
			speed = ta.getInt(2, 0);
			ta.recycle();

			setImageId(id);
		} catch (Exception exception) {
			Log.e(getClass().getSimpleName(), EXCEPTION + exception);
		}

		forceVectorStates();
	}

	public void setImageId(int value) {
		id = value;
	}

	public int getIndex() { return index; }

	public int getSpeed() { return speed; }

	public void setSpeed(Integer value) {
		int v = (value != null ) ? value.intValue() : 0;
		// Setting the same value does nothing. Otherwise refreshDrawableState re-runs
		// onCreateDrawableState so the image follows the new speed. Null counts as 0.
		if (v != speed) {
			speed = v;
			refreshDrawableState();
			invalidate();
		}
	}

	public void forceVectorStates() {
	}

	/**
	 * Forward steps go 0 to 1 to 2 and back to 0. Backward from 0 jumps to 2, while from 1 or 2 it
	 * returns 0.
	 */
	public int getNextSpeed(boolean scrollingForwards) {
		if (scrollingForwards) {
			switch (speed) {
				case 1:
					return 2;
				case 0:
					return 1;
				default:
					return 0;
			}
		} else if (speed == 0) {
			return 2;
		}

		return 0;
	}

	@Override
	public int[] onCreateDrawableState(int extraSpace) {
		// Reserves three extra slots for the speed, index and image_id attributes merged below.
		// Any speed other than 1 or 2 counts as speed_0.
		final int[] drawableState = super.onCreateDrawableState(extraSpace + 3);
		try {
			switch (speed) {
				case 2:
					mergeDrawableStates(drawableState, SPEED_2);
					break;
				case 1:
					mergeDrawableStates(drawableState, SPEED_1);
					break;
				default:
					mergeDrawableStates(drawableState, SPEED_0);
					break;
			}

			mergeDrawableStates(drawableState, INDEX);
			mergeDrawableStates(drawableState, IMAGE_ID);
		} catch (Exception exception) {
			Log.e(getClass().getSimpleName(), EXCEPTION + exception);
		}

		return drawableState;
	}
}
