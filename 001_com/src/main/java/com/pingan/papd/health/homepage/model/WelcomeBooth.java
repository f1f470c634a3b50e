/*
 * Holds a welcome booth: a list of new-user guide items with a style and a user type.
 */
package com.pingan.papd.health.homepage.model;

import java.io.Serializable;
import java.util.List;

public class WelcomeBooth implements Serializable {

    public List<NewUserGuide> showCases;
    public String style;
    public String userType;
}
