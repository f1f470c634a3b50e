package com.pingan.papd.ui.views.win;

/**
 * An entry of a filter list (region, hospital, department): the text it is shown with and the id
 * it is chosen by.
 */
public interface IListDataEntity {

    String getDisplayText();

    long getId();
}
