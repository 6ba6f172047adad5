/*
 * Response model for app-wide settings: parameter controls, company contact details and the list
 * of membership fee options.
 */
package com.syrotra.www.module.me.vo;

import com.sky.wrapper.core.model.BaseVo;

import java.util.List;

public class SettingInfoVo extends BaseVo {

    public ParamControlBean param_control;
    public CompanyInfoBean company_info;
    public List<MonthBean> member_fee;

    public static class ParamControlBean {

        public String index_lesson_topic_num;
        public String index_recommend_lesson_num;
        public String share_lesson_url;
        public String ability_assessment_question_num;
        public String all_topic_icon;
        /**
         * The exam screen uses this as the base of its exam link, but only when the settings
         * object and this parameter group are both present; otherwise it uses its own fallback.
         */
        public String exam_url;

        public String level_prefix;
    }

    public static class CompanyInfoBean {

        public String company_desc;
        public String address;
        public String phone;
        public String email;
        public String project_desc;

    }

    public static class MonthBean {

        public String type;
        public double price;
        public double origin_price;//原价
        public String is_open;
    }

}
