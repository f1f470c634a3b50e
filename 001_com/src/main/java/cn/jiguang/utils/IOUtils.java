package cn.jiguang.utils;

/**
 * An empty utility class with no members.
 */
public class IOUtils {
}
