/*
 * Carries the inputs one home-page init run needs; the action field picks the strategy.
 */
package com.pingan.papd.ui.activities.main.init;

public class HomeInitInfo {

    public String action;
    public boolean isRestore;
    public int homeType;
    public boolean shouldRequestPrompt;

    @Override
    public String toString() {
        return String.format("The home page init, action: %s， isRestore: %b, homeType: %d",
                action,
                isRestore,
                homeType
        );
    }
}
