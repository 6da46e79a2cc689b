/*
 * Grows or shrinks a SeparateShapesView by animating its layout height and width at the same time.
 * A Builder collects the view, the duration, the start and end sizes and an optional listener. The
 * animator keeps that Builder and reads it only when startAnimation runs, so each start uses
 * whatever values the Builder holds at that moment. Each start creates two int animators that
 * write into the view's layout params on every frame, grouped in one AnimatorSet that shares a
 * single duration and interpolator.
 */
package app.animation.separate;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.view.ViewGroup;
import android.view.animation.AnticipateOvershootInterpolator;

import com.hz.hkus.widget.shape.SeparateShapesView;

/*
    Animates the height and width of a SeparateShapesView together.
*/
public class SeparateShapesAnimator {
    private Builder config;

    public SeparateShapesAnimator(Builder config) {
        this.config = config;
    }

    public void startAnimation() {
        ValueAnimator animator = ValueAnimator.ofInt(config.heightStart, config.heightEnd);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int height = (int) animation.getAnimatedValue();
                // Writing the value into the existing params and passing them back through
                // setLayoutParams makes the view lay out again. The view must already have layout
                // params, or getLayoutParams returns null and this line throws.
                ViewGroup.LayoutParams params = config.view.getLayoutParams();
                params.height = height;
                config.view.setLayoutParams(params);
            }
        });

        ValueAnimator animatorWidth = ValueAnimator.ofInt(config.widthStart, config.widthEnd);
        animatorWidth.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int width = (int) animation.getAnimatedValue();
                ViewGroup.LayoutParams params = config.view.getLayoutParams();
                params.width = width;
                config.view.setLayoutParams(params);
            }
        });

        AnimatorSet set = new AnimatorSet();
        // The set's duration overrides each child's, so both dimensions finish together. If
        // duration is never set it is 0, and the view jumps straight to the end sizes.
        set.setDuration(config.duration);
        set.playTogether(animator, animatorWidth);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (config.listener != null) {
                    config.listener.onAnimationStart();
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (config.listener != null) {
                    config.listener.onAnimationEnd();
                }
            }
        });
        // A tension of 0 removes the backswing and the overshoot, leaving a cubic ease-in then
        // ease-out that stays within the start to end range; at a quarter of the duration the
        // fraction is 0.5 × 0.5³ = 0.0625.
        set.setInterpolator(new AnticipateOvershootInterpolator(0f));
        set.start();
    }

    public static class Builder {
        private SeparateShapesView view;
        private long duration;
        private int heightStart, heightEnd;
        private int widthStart, widthEnd;
        private AnimationListener listener;

        private Builder(SeparateShapesView view) {
            this.view = view;
        }

        public static Builder create(SeparateShapesView view) {
            return new Builder(view);
        }

        public Builder duration(long duration) {
            this.duration = duration;
            return this;
        }

        public Builder height(int start, int end) {
            this.heightStart = start;
            this.heightEnd = end;
            return this;
        }

        public Builder width(int start, int end) {
            this.widthStart = start;
            this.widthEnd = end;
            return this;
        }

        public Builder listener(AnimationListener listener) {
            this.listener = listener;
            return this;
        }
    }

    public interface AnimationListener {
        void onAnimationStart();

        void onAnimationEnd();
    }
}
