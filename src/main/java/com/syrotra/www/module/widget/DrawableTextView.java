/*
 * Adds nothing to AppCompatTextView but the layout-inflation constructor, so it is declared in
 * XML.
 */
package com.syrotra.www.module.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 带图标的文字（图标由 drawableLeft/Right 等设置，选中状态由 selector 切换）
 */
public class DrawableTextView extends AppCompatTextView {

    public DrawableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
