/*
 * Enum of media and file kinds, each pairing a numeric id with the lowercase label that
 * getTypeName returns.
 */
package com.ixrovo.reactnative.consult.kit.plugin.file;

public enum RNFileType {
    IMG(0, "img"),
    VIDEO(1,"video"),
    VOICE(1,"voice"),
    FILE(1,"file");

    private int typeId;
    private String typeName;

    RNFileType(int id,String label){
        typeId = id;
        typeName = label;
    }

    public String getTypeName() {
        return typeName;
    }
}
