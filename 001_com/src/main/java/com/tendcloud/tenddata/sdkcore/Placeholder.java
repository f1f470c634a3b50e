/*
 * Empty package-private class with no fields or methods.
 */
package com.tendcloud.tenddata.sdkcore;

class Placeholder {
}
