/*
 * Hosts a three-page main screen of home, school and "me" fragments in a pager, driven by three
 * frame-layout buttons and a BottomNavigation with three indicator views bound to it. Each tap
 * goes through onViewClick, which clears every button's selection, selects the tapped button,
 * animates its indicator with onNavClick and moves the pager to the matching page. onNavClick
 * keeps the last animated view and its animator in fields, so each new selection first plays the
 * previous animation backwards to restore that indicator. On load the activity also fetches the
 * latest version and the system settings through the shared presenter, shows an update dialog for
 * a newer build, and changes page on account events.
 */
package com.syrotra.www;

import android.Manifest;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Pair;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.sky.widget.autolayout.utils.AutoUtils;
import com.sky.widget.component.ScrollableViewPager;
import com.sky.widget.usage.TitleView;
import com.sky.wrapper.base.adapter.TabAdapter;
import com.sky.wrapper.base.adapter.ViewHelper;
import com.sky.wrapper.base.view.WrapperDialog;
import com.sky.wrapper.base.view.WrapperMvpActivity;
import com.sky.wrapper.base.view.WrapperMvpFragment;
import com.sky.wrapper.core.model.BaseVo;
import com.syrotra.www.module.basic.event.AccountChanged;
import com.syrotra.www.module.basic.presenter.CommonPresenter;
import com.syrotra.www.module.home.HomeFragment;
import com.syrotra.www.module.me.MeFragment;
import com.syrotra.www.module.me.vo.SettingInfoVo;
import com.syrotra.www.module.me.vo.VersionVo;
import com.syrotra.www.module.school.SchoolFragmentV2;
import com.syrotra.www.module.utils.Helper;
import com.syrotra.www.module.utils.RequestParams;
import com.syrotra.www.module.utils.UpdateUtils;
import com.syrotra.www.module.widget.BottomNavigation;
import com.syrotra.www.module.widget.ConfirmDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class MainActivityV2 extends WrapperMvpActivity<CommonPresenter> {

    private TabAdapter adapter;
    @BindView(R.id.mViewPager)
    ScrollableViewPager mViewPager;
    @BindView(R.id.mBottomNavigation)
    BottomNavigation mBottomNavigation;
    @BindView(R.id.view1)
    View view1;
    @BindView(R.id.view2)
    View view2;
    @BindView(R.id.view3)
    View view3;
    /**
     * The last indicator that was enlarged and the animator that enlarged it; onNavClick reads
     * both to skip repeat taps and to shrink the previous indicator.
     */
    private View oldView;
    private ValueAnimator oldAnim;
    /**
     * The scale grows from 1 to 1.4, and the same range sets how far the indicator rises, as
     * computed in onNavClick.
     */
    private Pair<Float,Float> mScaleRange = new Pair<>(1f,1.4f);

    @BindView(R.id.fl_home)
    FrameLayout flHome;
    @BindView(R.id.fl_school)
    FrameLayout flSchool;
    @BindView(R.id.fl_my)
    FrameLayout flMy;

    public static Intent getIntent(Context context) {
        return new Intent(context, MainActivityV2.class);
    }

    /**
     * NEW_TASK with CLEAR_TASK empties the current task, so this activity becomes its only entry.
     */
    public static Intent getResetIntent(Context context){
        return new Intent(context,MainActivityV2.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|
                        Intent.FLAG_ACTIVITY_CLEAR_TASK);
    }

    @Override
    protected int getViewLayout() {
        return R.layout.activity_main_v2;
    }

    @Override
    protected void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        initTab();
    }

    @Override
    protected void loadData(Bundle savedInstanceState, Intent intent) {
        // showContentView separates the two responses by URL, so they can return in either order.
        getVersionMsg();
        getSetInfo();
    }

    @Override
    protected boolean isUseTitle() {
        return false;
    }

    @Override
    public void showContentView(String url, BaseVo vo) {
        // The branch is chosen by path substring, and each cast holds only because the matching
        // getData call passed that VO class. Other URLs are ignored.
        if (url.contains("api/home/v1/setting/latest-version")) {
            processVersion((VersionVo) vo);
        } else if(url.contains("api/home/v1/setting/list")){
            processSetInfo((SettingInfoVo) vo);
        }
    }

    /**
     * 获取最新版本信息
     */
    private void getVersionMsg() {
        // The dialog flag belongs to the shared presenter and is set again before each request.
        presenter.setNeedDialog(false);
        RequestParams params = new RequestParams().put("type", 2);
        presenter.getData("api/home/v1/setting/latest-version", params.get(), VersionVo.class);
    }

    /**
     * 保存系统配置信息
     */
    private void processSetInfo(SettingInfoVo settingInfoVo) {
        Helper.saveConfigInfo(settingInfoVo);
    }

    /**
     * 获取系统配置
     */
    private void getSetInfo() {
        presenter.setNeedDialog(false);
        presenter.getData("api/home/v1/setting/list",SettingInfoVo.class);
    }

    private void processVersion(VersionVo versionVo) {
        if (versionVo == null)
            return;
        // 1 是当前安装的版本号
        boolean hasNext = versionVo.build_code > 1;
        if (hasNext) {
            new WrapperDialog(mActivity) {
                @Override
                protected void setDialogParams(Dialog dialog) {
                    setDialogParams(dialog, AutoUtils.getPercentWidthSize(600), ViewGroup.LayoutParams.WRAP_CONTENT,
                            Gravity.CENTER);
                    // Only is_forced equal to 0 lets the back key or an outside tap close the
                    // dialog.
                    dialog.setCancelable(versionVo != null && versionVo.is_forced == 0);
                    dialog.setCanceledOnTouchOutside(versionVo != null && versionVo.is_forced == 0);
                }

                @Override
                public void help(ViewHelper helper) {
                    helper.setText(R.id.tv_content, versionVo.content);
                    // Concatenates the localised prefix and the version number directly; prefix P
                    // and number 3.1 give P3.1.
                    helper.setText(R.id.tv_version, String.format("%1$s%2$s", MainActivityV2.this.getString(R.string.a_new_version_), versionVo.no));
                    helper.setOnClickListener(v -> {
                        switch (v.getId()) {
                            case R.id.btn_update:
                                // Without external write permission the tap only requests it and
                                // shows a hint; the user has to tap update again once it is
                                // granted for the download to start.
                                int permission = ContextCompat.checkSelfPermission(MainActivityV2.this.mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                                if (permission != PackageManager.PERMISSION_GRANTED) {
                                    ActivityCompat.requestPermissions(MainActivityV2.this.mActivity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0x10);
                                    MainActivityV2.this.showToast(MainActivityV2.this.getString(R.string.a_allow_download_install));
                                } else
                                    UpdateUtils.downloadApp(MainActivityV2.this.mActivity, versionVo.file_url, versionVo.no);
                                break;
                            case R.id.iv_close:
                                // A forced update ignores the close icon, leaving the update
                                // button as the only action.
                                if (versionVo.is_forced == 1)
                                    return;
                                dismiss();
                                break;
                        }
                    }, R.id.iv_close, R.id.btn_update);
                }

                @Override
                public int getLayoutRes() {
                    return R.layout.dialog_update;
                }
            }.show();
        }
    }

    private void initTab() {
        List<WrapperMvpFragment> fragments = new ArrayList<>();
        fragments.add(HomeFragment.newInstance());
        // The list order fixes the page indexes 0, 1 and 2 that onViewClick passes to
        // setCurrentItem.
        fragments.add(SchoolFragmentV2.newInstance());
        fragments.add(MeFragment.newInstance());
        adapter = new TabAdapter(getSupportFragmentManager(), fragments);
        mViewPager.setAdapter(adapter);
        // The limit equals the page count, so all three fragments stay attached while off screen.
        mViewPager.setOffscreenPageLimit(fragments.size());
        // Registers the three indicator views with the navigation widget, in the same order as the
        // pages.
        mBottomNavigation.bindView(view1);
        mBottomNavigation.bindView(view2);
        mBottomNavigation.bindView(view3);
        // Before layout getHeight returns 0, which would make yOffset 0 in onNavClick. The first
        // selection is therefore posted to the view's queue instead of running inside initView.
        mBottomNavigation.post(()->{
            onViewClick(flHome);
        });
    }

    @OnClick({R.id.fl_home, R.id.fl_school, R.id.fl_my})
    public void onViewClick(View view) {
        // Every button is deselected first, so exactly one button ends up selected after the
        // switch.
        setUnSelect();
        switch (view.getId()) {
            // Each case pairs a button with its indicator and its page index; an id outside these
            // three only clears the selection.
            case R.id.fl_home:
                flHome.setSelected(true);
                onNavClick(view1);
                mViewPager.setCurrentItem(0);
                break;

            case R.id.fl_school:
                flSchool.setSelected(true);
                onNavClick(view2);
                mViewPager.setCurrentItem(1);
                break;

            case R.id.fl_my:
                flMy.setSelected(true);
                onNavClick(view3);
                mViewPager.setCurrentItem(2);
                break;
        }
    }

    /**
     * 账号状态变化时切换页面
     */
    @Subscribe
    public void AccountChanged(AccountChanged event) {
        // Signs 9000 and 10012 go through the home button and 9001 through the "me" button, so the
        // indicator animates just as it does for a tap. Other signs change nothing.
        switch (event.sign) {
            case 9000:
            case 10012:
                onViewClick(flHome);
                break;
            case 9001:
                onViewClick(flMy);
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back always opens the exit confirmation and is consumed. Other keys return false without
        // reaching the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitDialog();
            return true;
        }
        return false;
    }


    private void exitDialog() {
        ConfirmDialog dialog = new ConfirmDialog(mActivity);
        dialog.setHelperCallback((self, helper) -> {
            helper.setText(R.id.tv_content, getString(R.string.a_is_exit_app));
            helper.setOnClickListener(v -> {
                switch (v.getId()) {
                    case R.id.tv_confirm:
                        // Confirm dismisses the dialog before finishing the activity; there is no
                        // other exit path from this dialog.
                        self.dismiss();
                        finish();
                        break;
                }
            }, R.id.tv_confirm);
        }).show();
    }


    public void onNavClick(View view) {
        // Tapping the already-enlarged indicator again does nothing.
        if (view.equals(oldView)) {
            return;
        } else if (oldAnim != null) {
            // While the previous animation is still running the call returns early, so the new
            // indicator is not animated, although onViewClick has already changed the selection
            // and the page.
            if (oldAnim.isRunning()) {
                return;
            }
            oldAnim.setDuration(200);
            oldAnim.setInterpolator(new LinearInterpolator());
            // Plays the previous grow animation backwards at 200 ms, linearly, which brings the
            // old indicator back to scale 1 and its starting Y.
            oldAnim.reverse();
        }
        final float oldY = view.getY();
        // The rise is the scale growth times the view height: 0.4 × 100 px gives 40 px.
        final float yOffset = (mScaleRange.second - mScaleRange.first) * view.getHeight();

        oldAnim = ValueAnimator.ofFloat(mScaleRange.first, mScaleRange.second).setDuration(400);
        // The overshoot with tension 3 pushes the value past 1.4 before it settles, so the
        // indicator briefly grows and rises beyond its final size.
        oldAnim.setInterpolator(new OvershootInterpolator(3f));
        oldAnim.addUpdateListener(animation -> {
            float value = (float) animation.getAnimatedValue();
            view.setScaleX(value);
            view.setScaleY(value);

            // Y is lifted in proportion to the growth so far. With a 100 px view, the value 1.4
            // gives oldY − 40 × 0.4, that is oldY − 16 px.
            view.setY(oldY - yOffset * (value - 1f));
        });
        oldAnim.start();
        // Stored after start so the next call can compare against this view and reverse this
        // animator.
        oldView = view;
    }

    private void setUnSelect(){
        flHome.setSelected(false);
        flSchool.setSelected(false);
        flMy.setSelected(false);
    }

}
