/*
 * Binds cell_recover_bottom: three LinearLayouts, an ImageView and three TextViews under a
 * LinearLayout root. inflate builds the tree, and bind resolves all seven ids in a fixed order.
 * bind returns a binding only when every id is present; otherwise it throws a NullPointerException
 * naming the first absent id. This class and CellRecoverLoadingBottomBinding both need a view with
 * id ll_bottom_root, and each looks it up under its own root.
 */
package com.mh.app.reduce.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.mh.app.reduce.R;

public final class CellRecoverBottomBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivXuanzhe;

  /**
   * Found with findViewById, which also matches the root itself if the root carries this id, so
   * this may or may not be the same object as rootView.
   */
  @NonNull
  public final LinearLayout llBottomRoot;

  @NonNull
  public final LinearLayout llHuifu;

  @NonNull
  public final LinearLayout llXuanzhe;

  @NonNull
  public final TextView tvHuifu;

  @NonNull
  public final TextView tvXuanzhe;

  @NonNull
  public final TextView tvYixuanzhe;

  /**
   * Private so that every instance comes through bind, after all seven views have been found.
   */
  private CellRecoverBottomBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivXuanzhe,
      @NonNull LinearLayout llBottomRoot, @NonNull LinearLayout llHuifu,
      @NonNull LinearLayout llXuanzhe, @NonNull TextView tvHuifu, @NonNull TextView tvXuanzhe,
      @NonNull TextView tvYixuanzhe) {
    this.rootView = rootView;
    this.ivXuanzhe = ivXuanzhe;
    this.llBottomRoot = llBottomRoot;
    this.llHuifu = llHuifu;
    this.llXuanzhe = llXuanzhe;
    this.tvHuifu = tvHuifu;
    this.tvXuanzhe = tvXuanzhe;
    this.tvYixuanzhe = tvYixuanzhe;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellRecoverBottomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellRecoverBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only sizes the root through its LayoutParams here; a true attachToParent adds it
    // afterwards and so requires a non-null parent.
    View root = inflater.inflate(R.layout.cell_recover_bottom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellRecoverBottomBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // For example, if iv_xuanzhe and ll_bottom_root are found but ll_huifu is missing, id holds
    // R.id.ll_huifu at the break, and the last four lookups never run.
    missingId: {
      id = R.id.iv_xuanzhe;
      ImageView ivXuanzhe = rootView.findViewById(id);
      if (ivXuanzhe == null) {
        break missingId;
      }

      id = R.id.ll_bottom_root;
      LinearLayout llBottomRoot = rootView.findViewById(id);
      if (llBottomRoot == null) {
        break missingId;
      }

      id = R.id.ll_huifu;
      LinearLayout llHuifu = rootView.findViewById(id);
      if (llHuifu == null) {
        break missingId;
      }

      id = R.id.ll_xuanzhe;
      LinearLayout llXuanzhe = rootView.findViewById(id);
      if (llXuanzhe == null) {
        break missingId;
      }

      id = R.id.tv_huifu;
      TextView tvHuifu = rootView.findViewById(id);
      if (tvHuifu == null) {
        break missingId;
      }

      id = R.id.tv_xuanzhe;
      TextView tvXuanzhe = rootView.findViewById(id);
      if (tvXuanzhe == null) {
        break missingId;
      }

      id = R.id.tv_yixuanzhe;
      TextView tvYixuanzhe = rootView.findViewById(id);
      if (tvYixuanzhe == null) {
        break missingId;
      }

      return new CellRecoverBottomBinding((LinearLayout) rootView, ivXuanzhe, llBottomRoot,
          llHuifu, llXuanzhe, tvHuifu, tvXuanzhe, tvYixuanzhe);
    }
    // The int id is turned into its resource name so the message names the view rather than a bare
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
