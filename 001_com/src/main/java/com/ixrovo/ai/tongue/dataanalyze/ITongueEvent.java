/*
 * Empty interface with no methods to implement.
 */
package com.ixrovo.ai.tongue.dataanalyze;

public interface ITongueEvent {
}
