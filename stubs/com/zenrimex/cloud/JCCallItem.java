/*
 * Stand-in for the call item of the JusTalk cloud SDK (renamed com.zenrimex.cloud), which is not
 * served. Listeners only receive it; no call engine creates one on this host.
 */
package com.zenrimex.cloud;

public class JCCallItem {
}
