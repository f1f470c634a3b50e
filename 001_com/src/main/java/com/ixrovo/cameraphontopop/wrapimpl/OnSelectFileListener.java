package com.ixrovo.cameraphontopop.wrapimpl;

/**
 * The compressed picture of a single pick.
 */
public interface OnSelectFileListener {
    void onFileSelected(String imgPath);

    default void onSelectCanceled() {
    }
}
