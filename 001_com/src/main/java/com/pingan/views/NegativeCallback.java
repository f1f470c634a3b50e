package com.pingan.views;

/**
 * The cancel answer of a prompt dialog (ConsutApplication.showPrompt).
 */
public interface NegativeCallback {
    void onNegative();
}
