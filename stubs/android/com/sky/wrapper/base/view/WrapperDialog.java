// Stand-in for com.sky.wrapper.base.view.WrapperDialog (not served on Maven Central): a dialog built from a layout and filled through a ViewHelper.
package com.sky.wrapper.base.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import com.sky.widget.autolayout.utils.AutoUtils;
import com.sky.wrapper.base.adapter.ViewHelper;

/**
 * The first show() inflates getLayoutRes(), calls setDialogParams, help and then the helper
 * callback, if one is set.
 */
public abstract class WrapperDialog {
    private final Context context;
    protected Dialog dialog;
    private HelperCallback helperCallback;

    public WrapperDialog(Context context) {
        this.context = context;
    }

    protected abstract void setDialogParams(Dialog dialog);

    public abstract void help(ViewHelper helper);

    public abstract int getLayoutRes();

    /** Window size in pixels (or MATCH_PARENT / WRAP_CONTENT) and gravity. */
    protected void setDialogParams(Dialog dialog, int width, int height, int gravity) {
        dialog.getWindow().setLayout(width, height);
        dialog.getWindow().setGravity(gravity);
    }

    /** Window size in design pixels, scaled like AutoUtils. */
    protected void setDialogAbsParams(Dialog dialog, int width, int height, int gravity) {
        setDialogParams(dialog, AutoUtils.getPercentWidthSize(width), AutoUtils.getPercentHeightSize(height), gravity);
    }

    public WrapperDialog setHelperCallback(HelperCallback helperCallback) {
        this.helperCallback = helperCallback;
        return this;
    }

    public void show() {
        if (dialog == null) {
            dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            View view = LayoutInflater.from(context).inflate(getLayoutRes(), null);
            dialog.setContentView(view);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            setDialogParams(dialog);
            ViewHelper helper = new ViewHelper(view);
            help(helper);
            if (helperCallback != null) {
                helperCallback.help(this, helper);
            }
        }
        dialog.show();
    }

    /** May be called from any thread. */
    public void dismiss() {
        dialog.dismiss();
    }

    public interface HelperCallback {
        void help(WrapperDialog dialog, ViewHelper helper);
    }
}
