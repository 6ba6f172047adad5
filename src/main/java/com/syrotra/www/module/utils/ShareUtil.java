/*
 * Starts shares through the Umeng social SDK for the Activity given at construction, which also
 * creates the loading dialog. Each public method builds one media object, either an image, a
 * mini-program card or a web link. It hands that object to a ShareAction along with the shared
 * listener. The listener shows the dialog when a share starts, and on success, error or cancel it
 * shows a centred toast and then dismisses the dialog. open() lets the user pick WeChat or WeChat
 * Moments from a panel, while share() sends the share directly.
 */
package com.syrotra.www.module.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.sky.widget.usage.ToastView;
import com.sky.wrapper.widget.LoadingDialog;
import com.syrotra.www.R;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMMin;
import com.umeng.socialize.media.UMWeb;

import java.io.FileInputStream;
import java.io.IOException;

public class ShareUtil {

    private Activity activity;
    private LoadingDialog loadingDialog;

    public ShareUtil(Activity activity) {
        this.activity = activity;
        this.loadingDialog = new LoadingDialog(activity);
    }

    /**
     * One listener serves every share made by this instance, so all of them report through the
     * constructor's activity and dialog.
     */
    private UMShareListener shareListener = new UMShareListener() {
        /**
         * @descrption 分享开始的回调
         * @param platform 平台类型
         */
        @Override
        public void onStart(SHARE_MEDIA platform) {
            showLoading();
        }

        /**
         * @descrption 分享成功的回调
         * @param platform 平台类型
         */
        @Override
        public void onResult(SHARE_MEDIA platform) {
            showToast(activity, activity.getString(R.string.a_share_success));
            stopLoading();
        }

        /**
         * @descrption 分享失败的回调
         * @param platform 平台类型
         * @param t 错误原因
         */
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            showToast(activity, activity.getString(R.string.a_share_failure));
            stopLoading();
        }
        /**
         * @descrption 分享取消的回调
         * @param platform 平台类型
         */
        @Override
        public void onCancel(SHARE_MEDIA platform) {
            showToast(activity, activity.getString(R.string.a_share_cancel));
            stopLoading();
        }
    };


    /**
     * @Introduction 直接分享图片
     */
    public void shareImage(String path) {
        // A file that cannot be read opens no panel, and shareListener is never called.
        try (FileInputStream stream = new FileInputStream(path)) {
            // The whole file is decoded into a Bitmap in memory before it is wrapped as a UMImage.
            Bitmap bitmap = BitmapFactory.decodeStream(stream);
            UMImage img = new UMImage(activity, bitmap);

            // The display list limits the panel to WeChat and WeChat Moments. The user's choice
            // decides where the image goes.
            new ShareAction(activity)
                    .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                    .withMedia(img)
                    .setCallback(shareListener)
                    .open();

        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    /**
     * @Introduction 直接分享小程序
     */
    public void shareSmallProgram(String path, String url, String title) {
        // Unlike shareSmallProgramComplex, this ends with share() instead of open(), so no
        // platform panel is shown to the user.
        UMMin umMin = new UMMin(path);     //兼容低版本的网页链接
        umMin.setThumb(new UMImage(activity, url));//小程序消息封面图片
        umMin.setTitle(title);
        umMin.setPath(path);  //用户小程序路径
        umMin.setUserName("MINI_PROGRAM_ID_PLACEHOLDER"); //微信小程序原始id
        // 映入分享小程序
        new ShareAction(activity).withMedia(umMin)
                .setPlatform(SHARE_MEDIA.WEIXIN)
                .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                .setCallback(shareListener)
                .share();

    }
    /**
     * @Introduction 复合分享小程序
     */
    public void shareSmallProgramComplex(String path, String url, String title) {
        // This builds the same mini-program card as shareSmallProgram but opens the selection
        // panel.
        UMMin umMin = new UMMin(path);     //兼容低版本的网页链接
        umMin.setThumb(new UMImage(activity, url));//小程序消息封面图片
        umMin.setTitle(title);
        umMin.setPath(path);  //用户小程序路径
        umMin.setUserName("MINI_PROGRAM_ID_PLACEHOLDER"); //微信小程序原始id
        // 映入分享小程序
        new ShareAction(activity)
                .withMedia(umMin)
                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                .setCallback(shareListener)
                .open();
    }

    /**
     * 分享网页链接
     */
    public void shareWebLink(Activity activity, String text, String content, String url) {
        // The activity parameter shadows the field, so the media, the ShareAction and the
        // catch-block toast use the passed Activity. The listener's toasts still use the
        // constructor's activity.
        try {
            UMWeb umWeb = new UMWeb(url);
            umWeb.setTitle(text); //标题
            // The thumbnail is always the launcher icon, whatever the shared link is.
            umWeb.setThumb(new UMImage(activity, R.mipmap.ic_launcher));  //缩略图
            umWeb.setDescription(content); //描述

            new ShareAction(activity)
                    .withMedia(umWeb)
                    .setDisplayList(SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.WEIXIN)
                    .setCallback(shareListener)
                    .open();
        } catch (Exception e) {
            // Any exception while the web media is built or the panel is opened shows the "no
            // share link" toast instead of sharing.
            showToast(activity, activity.getString(R.string.a_no_share_link));
        }
    }

    /**
     * This is static and takes its Activity as a parameter, so both the listener and shareWebLink
     * can pass different activities.
     */
    protected static void showToast(Activity activity, String text) {
        ToastView.showToastInCenter(activity, text);
    }

    private void showLoading() {
        if (loadingDialog != null)
            loadingDialog.show();
    }

    private void stopLoading() {
        // The isShowing check makes a callback that comes with no dialog shown leave the dialog
        // alone.
        if (null != loadingDialog && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }


}
