package com.pingan.papd.health.homepage.widget.bottomInfoflow.view;

import java.util.List;

/**
 * An item row of the info flow: bound with one item, or with a list of items.
 */
public interface IInfoFlowItemView<T> {
    void setData(T data);

    void setDataList(List<T> datas);
}
