/*
 * Plain data holder of five public string fields, with no logic of its own.
 */
package com.pingan.papd.health.groupcommand.entity;

public class Api_Master_GroupCommandDTO {
    public String url;
    public String picture;
    public String firstDoc;
    public String secondDoc;
    public String buttonDoc;
}
