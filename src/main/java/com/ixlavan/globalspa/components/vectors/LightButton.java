/*
 * Maps an on/off button's states to lightbulb vector icons: dark for speed_0, and light for
 * speed_1 or while pressed.
 */
package com.ixlavan.globalspa.components.vectors;

import android.content.Context;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;

import androidx.appcompat.content.res.AppCompatResources;

import com.ixlavan.globalspa.R;
import com.ixlavan.globalspa.components.OnOffButton;

public class LightButton extends OnOffButton {

    public LightButton(Context context) {
        super(context);
    }

    public LightButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void forceVectorStates() {
        // AppCompatResources loads the vector drawables in a way that also works on platform
        // versions without native vector support. Pressed is added first so it takes precedence
        // over either speed.
        StateListDrawable sld = new StateListDrawable();
        sld.addState(new int[]{android.R.attr.state_pressed}, AppCompatResources.getDrawable(getContext(), R.drawable.ic_lightbulb_light));
        sld.addState(new int[]{R.attr.speed_0}, AppCompatResources.getDrawable(getContext(), R.drawable.ic_lightbulb_dark));
        sld.addState(new int[]{R.attr.speed_1}, AppCompatResources.getDrawable(getContext(), R.drawable.ic_lightbulb_light));
        setImageDrawable(sld);
    }
}
