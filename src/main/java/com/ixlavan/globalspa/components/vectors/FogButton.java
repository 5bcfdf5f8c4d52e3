/*
 * Replaces the inherited fog button's images with a vector state list: the dark fog icon for
 * speed_0, and the light one for speed_1 and while pressed.
 */
package com.ixlavan.globalspa.components.vectors;

import android.content.Context;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;

import androidx.appcompat.content.res.AppCompatResources;

import com.ixlavan.globalspa.R;

public class FogButton extends com.ixlavan.globalspa.components.FogButton {

    public FogButton(Context context) {
        super(context);
    }

    public FogButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void forceVectorStates() {
        // Each call builds a new StateListDrawable and setImageDrawable replaces the current image
        // with it, so repeated calls don't pile up entries.
        StateListDrawable sld = new StateListDrawable();
        sld.addState(new int[]{android.R.attr.state_pressed}, AppCompatResources.getDrawable(getContext(), R.drawable.ic_fog_light));
        sld.addState(new int[]{R.attr.speed_0}, AppCompatResources.getDrawable(getContext(), R.drawable.ic_fog_dark));
        sld.addState(new int[]{R.attr.speed_1}, AppCompatResources.getDrawable(getContext(), R.drawable.ic_fog_light));
        setImageDrawable(sld);
    }
}
