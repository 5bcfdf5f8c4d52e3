/*
 * Gives an on/off button its EZ icon, using the light image when pressed or in speed_1 and the
 * dark image in speed_0.
 */
package com.ixlavan.globalspa.components.vectors;

import android.content.Context;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;

import androidx.appcompat.content.res.AppCompatResources;

import com.ixlavan.globalspa.R;
import com.ixlavan.globalspa.components.OnOffButton;

public class EzButton extends OnOffButton {

    public EzButton(Context context) {
        super(context);
    }

    /**
     * The two-argument form is the one layout inflation calls with the XML attributes.
     */
    public EzButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void forceVectorStates() {
        // Entries are tried in order, so when both speed_1 and speed_0 are set the light image
        // wins, and pressed beats both.
        StateListDrawable sld = new StateListDrawable();
        sld.addState(new int[]{android.R.attr.state_pressed},  AppCompatResources.getDrawable(getContext(), R.drawable.ic_ez_light));
        sld.addState(new int[]{R.attr.speed_1},  AppCompatResources.getDrawable(getContext(), R.drawable.ic_ez_light));
        sld.addState(new int[]{R.attr.speed_0},  AppCompatResources.getDrawable(getContext(), R.drawable.ic_ez_dark));
        setImageDrawable(sld);
    }
}
