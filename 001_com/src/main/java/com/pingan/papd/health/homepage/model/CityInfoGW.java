/*
 * Holds city info flags and a business URL; toString joins all four fields into one debug line.
 */
package com.pingan.papd.health.homepage.model;

public class CityInfoGW {
    public boolean o2o;
    public String name;
    public String businessUrl;
    public boolean isEvent;

    @Override
    public String toString() {
        return " o2o:" + o2o + " ,name:" + name + " ,businessUrl:" + businessUrl + " ,isEvent:" + isEvent;
    }
}
