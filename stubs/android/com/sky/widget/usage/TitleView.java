// Stand-in for com.sky.widget.usage.TitleView (not served on Maven Central): a title bar with a back arrow that finishes the activity.
package com.sky.widget.usage;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.sky.widget.autolayout.utils.AutoUtils;

public class TitleView extends FrameLayout {
    private final TextView tvTitle;

    public TitleView(Context context) {
        this(context, null);
    }

    public TitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.WHITE);
        setMinimumHeight(AutoUtils.getPercentHeightSize(88));
        TextView back = new TextView(context);
        back.setText("\u2039");
        back.setTextColor(Color.BLACK);
        back.setTextSize(TypedValue.COMPLEX_UNIT_PX, AutoUtils.getPercentHeightSize(60));
        back.setGravity(Gravity.CENTER);
        back.setOnClickListener(v -> ((Activity) getContext()).finish());
        addView(back, new LayoutParams(AutoUtils.getPercentWidthSize(88), LayoutParams.MATCH_PARENT));
        tvTitle = new TextView(context);
        tvTitle.setTextColor(Color.BLACK);
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, AutoUtils.getPercentHeightSize(34));
        tvTitle.setSingleLine();
        addView(tvTitle, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void setTitle(CharSequence title) {
        tvTitle.setText(title);
    }
}
