/*
 * Draws the whole chart in onDraw from the fields set by the setters, each of which asks for a
 * redraw. The grid of LAYER concentric polygons, the spokes, the data polygon and the text at each
 * axis tip are all placed by the shared angle, x and y helpers. titles and values must each hold
 * at least count entries before the view draws. A null percents draws the data area over the full
 * outer ring.
 */
package com.syrotra.www.module.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * 能力雷达图
 * count 条轴从正上方顺时针排列，每条轴末端显示标题与数值，百分比（0~1）决定数据区域。
 */
public class XRadarView extends View {
    /**
     * 网格层数
     */
    private static final int LAYER = 4;

    /**
     * Six axes by default; changing it does not resize the arrays, which must still hold count
     * entries.
     */
    private int count = 6;
    /**
     * Per-axis scale of the radius, 0 to 1, used as drawPolygon's scales.
     */
    private double[] percents;
    private CharSequence[] titles;
    private CharSequence[] values;

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint areaPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    public XRadarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setColor(Color.parseColor("#E5E5E5"));
        areaPaint.setColor(Color.parseColor("#FF3862"));
    }

    public void setCount(int count) {
        this.count = count;
        invalidate();
    }

    public void setPercents(double[] percents) {
        this.percents = percents;
        invalidate();
    }

    public void setTitles(CharSequence[] titles) {
        this.titles = titles;
        invalidate();
    }

    public void setValues(CharSequence[] values) {
        this.values = values;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Radius is 30% of the shorter side; e.g. a 600x400 view is centred at (300, 200) with
        // radius 120 and text size about 22.2.
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        float size = Math.min(getWidth(), getHeight());
        float radius = size * 0.3f;
        textPaint.setTextSize(size / 18f);

        //网格
        for (int layer = 1; layer <= LAYER; layer++) {
            // Layers 1 to 4 give radii of 1/4 to 4/4 of radius; with radius 120 that is 30, 60, 90
            // and 120.
            drawPolygon(canvas, cx, cy, radius * layer / LAYER, null, linePaint);
        }
        for (int i = 0; i < count; i++) {
            canvas.drawLine(cx, cy, x(cx, radius, i), y(cy, radius, i), linePaint);
        }

        //数据区域
        areaPaint.setStyle(Paint.Style.FILL);
        // The same paint fills at alpha 80 first and then strokes at full alpha, so the outline
        // stays sharp over the tint. The style and alpha must be set again before each pass
        // because the paint is shared.
        areaPaint.setAlpha(80);
        drawPolygon(canvas, cx, cy, radius, percents, areaPaint);
        areaPaint.setStyle(Paint.Style.STROKE);
        areaPaint.setAlpha(255);
        drawPolygon(canvas, cx, cy, radius, percents, areaPaint);

        //标题和数值
        float textRadius = radius + size / 12f;
        for (int i = 0; i < count; i++) {
            float tx = x(cx, textRadius, i), ty = y(cy, textRadius, i);
            double cos = Math.cos(angle(i));
            // Alignment follows the axis direction so labels grow away from the chart. With count
            // 6, axis 0 (cos 0) is centred, axis 1 (cos 0.87) starts at the point and axis 4 (cos
            // -0.87) ends there.
            textPaint.setTextAlign(Math.abs(cos) < 0.1 ? Paint.Align.CENTER : cos > 0 ? Paint.Align.LEFT : Paint.Align.RIGHT);
            textPaint.setColor(Color.parseColor("#333333"));
            canvas.drawText(titles[i].toString(), tx, ty, textPaint);
            textPaint.setColor(Color.parseColor("#FF3862"));
            // The value line sits 1.2 text sizes below the title.
            canvas.drawText(values[i].toString(), tx, ty + textPaint.getTextSize() * 1.2f, textPaint);
        }
    }

    /**
     * 画多边形，scales 为空时每个顶点都在 r 上
     */
    private void drawPolygon(Canvas canvas, float cx, float cy, float r, double[] scales, Paint paint) {
        // path is shared by every polygon, so it is reset first.
        path.reset();
        for (int i = 0; i < count; i++) {
            // With scales, each vertex is pulled in by its factor; e.g. 0.5 on radius 120 puts
            // that vertex 60 from the centre. A null scales array gives the regular polygon.
            float ri = scales == null ? r : (float) (r * scales[i]);
            if (i == 0)
                path.moveTo(x(cx, ri, i), y(cy, ri, i));
            else
                path.lineTo(x(cx, ri, i), y(cy, ri, i));
        }
        path.close();
        canvas.drawPath(path, paint);
    }

    private double angle(int i) {
        // Starts at -90 degrees, straight up, and adds 360/count degrees per axis; count 6 gives
        // -90, -30, 30, 90, 150 and 210. Screen y grows downward, so the steps run clockwise.
        return 2 * Math.PI * i / count - Math.PI / 2;
    }

    private float x(float cx, float r, int i) {
        return (float) (cx + r * Math.cos(angle(i)));
    }

    private float y(float cy, float r, int i) {
        // Because y grows downward, a positive sine places the point below the centre.
        return (float) (cy + r * Math.sin(angle(i)));
    }
}
