/*
 * Shows the open membership periods as selectable price cards. operateData keeps only entries
 * whose is_open is "1" and hands them to the list, and convert draws each card, outlining the one
 * whose position equals selected. setSelected moves that index and redraws every card. getOpenType
 * then reads the type of the card at the same index, so the index always refers to the filtered
 * list.
 */
package com.syrotra.www.module.school.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sky.wrapper.utils.UIUtils;
import com.syrotra.www.R;
import com.syrotra.www.module.basic.BaseRecyclerHolder;
import com.syrotra.www.module.me.vo.SettingInfoVo;

import java.util.ArrayList;
import java.util.List;

public class MemberOpenAdapter extends BaseQuickAdapter<SettingInfoVo.MonthBean, BaseRecyclerHolder> {

    /**
     * Position in the current data list, not an id; it starts at 0, so the first card is outlined
     * until setSelected is called.
     */
    private int selected;

    public MemberOpenAdapter() {
        super(R.layout.item_member_open);
    }

    @Override
    protected void convert(BaseRecyclerHolder holder, SettingInfoVo.MonthBean item) {
        //首个条目的现价清零
        if (holder.getAdapterPosition() == 0) {
            // This writes to the bean itself, so afterwards the first card shows origin_price as
            // its price and its struck-through original price is hidden, because price is no
            // longer above 0.
            item.price = 0;
        }
        //判断背景框
        holder.getView(R.id.ll_member_pay).setSelected(holder.getAdapterPosition() == selected);
        //判断VIP月度显示
        holder.setText(R.id.tv_time, getMonth(item.type));
        //VIP现价设置
        holder.setText(R.id.tv_price, String.format("%1$.2f", item.price > 0 ? item.price : item.origin_price));
        //VIP原价设置
        holder.setTextDelete(R.id.tv_origin_price, String.format("%1$.2f", item.origin_price));
        //控制VIP原价显示
        holder.setVisible(R.id.tv_origin_price, item.price > 0);
    }

    /**
     * 设置选中条目
     *
     * @param i 条目下标
     */
    public void setSelected(int i) {
        this.selected = i;
        notifyDataSetChanged();
    }

    /**
     * 解析返回的月数信息
     *
     * @param type 月数类型
     * @return 月数单位
     */
    public String getMonth(String type) {
        // Example: "quarter" becomes 3 followed by the a_unit_ge and a_unit_month strings. Any
        // other type, including null, is returned unchanged.
        if (TextUtils.equals("month", type)) {
            return String.format("%1$s%2$s%3$s", 1, UIUtils.getString(getContext(), R.string.a_unit_ge), UIUtils.getString(getContext(), R.string.a_unit_month));
        } else if (TextUtils.equals("quarter", type)) {
            return String.format("%1$s%2$s%3$s", 3, UIUtils.getString(getContext(), R.string.a_unit_ge), UIUtils.getString(getContext(), R.string.a_unit_month));
        } else if (TextUtils.equals("year", type)) {
            return String.format("%1$s%2$s%3$s", 12, UIUtils.getString(getContext(), R.string.a_unit_ge), UIUtils.getString(getContext(), R.string.a_unit_month));
        } else {
            return type;
        }
    }

    /**
     * 把已开放的月数展示出去
     *
     * @param monthList 月数信息列表
     */
    public void operateData(List<SettingInfoVo.MonthBean> monthList) {
        // A new list is built, so the caller's monthList is not modified. An empty result leaves
        // the adapter with no cards.
        List<SettingInfoVo.MonthBean> list = new ArrayList<>();
        for (SettingInfoVo.MonthBean monthBean : monthList) {
            if (TextUtils.equals("1", monthBean.is_open)) {
                list.add(monthBean);
            }
        }
        setList(list);
    }

    /**
     * 选中条目的月数
     */
    public String getOpenType() {
        // Needs selected to be a valid index into the list currently shown.
        return getData().get(selected).type;
    }
}
