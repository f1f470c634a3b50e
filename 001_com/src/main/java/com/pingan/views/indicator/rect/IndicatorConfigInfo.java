package com.pingan.views.indicator.rect;

import android.content.Context;

/**
 * What ViewPage2RectIndicator draws with: the sizes and colours of the chosen and the normal
 * rectangle, the space between rectangles, the orientation (0 along the width, 1 along the
 * height), where the row sits ("left", "right", "top", "bottom"; anything else centres it), the
 * view's size and padding, and the number of rectangles.
 */
public class IndicatorConfigInfo {
    private float normalWidth;
    private float normalHeight;
    private int normalColor;
    private float chooseWidth;
    private float chooseHeight;
    private int chooseColor;
    private float dividerSpace;
    private int orientation;
    private String position;
    private int width;
    private int height;
    private int paddingLeft;
    private int paddingRight;
    private int paddingTop;
    private int paddingBottom;
    private int count;

    public float getNormalWidth() {
        return normalWidth;
    }

    public float getNormalHeight() {
        return normalHeight;
    }

    public int getNormalColor() {
        return normalColor;
    }

    public float getChooseWidth() {
        return chooseWidth;
    }

    public float getChooseHeight() {
        return chooseHeight;
    }

    public int getChooseColor() {
        return chooseColor;
    }

    public float getDividerSpace() {
        return dividerSpace;
    }

    public int getOrientation() {
        return orientation;
    }

    public String getPosition() {
        return position;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getPaddingLeft() {
        return paddingLeft;
    }

    public int getPaddingRight() {
        return paddingRight;
    }

    public int getPaddingTop() {
        return paddingTop;
    }

    public int getPaddingBottom() {
        return paddingBottom;
    }

    public int getCount() {
        return count;
    }

    /** A builder that starts from every value of this config. */
    public Builder toBuilder() {
        Builder builder = new Builder();
        builder.values.copyFrom(this);
        return builder;
    }

    private void copyFrom(IndicatorConfigInfo other) {
        normalWidth = other.normalWidth;
        normalHeight = other.normalHeight;
        normalColor = other.normalColor;
        chooseWidth = other.chooseWidth;
        chooseHeight = other.chooseHeight;
        chooseColor = other.chooseColor;
        dividerSpace = other.dividerSpace;
        orientation = other.orientation;
        position = other.position;
        width = other.width;
        height = other.height;
        paddingLeft = other.paddingLeft;
        paddingRight = other.paddingRight;
        paddingTop = other.paddingTop;
        paddingBottom = other.paddingBottom;
        count = other.count;
    }

    public static class Builder {
        private final IndicatorConfigInfo values = new IndicatorConfigInfo();

        public Builder setNormalWidth(float normalWidth) {
            values.normalWidth = normalWidth;
            return this;
        }

        public Builder setNormalHeight(float normalHeight) {
            values.normalHeight = normalHeight;
            return this;
        }

        public Builder setNormalColor(int normalColor) {
            values.normalColor = normalColor;
            return this;
        }

        public Builder setChooseWidth(float chooseWidth) {
            values.chooseWidth = chooseWidth;
            return this;
        }

        public Builder setChooseHeight(float chooseHeight) {
            values.chooseHeight = chooseHeight;
            return this;
        }

        public Builder setChooseColor(int chooseColor) {
            values.chooseColor = chooseColor;
            return this;
        }

        public Builder setDividerSpace(float dividerSpace) {
            values.dividerSpace = dividerSpace;
            return this;
        }

        public Builder setOrientation(int orientation) {
            values.orientation = orientation;
            return this;
        }

        public Builder setPosition(String position) {
            values.position = position;
            return this;
        }

        public Builder setWidth(int width) {
            values.width = width;
            return this;
        }

        public Builder setHeight(int height) {
            values.height = height;
            return this;
        }

        public Builder setPaddingLeft(int paddingLeft) {
            values.paddingLeft = paddingLeft;
            return this;
        }

        public Builder setPaddingRight(int paddingRight) {
            values.paddingRight = paddingRight;
            return this;
        }

        public Builder setPaddingTop(int paddingTop) {
            values.paddingTop = paddingTop;
            return this;
        }

        public Builder setPaddingBottom(int paddingBottom) {
            values.paddingBottom = paddingBottom;
            return this;
        }

        public Builder setCount(int count) {
            values.count = count;
            return this;
        }

        /**
         * Writes the values into target and returns it, so that whoever holds target sees them;
         * a null target gets a new config.
         */
        public IndicatorConfigInfo build(Context context, IndicatorConfigInfo target) {
            IndicatorConfigInfo config = target != null ? target : new IndicatorConfigInfo();
            config.copyFrom(values);
            return config;
        }
    }
}
