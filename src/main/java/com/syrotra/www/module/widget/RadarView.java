package com.syrotra.www.module.widget;

import android.content.Context;
import android.view.View;

/**
 * 雷达图视图，AnimUtil 每帧缩放数据后重绘它
 */
public class RadarView extends View {

    /**
     * A View subclass with only the code constructor; it adds no drawing of its own.
     */
    public RadarView(Context context) {
        super(context);
    }
}
