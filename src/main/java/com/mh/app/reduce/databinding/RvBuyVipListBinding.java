/*
 * Binds the rv_buy_vip_list layout, a LinearLayout row, to its divider, item container, radio
 * button and four text views so callers can fill and select the row through fields. The inflate
 * overloads create the row and call bind, which finds the seven children in a fixed order and
 * throws on the first absent one.
 */
package com.mh.app.reduce.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.mh.app.reduce.R;

public final class RvBuyVipListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared as a plain View, so any view type carrying this id satisfies the lookup.
   */
  @NonNull
  public final View groupDescDivider;

  @NonNull
  public final LinearLayout llVipItemContainer;

  @NonNull
  public final RadioButton rbVipTypeItem;

  @NonNull
  public final TextView tvVipGroupDesc;

  @NonNull
  public final TextView tvVipTypeName;

  @NonNull
  public final TextView tvVipTypeOldPrice;

  @NonNull
  public final TextView tvVipTypePrice;

  private RvBuyVipListBinding(@NonNull LinearLayout rootView, @NonNull View groupDescDivider,
      @NonNull LinearLayout llVipItemContainer, @NonNull RadioButton rbVipTypeItem,
      @NonNull TextView tvVipGroupDesc, @NonNull TextView tvVipTypeName,
      @NonNull TextView tvVipTypeOldPrice, @NonNull TextView tvVipTypePrice) {
    this.rootView = rootView;
    this.groupDescDivider = groupDescDivider;
    this.llVipItemContainer = llVipItemContainer;
    this.rbVipTypeItem = rbVipTypeItem;
    this.tvVipGroupDesc = tvVipGroupDesc;
    this.tvVipTypeName = tvVipTypeName;
    this.tvVipTypeOldPrice = tvVipTypeOldPrice;
    this.tvVipTypePrice = tvVipTypePrice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RvBuyVipListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RvBuyVipListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the row; parent serves only for layout parameters, and with
    // attachToParent true it must be non-null for addView.
    View root = inflater.inflate(R.layout.rv_buy_vip_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RvBuyVipListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is reassigned before each findViewById, so at a break it identifies the view that came
    // back null; if tv_vip_type_old_price is missing, five lookups succeed, the sixth fails, the
    // message names it and tv_vip_type_price is never checked.
    missingId: {
      id = R.id.group_desc_divider;
      View groupDescDivider = rootView.findViewById(id);
      if (groupDescDivider == null) {
        break missingId;
      }

      id = R.id.ll_vip_item_container;
      LinearLayout llVipItemContainer = rootView.findViewById(id);
      if (llVipItemContainer == null) {
        break missingId;
      }

      id = R.id.rb_vip_type_item;
      RadioButton rbVipTypeItem = rootView.findViewById(id);
      if (rbVipTypeItem == null) {
        break missingId;
      }

      id = R.id.tv_vip_group_desc;
      TextView tvVipGroupDesc = rootView.findViewById(id);
      if (tvVipGroupDesc == null) {
        break missingId;
      }

      id = R.id.tv_vip_type_name;
      TextView tvVipTypeName = rootView.findViewById(id);
      if (tvVipTypeName == null) {
        break missingId;
      }

      id = R.id.tv_vip_type_old_price;
      TextView tvVipTypeOldPrice = rootView.findViewById(id);
      if (tvVipTypeOldPrice == null) {
        break missingId;
      }

      id = R.id.tv_vip_type_price;
      TextView tvVipTypePrice = rootView.findViewById(id);
      if (tvVipTypePrice == null) {
        break missingId;
      }

      // Reached only when all seven lookups returned non-null; the root cast still throws
      // ClassCastException if the layout root is not a LinearLayout.
      return new RvBuyVipListBinding((LinearLayout) rootView, groupDescDivider, llVipItemContainer,
          rbVipTypeItem, tvVipGroupDesc, tvVipTypeName, tvVipTypeOldPrice, tvVipTypePrice);
    }
    // A missing view ends in a NullPointerException carrying the resource name, so no partly
    // filled binding is ever returned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
