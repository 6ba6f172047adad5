/*
 * Lists the user's orders in pages of 10, with pull to refresh and load more. onRefresh and
 * onLoadMore set page and call getOrderList. The response reaches processOrderList, which for page
 * 1 replaces the list or shows the empty view, and for later pages appends. page and totalPage
 * hold the shared paging state.
 */
package com.syrotra.www.module.me;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.sky.widget.cluster.refresh.NestedRefreshLayout;
import com.sky.widget.usage.TitleView;
import com.sky.wrapper.base.adapter.ViewHelper;
import com.sky.wrapper.base.listener.OnViewHelper;
import com.sky.wrapper.base.view.WrapperStatusActivity;
import com.sky.wrapper.core.model.BaseVo;
import com.sky.wrapper.utils.CommonTools;
import com.sky.wrapper.utils.UIUtils;
import com.syrotra.www.R;
import com.syrotra.www.module.basic.presenter.CommonPresenter;
import com.syrotra.www.module.me.adapter.MyOrderAdapter;
import com.syrotra.www.module.me.vo.MyOrderVo;
import com.syrotra.www.module.utils.RequestParams;

/**
 * 类描述：我的订单
 */
public class MyOrderActivity extends WrapperStatusActivity<CommonPresenter> implements NestedRefreshLayout.OnRefreshListener, OnLoadMoreListener {

    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mNestedRefreshLayout)
    NestedRefreshLayout mNestedRefreshLayout;
    private MyOrderAdapter orderAdapter;
    /**
     * The page last requested, starting at 1; totalPage is only set from a page 1 response.
     */
    private int page;
    private int totalPage;

    public static Intent getIntent(Context context) {
        return new Intent(context, MyOrderActivity.class);
    }

    @Override
    protected int getViewLayout() {
        return R.layout.common_refresh;
    }

    @Override
    protected void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        super.initView(savedInstanceState, titleView, intent);
        titleView.setTitle(getString(R.string.a_my_order));
        initAdapter();
    }

    @Override
    protected void loadData(Bundle savedInstanceState, Intent intent) {
        // The first load reuses the refresh path, so it starts at page 1.
        onRefresh();
    }

    @Override
    public void onRefresh() {
        page = 1;
        getOrderList(page);
    }

    @Override
    public void onLoadMore() {
        // Worked case: with totalPage 3, load more after page 1 asks for 2, then 3, then calls
        // loadMoreEnd. page rises before the response arrives.
        if (page < totalPage) {
            ++page;
            getOrderList(page);
        } else {
            orderAdapter.getLoadMoreModule().loadMoreEnd();
        }
    }

    @Override
    public void showContentView(String requestUrl, BaseVo result) {
        super.showContentView(requestUrl, result);
        if (requestUrl.contains("api/home/v1/pay/order-list")) {
            processOrderList((MyOrderVo) result);
        }
    }

    private void processOrderList(MyOrderVo dataVo) {
        // page still holds the value set at request time, so this branch tells a refresh response
        // from a load-more response.
        if (this.page == 1) {
            // The 10 here must match page_rows in getOrderList, or totalPage would not match the
            // real number of pages.
            this.totalPage = CommonTools.getTotalPage(dataVo.total, 10);
            if (dataVo.total <= 0) {
                // With no orders the old rows are cleared straight on the data list, so
                // notifyDataSetChanged is needed to redraw.
                orderAdapter.getData().clear();
                orderAdapter.setEmptyView(getEmptyView());
                orderAdapter.notifyDataSetChanged();
            } else {
                orderAdapter.setList(dataVo.list);
            }
            // Only page 1 ends the pull-to-refresh spinner; later pages end the load-more state
            // instead.
            mNestedRefreshLayout.refreshFinish();
        } else {
            orderAdapter.addData(dataVo.list);
            orderAdapter.getLoadMoreModule().loadMoreComplete();
        }
    }

    private void getOrderList(int page) {
        presenter.setNeedDialog(false);
        presenter.getData("api/home/v1/pay/order-list", new RequestParams().put("page", page).put("page_rows", 10).get(), MyOrderVo.class);
    }

    private void initAdapter() {
        mRecyclerView.setBackgroundColor(UIUtils.getColor(R.color.colorFore));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        orderAdapter = new MyOrderAdapter();
        mRecyclerView.setAdapter(orderAdapter);
        mNestedRefreshLayout.setOnRefreshListener(this);
        // Both listeners are attached after the adapter is set, and each leads back to
        // getOrderList.
        orderAdapter.getLoadMoreModule().setOnLoadMoreListener(this);
    }

    private View getEmptyView() {
        return getHelperView(mRecyclerView, R.layout.common_empty, new OnViewHelper() {
            @Override
            public void help(ViewHelper helper) {
                helper.setText(R.id.tv_content, getString(R.string.a_no_order));
            }
        });
    }
}
