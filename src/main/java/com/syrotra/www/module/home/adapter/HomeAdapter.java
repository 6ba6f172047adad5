/*
 * Renders home-page sections of three kinds from one list: a single poster image, a titled column
 * of lesson rows and a titled two-column grid of lesson cards. convert picks the layout by each
 * item's view type and fills it. Lesson cells are inflated by hand and added to LinearLayouts
 * inside the item, since a section holds a variable number of lessons. Each click handler reports
 * to the one listener set with setClickListener, passing the section position and the lesson
 * index, and does nothing while no listener is set.
 */
package com.syrotra.www.module.home.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.shape.ShapeAppearanceModel;
import com.sky.widget.autolayout.utils.AutoUtils;
import com.sky.wrapper.base.listener.OnAdapterChildClickListener;
import com.syrotra.www.R;
import com.syrotra.www.module.basic.BaseRecyclerHolder;
import com.syrotra.www.module.home.vo.HomeListVo;

import java.util.ArrayList;

public class HomeAdapter extends BaseMultiItemQuickAdapter<HomeListVo.DataBean, BaseRecyclerHolder> {

    /**
     * View type ids; each one is mapped to a layout in the constructor, and an item's type should
     * be one of them.
     */
    public static final int HOME_LIST = 0;
    public static final int HOME_POSTER = 1;
    public static final int HOME_BLOCK = 2;

    /**
     * Null until setClickListener is called; handlers read it at click time, so it can be set
     * after rows are bound.
     */
    private OnAdapterChildClickListener childClickListener;

    public HomeAdapter() {
        super(new ArrayList<>());
        addItemType(HOME_LIST, R.layout.item_home_list);
        addItemType(HOME_POSTER, R.layout.item_home_poster);
        addItemType(HOME_BLOCK, R.layout.item_home_block);
    }

    @Override
    protected void convert(BaseRecyclerHolder helper, HomeListVo.DataBean dataBean) {
        // A type outside the three constants leaves the row unfilled.
        switch (helper.getItemViewType()) {
            case HOME_LIST:
                convertList(helper, dataBean);
                break;
            case HOME_POSTER:
                convertPoster(helper, dataBean);
                break;
            case HOME_BLOCK:
                convertBlock(helper, dataBean);
                break;
        }
    }

    private void convertPoster(BaseRecyclerHolder helper, HomeListVo.DataBean dataBean) {
        // indexOf returns the first equal item's index, or -1 if none, and the click lambda
        // captures this value when the row is bound.
        int position = getData().indexOf(dataBean);
        helper.setImageManager(getContext(), R.id.iv_image, dataBean.image_url, R.drawable.ic_placeholder_1, R.drawable.ic_placeholder_1);

        // Poster clicks always report child index 0.
        helper.getView(R.id.iv_image).setOnClickListener(v -> {
            if (childClickListener != null)
                childClickListener.onAdapterChildClick(v, position, 0);
        });
    }

    private void convertList(BaseRecyclerHolder helper, HomeListVo.DataBean dataBean) {
        int position = getData().indexOf(dataBean);
        helper.setText(R.id.tv_title, dataBean.name);

        LinearLayout llLesson = helper.getView(R.id.layout_lesson);
        // A recycled holder still carries the previous section's cells, so they are removed first;
        // without this, rows would pile up.
        llLesson.removeAllViews();
        // A section without lessons shows just its title.
        if (dataBean.lesson == null || dataBean.lesson.size() <= 0) return;

        for (int i = 0; i < dataBean.lesson.size(); i++) {
            View view = getOneView(helper, dataBean.lesson.get(i), position, i);
            llLesson.addView(view);
        }

    }

    private void convertBlock(BaseRecyclerHolder helper, HomeListVo.DataBean dataBean) {
        int position = getData().indexOf(dataBean);
        helper.setText(R.id.tv_title, dataBean.name);

        LinearLayout llLeft = helper.getView(R.id.layout_left);
        LinearLayout llRight = helper.getView(R.id.layout_right);

        llLeft.removeAllViews();
        llRight.removeAllViews();

        if (dataBean.lesson == null || dataBean.lesson.size() <= 0) return;

        for (int i = 0; i < dataBean.lesson.size(); i++) {
            View view = getTwoView(helper, dataBean.lesson.get(i), position, i);

            // Even indexes go left and odd ones go right; for example, five lessons put 0, 2 and 4
            // on the left and 1 and 3 on the right.
            if (i % 2 == 0) {
                llLeft.addView(view);
            } else {
                llRight.addView(view);
            }
        }
    }

    private View getOneView(BaseRecyclerHolder helper, HomeListVo.DataBean.LessonBean bean, int position, int childIndex) {
        // Inflated with no parent, so the XML root's layout params are dropped and the containing
        // LinearLayout supplies default params when the view is added.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_lesson_h, null);

        helper.setImageManager(getContext(), view.findViewById(R.id.iv_image), bean.image_url, R.drawable.ic_placeholder_1, R.drawable.ic_placeholder_1);
        helper.setText(view.findViewById(R.id.tv_title), bean.name);
        helper.setText(view.findViewById(R.id.tv_subtitle), bean.subtitle);
        // Joins the total label, the section count and the chapter label with no spaces; for
        // example, 12 sections gives the total label, then 12, then the chapter label.
        helper.setText(view.findViewById(R.id.tv_chapter_num),
                String.format("%1$s%2$s%3$s", getContext().getString(R.string.a_unit_total), bean.lessonSectionCount, getContext().getString(R.string.a_unit_chapter)));
        // Hours and minutes, each followed by its unit label; for example, 1 and 30 give 1, the
        // hour label, 30, the minute label.
        helper.setText(view.findViewById(R.id.tv_time),
                String.format("%1$s%2$s%3$s%4$s", bean.lesson_time_hour, getContext().getString(R.string.a_unit_hour), bean.lesson_time_minute, getContext().getString(R.string.a_unit_minute)));

        // The cell root takes the click and reports the section position plus this lesson's index
        // within the section.
        View btnView = view.findViewById(R.id.fl_lesson_root);
        btnView.setOnClickListener(v -> {
            if (childClickListener != null)
                childClickListener.onAdapterChildClick(v, position, childIndex);
        });

        return view;
    }

    /**
     * Works like getOneView but uses the vertical card layout and shows no subtitle.
     */
    private View getTwoView(BaseRecyclerHolder helper, HomeListVo.DataBean.LessonBean bean, int position, int childIndex) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_lesson_v, null);

        helper.setImageManager(getContext(), view.findViewById(R.id.iv_image), bean.image_url, R.drawable.ic_placeholder_1, R.drawable.ic_placeholder_1);
        helper.setText(view.findViewById(R.id.tv_title), bean.name);
        helper.setText(view.findViewById(R.id.tv_chapter_num),
                String.format("%1$s%2$s%3$s", getContext().getString(R.string.a_unit_total), bean.lessonSectionCount, getContext().getString(R.string.a_unit_chapter)));
        helper.setText(view.findViewById(R.id.tv_time),
                String.format("%1$s%2$s%3$s%4$s", bean.lesson_time_hour, getContext().getString(R.string.a_unit_hour), bean.lesson_time_minute, getContext().getString(R.string.a_unit_minute)));

        View btnView = view.findViewById(R.id.fl_lesson_root);
        btnView.setOnClickListener(v -> {
            if (childClickListener != null)
                childClickListener.onAdapterChildClick(v, position, childIndex);
        });

        return view;
    }

    /**
     * Builds a center-cropped banner image with rounded corners, sized with AutoUtils scaling:
     * full width, 230 high, 25 top margin and corner size 10. It reports clicks like the lesson
     * cells do.
     */
    private ShapeableImageView getImageView(BaseRecyclerHolder helper, String url, int position, int childIndex) {
        ShapeableImageView imageView = new ShapeableImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        helper.setImageManager(getContext(), imageView, url, R.drawable.ic_placeholder_banner, R.drawable.ic_placeholder_banner);

        ShapeAppearanceModel appearanceModel = ShapeAppearanceModel
                .builder()
                .setAllCornerSizes(AutoUtils.getPercentWidthSize(10))
                .build();
        imageView.setShapeAppearanceModel(appearanceModel);

        LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AutoUtils.getPercentHeightSize(230));
        lineParams.topMargin = AutoUtils.getPercentHeightSize(25);
        imageView.setLayoutParams(lineParams);
        // Gets the same id as the inflated cells' click target.
        imageView.setId(R.id.fl_lesson_root);

        imageView.setOnClickListener(v -> {
            if (childClickListener != null)
                childClickListener.onAdapterChildClick(v, position, childIndex);
        });
        return imageView;
    }

    public void setClickListener(OnAdapterChildClickListener childClickListener) {
        this.childClickListener = childClickListener;
    }
}
