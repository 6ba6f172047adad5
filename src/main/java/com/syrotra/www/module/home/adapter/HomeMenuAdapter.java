/*
 * Fills each topic menu cell with an icon and a name; a topic with a null or empty image URL gets
 * a fixed local icon instead of a loaded one, and the others load their URL with a placeholder
 * shown meanwhile.
 */
package com.syrotra.www.module.home.adapter;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syrotra.www.R;
import com.syrotra.www.module.basic.BaseRecyclerHolder;
import com.syrotra.www.module.home.vo.HomeIndexVo;

import java.util.List;

public class HomeMenuAdapter extends BaseQuickAdapter<HomeIndexVo.TopicListBean, BaseRecyclerHolder> {

    public HomeMenuAdapter(@Nullable List<HomeIndexVo.TopicListBean> data) {
        super(R.layout.item_home_menu, data);
    }

    @Override
    protected void convert(BaseRecyclerHolder helper, HomeIndexVo.TopicListBean topicListBean) {
        if (TextUtils.isEmpty(topicListBean.image_url)) {
            helper.setImageResource(R.id.iv_image, R.drawable.ic_menu_all);
        } else {
            helper.setImageManager(getContext(), R.id.iv_image, topicListBean.image_url, R.drawable.ic_placeholder_2, R.drawable.ic_placeholder_2);
        }
        helper.setText(R.id.tv_title, topicListBean.name);
    }
}
