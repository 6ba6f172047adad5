// Stand-in for BaseRecyclerViewAdapterHelper 3 (not served on Maven Central): click on a data row.
package com.chad.library.adapter.base.listener;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

public interface OnItemClickListener {
    /**
     * @param position index in the adapter's data (headers not counted)
     */
    void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position);
}
