/*
 * A single callback that receives the tab whose item data hit a problem.
 */
package com.pingan.papd.health.homepage.widget.bottomInfoflow.presenter;

import com.pingan.papd.health.homepage.widget.bottomInfoflow.entity.HeadTabItemBaseInfo;

public interface IListItemDataErrorListener {
    void onItemDataError(HeadTabItemBaseInfo tab);
}
