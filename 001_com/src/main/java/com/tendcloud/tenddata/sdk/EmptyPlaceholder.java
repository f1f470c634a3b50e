package com.tendcloud.tenddata.sdk;

/**
 * 空类.
 */
class EmptyPlaceholder {
}
