/*
 * Holds a user type for an animation event and prints it through toString; the nested Builder only
 * sets its own enabled flag to true.
 */
package com.pingan.papd.ui.fragments.tabs.company;

import com.pingan.papd.ui.fragments.tabs.UserType;

/**
 * Animation Event
 */
public class AnimationEvent {

    private UserType userType;

    public AnimationEvent() {
    }

    public static final class Builder {
        private boolean enabled;
        public Builder() {
            this.enabled = true;
        }
    }

    @Override
    public String toString() {
        return "AnimationEvent{" +
                "userType=" + userType +
                '}';
    }
}
