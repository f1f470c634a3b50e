/*
 * Empty class in the repository package, with no fields or methods.
 */
package com.pingan.papd.health.repository;

public class PeppaRemindApiService {
}
