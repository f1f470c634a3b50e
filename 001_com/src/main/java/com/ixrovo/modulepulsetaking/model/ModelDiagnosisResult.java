package com.ixrovo.modulepulsetaking.model;

/** The described result of a pulse diagnosis. */
public class ModelDiagnosisResult {
    public ModelDiagnosisDesc desc;
}
