/*
 * Stand-in for the swipe library's item manager (com.daimajia.swipe), which no registry serves:
 * in Single mode, opening one row's SwipeLayout closes the one that was open.
 */
package com.daimajia.swipe.implments;

import android.view.View;

import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.RecyclerSwipeAdapter;
import com.daimajia.swipe.util.Attributes;

/**
 * Tracks only the one SwipeLayout object that is open, not row positions as the swipe library's
 * manager does, so a recycled row view does not get its open or closed state back when rebound.
 */
public class SwipeItemRecyclerMangerImpl {

    private final RecyclerSwipeAdapter<?> adapter;
    private Attributes.Mode mode = Attributes.Mode.Single;
    private SwipeLayout openLayout;

    public SwipeItemRecyclerMangerImpl(RecyclerSwipeAdapter<?> adapter) {
        this.adapter = adapter;
    }

    public void setMode(Attributes.Mode mode) {
        this.mode = mode;
    }

    public void bindView(View view, int position) {
        final SwipeLayout swipeLayout = view.findViewById(adapter.getSwipeLayoutResourceId(position));
        if (swipeLayout == null || swipeLayout.getTag(adapter.getSwipeLayoutResourceId(position)) != null) {
            return;
        }
        // Listen once per row view; recycled views keep their listener.
        swipeLayout.setTag(adapter.getSwipeLayoutResourceId(position), Boolean.TRUE);
        swipeLayout.addSwipeListener(new SwipeLayout.SwipeListener() {
            @Override
            public void onStartOpen(SwipeLayout layout) {
                if (mode == Attributes.Mode.Single && openLayout != null && openLayout != layout) {
                    openLayout.close();
                }
            }

            @Override
            public void onOpen(SwipeLayout layout) {
                openLayout = layout;
            }

            @Override
            public void onStartClose(SwipeLayout layout) {
            }

            @Override
            public void onClose(SwipeLayout layout) {
                if (openLayout == layout) {
                    openLayout = null;
                }
            }

            @Override
            public void onUpdate(SwipeLayout layout, int leftOffset, int topOffset) {
            }

            @Override
            public void onHandRelease(SwipeLayout layout, float xvel, float yvel) {
            }
        });
    }
}
