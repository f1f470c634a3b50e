package com.pingan.consultation.widget.bottom;

/**
 * The "more" check box of the leave-message bar, checked or not.
 */
public interface ICheckClickListener {
    void onCheckClick(boolean checked);
}
