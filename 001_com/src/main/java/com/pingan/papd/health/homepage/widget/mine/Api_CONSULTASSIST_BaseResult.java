/*
 * Empty result type used as the booth response's operation result.
 */
package com.pingan.papd.health.homepage.widget.mine;

public class Api_CONSULTASSIST_BaseResult {
}
