package com.pingan.common;

/**
 * Empty class that declares no constants and no behaviour.
 */
public class Constants {
}
