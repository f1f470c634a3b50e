package com.framework.bricks.components.controller.delegate;

/**
 * Hands the gateway's public error (code -490) to the operator the app registered.
 */
public class PublicErrorOperatorProxy {
    private static IFuckOperatorProxy operator;

    public static void setOperator(IFuckOperatorProxy proxy) {
        operator = proxy;
    }

    public static void onPublicError() {
        IFuckOperatorProxy current = operator;
        if (current != null) {
            current.onPublicError();
        }
    }
}
