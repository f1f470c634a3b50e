package com.pingan.consultation.widget;

/**
 * An item of the consult chat's "more" panel was tapped: its type and its text.
 */
public interface IMoreWidgetClickListener {
    void onItemClick(int type, String text);
}
