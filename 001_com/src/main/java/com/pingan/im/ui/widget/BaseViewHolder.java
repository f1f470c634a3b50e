package com.pingan.im.ui.widget;

/**
 * Base of the view holders that chat item views keep in their item view's tag.
 */
public class BaseViewHolder {
}
