/*
 * Empty interface with no members, usable only as a type marker.
 */
package com.pingan.papd.medical.mainpage.adapter.delegate.hc.adapter;

public interface IHealthCheckData {
}
