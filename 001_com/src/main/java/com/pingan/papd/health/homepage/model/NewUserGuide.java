/*
 * Holds one new-user guide item: an operation, its content, and an image URL.
 */
package com.pingan.papd.health.homepage.model;

import java.io.Serializable;

public class NewUserGuide implements Serializable {

    public String operation;
    public String operationContent;
    public String imgUrl;
}
