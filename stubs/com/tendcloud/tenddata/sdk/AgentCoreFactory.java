package com.tendcloud.tenddata.sdk;

/**
 * Stand-in (with AgentCore) for the vendor's factory of its main agent core, not in the tree.
 */
final class AgentCoreFactory {

    static AgentCore create() {
        return new AgentCore();
    }
}
