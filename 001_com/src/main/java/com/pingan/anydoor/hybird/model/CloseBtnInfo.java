package com.pingan.anydoor.hybird.model;

/**
 * How an H5 plugin wants its close button: movable, side and position.
 */
public class CloseBtnInfo {
    public String canMove;
    public String direction;
    public String position;
}
