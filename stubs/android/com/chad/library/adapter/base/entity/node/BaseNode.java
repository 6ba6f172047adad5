// Stand-in for BaseRecyclerViewAdapterHelper 3 (not served on Maven Central): a node of a tree shown by BaseNodeAdapter.
package com.chad.library.adapter.base.entity.node;

import java.util.List;

public abstract class BaseNode {
    /**
     * Child nodes, or null for a leaf.
     */
    public abstract List<BaseNode> getChildNode();
}
