/*
 * Shows purchasable products as single-choice cards. selectedItem tracks the product last marked
 * selected. A card tap or selectItem clears the previous product's flag, sets the new one and
 * redraws every row. Each bind reads the flag from its ProductData and styles the card through
 * VipItem.setSelected. A tap also notifies the listener, while selectItem does not.
 */
package com.selvator.zhaopianhuifu.ui.adapter;

import android.content.res.Resources;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selvator.zhaopianhuifu.http.response.ProductData;
import com.selvator.zhaopianhuifu.util.QMUIColorHelper;
import com.mh.app.reduce.R;

import java.util.ArrayList;
import java.util.List;

public class VipListAdapter extends RecyclerView.Adapter<VipListAdapter.VipItem> {
    OnVipSelectChangedListener onVipSelectChangedListener;
    /**
     * Null until a card is tapped or selectItem picks a position. setList leaves it unchanged.
     */
    ProductData selectedItem = null;
    /**
     * setList replaces this list with a new ArrayList rather than mutating the old one.
     */
    private List<ProductData> list = new ArrayList<>();

    @Override
    public VipItem onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_buy_vip_list, parent, false);
        return new VipItem(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull final VipItem holder, int position) {
        ProductData product;
        product = list.get(position);
        holder.tv_vip_type_name.setText(product.getName());
        holder.tv_vip_group_desc.setText(product.getDescription());
        // The old and current prices are shown with a currency sign placed before the product's
        // value.
        holder.tv_vip_type_old_price.setText("￥" + product.getOldprice());
        holder.tv_vip_type_price.setText("￥" + product.getCurrentprice());
        // The selected state comes from the ProductData flag, so recycled rows always show the
        // state stored on their product.
        holder.rb_vip_type_item.setSelected(product.isSelected());
        holder.setSelected(product.isSelected());
        holder.ll_vip_item_container.setClickable(true);
        holder.ll_vip_item_container.setOnClickListener(view -> {
            // For example, if row 0 was selected and row 2 is tapped, row 0's product is cleared,
            // row 2's product is set and becomes selectedItem, and the listener receives it.
            if (selectedItem != null) {
                selectedItem.setSelected(false);
            }
            product.setSelected(true);
            selectedItem = product;
            if (onVipSelectChangedListener != null) {
                onVipSelectChangedListener.onVipSelectedChanged(product);
            }
            // A full refresh is used because two rows change (the old and the new one) and the old
            // row's position is not tracked.
            notifyDataSetChanged();
        });


    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    public List<ProductData> getList() {
        // This returns the adapter's own list, so changes made through it are not followed by any
        // notify call.
        return list;
    }

    public VipListAdapter setList(List<ProductData> products) {
        // The copy is shallow: the list is new, but the ProductData objects are shared with the
        // caller, so selection flags set here are visible on the caller's objects.
        this.list = new ArrayList<>(products);
        notifyDataSetChanged();
        return this;
    }

    public ProductData getSelectedItem() {
        return selectedItem;
    }

    public void selectItem(int position) {
        // Out-of-range positions are ignored. For example, -1, or 0 on an empty list, changes
        // nothing and triggers no refresh.
        if (position >= 0 && position < list.size()) {
            if (selectedItem != null) {
                selectedItem.setSelected(false);
            }
            selectedItem = list.get(position);
            selectedItem.setSelected(true);
            notifyDataSetChanged();
        }
    }

    public VipListAdapter setOnVipSelectChangedListener(OnVipSelectChangedListener onVipSelectChangedListener) {
        this.onVipSelectChangedListener = onVipSelectChangedListener;
        return this;
    }

    public interface OnVipSelectChangedListener {
        void onVipSelectedChanged(ProductData selectedItem);
    }

    public class VipItem extends RecyclerView.ViewHolder {
        public final TextView tv_vip_type_name;
        public final TextView tv_vip_type_old_price;
        public final TextView tv_vip_type_price;
        public final RadioButton rb_vip_type_item;
        public final TextView tv_vip_group_desc;
        public final View ll_vip_item_container;
        public final View group_desc_divider;

        public VipItem(View itemView) {
            super(itemView);

            tv_vip_type_name = itemView.findViewById(R.id.tv_vip_type_name);
            tv_vip_type_old_price = itemView.findViewById(R.id.tv_vip_type_old_price);
            tv_vip_type_price = itemView.findViewById(R.id.tv_vip_type_price);
            rb_vip_type_item = itemView.findViewById(R.id.rb_vip_type_item);
            tv_vip_group_desc = itemView.findViewById(R.id.tv_vip_group_desc);
            ll_vip_item_container = itemView.findViewById(R.id.ll_vip_item_container);
            group_desc_divider = itemView.findViewById(R.id.group_desc_divider);

            // The old price is struck through once per holder, since the view keeps this paint
            // setting across later binds.
            tv_vip_type_old_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        }

        /**
         * Applies one of two card styles: background, divider, radio button and text colors. The
         * old price color is derived with computeColor from the state color and the normal text
         * color, using a 0.5 factor.
         */
        public void setSelected(boolean selected) {
            Resources res = itemView.getResources();
            rb_vip_type_item.setChecked(selected);
            if (selected) {
                int colorselected = res.getColor(R.color.color_viptextcolor4);
                itemView.setBackground(res.getDrawable(R.drawable.bg_vip_group_4));
                group_desc_divider.setBackground(res.getDrawable(R.drawable.dash_line_4));
                tv_vip_type_name.setTextColor(colorselected);
                tv_vip_type_price.setTextColor(colorselected);
                tv_vip_group_desc.setTextColor(colorselected);
                int calculateColor = QMUIColorHelper.computeColor(colorselected, res.getColor(R.color.color_text_normal), 0.5f);
                tv_vip_type_old_price.setTextColor(calculateColor);
            } else {
                int colornormal = res.getColor(R.color.color_viptextcolor5);
                itemView.setBackground(res.getDrawable(R.drawable.bg_vip_group_5));
                group_desc_divider.setBackground(res.getDrawable(R.drawable.dash_line_5));
                tv_vip_type_name.setTextColor(colornormal);
                tv_vip_type_price.setTextColor(colornormal);
                tv_vip_group_desc.setTextColor(colornormal);
                int calculateColor = QMUIColorHelper.computeColor(colornormal, res.getColor(R.color.color_text_normal), 0.5f);
                tv_vip_type_old_price.setTextColor(calculateColor);
            }

        }
    }


}
