/*
 * Pairs operational content with a flag saying whether it shows as a popup.
 */
package com.pingan.papd.health.homepage.model;

import java.io.Serializable;

public class OperationalModel implements Serializable {
    public OperationalContentModel content;
    public boolean isPopup;
}
