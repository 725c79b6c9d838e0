/*
 * Stand-in for the swipe library's RecyclerSwipeAdapter (com.daimajia.swipe), which no registry
 * serves: a RecyclerView adapter whose rows hold a SwipeLayout.
 */
package com.daimajia.swipe.adapters;

import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.swipe.implments.SwipeItemRecyclerMangerImpl;
import com.daimajia.swipe.util.Attributes;

public abstract class RecyclerSwipeAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    private final SwipeItemRecyclerMangerImpl itemManager = new SwipeItemRecyclerMangerImpl(this);

    /**
     * The id of the row's SwipeLayout.
     */
    public abstract int getSwipeLayoutResourceId(int position);

    public void setMode(Attributes.Mode mode) {
        itemManager.setMode(mode);
    }
}
