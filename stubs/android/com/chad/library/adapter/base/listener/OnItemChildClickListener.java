// Stand-in for BaseRecyclerViewAdapterHelper 3 (not served on Maven Central): click on a child view registered by addChildClickViewIds.
package com.chad.library.adapter.base.listener;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

public interface OnItemChildClickListener {
    /**
     * @param position index in the adapter's data (headers not counted)
     */
    void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position);
}
