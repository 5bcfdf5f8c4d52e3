/*
 * Builds the pump 1 icon for a speed button with a separate image for each speed: dark at speed_0,
 * a low-speed image at speed_1 and light at speed_2. The light image also shows while pressed.
 */
package com.ixlavan.globalspa.components.vectors;

import android.content.Context;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;

import androidx.appcompat.content.res.AppCompatResources;

import com.ixlavan.globalspa.R;
import com.ixlavan.globalspa.components.SpeedButton;

public class Pump1Button extends SpeedButton {

    public Pump1Button(Context context) {
        super(context);
    }

    public Pump1Button(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void forceVectorStates() {
        StateListDrawable sld = new StateListDrawable();
        sld.addState(new int[]{android.R.attr.state_pressed}, AppCompatResources.getDrawable(getContext(), R.drawable.ic_pump1_light));
        sld.addState(new int[]{R.attr.speed_0}, AppCompatResources.getDrawable(getContext(), R.drawable.ic_pump1_dark));
        // Unlike the other pumps, speed_1 gets its own low image here, so all three speeds look
        // different.
        sld.addState(new int[]{R.attr.speed_1}, AppCompatResources.getDrawable(getContext(), R.drawable.ic_pump1_low));
        sld.addState(new int[]{R.attr.speed_2}, AppCompatResources.getDrawable(getContext(), R.drawable.ic_pump1_light));
        setImageDrawable(sld);
    }
}
