/*
 * Gives typed access to the direct_connect layout, a ConstraintLayout holding two buttons, a logo
 * image and title and description text views. The inflate overloads create the view and delegate
 * to bind, which resolves btnConnect, btnManualConnect, logo, tvDescription and tvTitle in that
 * order. bind builds the object once all five are found and otherwise throws a
 * NullPointerException naming the first absent id.
 */
package com.ixlavan.globalspa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlavan.globalspa.R;

public final class DirectConnectBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final Button btnConnect;
    public final Button btnManualConnect;
    public final AppCompatImageView logo;
    public final TextView tvDescription;
    public final TextView tvTitle;

    private DirectConnectBinding(ConstraintLayout rootView, Button btnConnect, Button btnManualConnect,
            AppCompatImageView logo, TextView tvDescription, TextView tvTitle) {
        this.rootView = rootView;
        this.btnConnect = btnConnect;
        this.btnManualConnect = btnManualConnect;
        this.logo = logo;
        this.tvDescription = tvDescription;
        this.tvTitle = tvTitle;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static DirectConnectBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflation uses attach false so bind gets the layout root, not parent. With attachToParent
     * true the root is then added to parent, which must be non-null.
     */
    public static DirectConnectBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.direct_connect, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static DirectConnectBinding bind(View view) {
        // missingId is moved forward before each lookup. E.g. if both buttons and logo are found
        // but tvDescription is not, the exception reports tvDescription and tvTitle is never
        // checked.
        int missingId = R.id.btnConnect;
        Button btnConnect = ViewBindings.findChildViewById(view, R.id.btnConnect);
        if (btnConnect != null) {
            missingId = R.id.btnManualConnect;
            Button btnManualConnect = ViewBindings.findChildViewById(view, R.id.btnManualConnect);
            if (btnManualConnect != null) {
                missingId = R.id.logo;
                AppCompatImageView logo = ViewBindings.findChildViewById(view, R.id.logo);
                if (logo != null) {
                    missingId = R.id.tvDescription;
                    TextView tvDescription = ViewBindings.findChildViewById(view, R.id.tvDescription);
                    if (tvDescription != null) {
                        missingId = R.id.tvTitle;
                        TextView tvTitle = ViewBindings.findChildViewById(view, R.id.tvTitle);
                        if (tvTitle != null) {
                            // The cast requires the layout root to be a ConstraintLayout,
                            // otherwise ClassCastException.
                            return new DirectConnectBinding((ConstraintLayout) view, btnConnect, btnManualConnect,
                                    logo, tvDescription, tvTitle);
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
