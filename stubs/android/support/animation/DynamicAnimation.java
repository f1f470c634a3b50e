package android.support.animation;

import android.view.View;

/**
 * Stand-in for the support library's dynamic-animation DynamicAnimation (support-dynamic-animation
 * is not served here): the view properties an animation moves.
 */
public abstract class DynamicAnimation<T extends DynamicAnimation<T>> {

    /** A float property of a view that an animation reads and sets. */
    public abstract static class ViewProperty {
        abstract float getValue(View view);

        abstract void setValue(View view, float value);
    }

    public static final ViewProperty TRANSLATION_Y = new ViewProperty() {
        @Override
        float getValue(View view) {
            return view.getTranslationY();
        }

        @Override
        void setValue(View view, float value) {
            view.setTranslationY(value);
        }
    };

    public static final ViewProperty SCALE_Y = new ViewProperty() {
        @Override
        float getValue(View view) {
            return view.getScaleY();
        }

        @Override
        void setValue(View view, float value) {
            view.setScaleY(value);
        }
    };
}
