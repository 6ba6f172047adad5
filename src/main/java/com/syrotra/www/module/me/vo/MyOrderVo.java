/*
 * Response model for one page of orders: the paging totals plus the list of entries that the order
 * list adapter shows.
 */
package com.syrotra.www.module.me.vo;

import com.sky.wrapper.core.model.BaseVo;

import java.util.List;

public class MyOrderVo extends BaseVo {

    public int total;
    public int pageRows;
    public int page;
    public List<ListBean> list;

    public static class ListBean {

        public int id;
        public int lessonId;
        /**
         * Held as a double; the adapter prints it with two decimals.
         */
        public double payMoney;
        public String type;
        public String typeText;
        public String subtitle;
        public String createTime;
        public String lessonName;
        public String imageUrl;
    }
}
