/*
 * Binds the yulan_tishi layout, rooted at a RelativeLayout, to a Button and a LinearLayout found
 * by id. inflate builds the tree, and bind checks both lookups in order before constructing the
 * binding, throwing with the missing resource name otherwise.
 */
package com.mh.app.reduce.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.mh.app.reduce.R;

public final class YulanTishiBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnZhidao;

  @NonNull
  public final LinearLayout llCenter;

  private YulanTishiBinding(@NonNull RelativeLayout rootView, @NonNull Button btnZhidao,
      @NonNull LinearLayout llCenter) {
    this.rootView = rootView;
    this.btnZhidao = btnZhidao;
    this.llCenter = llCenter;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static YulanTishiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static YulanTishiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; addView adds the root only when attachToParent is true, so a
    // null parent is allowed only with false.
    View root = inflater.inflate(R.layout.yulan_tishi, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static YulanTishiBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // When btn_zhidao is absent the block is left with id still R.id.btn_zhidao and ll_center is
    // never looked up, so the error names only the first missing view.
    missingId: {
      id = R.id.btn_zhidao;
      Button btnZhidao = rootView.findViewById(id);
      if (btnZhidao == null) {
        break missingId;
      }

      id = R.id.ll_center;
      LinearLayout llCenter = rootView.findViewById(id);
      if (llCenter == null) {
        break missingId;
      }

      // The cast assumes the layout root is a RelativeLayout; otherwise ClassCastException is
      // thrown here.
      return new YulanTishiBinding((RelativeLayout) rootView, btnZhidao, llCenter);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
