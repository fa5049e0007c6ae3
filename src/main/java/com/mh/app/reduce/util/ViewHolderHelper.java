package com.mh.app.reduce.util;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * A holder for a view-binding item; the item view is the binding's root.
 */
public class ViewHolderHelper<VB extends ViewBinding> extends RecyclerView.ViewHolder {

    public final VB binding;

    public ViewHolderHelper(@NonNull VB binding) {
        super(binding.getRoot());
        this.binding = binding;
    }
}
