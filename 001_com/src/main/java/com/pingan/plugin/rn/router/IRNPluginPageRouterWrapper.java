package com.pingan.plugin.rn.router;

/**
 * Declares no methods, so implementing it adds no contract to a class.
 */
public interface IRNPluginPageRouterWrapper {
}
