package com.welvilio.log;

/**
 * Stand-in for the APM agent's logger factory: one shared logger.
 */
public class LoggerFactory {

    private static final Logger2 LOGGER = new Logger2();

    public static Logger2 getLogger() {
        return LOGGER;
    }
}
