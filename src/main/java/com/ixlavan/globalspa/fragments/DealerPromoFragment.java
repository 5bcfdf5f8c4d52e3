/*
 * Shows one dealer promotion inside DealerPromoActivity. The promo comes from the host activity's
 * intent, and its image is loaded with Picasso. Either button closes the activity; the link button
 * first opens the promo URL.
 */
package com.ixlavan.globalspa.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.ixlavan.globalspa.BuildConfig;
import com.ixlavan.globalspa.activities.DealerPromoActivity;
import com.ixlavan.globalspa.api.oauth.DealerPromoResponse;
import com.ixlavan.globalspa.databinding.DealerPromoBinding;
import com.squareup.picasso.Picasso;

public class DealerPromoFragment extends Fragment {
    private static final String DEALER_PROMO = "dealer_promo_response";
    private DealerPromoActivity _activity;
    private DealerPromoResponse _promo;
    private DealerPromoBinding _binding;

    @Override public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        _binding = DealerPromoBinding.inflate(getLayoutInflater());
        _activity = (DealerPromoActivity)requireActivity();
        // The host must be DealerPromoActivity, and its intent must carry a serialized
        // DealerPromoResponse under this key; onViewCreated reads fields from it directly.
        _promo = (DealerPromoResponse) _activity.getIntent().getSerializableExtra(DEALER_PROMO);
        return _binding.getRoot();
    }

    @Override public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        _binding.promoLinkButton.setText(_promo.ButtonLabel);
        Picasso picasso = Picasso.get();
        // The image URL is the S3 root, the bucket and the key joined with slashes.
        String s3Root = BuildConfig.S3_SERVER + "/";
        picasso
                .load(s3Root + _promo.ImageBucket + "/" + _promo.ImageKey)
                .into(_binding.promoImage);
        _binding.promoLinkButton.setOnClickListener((v) -> onClick(true));
        _binding.promoDismissButton.setOnClickListener((v) -> onClick(false));
    }


    /**
     * The activity finishes either way, after the view intent for the promo URL is started when
     * the link was chosen.
     */
    private void onClick(boolean openPromoUrl) {
        if (openPromoUrl) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(_promo.PromoUrl));
            startActivity(intent);
        }
        _activity.finish();
    }
}
