/*
 * Behaves as a plain GridLayoutManager with the given span count. Only onLayoutChildren differs:
 * it catches IndexOutOfBoundsException so the screen keeps running.
 */
package com.selvator.zhaopianhuifu.ui.adapter;

import android.content.Context;
import android.util.Log;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A GridLayoutManager that survives the "Inconsistency detected" IndexOutOfBoundsException
 * RecyclerView throws when the data changes between a notify and the next layout: the layout pass
 * is dropped and the next one catches up.
 */
public class RecyclerViewNoBugGridLayoutManager extends GridLayoutManager {

    public RecyclerViewNoBugGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            // Only this exception is logged and swallowed; any other error still propagates.
            Log.e("GridLayoutManager", "onLayoutChildren", e);
        }
    }
}
