/*
 * Holds one page of home series for a list that mixes three layouts. elementType and setDataList
 * let the base type fill data with DataBean items. Each DataBean then maps its type text to one of
 * HomeAdapter's view types.
 */
package com.syrotra.www.module.home.vo;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.sky.wrapper.core.model.BaseVo;
import com.syrotra.www.module.home.adapter.HomeAdapter;

import java.util.List;

/**
 * 首页系列列表
 */
public class HomeListVo extends BaseVo {

    public List<DataBean> data;

    @Override
    public Class<?> elementType() {
        return DataBean.class;
    }

    @Override
    public void setDataList(List<?> list) {
        // The cast is unchecked, so the list must hold DataBean items, as elementType declares.
        this.data = (List<DataBean>) list;
    }

    public static class DataBean implements MultiItemEntity {

        public int id;
        public String name;
        /**
         * 展示方式：list 列表, poster 海报, block 方块
         */
        public String type;
        public String image_url;
        public List<LessonBean> lesson;

        @Override
        public int getItemType() {
            // Comparing from the literal keeps a null type safe. "poster" and "block" get their
            // own layouts, and every other value, null included, falls back to HOME_LIST.
            if ("poster".equals(type)) {
                return HomeAdapter.HOME_POSTER;
            }
            return "block".equals(type) ? HomeAdapter.HOME_BLOCK : HomeAdapter.HOME_LIST;
        }

        public static class LessonBean {

            public int id;
            public String name;
            public String subtitle;
            public String image_url;
            public int lessonSectionCount;
            public int lesson_time_hour;
            public int lesson_time_minute;
        }
    }
}
