// Stand-in for BaseRecyclerViewAdapterHelper 3 (not served on Maven Central): renders one view type of a BaseNodeAdapter.
package com.chad.library.adapter.base.provider;

import android.content.Context;

import com.chad.library.adapter.base.BaseNodeAdapter;
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public abstract class BaseNodeProvider {
    private BaseNodeAdapter adapter;

    public abstract int getItemViewType();

    public abstract int getLayoutId();

    public abstract void convert(BaseViewHolder holder, BaseNode item);

    /**
     * Partial rebind with the payloads given to notifyItemChanged; does nothing unless overridden.
     */
    public void convert(BaseViewHolder holder, BaseNode item, List<?> payloads) {
    }

    /**
     * Set by BaseNodeAdapter.addNodeProvider.
     */
    public void setAdapter(BaseNodeAdapter adapter) {
        this.adapter = adapter;
    }

    public Context getContext() {
        return adapter.getContext();
    }
}
