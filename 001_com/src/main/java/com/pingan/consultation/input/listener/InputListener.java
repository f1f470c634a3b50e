package com.pingan.consultation.input.listener;

import com.pingan.consultation.widget.RestrictEditTextView;

/**
 * Told when the text of an input box changes (the description box's listener).
 */
public interface InputListener extends RestrictEditTextView.OnInputDescChangeListener {
}
