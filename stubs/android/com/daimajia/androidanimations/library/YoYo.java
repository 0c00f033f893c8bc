// Stand-in for AndroidViewAnimations' com.daimajia.androidanimations.library.YoYo: plays a Techniques
// animation on a view with the given duration, delay, interpolator and listener.
package com.daimajia.androidanimations.library;

import android.view.View;
import android.view.animation.Interpolator;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;

public class YoYo {

    public static AnimationComposer with(Techniques technique) {
        return new AnimationComposer(technique);
    }

    public static class AnimationComposer {
        private final Techniques technique;
        private long duration = 1000;
        private long delay;
        private Interpolator interpolator;
        private Animator.AnimatorListener listener;

        private AnimationComposer(Techniques technique) {
            this.technique = technique;
        }

        public AnimationComposer duration(long duration) {
            this.duration = duration;
            return this;
        }

        public AnimationComposer delay(long delay) {
            this.delay = delay;
            return this;
        }

        public AnimationComposer interpolate(Interpolator interpolator) {
            this.interpolator = interpolator;
            return this;
        }

        public AnimationComposer withListener(Animator.AnimatorListener listener) {
            this.listener = listener;
            return this;
        }

        public void playOn(View target) {
            AnimatorSet set = new AnimatorSet();
            set.playTogether(technique.animators(target));
            set.setDuration(duration);
            set.setStartDelay(delay);
            if (interpolator != null) {
                set.setInterpolator(interpolator);
            }
            if (listener != null) {
                set.addListener(listener);
            }
            set.start();
        }
    }
}
