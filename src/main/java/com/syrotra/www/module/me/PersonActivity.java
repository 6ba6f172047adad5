/*
 * Shows the signed-in user's avatar, nickname and phone from the application-wide cached user
 * info, and lets the user change them. Tapping a row opens the nickname, phone-verify or
 * password-reset screen, while the avatar row opens a bottom sheet that leads to the camera or the
 * gallery picker. A picked image goes through two posts in turn: the file upload, whose reply id
 * feeds the avatar-change request, whose reply then replaces the cached user info. Every network
 * reply comes back through showContentView, which routes on the request path, and the views are
 * redrawn from the cache rather than from the reply itself.
 */
package com.syrotra.www.module.me;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.imageview.ShapeableImageView;
import com.luck.picture.lib.entity.LocalMedia;
import com.sky.widget.autolayout.utils.AutoUtils;
import com.sky.widget.usage.TitleView;
import com.sky.wrapper.base.adapter.ViewHelper;
import com.sky.wrapper.base.view.WrapperDialog;
import com.sky.wrapper.base.view.WrapperPickerActivity;
import com.sky.wrapper.core.manager.ImageManager;
import com.sky.wrapper.core.model.BaseVo;
import com.syrotra.www.R;
import com.syrotra.www.WrapperApplication;
import com.syrotra.www.module.basic.event.AccountChanged;
import com.syrotra.www.module.basic.presenter.CommonPresenter;
import com.syrotra.www.module.me.vo.UploadFileVo;
import com.syrotra.www.module.me.vo.UserInfoVo;
import com.syrotra.www.module.utils.RequestParams;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 个人信息
 */
public class PersonActivity extends WrapperPickerActivity<CommonPresenter> {
    @BindView(R.id.iv_header)
    ShapeableImageView ivHeader;
    @BindView(R.id.tv_nick)
    TextView tvNick;
    @BindView(R.id.tv_tel)
    TextView tvTel;

    public static Intent getIntent(Context context) {
        return new Intent(context, PersonActivity.class);
    }


    @Override
    protected void loadData(Bundle extras, Intent intent) {

    }

    @OnClick({R.id.ll_header, R.id.ll_nick, R.id.ll_tel, R.id.ll_reset})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_header:
                pictureDialog();
                break;
            case R.id.ll_nick:
                // The displayed nickname, trimmed, is handed to the nickname screen through its
                // intent.
                String nickname = tvNick.getText().toString().trim();
                startActivity(ChangeNickActivity.getIntent(mActivity, nickname));
                break;
            case R.id.ll_tel:
                startActivity(CodeVerifyActivity.getIntent(mActivity));
                break;
            case R.id.ll_reset:
                startActivity(ForgetPasswordActivity.getIntent(mActivity));
                break;
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        titleView.setTitle(getString(R.string.a_person_msg));
        // Fills the views from the cached user info only; no request is made here, so an empty
        // cache leaves the layout's defaults showing.
        refreshInfo();
    }

    @Override
    protected int getViewLayout() {
        return R.layout.activity_person;
    }

    @Override
    public void showContentView(String url, BaseVo obj) {
        // Routes each reply by a substring of its request path: the upload reply triggers the
        // avatar change, and the info and avatar replies both replace the cached user.
        if (url.contains("api/home/v1/user/info")) {
            processUserInfo((UserInfoVo) obj);
        } else if (url.contains("api/home/v1/upload/a-li-yun")) {
            processUploadFile((UploadFileVo) obj);
        } else if (url.contains("api/home/v1/user/change-avatar")) {
            processChangeHeader((UserInfoVo) obj);
        }
    }

    private void processChangeHeader(UserInfoVo obj) {
        WrapperApplication.setUserInfo(obj);
        refreshInfo();
        // Posts sign 10013; the subscriber in this class answers that same sign by refetching the
        // user info, so when this activity receives its own event one more info request follows.
        EventBus.getDefault().post(new AccountChanged(10013));
    }

    private void processUploadFile(UploadFileVo obj) {
        // The avatar-change request sends the uploaded file's id, not the local path.
        requestChangeHeader(obj.file.id);
    }

    private void processUserInfo(UserInfoVo obj) {
        WrapperApplication.setUserInfo(obj);
        refreshInfo();
    }

    private void getUserInfo() {
        // Fetched without the progress dialog that the upload and avatar posts show.
        presenter.setNeedDialog(false);
        presenter.getData("api/home/v1/user/info", UserInfoVo.class);
    }


    private void pictureDialog() {
        new WrapperDialog(mActivity) {
            @Override
            protected void setDialogParams(Dialog dialog) {
                // Full width and docked at the bottom, with a height scaled by AutoUtils from the
                // design value 367.
                setDialogParams(dialog, WindowManager.LayoutParams.MATCH_PARENT, AutoUtils.getPercentHeightSize(367), Gravity.BOTTOM);
            }

            @Override
            public void help(ViewHelper helper) {
                helper.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int id = v.getId();
                        switch (id) {
                            case R.id.tv_camera:
                                showCameraSelector();
                                break;
                            case R.id.tv_photo:
                                showPictureSelector(1, true, true);
                                break;
                        }
                        // Cancel is registered too but matches no case, so it only reaches this
                        // dismiss; every button closes the sheet, after starting its picker where
                        // it has one.
                        dismiss();
                    }
                }, R.id.tv_camera, R.id.tv_photo, R.id.tv_cancel);
            }

            @Override
            public int getLayoutRes() {
                return R.layout.dialog_picture_select;
            }
        }.show();
    }

    @Override
    public void obtainMediaResult(List<LocalMedia> result, int requestCode) {
        // Only the first picked item's compressed path is used; a null or empty list is ignored
        // silently, while a missing compressed path shows a toast and stops.
        if (result == null || result.size() <= 0) return;
        String imagePath = result.get(0).getCompressPath();
        if (TextUtils.isEmpty(imagePath)) {
            showToast("照片路径为空");
            return;
        }
        requestUploadFile(imagePath);
    }

    private void requestUploadFile(String path) {
        presenter.setNeedDialog(true);
        // Sends the image as a File under the key "file"; the reply is parsed as UploadFileVo and
        // lands in processUploadFile.
        presenter.postData("api/home/v1/upload/a-li-yun", new RequestParams()
                .put("file", new File(path))
                .get(), UploadFileVo.class);
    }

    private void requestChangeHeader(String id) {
        presenter.setNeedDialog(true);
        presenter.postData("api/home/v1/user/change-avatar", new RequestParams()
                .put("image", id)
                .get(), UserInfoVo.class);
    }

    @Subscribe
    public void AccountChanged(AccountChanged event) {
        // Reacts only to the sign posted by processChangeHeader; any other AccountChanged event is
        // ignored here.
        if (event.sign == 10013) {
            getUserInfo();
        }
    }


    private void refreshInfo() {
        UserInfoVo obj = WrapperApplication.getInfoVo();
        // A null cache leaves all three views as they were; the same default drawable serves as
        // both the placeholder and the error image for the avatar.
        if (obj != null) {
            ImageManager.load(mActivity, ivHeader, obj.avatar,
                    R.drawable.ic_default_header,R.drawable.ic_default_header);
            tvNick.setText(obj.nickname);
            tvTel.setText(obj.phone);
        }
    }
}
