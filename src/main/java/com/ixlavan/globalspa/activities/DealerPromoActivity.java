/*
 * Shows a dealer promotion by handing DealerPromoFragment to ActivityBase, inside a frame with id
 * 1236 and with no action bar title. Callers build the launch intent with GenerateIntent, which
 * attaches the promotion response under a private key.
 */
package com.ixlavan.globalspa.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.ixlavan.globalspa.api.oauth.DealerPromoResponse;
import com.ixlavan.globalspa.fragments.DealerPromoFragment;

public class DealerPromoActivity extends ActivityBase {
    private static final String DEALER_PROMO = "dealer_promo_response";
    /**
     * The id that ActivityBase gives the container frame the fragment is added to.
     */
    private static final int CONTENT_VIEW_ID = 1236;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public Fragment getFragment() {
        return new DealerPromoFragment();
    }

    public static Intent GenerateIntent(Context context, DealerPromoResponse body) {
        Intent intent = new Intent(context.getApplicationContext(), DealerPromoActivity.class);

        // Stored under the dealer_promo_response key.
        intent.putExtra(DEALER_PROMO, body);
        return intent;
    }

    @Override
    public Integer getActionBarTitle() {
        // null makes ActivityBase leave the action bar unconfigured.
        return null;
    }

    @Override
    public int getContentViewId() {
        return CONTENT_VIEW_ID;
    }

}
