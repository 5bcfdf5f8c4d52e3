/*
 * Overrides the boost button's vector hook so that pressed, speed_0 and speed_1 all show the same
 * boost-with-text image. The icon therefore looks the same in each of these states.
 */
package com.ixlavan.globalspa.components.vectors;

import android.content.Context;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;

import androidx.appcompat.content.res.AppCompatResources;

import com.ixlavan.globalspa.R;

public class BoostButton extends com.ixlavan.globalspa.components.BoostButton {

    public BoostButton(Context context) {
        super(context);
    }

    public BoostButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void forceVectorStates() {
        // The three entries share one image, so a state change only picks which entry matches, not
        // what is drawn.
        StateListDrawable sld = new StateListDrawable();
        sld.addState(new int[]{android.R.attr.state_pressed}, AppCompatResources.getDrawable(getContext(), R.drawable.ic_boost_with_text));
        sld.addState(new int[]{R.attr.speed_0}, AppCompatResources.getDrawable(getContext(), R.drawable.ic_boost_with_text));
        sld.addState(new int[]{R.attr.speed_1}, AppCompatResources.getDrawable(getContext(), R.drawable.ic_boost_with_text));
        setImageDrawable(sld);
    }
}
