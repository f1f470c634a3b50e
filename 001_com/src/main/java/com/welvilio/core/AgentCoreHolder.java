package com.welvilio.core;

/**
 * Singleton holder, lazy initialization
 */
final class AgentCoreHolder {
    static final AgentCore agentCoreHolder = new AgentCore((byte) 0);
}
