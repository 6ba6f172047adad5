/*
 * Deprecated container for the school tab that shows one of two child fragments in
 * layout_container, chosen by WrapperApplication.isOpenMember(). It switches to the locked page
 * when an AccountChanged event with sign 10020 arrives; any other sign is ignored.
 */
package com.syrotra.www.module.school;

import android.os.Bundle;

import com.sky.wrapper.base.view.WrapperMvpFragment;
import com.sky.wrapper.core.model.BaseVo;
import com.syrotra.www.R;
import com.syrotra.www.WrapperApplication;
import com.syrotra.www.module.basic.event.AccountChanged;
import com.syrotra.www.module.basic.presenter.CommonPresenter;

import org.greenrobot.eventbus.Subscribe;

@Deprecated
public class SchoolFragment extends WrapperMvpFragment<CommonPresenter> {

  public static SchoolFragment newInstance() {
    SchoolFragment fragment = new SchoolFragment();
    return fragment;
  }

  @Override
  protected void initView(Bundle bundle) {
    // Decided once when the view is built, so a later change to the flag has no effect until an
    // event triggers loadLockPage.
    if (WrapperApplication.isOpenMember()) {
      loadLockPage();
    } else {
      loadNoLockPage();
    }
  }

  @Override
  protected void loadData(Bundle bundle) {

  }

  public void loadNoLockPage() {
    loadRootFragment(R.id.layout_container, NoLockFragment.newInstance());
  }
  public void loadLockPage() {
    loadRootFragment(R.id.layout_container, LockFragment.newInstance());
  }

  @Subscribe
  public void AccountChanged(AccountChanged event) {
    // Only sign 10020 is handled; it always loads the locked page, never the unlocked one.
    switch (event.sign) {
      case 10020:
        loadLockPage();
        break;
    }
  }

  @Override public int getViewLayout() {
    return R.layout.fragment_school;
  }


  @Override public void showContentView(String url, BaseVo data) {

  }
}
