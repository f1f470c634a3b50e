package com.ixrovo.consultation.connectionplug.params;

/**
 * Marker interface for consultation parameter objects.
 */
public interface IConsultParams {
}
