// Stand-in for BaseRecyclerViewAdapterHelper 3 (not served on Maven Central): an item that names its own view type.
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}
