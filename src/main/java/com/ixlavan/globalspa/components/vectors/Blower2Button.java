/*
 * Gives the second blower's speed button its vector icons through one state list that covers
 * pressed and the custom speed_0, speed_1 and speed_2 states.
 */
package com.ixlavan.globalspa.components.vectors;

import android.content.Context;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;

import androidx.appcompat.content.res.AppCompatResources;

import com.ixlavan.globalspa.R;
import com.ixlavan.globalspa.components.SpeedButton;

public class Blower2Button extends SpeedButton {

    public Blower2Button(Context context) {
        super(context);
    }

    public Blower2Button(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void forceVectorStates() {
        // Pressed goes first because entries are tried in the order they are added, so the light
        // icon shows during a press at any speed.
        StateListDrawable sld = new StateListDrawable();
        sld.addState(new int[]{android.R.attr.state_pressed}, AppCompatResources.getDrawable(getContext(), R.drawable.ic_blower2_light));
        // Only speed_0 maps to the dark image. Speed_1 and speed_2 both reuse the light one, so
        // the icon shows on or off rather than which speed is set.
        sld.addState(new int[]{R.attr.speed_0}, AppCompatResources.getDrawable(getContext(), R.drawable.ic_blower2_dark));
        sld.addState(new int[]{R.attr.speed_1}, AppCompatResources.getDrawable(getContext(), R.drawable.ic_blower2_light));
        sld.addState(new int[]{R.attr.speed_2}, AppCompatResources.getDrawable(getContext(), R.drawable.ic_blower2_light));
        setImageDrawable(sld);
    }
}
