package cn.jiguang.log;

/**
 * Declares no members, so using it only loads the class.
 */
public class JLoggerrsq {
}
