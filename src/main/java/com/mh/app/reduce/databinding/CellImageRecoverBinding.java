/*
 * Binds the cell_image_recover layout: a LinearLayout root holding a check box, two text views, an
 * ImageView and a Fresco SimpleDraweeView. inflate builds a tree, optionally sized by a parent,
 * and passes it to bind. bind finds each child by id and fails on the first absent one. llRoot is
 * not looked up but is the root itself, so getRoot and llRoot return the same object.
 */
package com.mh.app.reduce.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mh.app.reduce.R;

public final class CellImageRecoverBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox cbSelect;

  @NonNull
  public final TextView imgChicunTextView;

  @NonNull
  public final TextView imgDaxiaoTextView;

  @NonNull
  public final ImageView ivShuiying;

  @NonNull
  public final LinearLayout llRoot;

  /**
   * SimpleDraweeView takes its controller builder from Fresco, so Fresco must already be
   * initialized when this layout is inflated.
   */
  @NonNull
  public final SimpleDraweeView myImageView;

  private CellImageRecoverBinding(@NonNull LinearLayout rootView, @NonNull CheckBox cbSelect,
      @NonNull TextView imgChicunTextView, @NonNull TextView imgDaxiaoTextView,
      @NonNull ImageView ivShuiying, @NonNull LinearLayout llRoot,
      @NonNull SimpleDraweeView myImageView) {
    this.rootView = rootView;
    this.cbSelect = cbSelect;
    this.imgChicunTextView = imgChicunTextView;
    this.imgDaxiaoTextView = imgDaxiaoTextView;
    this.ivShuiying = ivShuiying;
    this.llRoot = llRoot;
    this.myImageView = myImageView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellImageRecoverBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellImageRecoverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent without attaching gives the root LayoutParams of the parent's type before any
    // addView.
    View root = inflater.inflate(R.layout.cell_image_recover, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellImageRecoverBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.cb_select;
      CheckBox cbSelect = rootView.findViewById(id);
      if (cbSelect == null) {
        break missingId;
      }

      id = R.id.imgChicunTextView;
      TextView imgChicunTextView = rootView.findViewById(id);
      if (imgChicunTextView == null) {
        break missingId;
      }

      id = R.id.imgDaxiaoTextView;
      TextView imgDaxiaoTextView = rootView.findViewById(id);
      if (imgDaxiaoTextView == null) {
        break missingId;
      }

      id = R.id.iv_shuiying;
      ImageView ivShuiying = rootView.findViewById(id);
      if (ivShuiying == null) {
        break missingId;
      }

      // llRoot comes from casting the root, not from a lookup, so it can never be reported
      // missing. This cast runs before my_image_view is checked, so a root of the wrong type
      // throws ClassCastException even when that view is absent.
      LinearLayout llRoot = (LinearLayout) rootView;

      id = R.id.my_image_view;
      SimpleDraweeView myImageView = rootView.findViewById(id);
      if (myImageView == null) {
        break missingId;
      }

      // rootView and llRoot are passed as the same object.
      return new CellImageRecoverBinding((LinearLayout) rootView, cbSelect, imgChicunTextView,
          imgDaxiaoTextView, ivShuiying, llRoot, myImageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
