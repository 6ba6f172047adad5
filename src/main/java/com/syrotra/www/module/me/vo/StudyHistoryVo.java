/*
 * Response model for one page of study history: the paging totals plus the entries that the
 * history adapter shows.
 */
package com.syrotra.www.module.me.vo;

import com.sky.wrapper.core.model.BaseVo;

import java.util.List;

public class StudyHistoryVo extends BaseVo {

    public int total;
    public int pageRows;
    public int page;
    public List<ListBean> list;

    public static class ListBean {

        public int id;
        public int lessonId;
        public int lessonSectionId;
        public String updateTime;
        public String lessonName;
        /**
         * An integer section position, which the adapter prints as text between two string
         * resources.
         */
        public int lessonSectionSort;
        public String lessonSectionName;
        public int image;
        public String imageUrl;
    }
}
