package com.welvilio.core;

public enum AgentState {
    INIT,  // after construction
    STARTED, // after call start()
    STOPED // stopped
}
