/*
 * Binds the fragment_yulan layout, whose root is a RelativeLayout, to typed fields for a check
 * box, two text views, a Fresco SimpleDraweeView and two LinearLayout containers. The inflate
 * overloads produce the view tree and pass it to bind, which does one id lookup per child in a
 * fixed order and fails on the first missing one. The rlRoot field refers to the root view itself,
 * so it and getRoot() return the same object.
 */
package com.mh.app.reduce.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mh.app.reduce.R;

public final class FragmentYulanBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CheckBox cbSelect;

  @NonNull
  public final TextView imgChicunTextView;

  @NonNull
  public final TextView imgDaxiaoTextView;

  @NonNull
  public final SimpleDraweeView ivImg;

  @NonNull
  public final LinearLayout llBottomRoot;

  @NonNull
  public final LinearLayout llShuiyinRoot;

  /**
   * Not looked up by id: bind fills this with the root view cast to RelativeLayout.
   */
  @NonNull
  public final RelativeLayout rlRoot;

  private FragmentYulanBinding(@NonNull RelativeLayout rootView, @NonNull CheckBox cbSelect,
      @NonNull TextView imgChicunTextView, @NonNull TextView imgDaxiaoTextView,
      @NonNull SimpleDraweeView ivImg, @NonNull LinearLayout llBottomRoot,
      @NonNull LinearLayout llShuiyinRoot, @NonNull RelativeLayout rlRoot) {
    this.rootView = rootView;
    this.cbSelect = cbSelect;
    this.imgChicunTextView = imgChicunTextView;
    this.imgDaxiaoTextView = imgDaxiaoTextView;
    this.ivImg = ivImg;
    this.llBottomRoot = llBottomRoot;
    this.llShuiyinRoot = llShuiyinRoot;
    this.rlRoot = rlRoot;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentYulanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentYulanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets false so the parent only shapes layout parameters; when the caller asks to
    // attach, addView does it here, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_yulan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentYulanBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Any failed lookup jumps straight to the error path with id still set to the view that was
    // not found; if iv_img is absent, the first three lookups succeed, id ends as R.id.iv_img and
    // the message names that resource.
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

      id = R.id.iv_img;
      SimpleDraweeView ivImg = rootView.findViewById(id);
      if (ivImg == null) {
        break missingId;
      }

      id = R.id.ll_bottom_root;
      LinearLayout llBottomRoot = rootView.findViewById(id);
      if (llBottomRoot == null) {
        break missingId;
      }

      id = R.id.ll_shuiyin_root;
      LinearLayout llShuiyinRoot = rootView.findViewById(id);
      if (llShuiyinRoot == null) {
        break missingId;
      }

      // Casting the root instead of searching by id means a root that is not a RelativeLayout
      // fails here with ClassCastException, not with the missing-view message.
      RelativeLayout rlRoot = (RelativeLayout) rootView;

      return new FragmentYulanBinding((RelativeLayout) rootView, cbSelect, imgChicunTextView,
          imgDaxiaoTextView, ivImg, llBottomRoot, llShuiyinRoot, rlRoot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
