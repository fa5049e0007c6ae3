/*
 * Binds the activity_pick_one layout: a RelativeLayout root holding a BifacialView and a TextView.
 * inflate builds the tree and passes its root to bind. bind looks the two children up by id and
 * throws a NullPointerException that names the first missing one.
 */
package com.mh.app.reduce.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.mh.app.reduce.R;
import com.mh.app.reduce.view.BifacialView;

public final class ActivityPickOneBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The lookup in bind is typed BifacialView, so the view under bf_view must be of that class or a
   * subclass, or bind throws ClassCastException.
   */
  @NonNull
  public final BifacialView bfView;

  @NonNull
  public final TextView reduceRate;

  private ActivityPickOneBinding(@NonNull RelativeLayout rootView, @NonNull BifacialView bfView,
      @NonNull TextView reduceRate) {
    this.rootView = rootView;
    this.bfView = bfView;
    this.reduceRate = reduceRate;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPickOneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPickOneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the layout root is returned; attaching is handled just
    // below.
    View root = inflater.inflate(R.layout.activity_pick_one, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPickOneBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the resource that was not found.
    int id;
    // If bf_view is absent, id stays R.id.bf_view and reduceRate is never searched.
    missingId: {
      id = R.id.bf_view;
      BifacialView bfView = rootView.findViewById(id);
      if (bfView == null) {
        break missingId;
      }

      id = R.id.reduceRate;
      TextView reduceRate = rootView.findViewById(id);
      if (reduceRate == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a RelativeLayout.
      return new ActivityPickOneBinding((RelativeLayout) rootView, bfView, reduceRate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
