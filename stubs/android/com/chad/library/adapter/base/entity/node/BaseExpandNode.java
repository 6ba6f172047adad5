// Stand-in for BaseRecyclerViewAdapterHelper 3 (not served on Maven Central): a node whose children show only while it is expanded.
package com.chad.library.adapter.base.entity.node;

public abstract class BaseExpandNode extends BaseNode {
    private boolean expanded;

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }
}
