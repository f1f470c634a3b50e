package android.support.animation;

/**
 * Stand-in for the support library's SpringForce (support-dynamic-animation is not served here):
 * a damped spring pulling towards a final position.
 */
public final class SpringForce {
    float stiffness = 1500f;
    float dampingRatio = 0.5f;
    float finalPosition;

    public SpringForce setStiffness(float stiffness) {
        this.stiffness = stiffness;
        return this;
    }

    public SpringForce setDampingRatio(float dampingRatio) {
        this.dampingRatio = dampingRatio;
        return this;
    }

    /** Acceleration of the spring at position x moving at velocity v. */
    float acceleration(float x, float v) {
        return -stiffness * (x - finalPosition) - 2f * dampingRatio * (float) Math.sqrt(stiffness) * v;
    }
}
