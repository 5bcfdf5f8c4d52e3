/*
 * Holds typed references to the views of the dealer_promo layout so callers skip repeated lookups.
 * The inflate overloads create the layout and hand it to bind. bind checks that footer,
 * promoDismissButton, promoImage and promoLinkButton exist before building the object. The root
 * ConstraintLayout fills both the root and the header field, and a missing child stops binding
 * with a NullPointerException.
 */
package com.ixlavan.globalspa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlavan.globalspa.R;

public final class DealerPromoBinding implements ViewBinding {
    /**
     * Returned by getRoot; in this layout it is the same object stored in header.
     */
    private final ConstraintLayout rootView;
    public final LinearLayout footer;
    public final ConstraintLayout header;
    public final Button promoDismissButton;
    public final ImageView promoImage;
    public final Button promoLinkButton;

    private DealerPromoBinding(ConstraintLayout rootView, LinearLayout footer, ConstraintLayout header,
            Button promoDismissButton, ImageView promoImage, Button promoLinkButton) {
        this.rootView = rootView;
        this.footer = footer;
        this.header = header;
        this.promoDismissButton = promoDismissButton;
        this.promoImage = promoImage;
        this.promoLinkButton = promoLinkButton;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root gets no layout params from a container and is attached
     * nowhere.
     */
    public static DealerPromoBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflating with attach false keeps the return value as the new root rather than parent, so
     * bind searches the promo tree; parent, when given, still supplies layout params, and
     * attachToParent true needs a non-null parent.
     */
    public static DealerPromoBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.dealer_promo, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static DealerPromoBinding bind(View view) {
        // missingId is moved just before each lookup, so a null result falls through to the throw
        // with the right id; e.g. with footer and promoDismissButton found but promoImage absent,
        // missingId holds R.id.promoImage.
        int missingId = R.id.footer;
        LinearLayout footer = ViewBindings.findChildViewById(view, R.id.footer);
        if (footer != null) {
            // the root layout doubles as the header
            ConstraintLayout header = (ConstraintLayout) view;
            missingId = R.id.promoDismissButton;
            Button promoDismissButton = ViewBindings.findChildViewById(view, R.id.promoDismissButton);
            if (promoDismissButton != null) {
                missingId = R.id.promoImage;
                ImageView promoImage = ViewBindings.findChildViewById(view, R.id.promoImage);
                if (promoImage != null) {
                    missingId = R.id.promoLinkButton;
                    Button promoLinkButton = ViewBindings.findChildViewById(view, R.id.promoLinkButton);
                    if (promoLinkButton != null) {
                        return new DealerPromoBinding(header, footer, header, promoDismissButton, promoImage,
                                promoLinkButton);
                    }
                }
            }
        }
        // Only the first missing id in lookup order is reported.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
