/*
 * Binds each order entry to one row of the order list layout: time, cover image, lesson name,
 * subtitle, type text and paid amount. Load-more paging is turned on through the list library's
 * module interface.
 */
package com.syrotra.www.module.me.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.syrotra.www.R;
import com.syrotra.www.module.basic.BaseRecyclerHolder;
import com.syrotra.www.module.me.vo.MyOrderVo;

public class MyOrderAdapter extends BaseQuickAdapter<MyOrderVo.ListBean, BaseRecyclerHolder> implements LoadMoreModule {
    public MyOrderAdapter() {
        super(R.layout.item_my_order);
    }

    @Override
    protected void convert(BaseRecyclerHolder helper, MyOrderVo.ListBean item) {
        helper.setText(R.id.tv_time, item.createTime);
        helper.setImageManager(getContext(),R.id.iv_image, item.imageUrl, R.drawable.ic_placeholder_1, R.drawable.ic_placeholder_1);
        helper.setText(R.id.tv_title, item.lessonName);
        helper.setText(R.id.tv_subtitle, item.subtitle);
        helper.setText(R.id.tv_type, item.typeText);
        // The amount always prints with two decimals after the symbol, so a payMoney of 12.5 shows
        // as the symbol followed by 12.50.
        helper.setText(R.id.tv_amount, String.format("%1$s%2$.2f", "\uffe5", item.payMoney));
    }
}
