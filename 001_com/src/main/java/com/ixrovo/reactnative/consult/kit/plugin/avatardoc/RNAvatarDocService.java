/*
 * Declares an empty interface for the avatar doctor service, with no methods.
 */
package com.ixrovo.reactnative.consult.kit.plugin.avatardoc;

public interface RNAvatarDocService {
}
