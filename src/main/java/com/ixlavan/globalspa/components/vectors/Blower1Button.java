/*
 * Supplies the blower icon for a speed button as a state list that maps pressed and the custom
 * speed_0, speed_1 and speed_2 states to vector images. Speed_0 gets the dark image; pressed and
 * the other speeds get the light one.
 */
package com.ixlavan.globalspa.components.vectors;

import android.content.Context;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;

import androidx.appcompat.content.res.AppCompatResources;

import com.ixlavan.globalspa.R;
import com.ixlavan.globalspa.components.SpeedButton;

public class Blower1Button extends SpeedButton {

    public Blower1Button(Context context) {
        super(context);
    }

    public Blower1Button(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void forceVectorStates() {
        // StateListDrawable shows the first entry whose states all match. Pressed is added first,
        // so it overrides any speed state.
        StateListDrawable sld = new StateListDrawable();
        sld.addState(new int[]{android.R.attr.state_pressed}, AppCompatResources.getDrawable(getContext(), R.drawable.ic_blower1_light));
        sld.addState(new int[]{R.attr.speed_0}, AppCompatResources.getDrawable(getContext(), R.drawable.ic_blower1_dark));
        sld.addState(new int[]{R.attr.speed_1}, AppCompatResources.getDrawable(getContext(), R.drawable.ic_blower1_light));
        sld.addState(new int[]{R.attr.speed_2}, AppCompatResources.getDrawable(getContext(), R.drawable.ic_blower1_light));
        setImageDrawable(sld);
    }
}
