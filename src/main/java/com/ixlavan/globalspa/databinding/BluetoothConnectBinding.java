/*
 * Binds a layout to nine typed child views: a logo image, a bottom button bar with its wrapper,
 * two buttons, a searching indicator, a results list and two welcome texts. The static inflate
 * methods load the layout and pass its root to bind. Bind checks every required child in
 * declaration order and either returns a populated instance or throws with the first missing id.
 * Callers read the children through the public final fields and the ConstraintLayout root through
 * getRoot.
 */
package com.ixlavan.globalspa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlavan.globalspa.R;

public final class BluetoothConnectBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView arcticSpasLogo;

  @NonNull
  public final FrameLayout bottomBarWrapper;

  @NonNull
  public final LinearLayout bottomButtonBar;

  @NonNull
  public final Button cantFindSpaButton;

  @NonNull
  public final Button searchButton;

  @NonNull
  public final ProgressBar searchingIndicator;

  @NonNull
  public final RecyclerView spasFoundRecyclerView;

  @NonNull
  public final TextView welcomeDescription;

  @NonNull
  public final TextView welcomeTitle;

  /**
   * Only bind calls this, after checking each view, so none of the fields can be null once an
   * instance exists.
   */
  private BluetoothConnectBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView arcticSpasLogo, @NonNull FrameLayout bottomBarWrapper,
      @NonNull LinearLayout bottomButtonBar, @NonNull Button cantFindSpaButton,
      @NonNull Button searchButton, @NonNull ProgressBar searchingIndicator,
      @NonNull RecyclerView spasFoundRecyclerView, @NonNull TextView welcomeDescription,
      @NonNull TextView welcomeTitle) {
    this.rootView = rootView;
    this.arcticSpasLogo = arcticSpasLogo;
    this.bottomBarWrapper = bottomBarWrapper;
    this.bottomButtonBar = bottomButtonBar;
    this.cantFindSpaButton = cantFindSpaButton;
    this.searchButton = searchButton;
    this.searchingIndicator = searchingIndicator;
    this.spasFoundRecyclerView = spasFoundRecyclerView;
    this.welcomeDescription = welcomeDescription;
    this.welcomeTitle = welcomeTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BluetoothConnectBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, leaving the root detached and without
    // parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BluetoothConnectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag keeps the inflater from attaching; the parent still shapes layout params, and
    // the explicit addView below runs only on request.
    View root = inflater.inflate(R.layout.bluetooth_connect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BluetoothConnectBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with the id of the missing view.
    int id;
    // A missing view anywhere in the chain jumps straight past the constructor call: with logo and
    // wrapper present but bottomButtonBar absent, id is R.id.bottomButtonBar at the break, and the
    // remaining six lookups are skipped.
    missingId: {
      id = R.id.arcticSpasLogo;
      ImageView arcticSpasLogo = ViewBindings.findChildViewById(rootView, id);
      if (arcticSpasLogo == null) {
        break missingId;
      }

      id = R.id.bottomBarWrapper;
      FrameLayout bottomBarWrapper = ViewBindings.findChildViewById(rootView, id);
      if (bottomBarWrapper == null) {
        break missingId;
      }

      id = R.id.bottomButtonBar;
      LinearLayout bottomButtonBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomButtonBar == null) {
        break missingId;
      }

      id = R.id.cantFindSpaButton;
      Button cantFindSpaButton = ViewBindings.findChildViewById(rootView, id);
      if (cantFindSpaButton == null) {
        break missingId;
      }

      id = R.id.searchButton;
      Button searchButton = ViewBindings.findChildViewById(rootView, id);
      if (searchButton == null) {
        break missingId;
      }

      id = R.id.searchingIndicator;
      ProgressBar searchingIndicator = ViewBindings.findChildViewById(rootView, id);
      if (searchingIndicator == null) {
        break missingId;
      }

      id = R.id.spasFoundRecyclerView;
      RecyclerView spasFoundRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (spasFoundRecyclerView == null) {
        break missingId;
      }

      id = R.id.welcomeDescription;
      TextView welcomeDescription = ViewBindings.findChildViewById(rootView, id);
      if (welcomeDescription == null) {
        break missingId;
      }

      id = R.id.welcomeTitle;
      TextView welcomeTitle = ViewBindings.findChildViewById(rootView, id);
      if (welcomeTitle == null) {
        break missingId;
      }

      // All nine views were found; the cast needs a ConstraintLayout root and throws
      // ClassCastException otherwise.
      return new BluetoothConnectBinding((ConstraintLayout) rootView, arcticSpasLogo,
          bottomBarWrapper, bottomButtonBar, cantFindSpaButton, searchButton, searchingIndicator,
          spasFoundRecyclerView, welcomeDescription, welcomeTitle);
    }
    // Resolves the held id to its full package:type/entry resource name for the message, then
    // reports the layout mismatch as a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
