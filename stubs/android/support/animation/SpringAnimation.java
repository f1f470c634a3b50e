package android.support.animation;

import android.animation.ValueAnimator;
import android.view.View;

/**
 * Stand-in for the support library's SpringAnimation (support-dynamic-animation is not served
 * here): moves a view property to the spring's final position, stepping the damped spring on each
 * animation frame until it rests.
 */
public final class SpringAnimation extends DynamicAnimation<SpringAnimation> {
    private static final float REST = 0.001f;

    private final View view;
    private final ViewProperty property;
    private final SpringForce spring = new SpringForce();
    private ValueAnimator frames;
    private float value;
    private float velocity;
    private long lastTime;

    public SpringAnimation(View view, ViewProperty property, float finalPosition) {
        this.view = view;
        this.property = property;
        spring.finalPosition = finalPosition;
    }

    public SpringForce getSpring() {
        return spring;
    }

    public void start() {
        if (frames != null && frames.isRunning()) {
            return;
        }
        value = property.getValue(view);
        velocity = 0f;
        lastTime = -1;
        frames = ValueAnimator.ofFloat(0f, 1f);
        frames.setDuration(Long.MAX_VALUE / 4);
        frames.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                step(animation.getCurrentPlayTime());
            }
        });
        frames.start();
    }

    public void cancel() {
        if (frames != null) {
            frames.cancel();
            frames = null;
        }
    }

    private void step(long time) {
        if (lastTime < 0) {
            lastTime = time;
            return;
        }
        float dt = Math.min(time - lastTime, 64) / 1000f;
        lastTime = time;
        // small steps keep the integration of a stiff spring stable
        for (int i = 0; i < 16; i++) {
            velocity += spring.acceleration(value, velocity) * dt / 16f;
            value += velocity * dt / 16f;
        }
        if (Math.abs(value - spring.finalPosition) < REST && Math.abs(velocity) < REST * 10) {
            value = spring.finalPosition;
            property.setValue(view, value);
            cancel();
            return;
        }
        property.setValue(view, value);
    }
}
