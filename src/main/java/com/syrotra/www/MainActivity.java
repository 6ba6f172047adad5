/*
 * Hosts a two-page main screen: a pager holding a home fragment and a "me" fragment, kept in step
 * with a bottom tab bar, plus an exit confirmation on the back key. On load it sends two requests
 * through the shared CommonPresenter, one for the latest version and one for system settings. Both
 * results come back through showContentView, which routes them by URL. A newer version opens an
 * update dialog that the server's forced flag can make impossible to dismiss. Account-change
 * events from the event bus switch the visible page.
 */
package com.syrotra.www;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.sky.widget.autolayout.utils.AutoUtils;
import com.sky.widget.cluster.tabbar.TabBar;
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
import com.syrotra.www.module.utils.Helper;
import com.syrotra.www.module.utils.RequestParams;
import com.syrotra.www.module.utils.UpdateUtils;
import com.syrotra.www.module.widget.ConfirmDialog;
import com.syrotra.www.module.widget.NormalTabItem;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class MainActivity extends WrapperMvpActivity<CommonPresenter> {

    private TabAdapter adapter;
    @BindView(R.id.mViewPager)
    ScrollableViewPager mViewPager;
    @BindView(R.id.mTabBar)
    TabBar mTabBar;

    public static Intent getIntent(Context context) {
        return new Intent(context, MainActivity.class);
    }

    /**
     * Adds NEW_TASK together with CLEAR_TASK, so starting this intent empties the current task and
     * leaves this activity as its only entry; CLEAR_TASK has no effect without NEW_TASK.
     */
    public static Intent getResetIntent(Context context){
        return new Intent(context,MainActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|
                        Intent.FLAG_ACTIVITY_CLEAR_TASK);
    }

    @Override
    protected int getViewLayout() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        initTab();
    }

    @Override
    protected void loadData(Bundle savedInstanceState, Intent intent) {
        // The two requests are sent back to back, and showContentView tells their responses apart
        // by URL, so the order in which they return does not matter.
        getVersionMsg();
        getSetInfo();
    }

    @Override
    protected boolean isUseTitle() {
        return false;
    }

    @Override
    public void showContentView(String url, BaseVo vo) {
        // Matching is by substring of the request path, so each branch must use the same path
        // string that was passed to getData. The cast is valid only because that call named the
        // matching VO class. Responses for any other URL are ignored.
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
        // The flag is state on the shared presenter, so each request method sets it again before
        // calling getData rather than relying on an earlier call.
        presenter.setNeedDialog(false);
        // The version lookup sends type 2 as its only parameter.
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
        // A null response shows no dialog.
        if (versionVo == null)
            return;
        // 1 是当前安装的版本号
        boolean hasNext = versionVo.build_code > 1;
        if (hasNext) {
            new WrapperDialog(mActivity) {
                @Override
                protected void setDialogParams(Dialog dialog) {
                    // Width is the AutoUtils size derived from 600, height wraps the content, and
                    // the dialog is centred.
                    setDialogParams(dialog, AutoUtils.getPercentWidthSize(600), ViewGroup.LayoutParams.WRAP_CONTENT,
                            Gravity.CENTER);
                    // The back key and outside taps dismiss the dialog only when is_forced is 0;
                    // any other value keeps it on screen.
                    dialog.setCancelable(versionVo != null && versionVo.is_forced == 0);
                    dialog.setCanceledOnTouchOutside(versionVo != null && versionVo.is_forced == 0);
                }

                @Override
                public void help(ViewHelper helper) {
                    helper.setText(R.id.tv_content, versionVo.content);
                    // The format joins the localised prefix and the version number with nothing
                    // between them, so a prefix P and number 2.0 give P2.0.
                    helper.setText(R.id.tv_version, String.format("%1$s%2$s", MainActivity.this.getString(R.string.a_new_version_), versionVo.no));
                    helper.setOnClickListener(v -> {
                        switch (v.getId()) {
                            case R.id.btn_update:
                                // The download needs write access to external storage. Without it,
                                // this tap only asks for the permission and shows a hint, so the
                                // user must tap update again after granting it before
                                // UpdateUtils.downloadApp runs.
                                int permission = ContextCompat.checkSelfPermission(MainActivity.this.mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                                if (permission != PackageManager.PERMISSION_GRANTED) {
                                    ActivityCompat.requestPermissions(MainActivity.this.mActivity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0x10);
                                    MainActivity.this.showToast(MainActivity.this.getString(R.string.a_allow_download_install));
                                } else
                                    UpdateUtils.downloadApp(MainActivity.this.mActivity, versionVo.file_url, versionVo.no);
                                break;
                            case R.id.iv_close:
                                // For a forced update the close icon does nothing, and cancelling
                                // is also disabled, so only the update button acts.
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
        fragments.add(MeFragment.newInstance());
        // The fragment order must match the order of the tab items added below, because the tab
        // position and the pager page are used as the same index.
        adapter = new TabAdapter(getSupportFragmentManager(), fragments);
        mViewPager.setAdapter(adapter);
        // The limit equals the page count, so both fragments stay attached while the other page is
        // shown instead of being rebuilt on each swipe.
        mViewPager.setOffscreenPageLimit(fragments.size());
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {

            }
        });

        mTabBar.addItem(new NormalTabItem(mActivity).init(R.drawable.selector_tab_home, getString(R.string.a_home)));
        mTabBar.addItem(new NormalTabItem(mActivity).init(R.drawable.selector_tab_my,getString(R.string.a_my)));

        // Both start at index 0 before the tab listener is attached, so this first selection does
        // not pass through onTabSelected.
        mViewPager.setCurrentItem(0);
        mTabBar.setCurrentItem(0);
        mTabBar.setOnTabSelectedListener(new TabBar.OnTabSelectedListener() {
            @Override
            public void onTabSelected(int position, int prePosition) {
                // Ignores a selection that arrives while the pager or its adapter is unset.
                if (mViewPager == null || mViewPager.getAdapter() == null) {
                    return;
                }
                onTabClick(position,prePosition);
            }

            @Override
            public boolean beforeTabSelected(int position, int prePosition) {

                return false;
            }

            @Override
            public void onTabUnSelected(int position) {

            }

            @Override
            public void onTabReSelected(int position) {

            }
        });
    }

    /**
     * Moves the pager and the tab bar together, so calls from the account event, which do not come
     * from a tap, still leave both showing the same index.
     */
    private void onTabClick(int position,int prePosition) {
        mViewPager.setCurrentItem(position);
        mTabBar.setCurrentItem(position);
    }

    /**
     * 账号状态变化时切换页面
     */
    @Subscribe
    public void AccountChanged(AccountChanged event) {
        // Signs 9000 and 10012 show the first page and 9001 shows the second; any other sign
        // leaves the page unchanged.
        switch (event.sign) {
            case 9000:
            case 10012:
                onTabClick(0,0);
                break;
            case 9001:
                onTabClick(1,0);
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed, so the activity closes only through the confirm dialog. Every
        // other key returns false without calling the superclass.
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
            // Only the confirm button has a listener: it dismisses the dialog first and then
            // finishes this activity. Any other way of closing the dialog keeps the app open.
            helper.setOnClickListener(v -> {
                switch (v.getId()) {
                    case R.id.tv_confirm:
                        self.dismiss();
                        finish();
                        break;
                }
            }, R.id.tv_confirm);
        }).show();
    }

}
