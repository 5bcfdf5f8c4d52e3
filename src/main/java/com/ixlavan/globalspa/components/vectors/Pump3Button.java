/*
 * Gives pump 3's speed button a state list of vector icons with entries for pressed, speed_0 and
 * speed_2 only. Speed_0 is dark and the other two are light.
 */
package com.ixlavan.globalspa.components.vectors;

import android.content.Context;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;

import androidx.appcompat.content.res.AppCompatResources;

import com.ixlavan.globalspa.R;
import com.ixlavan.globalspa.components.SpeedButton;

public class Pump3Button extends SpeedButton {

    public Pump3Button(Context context) {
        super(context);
    }

    public Pump3Button(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void forceVectorStates() {
        // Pressed sits first, so a press at speed_0 shows the light icon until release brings the
        // dark one back.
        StateListDrawable sld = new StateListDrawable();
        sld.addState(new int[]{android.R.attr.state_pressed}, AppCompatResources.getDrawable(getContext(), R.drawable.ic_pump3_light));
        sld.addState(new int[]{R.attr.speed_0}, AppCompatResources.getDrawable(getContext(), R.drawable.ic_pump3_dark));
        sld.addState(new int[]{R.attr.speed_2}, AppCompatResources.getDrawable(getContext(), R.drawable.ic_pump3_light));
        setImageDrawable(sld);
    }
}
