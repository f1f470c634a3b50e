package com.pingan.papd.mpd.mock;

/**
 * Holds no members of its own.
 */
public class MockData {
}
