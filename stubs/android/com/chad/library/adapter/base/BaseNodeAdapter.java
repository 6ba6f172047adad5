// Stand-in for BaseRecyclerViewAdapterHelper 3 (not served on Maven Central): shows a node tree as a flat list (expanded nodes followed by their children), each view type drawn by a BaseNodeProvider.
package com.chad.library.adapter.base;

import android.util.SparseArray;

import com.chad.library.adapter.base.entity.node.BaseExpandNode;
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.provider.BaseNodeProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class BaseNodeAdapter extends BaseQuickAdapter<BaseNode, BaseViewHolder> {
    private final SparseArray<BaseNodeProvider> providers = new SparseArray<>();

    public BaseNodeAdapter() {
        super(0);
    }

    /**
     * View type of the node at position in the flat list; a provider of that type must be added.
     */
    protected abstract int getItemType(List<? extends BaseNode> data, int position);

    public void addNodeProvider(BaseNodeProvider provider) {
        provider.setAdapter(this);
        providers.put(provider.getItemViewType(), provider);
    }

    /**
     * Shows the top-level nodes, each followed by its children when expanded (or not expandable).
     */
    @Override
    public void setList(Collection<? extends BaseNode> list) {
        super.setList(flatten(list));
    }

    private static List<BaseNode> flatten(Collection<? extends BaseNode> nodes) {
        List<BaseNode> list = new ArrayList<>();
        if (nodes != null) {
            for (BaseNode node : nodes) {
                list.add(node);
                if (!(node instanceof BaseExpandNode) || ((BaseExpandNode) node).isExpanded()) {
                    list.addAll(flatten(node.getChildNode()));
                }
            }
        }
        return list;
    }

    /**
     * Toggles the expandable node at position (data index): its shown children are removed or
     * inserted after it (animated by the RecyclerView's item animator) and the row is rebound with
     * payload.
     */
    public void expandOrCollapse(int position, boolean animate, boolean notify, Object payload) {
        BaseExpandNode node = (BaseExpandNode) getItem(position);
        List<BaseNode> children = flatten(node.getChildNode());
        int adapterPosition = position + getHeaderLayoutCount();
        if (node.isExpanded()) {
            getData().subList(position + 1, position + 1 + children.size()).clear();
            notifyItemRangeRemoved(adapterPosition + 1, children.size());
        } else {
            getData().addAll(position + 1, children);
            notifyItemRangeInserted(adapterPosition + 1, children.size());
        }
        node.setExpanded(!node.isExpanded());
        notifyItemChanged(adapterPosition, payload);
    }

    @Override
    protected int getDefItemViewType(int position) {
        return getItemType(getData(), position);
    }

    @Override
    protected int getLayoutIdForType(int viewType) {
        return providers.get(viewType).getLayoutId();
    }

    @Override
    protected void convert(BaseViewHolder holder, BaseNode item) {
        providers.get(holder.getItemViewType()).convert(holder, item);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position, List<Object> payloads) {
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads);
        } else {
            providers.get(holder.getItemViewType()).convert(holder, getItem(position - getHeaderLayoutCount()), payloads);
        }
    }
}
