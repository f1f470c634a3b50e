package com.pingan.consultation.widget.bottom;

/**
 * Clicks of the two buttons (positive / negative) of a consult bottom bar or popup.
 */
public interface IBtnClickListener {

    void doPositiveClick();

    void doNagitiveClick();
}
