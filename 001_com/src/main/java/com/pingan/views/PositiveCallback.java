package com.pingan.views;

/**
 * The confirm answer of a prompt dialog (ConsutApplication.showPrompt).
 */
public interface PositiveCallback {
    void onPositive();
}
