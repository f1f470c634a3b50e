package com.pingan.im.ui;

import com.pingan.im.ui.widget.BaseItemView;

/**
 * Answers of the resend dialog of a failed message: send it again, or delete it.
 */
public interface ResendListener<T> {

    void resend(BaseItemView<T> itemView);

    void delete(BaseItemView<T> itemView);
}
