/*
 * Stand-in for the client of the JusTalk cloud SDK (renamed com.zenrimex.cloud), which is not
 * served. The call managers only name it; no call engine creates one on this host.
 */
package com.zenrimex.cloud;

public abstract class JCClient {
}
