/*
 * Generic interface with no members, which BaseCloudService implements as a raw type.
 */
package com.pingan.repository.upload;

public interface ICloudService<T> {
}
