/*
 * Holds the single AgentPrefs instance that AgentCore uses for its handler thread.
 */
package com.welvilio.core;

final class AgentPrefsHolder {
	static final AgentPrefs holder = new AgentPrefs((byte) 0);
}
