package cn.jiguang.utils;

import java.io.IOException;

/**
 * An IOException subtype with no members of its own, so handlers that catch IOException also catch
 * it.
 */
public class WireParseException extends IOException {
}
