package com.ixrovo.consultation.connectionplug.navigator;

import com.ixrovo.consultation.connectionplug.bridget.IBridgeNavigator;

/**
 * @description : provides the bridge navigator for a navigate type
 **/

public interface INavigatorManager {

    /**
     * get the current processor in register list
     *
     * @param curType current from curType
     */
    IBridgeNavigator getBridgeNavigator(NavigateType curType);
}
