/*
 * Checks the order list of the paid-orders page: the seeded orders of the first user, and for the
 * second user an empty state, then paging by ten after eleven orders are paid through the API.
 */
package com.syrotra.www.module.me;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.syrotra.www.AppTestBase;
import com.syrotra.www.R;
import com.syrotra.www.module.me.adapter.MyOrderAdapter;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class MyOrderActivityTest extends AppTestBase {

    private MyOrderActivity open() {
        MyOrderActivity a = launch(MyOrderActivity.class, MyOrderActivity.getIntent(RuntimeEnvironment.getApplication()));
        // Waits until the first page request is answered before anything reads the adapter.
        await(() -> a.presenter.getRequestCount() == 0);
        return a;
    }

    @Test
    public void listsTheUsersPaidOrders() {
        logIn("13800138000", "123456");
        MyOrderActivity a = open();
        assertEquals(2, ((MyOrderAdapter) a.mRecyclerView.getAdapter()).getData().size());
        View first = a.mRecyclerView.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("主播话术与互动技巧", text(first, R.id.tv_title));
        assertEquals("课程订单", text(first, R.id.tv_type));
        // The amount shows the escaped currency sign followed by two decimals.
        assertEquals("\uffe599.00", text(first, R.id.tv_amount));
        assertEquals("商学院会员（12个月）", text(a.mRecyclerView.findViewHolderForAdapterPosition(1).itemView, R.id.tv_title));
    }

    @Test
    public void emptyUntilPaidThenPagesByTen() {
        logIn("13900139000", "123456");
        MyOrderActivity a = open();
        MyOrderAdapter adapter = (MyOrderAdapter) a.mRecyclerView.getAdapter();
        assertEquals(0, adapter.getData().size());
        // With no orders, the list shows a single placeholder row holding the empty text.
        assertEquals("暂无订单", text(a.mRecyclerView.getChildAt(0), R.id.tv_content));

        // Eleven paid member orders are one more than a page of ten, so a second page is needed.
        for (int i = 0; i < 11; i++) {
            call("pay/confirm-member-order", "type=month&pay_type=wechat");
            server.markOrderPaid(server.lastOrderNo());
        }
        // The orders were added after the first load, so a refresh reloads page one.
        a.onRefresh();
        await(() -> adapter.getData().size() == 10);
        // The first scroll loads the eleventh order. The second finds nothing more and shows a
        // footer at position 11.
        scrollToEnd(a.mRecyclerView);
        await(() -> adapter.getData().size() == 11);
        scrollToEnd(a.mRecyclerView);
        await(() -> "没有更多数据了".equals(((TextView) a.mRecyclerView.findViewHolderForAdapterPosition(11).itemView).getText()));
    }
}
