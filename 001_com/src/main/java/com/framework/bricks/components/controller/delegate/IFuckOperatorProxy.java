package com.framework.bricks.components.controller.delegate;

/**
 * What the app does when the gateway reports its public error (code -490); the app registers one
 * with PublicErrorOperatorProxy.
 */
public interface IFuckOperatorProxy {
    void onPublicError();
}
