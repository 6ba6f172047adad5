/*
 * Animates the values of a RadarData drawn by a RadarView. A ZOOM scales every value from 0 up to
 * its starting value over the given duration and redraws the view each frame. Each running
 * animator is stored under its data until it ends, which the isPlaying methods query. The view is
 * held weakly; once it has been collected, the next frame ends the animation.
 */
package com.syrotra.www.module.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;

import com.syrotra.www.module.school.vo.RadarData;
import com.syrotra.www.module.widget.RadarView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 雷达图形动画实现类
 */
public class AnimUtil {
    public enum AnimType{
        ZOOM,ROTATE
    }

    private WeakReference<RadarView> mWeakRadarView;
    private HashMap<RadarData,ValueAnimator> animators;

    public AnimUtil(RadarView view){
        mWeakRadarView=new WeakReference<RadarView>(view);
        animators=new HashMap<>();
    }

    public void animValue(AnimType type, int duration, RadarData data){
        // Only ZOOM is handled; ROTATE falls through and does nothing.
        switch (type){
            case ZOOM:
                startZoomAnim(duration,data);
                break;
        }
    }

    public boolean isPlaying(){
        boolean start=false;
        // True as soon as any stored animator has started; false when none are stored.
        for (ValueAnimator animator:animators.values()) {
            start=animator.isStarted();
            if(start){
                break;
            }
        }
        return start;
    }

    /**
     * 判断传入对象是否处于动画播放状态
     */
    public boolean isPlaying(RadarData data){
        ValueAnimator animator=animators.get(data);
        return animator!=null&&animator.isStarted();
    }

    /**
     * 缩放动画
     */
    private void startZoomAnim(int duration,RadarData data){
        ValueAnimator anim = ValueAnimator.ofFloat(0f, 1f);
        // values is the data's own list and is scaled in place. targets keeps the target values.
        List<Float> values=data.getValue();
        // Example: a target of 80 is drawn as 20 at fraction 0.25 and as 80 when the animation
        // ends.
        List<Float> targets=new ArrayList<>(values);
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                RadarView view=mWeakRadarView.get();
                if(view==null){
                    // Ending the animator also triggers onAnimationEnd, which removes its entry
                    // from the map.
                    anim.end();
                    return;
                }
                // The animated value is a Float from ofFloat(0f, 1f); it is parsed through its
                // text form.
                float currentValue = Float.parseFloat(valueAnimator.getAnimatedValue().toString());
                for (int i = 0; i < values.size(); i++) {
                    values.set(i,targets.get(i)*currentValue);
                }
                view.invalidate();
            }
        });
        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Removes by data key.
                animators.remove(data);
            }
        });
        anim.setDuration(duration).start();
        // Keyed by the data object, so lookups depend on RadarData's equals and hashCode; a second
        // zoom on the same data replaces the stored animator.
        animators.put(data,anim);
    }
}
