/*
 * Builds a vertical, centred tab with an icon above an 11sp caption. init sets both and returns
 * the item for chaining.
 */
package com.syrotra.www.module.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.syrotra.www.R;

/**
 * 底部标签项：上图标下文字，选中状态传给图标（selector）和文字颜色
 */
public class NormalTabItem extends LinearLayout {

    private ImageView ivIcon;
    private TextView tvTitle;

    public NormalTabItem(Context context) {
        super(context);
        // Children are made in code, not inflated, so this constructor builds the whole item.
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        ivIcon = new ImageView(context);
        tvTitle = new TextView(context);
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        // The selected state is listed first because the first matching entry wins; the empty set
        // matches every other state. Selected gives colorRed, otherwise textMinor.
        tvTitle.setTextColor(new ColorStateList(new int[][]{{android.R.attr.state_selected}, {}},
                new int[]{ContextCompat.getColor(context, R.color.colorRed), ContextCompat.getColor(context, R.color.textMinor)}));
        addView(ivIcon);
        addView(tvTitle);
    }

    public NormalTabItem init(int iconRes, String title) {
        ivIcon.setImageResource(iconRes);
        tvTitle.setText(title);
        return this;
    }
}
