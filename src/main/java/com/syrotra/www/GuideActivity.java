/*
 * Shows a swipeable intro whose pages come from two string arrays, then leaves for either the main
 * screen or the login screen. initView builds a pager adapter that inflates one page per title. It
 * also adds a listener that reveals the start button on the last page. The button's click handler
 * picks the next screen from the stored login state and closes this one.
 */
package com.syrotra.www;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.sky.widget.usage.TitleView;
import com.sky.wrapper.base.view.WrapperActivity;
import com.syrotra.www.module.me.LoginActivity;

/**
 * 引导页
 */
public class GuideActivity extends WrapperActivity {

    @BindView(R.id.mViewPager)
    ViewPager mViewPager;
    @BindView(R.id.btn_start)
    Button btnStart;

    /**
     * Callers start the guide through this intent, which carries no extras.
     */
    public static Intent getIntent(Context context) {
        return new Intent(context, GuideActivity.class);
    }

    @Override
    protected int getViewLayout() {
        return R.layout.activity_guide;
    }

    @Override
    protected boolean isUseTitle() {
        return false;
    }

    @Override
    protected void setImmersionBar() {
        ImmersionBar.with(this).fullScreen(true).init();
    }

    @Override
    protected void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        // Titles and contents are matched by index, so contents needs at least as many entries as
        // titles; the page count follows titles alone.
        String[] titles = getResources().getStringArray(R.array.a_guide_title);
        String[] contents = getResources().getStringArray(R.array.a_guide_content);
        mViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the page view itself as its key, so an identity
                // comparison is enough here.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View view = getLayoutInflater().inflate(R.layout.item_guide, container, false);
                ((TextView) view.findViewById(R.id.tv_title)).setText(titles[position]);
                ((TextView) view.findViewById(R.id.tv_content)).setText(contents[position]);
                // The page must be attached to the container before it is returned; destroyItem
                // later removes this same view.
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // Visibility changes only when a page is selected, so before any swipe the button keeps
        // the layout's own setting. With three titles, only position 2 shows it.
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // 最后一页才显示立即体验
                btnStart.setVisibility(position == titles.length - 1 ? View.VISIBLE : View.GONE);
            }
        });
    }

    @OnClick(R.id.btn_start)
    public void onClick() {
        startActivity(WrapperApplication.isLogin() ? MainActivityV2.getIntent(mActivity) : LoginActivity.getIntent(mActivity));
        // finish takes the guide off the back stack, so pressing back in the next screen does not
        // come back here.
        finish();
    }
}
