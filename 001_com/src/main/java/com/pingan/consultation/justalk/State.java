package com.pingan.consultation.justalk;

/**
 * The call-state side of the call engine's callbacks ({@link JustalkCallback} joins it with
 * {@link Info}); it declares nothing of its own.
 */
public interface State {
}
