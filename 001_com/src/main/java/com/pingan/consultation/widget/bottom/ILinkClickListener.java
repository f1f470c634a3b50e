package com.pingan.consultation.widget.bottom;

/**
 * The link of a consult bottom bar's tip line was tapped.
 */
public interface ILinkClickListener {
    void onClick();
}
