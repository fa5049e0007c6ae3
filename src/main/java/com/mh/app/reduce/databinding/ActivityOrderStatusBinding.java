/*
 * Binds the activity_order_status layout: a LinearLayout root holding a Button and five TextViews.
 * inflate builds the tree and passes the root to bind. bind looks up the six children by id in
 * order, and a missing one ends the search with a NullPointerException that names its resource.
 * Otherwise the views and the root are kept in final fields that callers read directly.
 */
package com.mh.app.reduce.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.mh.app.reduce.R;

public final class ActivityOrderStatusBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as Button, so the view under btn_close must be a Button or a subclass. Another widget
   * type fails with ClassCastException inside bind, not with the missing-view message.
   */
  @NonNull
  public final Button btnClose;

  @NonNull
  public final TextView tvLoadingTip;

  @NonNull
  public final TextView tvOrderAmount;

  @NonNull
  public final TextView tvOrderContent;

  @NonNull
  public final TextView tvOrderNo;

  @NonNull
  public final TextView tvOrderStatus;

  private ActivityOrderStatusBinding(@NonNull LinearLayout rootView, @NonNull Button btnClose,
      @NonNull TextView tvLoadingTip, @NonNull TextView tvOrderAmount,
      @NonNull TextView tvOrderContent, @NonNull TextView tvOrderNo, @NonNull TextView tvOrderStatus) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.tvLoadingTip = tvLoadingTip;
    this.tvOrderAmount = tvOrderAmount;
    this.tvOrderContent = tvOrderContent;
    this.tvOrderNo = tvOrderNo;
    this.tvOrderStatus = tvOrderStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOrderStatusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOrderStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach so that the returned view is the layout root. Any parent
    // only supplies layout parameters.
    View root = inflater.inflate(R.layout.activity_order_status, parent, false);
    if (attachToParent) {
      // When attachToParent is true, a null parent makes this call throw.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOrderStatusBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the resource that was not found.
    int id;
    // Example: if btn_close through tv_order_content are found but tv_order_no is null, id is
    // R.id.tv_order_no when the break runs. tv_order_status is then not searched.
    missingId: {
      id = R.id.btn_close;
      Button btnClose = rootView.findViewById(id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.tv_loading_tip;
      TextView tvLoadingTip = rootView.findViewById(id);
      if (tvLoadingTip == null) {
        break missingId;
      }

      id = R.id.tv_order_amount;
      TextView tvOrderAmount = rootView.findViewById(id);
      if (tvOrderAmount == null) {
        break missingId;
      }

      id = R.id.tv_order_content;
      TextView tvOrderContent = rootView.findViewById(id);
      if (tvOrderContent == null) {
        break missingId;
      }

      id = R.id.tv_order_no;
      TextView tvOrderNo = rootView.findViewById(id);
      if (tvOrderNo == null) {
        break missingId;
      }

      id = R.id.tv_order_status;
      TextView tvOrderStatus = rootView.findViewById(id);
      if (tvOrderStatus == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a LinearLayout.
      return new ActivityOrderStatusBinding((LinearLayout) rootView, btnClose, tvLoadingTip,
          tvOrderAmount, tvOrderContent, tvOrderNo, tvOrderStatus);
    }
    // The message carries the entry name from getResourceName, such as one ending in
    // id/tv_order_no, instead of the raw integer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
