// Stand-in for MagicIndicator (not served on Maven Central): a line at the bottom under the selected tab, sliding there when the selection is smooth.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

public class LinePagerIndicator extends View implements IPagerIndicator {
    /**
     * The line is lineWidth long, centred under the tab (the only mode drawn).
     */
    public static final int MODE_EXACTLY = 2;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float lineHeight;
    private float lineWidth;
    private View from;
    private View target;
    private float fraction = 1;

    public LinePagerIndicator(Context context) {
        super(context);
        lineHeight = 3 * context.getResources().getDisplayMetrics().density;
    }

    public void setMode(int mode) {
    }

    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
    }

    /**
     * The line takes the first colour.
     */
    public void setColors(Integer... colors) {
        paint.setColor(colors[0]);
    }

    @Override
    public void onPageSelected(View titleView, boolean smooth) {
        from = target;
        target = titleView;
        fraction = 1;
        if (smooth) {
            ValueAnimator animator = ValueAnimator.ofFloat(0, 1);
            animator.setDuration(200);
            animator.addUpdateListener(a -> {
                fraction = (float) a.getAnimatedValue();
                invalidate();
            });
            animator.start();
        }
        invalidate();
    }

    private float left(View title) {
        return (title.getLeft() + title.getRight() - lineWidth) / 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = left(target);
        if (fraction < 1) {
            left = left(from) + (left - left(from)) * fraction;
        }
        canvas.drawRect(left, getHeight() - lineHeight, left + lineWidth, getHeight(), paint);
    }
}
