package com.pingan.papd.data.type;

/**
 * Whose tags are saved: tags that the user chose himself.
 */
public enum UserTagType {
    USER("USER");

    private final String type;

    UserTagType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
