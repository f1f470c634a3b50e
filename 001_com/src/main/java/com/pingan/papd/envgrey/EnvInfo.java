/*
 * Serializable holder for the environment name parsed from the grey-list response.
 */
package com.pingan.papd.envgrey;

import java.io.Serializable;

public class EnvInfo implements Serializable
{
    private static final long serialVersionUID = -2838714081883158626L;
    public String env;

}
