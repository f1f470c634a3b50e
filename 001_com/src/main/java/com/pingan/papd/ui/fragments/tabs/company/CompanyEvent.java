/*
 * Carries a user type, two flags and a class and method name for a company event, and toString
 * prints them all in one line.
 */
package com.pingan.papd.ui.fragments.tabs.company;

import com.pingan.papd.ui.fragments.tabs.UserType;

/**
 * Event
 */
public class CompanyEvent {

    private boolean needEnterpriseHomepage;
    private String className;
    private String methodName;
    /**
     * toString wraps this boolean in single quotes like the two string fields, so it prints as
     * 'true' or 'false'.
     */
    private boolean needCallbackH5;

    private UserType userType;

    public CompanyEvent() {
    }

    public static final class Builder {
    }

    @Override
    public String toString() {
        return "CompanyEvent{" +
                "userType=" + userType +
                ", needEnterpriseHomepage=" + needEnterpriseHomepage +
                ", className='" + className + '\'' +
                ", methodName='" + methodName + '\'' +
                ", needCallbackH5='" + needCallbackH5 + '\'' +
                '}';
    }
}
