/*
 * Holds one AgentConfig instance, created when this class is first used.
 */
package com.welvilio.core;

final class ConfigHolder {
	static final AgentConfig holder = new AgentConfig((byte) 0);
}
