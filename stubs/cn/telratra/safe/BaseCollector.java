package cn.telratra.safe;

/**
 * Stand-in for the device-check SDK's collector base (not in the tree): whether a collector is
 * registered (started).
 */
public abstract class BaseCollector {

    protected boolean registered;
}
