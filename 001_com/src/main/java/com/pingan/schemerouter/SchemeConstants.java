/*
 * Declares no members, so it supplies no constants to the router.
 */
package com.pingan.schemerouter;

public class SchemeConstants {

}
