/*
 * Holds one frame's brightness and sharpness as returned by CVImageDetector.getPhotoModel;
 * ImageDetector compares both values against its thresholds and running baseline, and toString
 * prints them as bright and clarity.
 */
package com.ixrovo.bricks2.MedicalImage;

class PhotoModel {
    private int brightness;  //亮度
    private double clarity;  //清晰度

    public PhotoModel() {

    }

    public int getBrightness() {
        return brightness;
    }

    public double getClarity() {
        return clarity;
    }

    public void setBrightness(int brightness) {
        this.brightness = brightness;
    }

    public void setClarity(double clarity) {
        this.clarity = clarity;
    }

    @Override
    public String toString() {
        return "PhotoModel{" +
                "bright=" + brightness +
                ", clarity=" + clarity +
                '}';
    }
}
