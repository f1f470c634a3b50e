package com.tendcloud.tenddata.sdk;

/**
 * Stand-in (with Component) for the analytics SDK's store provider: one store for the app.
 */
final class ComponentProvider {

    private static Component component;

    static synchronized Component getComponent() {
        if (component == null) {
            component = new Component(SdkConfig.appContext);
        }
        return component;
    }
}
