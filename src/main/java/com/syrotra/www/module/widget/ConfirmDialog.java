/*
 * A centred dialog of the dialog_confirm layout; the width comes from AutoUtils and the height
 * wraps the content.
 */
package com.syrotra.www.module.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;

import com.sky.widget.autolayout.utils.AutoUtils;
import com.sky.wrapper.base.adapter.ViewHelper;
import com.sky.wrapper.base.view.WrapperDialog;
import com.syrotra.www.R;

/**
 * 确认对话框
 * 取消按钮直接关闭，内容与确认按钮由调用方通过 setHelperCallback 设置。
 */
public class ConfirmDialog extends WrapperDialog {

    public ConfirmDialog(Context context) {
        super(context);
    }

    @Override
    protected void setDialogParams(Dialog dialog) {
        // Width is AutoUtils.getPercentWidthSize(560); height wraps the content.
        setDialogParams(dialog, AutoUtils.getPercentWidthSize(560), ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
    }

    @Override
    public void help(ViewHelper helper) {
        // Cancel only dismisses, so it reports nothing back to the caller.
        helper.setOnClickListener(v -> dismiss(), R.id.tv_cancel);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_confirm;
    }
}
