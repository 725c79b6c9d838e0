/*
 * Stand-in for the swipe library's SwipeLayout (com.daimajia.swipe), which no registry serves:
 * a FrameLayout whose last child is the surface; dragging the surface sideways uncovers the view
 * added for that edge with addDrag, and it opens or closes when released.
 */
package com.daimajia.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * Moves the last child sideways by translation only, clamped to the widths of the Left and Right
 * drag views; Top and Bottom edges are never dragged here, unlike the library, which also drags
 * vertically.
 */
public class SwipeLayout extends FrameLayout {

    public enum ShowMode {
        LayDown, PullOut
    }

    public enum DragEdge {
        Left, Top, Right, Bottom
    }

    public interface SwipeListener {
        void onStartOpen(SwipeLayout layout);

        void onOpen(SwipeLayout layout);

        void onStartClose(SwipeLayout layout);

        void onClose(SwipeLayout layout);

        void onUpdate(SwipeLayout layout, int leftOffset, int topOffset);

        void onHandRelease(SwipeLayout layout, float xvel, float yvel);
    }

    private final Map<DragEdge, View> dragViews = new EnumMap<>(DragEdge.class);
    private final List<SwipeListener> listeners = new ArrayList<>();
    private final int touchSlop;
    private ShowMode showMode = ShowMode.PullOut;
    private DragEdge openEdge;
    private boolean clickToClose;
    private float downX;
    private float touchX;

    public SwipeLayout(Context context) {
        this(context, null);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setShowMode(ShowMode mode) {
        showMode = mode;
    }

    /**
     * When set, a tap on the open surface closes it.
     */
    public void setClickToClose(boolean clickToClose) {
        this.clickToClose = clickToClose;
    }

    public void addDrag(DragEdge edge, View child) {
        dragViews.put(edge, child);
    }

    public void addSwipeListener(SwipeListener listener) {
        listeners.add(listener);
    }

    public void removeSwipeListener(SwipeListener listener) {
        listeners.remove(listener);
    }

    private View getSurfaceView() {
        return getChildAt(getChildCount() - 1);
    }

    private int getDragWidth(DragEdge edge) {
        View view = dragViews.get(edge);
        return view == null || view.getVisibility() == GONE ? 0 : view.getWidth();
    }

    private void moveSurface(float offset) {
        getSurfaceView().setTranslationX(offset);
        if (showMode == ShowMode.PullOut) {
            for (Map.Entry<DragEdge, View> entry : dragViews.entrySet()) {
                int width = getDragWidth(entry.getKey());
                entry.getValue().setTranslationX(entry.getKey() == DragEdge.Left ? offset - width : offset + width);
            }
        }
        for (SwipeListener listener : listeners) {
            listener.onUpdate(this, (int) offset, 0);
        }
    }

    public void open(DragEdge edge) {
        for (SwipeListener listener : listeners) {
            listener.onStartOpen(this);
        }
        moveSurface(edge == DragEdge.Left ? getDragWidth(edge) : -getDragWidth(edge));
        openEdge = edge;
        for (SwipeListener listener : listeners) {
            listener.onOpen(this);
        }
    }

    public void close() {
        close(true);
    }

    /**
     * The smooth flag is ignored in this stub, so the surface jumps to rest at once, whereas the
     * library animates it when smooth is true.
     */
    public void close(boolean smooth) {
        if (getChildCount() == 0) {
            return;
        }
        boolean wasOpen = openEdge != null || getSurfaceView().getTranslationX() != 0;
        if (wasOpen) {
            for (SwipeListener listener : listeners) {
                listener.onStartClose(this);
            }
        }
        moveSurface(0);
        openEdge = null;
        if (wasOpen) {
            for (SwipeListener listener : listeners) {
                listener.onClose(this);
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            touchX = event.getX();
            downX = touchX - getSurfaceView().getTranslationX();
            return clickToClose && openEdge != null;
        }
        return event.getActionMasked() == MotionEvent.ACTION_MOVE
                && Math.abs(event.getX() - getSurfaceView().getTranslationX() - downX) > touchSlop;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float offset = event.getX() - downX;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touchX = event.getX();
                downX = touchX - getSurfaceView().getTranslationX();
                return true;
            case MotionEvent.ACTION_MOVE:
                moveSurface(Math.max(-getDragWidth(DragEdge.Right), Math.min(getDragWidth(DragEdge.Left), offset)));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                for (SwipeListener listener : listeners) {
                    // Velocities are always reported as zero in this stub, unlike the library,
                    // which passes the measured release speed.
                    listener.onHandRelease(this, 0, 0);
                }
                if (clickToClose && openEdge != null && Math.abs(event.getX() - touchX) < touchSlop) {
                    close();
                } else if (offset > getDragWidth(DragEdge.Left) / 2f && getDragWidth(DragEdge.Left) > 0) {
                    open(DragEdge.Left);
                } else if (-offset > getDragWidth(DragEdge.Right) / 2f && getDragWidth(DragEdge.Right) > 0) {
                    open(DragEdge.Right);
                } else {
                    close();
                }
                return true;
        }
        return super.onTouchEvent(event);
    }
}
