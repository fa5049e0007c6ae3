/*
 * Binds cell_recover_loading_bottom and exposes its LinearLayout root plus one LinearLayout found
 * by the id ll_bottom_root. inflate delegates to bind. bind throws a NullPointerException naming
 * ll_bottom_root when the tree lacks that id.
 */
package com.mh.app.reduce.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.mh.app.reduce.R;

public final class CellRecoverLoadingBottomBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * findViewById checks the root before its children, so this field may be the root itself if the
   * root carries the ll_bottom_root id.
   */
  @NonNull
  public final LinearLayout llBottomRoot;

  private CellRecoverLoadingBottomBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llBottomRoot) {
    this.rootView = rootView;
    this.llBottomRoot = llBottomRoot;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellRecoverLoadingBottomBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root receives no LayoutParams during inflation.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellRecoverLoadingBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams, and a true attach flag needs it to be non-null.
    View root = inflater.inflate(R.layout.cell_recover_loading_bottom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellRecoverLoadingBottomBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.ll_bottom_root;
      LinearLayout llBottomRoot = rootView.findViewById(id);
      if (llBottomRoot == null) {
        break missingId;
      }

      // Any root that is not a LinearLayout throws ClassCastException here.
      return new CellRecoverLoadingBottomBinding((LinearLayout) rootView, llBottomRoot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
