package com.pingan.consultation.widget.bottom;

/**
 * Click of the single button of a consult bottom bar or popup.
 */
public interface ISingleBtnClickListener {

    void doPositiveClick();
}
