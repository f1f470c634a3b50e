package com.android.mltcode.blecorelib.bean;

import com.android.mltcode.blecorelib.mode.SexMode;

/**
 * Stand-in for the wristband vendor's BLE device library (com.android.mltcode.blecorelib), which is not in the tree: wearer data.
 */
public class Person {
    private SexMode sex;
    private int age;
    private int height;
    private int weight;
    private int walkUnit;

    public SexMode getSex() {
        return sex;
    }

    public Person setSex(SexMode sex) {
        this.sex = sex;
        return this;
    }

    public int getAge() {
        return age;
    }

    public Person setAge(int age) {
        this.age = age;
        return this;
    }

    public int getHeight() {
        return height;
    }

    public Person setHeight(int height) {
        this.height = height;
        return this;
    }

    public int getWeight() {
        return weight;
    }

    public Person setWeight(int weight) {
        this.weight = weight;
        return this;
    }

    public int getWalkUnit() {
        return walkUnit;
    }

    public Person setWalkUnit(int walkUnit) {
        this.walkUnit = walkUnit;
        return this;
    }
}
