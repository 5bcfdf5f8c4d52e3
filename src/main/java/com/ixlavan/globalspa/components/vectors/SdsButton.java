/*
 * Extends the fog button but swaps in the SDS vector icons: dark in speed_0, and light in speed_1
 * or while pressed.
 */
package com.ixlavan.globalspa.components.vectors;

import android.content.Context;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;

import androidx.appcompat.content.res.AppCompatResources;

import com.ixlavan.globalspa.R;

public class SdsButton extends com.ixlavan.globalspa.components.FogButton {

    public SdsButton(Context context) {
        super(context);
    }

    public SdsButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void forceVectorStates() {
        // Pressed comes first, so a pressed view shows the light icon even at speed_0, because the
        // first fully matching entry wins.
        StateListDrawable sld = new StateListDrawable();
        sld.addState(new int[]{android.R.attr.state_pressed}, AppCompatResources.getDrawable(getContext(), R.drawable.ic_sds_light));
        sld.addState(new int[]{R.attr.speed_0}, AppCompatResources.getDrawable(getContext(), R.drawable.ic_sds_dark));
        sld.addState(new int[]{R.attr.speed_1}, AppCompatResources.getDrawable(getContext(), R.drawable.ic_sds_light));
        setImageDrawable(sld);
    }
}
