/*
 * Binds the activity_buy_vip layout. Its LinearLayout root holds an EditText, two FrameLayouts,
 * several ImageViews, TextViews and plain Views, a RecyclerView and an included toolbar. inflate
 * creates the tree and hands its root to bind. bind resolves sixteen views by id in a fixed order
 * and stops at the first one that is absent. Otherwise it stores them in final public fields. The
 * include is not kept as a raw View; it is wrapped in an AppToolbarBinding built from the
 * include's root.
 */
package com.mh.app.reduce.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.mh.app.reduce.R;

public final class ActivityBuyVipBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etContactPhone;

  @NonNull
  public final FrameLayout flAlipay;

  @NonNull
  public final FrameLayout flWxPay;

  /**
   * Holds the result of AppToolbarBinding.bind on the include's root, which is found under
   * R.id.includetoolbar. Views inside the include are reached through that binding, not through
   * fields of this class.
   */
  @NonNull
  public final AppToolbarBinding includetoolbar;

  @NonNull
  public final ImageView ivAlipayCheckbox;

  @NonNull
  public final ImageView ivWxPayCheckbox;

  @NonNull
  public final LinearLayout pBottom;

  /**
   * paySpliter, vbtnAliPay and vbtnWxPay are typed as plain View. bind therefore accepts any
   * widget under those ids, and callers get only View methods without a cast.
   */
  @NonNull
  public final View paySpliter;

  @NonNull
  public final RecyclerView rvVipList;

  @NonNull
  public final TextView tvNotice;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvbtnPay;

  @NonNull
  public final View vbtnAliPay;

  @NonNull
  public final View vbtnWxPay;

  @NonNull
  public final ImageView wxPayIcon;

  @NonNull
  public final TextView wxPayText;

  private ActivityBuyVipBinding(@NonNull LinearLayout rootView, @NonNull EditText etContactPhone,
      @NonNull FrameLayout flAlipay, @NonNull FrameLayout flWxPay,
      @NonNull AppToolbarBinding includetoolbar, @NonNull ImageView ivAlipayCheckbox,
      @NonNull ImageView ivWxPayCheckbox, @NonNull LinearLayout pBottom,
      @NonNull View paySpliter, @NonNull RecyclerView rvVipList, @NonNull TextView tvNotice,
      @NonNull TextView tvPrice, @NonNull TextView tvbtnPay, @NonNull View vbtnAliPay,
      @NonNull View vbtnWxPay, @NonNull ImageView wxPayIcon, @NonNull TextView wxPayText) {
    this.rootView = rootView;
    this.etContactPhone = etContactPhone;
    this.flAlipay = flAlipay;
    this.flWxPay = flWxPay;
    this.includetoolbar = includetoolbar;
    this.ivAlipayCheckbox = ivAlipayCheckbox;
    this.ivWxPayCheckbox = ivWxPayCheckbox;
    this.pBottom = pBottom;
    this.paySpliter = paySpliter;
    this.rvVipList = rvVipList;
    this.tvNotice = tvNotice;
    this.tvPrice = tvPrice;
    this.tvbtnPay = tvbtnPay;
    this.vbtnAliPay = vbtnAliPay;
    this.vbtnWxPay = vbtnWxPay;
    this.wxPayIcon = wxPayIcon;
    this.wxPayText = wxPayText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBuyVipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBuyVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the returned view is this layout's root. The parent, when
    // given, only supplies layout parameters.
    View root = inflater.inflate(R.layout.activity_buy_vip, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true; with a null parent, addView is
      // invoked on null and throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBuyVipBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the resource that was not found.
    int id;
    // The labeled block gives every failed lookup a single exit instead of sixteen throw sites.
    // Only the first missing id is reported, even when several views are absent.
    missingId: {
      id = R.id.etContactPhone;
      EditText etContactPhone = rootView.findViewById(id);
      if (etContactPhone == null) {
        break missingId;
      }

      id = R.id.flAlipay;
      FrameLayout flAlipay = rootView.findViewById(id);
      if (flAlipay == null) {
        break missingId;
      }

      id = R.id.flWxPay;
      FrameLayout flWxPay = rootView.findViewById(id);
      if (flWxPay == null) {
        break missingId;
      }

      id = R.id.includetoolbar;
      // Found as a plain View because only its presence is checked here; the typed wrapper is
      // built on the next line.
      View includetoolbar = rootView.findViewById(id);
      if (includetoolbar == null) {
        break missingId;
      }
      // Runs only after the include's root was found. Any exception thrown by
      // AppToolbarBinding.bind propagates as is and skips the missing-id message below.
      AppToolbarBinding binding_includetoolbar = AppToolbarBinding.bind(includetoolbar);

      id = R.id.ivAlipayCheckbox;
      ImageView ivAlipayCheckbox = rootView.findViewById(id);
      if (ivAlipayCheckbox == null) {
        break missingId;
      }

      id = R.id.ivWxPayCheckbox;
      ImageView ivWxPayCheckbox = rootView.findViewById(id);
      if (ivWxPayCheckbox == null) {
        break missingId;
      }

      id = R.id.pBottom;
      LinearLayout pBottom = rootView.findViewById(id);
      if (pBottom == null) {
        break missingId;
      }

      id = R.id.paySpliter;
      View paySpliter = rootView.findViewById(id);
      if (paySpliter == null) {
        break missingId;
      }

      id = R.id.rvVipList;
      RecyclerView rvVipList = rootView.findViewById(id);
      if (rvVipList == null) {
        break missingId;
      }

      id = R.id.tvNotice;
      TextView tvNotice = rootView.findViewById(id);
      if (tvNotice == null) {
        break missingId;
      }

      id = R.id.tvPrice;
      TextView tvPrice = rootView.findViewById(id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tvbtnPay;
      TextView tvbtnPay = rootView.findViewById(id);
      if (tvbtnPay == null) {
        break missingId;
      }

      id = R.id.vbtnAliPay;
      View vbtnAliPay = rootView.findViewById(id);
      if (vbtnAliPay == null) {
        break missingId;
      }

      id = R.id.vbtnWxPay;
      View vbtnWxPay = rootView.findViewById(id);
      if (vbtnWxPay == null) {
        break missingId;
      }

      id = R.id.wxPayIcon;
      ImageView wxPayIcon = rootView.findViewById(id);
      if (wxPayIcon == null) {
        break missingId;
      }

      id = R.id.wxPayText;
      TextView wxPayText = rootView.findViewById(id);
      if (wxPayText == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups succeeded. The cast throws ClassCastException if the
      // layout root is not a LinearLayout.
      return new ActivityBuyVipBinding((LinearLayout) rootView, etContactPhone, flAlipay, flWxPay,
          binding_includetoolbar, ivAlipayCheckbox, ivWxPayCheckbox, pBottom, paySpliter,
          rvVipList, tvNotice, tvPrice, tvbtnPay, vbtnAliPay, vbtnWxPay, wxPayIcon, wxPayText);
    }
    // Example: if every view up to tvNotice is found but tvPrice is null, id is R.id.tvPrice.
    // getResourceName then yields a package:type/entry name ending in id/tvPrice, and the later
    // views are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
