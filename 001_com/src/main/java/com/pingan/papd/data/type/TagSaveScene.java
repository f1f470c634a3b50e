package com.pingan.papd.data.type;

/**
 * Where tags are saved from: the welcome step that collects them after sign-up.
 */
public enum TagSaveScene {
    WELCOME_SET("WELCOME_SET");

    private final String scene;

    TagSaveScene(String scene) {
        this.scene = scene;
    }

    public String getScene() {
        return scene;
    }
}
