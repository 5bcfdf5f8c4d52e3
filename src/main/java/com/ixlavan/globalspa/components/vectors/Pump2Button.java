/*
 * Maps pump 2's speed button states to vector icons. Only pressed, speed_0 and speed_2 have
 * entries, with dark for speed_0 and light for the other two.
 */
package com.ixlavan.globalspa.components.vectors;

import android.content.Context;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;

import androidx.appcompat.content.res.AppCompatResources;

import com.ixlavan.globalspa.R;
import com.ixlavan.globalspa.components.SpeedButton;

public class Pump2Button extends SpeedButton {

    public Pump2Button(Context context) {
        super(context);
    }

    public Pump2Button(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void forceVectorStates() {
        // Entries are matched first to last, so a view that is both pressed and at speed_0 shows
        // the light image.
        StateListDrawable sld = new StateListDrawable();
        sld.addState(new int[]{android.R.attr.state_pressed}, AppCompatResources.getDrawable(getContext(), R.drawable.ic_pump2_light));
        sld.addState(new int[]{R.attr.speed_0}, AppCompatResources.getDrawable(getContext(), R.drawable.ic_pump2_dark));
        sld.addState(new int[]{R.attr.speed_2}, AppCompatResources.getDrawable(getContext(), R.drawable.ic_pump2_light));
        setImageDrawable(sld);
    }
}
