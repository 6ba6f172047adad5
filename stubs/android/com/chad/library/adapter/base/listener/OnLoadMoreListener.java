// Stand-in for BaseRecyclerViewAdapterHelper 3 (not served on Maven Central): asked for the next page when the list's end shows.
package com.chad.library.adapter.base.listener;

public interface OnLoadMoreListener {
    void onLoadMore();
}
