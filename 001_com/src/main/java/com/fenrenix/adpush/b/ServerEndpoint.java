/*
 * Host/port pair filled by SyncConnectCallback. It counts as available only with a non-empty host
 * and a nonzero port.
 */
package com.fenrenix.adpush.b;

import com.fenrenix.adpush.util.StringUtils;

public class ServerEndpoint {


	public String host;
	public int port;

	public boolean isAvailable() {
		return !StringUtils.isEmpty(host) && port != 0;
	}

	@Override
	public String toString() {
		return String.format("%s:%d", host, port);
	}
}
