// Stand-in for AndroidViewAnimations' com.daimajia.androidanimations.library.Techniques: the named
// animations YoYo plays, built from nineoldandroids property animators.
package com.daimajia.androidanimations.library;

import android.view.View;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ObjectAnimator;

public enum Techniques {
    FadeIn {
        @Override
        Animator[] animators(View target) {
            return new Animator[]{ObjectAnimator.ofFloat(target, "alpha", 0, 1)};
        }
    },
    FadeOut {
        @Override
        Animator[] animators(View target) {
            return new Animator[]{ObjectAnimator.ofFloat(target, "alpha", 1, 0)};
        }
    },
    SlideInRight {
        @Override
        Animator[] animators(View target) {
            return new Animator[]{ObjectAnimator.ofFloat(target, "alpha", 0, 1),
                    ObjectAnimator.ofFloat(target, "translationX", distanceToRightEdge(target), 0)};
        }
    },
    SlideOutRight {
        @Override
        Animator[] animators(View target) {
            return new Animator[]{ObjectAnimator.ofFloat(target, "alpha", 1, 0),
                    ObjectAnimator.ofFloat(target, "translationX", 0, distanceToRightEdge(target))};
        }
    },
    BounceInUp {
        @Override
        Animator[] animators(View target) {
            float height = target.getMeasuredHeight();
            return new Animator[]{ObjectAnimator.ofFloat(target, "alpha", 0, 1, 1, 1),
                    ObjectAnimator.ofFloat(target, "translationY", height, -height / 10, height / 30, 0)};
        }
    };

    abstract Animator[] animators(View target);

    private static float distanceToRightEdge(View target) {
        return target.getParent() instanceof View
                ? ((View) target.getParent()).getWidth() - target.getLeft() : target.getWidth();
    }
}
