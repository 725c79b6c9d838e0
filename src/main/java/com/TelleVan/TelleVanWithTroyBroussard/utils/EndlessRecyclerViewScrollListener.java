package com.TelleVan.TelleVanWithTroyBroussard.utils;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * Calls onLoadMore when a downward scroll brings the last visible item within visibleThreshold of
 * the end. The page count and previousTotalItemCount keep one call per new batch.
 */
public abstract class EndlessRecyclerViewScrollListener extends RecyclerView.OnScrollListener {
    // The total number of items in the dataset after the last load
    private int previousTotalItemCount = 0;
    // True if we are still waiting for the last set of data to load.
    private boolean loading = true;
    // Sets the starting page index
    private int startingPageIndex = 0;
    private int defaultNoFooterViewType = -1;
    private int footerViewType = defaultNoFooterViewType;
    private RecyclerView.LayoutManager mLayoutManager;
    // The minimum number of items to have below your current scroll position
    // before loading more.
    private int visibleThreshold = 5;
    // The current offset index of data you have loaded
    private int currentPage = 1;

    public EndlessRecyclerViewScrollListener(StaggeredGridLayoutManager layoutManager) {
        // init calls overridable methods from the constructor, so subclass fields are not yet
        // initialised there. mLayoutManager is also still null at that point.
        init();
        this.mLayoutManager = layoutManager;
        // The threshold counts rows rather than items, so 5 with 3 spans becomes 15.
        visibleThreshold = visibleThreshold * layoutManager.getSpanCount();
    }

    public EndlessRecyclerViewScrollListener(GridLayoutManager layoutManager) {
        init();
        this.mLayoutManager = layoutManager;
        visibleThreshold = visibleThreshold * layoutManager.getSpanCount();
    }

    public EndlessRecyclerViewScrollListener(LinearLayoutManager layoutManager) {
        init();
        this.mLayoutManager = layoutManager;
    }

    /**
     * Restores the defaults without reapplying the span multiplier or the values from init.
     * Afterwards the threshold is 5 and footer mode is off.
     */
    public void setInitialValues() {
        visibleThreshold = 5;
        currentPage = 1;
        previousTotalItemCount = 0;
        loading = true;
        startingPageIndex = 0;
        defaultNoFooterViewType = -1;
        footerViewType = -1;
    }

    private void init() {
        footerViewType = getFooterViewType(defaultNoFooterViewType);
        startingPageIndex = getStartingPageIndex();
        int threshold = getVisibleThreshold();
        // An overridden threshold is used only when it is larger than the default.
        if (threshold > visibleThreshold) {
            visibleThreshold = threshold;
        }
    }

    public abstract int getFooterViewType(int defaultNoFooterViewType);

    @Override
    public void onScrolled(RecyclerView view, int dx, int dy) {
        // Upward scrolls and horizontal-only scrolls never trigger a load.
        if (dy <= 0) {
            return;
        }
        RecyclerView.Adapter adapter = view.getAdapter();
        int totalItemCount = adapter.getItemCount();
        int lastVisibleItemPosition = getLastVisibleItemPosition();
        // If it isn't currently loading, we check to see if we have breached
        // the visibleThreshold and need to reload more data.
        // If we do need to reload some more data, we execute onLoadMore to fetch the data.
        // threshold should reflect how many total columns there are too
        if (lastVisibleItemPosition + visibleThreshold > totalItemCount) {

            if (isUseFooterView()) {
                // While the last item is the footer, a page is still in flight and nothing is
                // requested.
                if (!isFooterView(adapter)) {
                    if (totalItemCount < previousTotalItemCount) {
                        // If the total item count shrank,
                        // assume the list is invalidated and should be reset back to initial state
                        currentPage = startingPageIndex;
                    } else if ((totalItemCount == previousTotalItemCount) && (currentPage != startingPageIndex)) {
                        // Nothing new was added, so step back one page to request it again
                        currentPage = currentPage - 1;
                    }
                    loading = false;
                }
            } else {
                // Without a footer, load only once more items have arrived
                if (totalItemCount > previousTotalItemCount) {
                    loading = false;
                }
            }

            if (!loading) {
                previousTotalItemCount = totalItemCount;
                // Append new data and reset state
                currentPage++;
                // currentPage starts at 1, so the first call receives page 2.
                onLoadMore(currentPage, totalItemCount);
                loading = true;
            }
        }
    }

    public boolean isUseFooterView() {
        return footerViewType != defaultNoFooterViewType;
    }

    public boolean isFooterView(RecyclerView.Adapter adapter) {
        if (adapter.getItemCount() > 0) {
            int lastItem = adapter.getItemViewType(adapter.getItemCount() - 1);
            return lastItem == footerViewType;
        }
        return false;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
    }

    public int getLastVisibleItemPosition() {
        int lastVisibleItemPosition = 0;
        if (mLayoutManager instanceof StaggeredGridLayoutManager) {
            int[] lastVisibleItemPositions = ((StaggeredGridLayoutManager) mLayoutManager).findLastVisibleItemPositions(null);
            // get maximum element within the list
            lastVisibleItemPosition = getLastVisibleItem(lastVisibleItemPositions);
        } else if (mLayoutManager instanceof LinearLayoutManager) {
            // GridLayoutManager is a LinearLayoutManager, so grids take this branch too and also
            // report to sendLastVisibleItemPosition.
            lastVisibleItemPosition = ((LinearLayoutManager) mLayoutManager).findLastVisibleItemPosition();
            sendLastVisibleItemPosition(((LinearLayoutManager) mLayoutManager).findLastCompletelyVisibleItemPosition(), visibleThreshold);
        } else if (mLayoutManager instanceof GridLayoutManager) {
            lastVisibleItemPosition = ((GridLayoutManager) mLayoutManager).findLastVisibleItemPosition();
        }
        return lastVisibleItemPosition;
    }

    /**
     * Returns the largest position across spans. An empty array gives 0.
     */
    public int getLastVisibleItem(int[] lastVisibleItemPositions) {
        int maxSize = 0;
        for (int i = 0; i < lastVisibleItemPositions.length; i++) {
            if (i == 0) {
                maxSize = lastVisibleItemPositions[i];
            } else if (lastVisibleItemPositions[i] > maxSize) {
                maxSize = lastVisibleItemPositions[i];
            }
        }
        return maxSize;
    }

    // Defines the process for actually loading more data based on page
    public abstract void onLoadMore(int page, int totalItemsCount);

    // Defines the process for to get last visible item.
    protected abstract void sendLastVisibleItemPosition(int lastVisibleItemPosition, int visibleThreshold);

    // Defines the process for to get initial threshold.
    public int getVisibleThreshold() {
        return visibleThreshold;
    }

    public int getStartingPageIndex() {
        return startingPageIndex;
    }
}
