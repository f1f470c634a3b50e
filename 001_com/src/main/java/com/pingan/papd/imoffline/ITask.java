package com.pingan.papd.imoffline;

/**
 * Marker interface with no methods; NormalOfflineMessageTask implements it.
 */
public interface ITask {
}
