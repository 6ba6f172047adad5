/*
 * Holds the ability dimensions returned for the report. elementType reports DataBean as the
 * element class, and setDataList stores the list it is given as data.
 */
package com.syrotra.www.module.school.vo;

import com.sky.wrapper.core.model.BaseVo;

import java.util.List;

/**
 * 能力图VO
 */
public class AbilityVo extends BaseVo {

    public List<DataBean> data;

    public static class DataBean {
        public String create_time;
        public int id;
        /**
         * 维度图标
         */
        public int image;
        /**
         * 当前维度数量
         */
        public int knowledge_dimension_question_number;
        public String name;
        /**
         * 正确做题数
         */
        public int right_answer_number;
        public int sort;
        public int status;
        public String update_time;
    }

    @Override
    public void setDataList(List<?> list) {
        // Unchecked cast; the list is stored as is, and its elements are only checked when read as
        // DataBean.
        data = (List<DataBean>) list;
    }

    @Override
    public Class<?> elementType() {
        return DataBean.class;
    }
}
