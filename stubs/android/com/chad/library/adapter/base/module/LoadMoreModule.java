// Stand-in for BaseRecyclerViewAdapterHelper 3 (not served on Maven Central): an adapter implementing it gets a load-more row (getLoadMoreModule).
package com.chad.library.adapter.base.module;

public interface LoadMoreModule {
}
