package com.ixrovo.modulepulsetaking.model;

/** A pulse diagnosis: result code, the raw samples and the described result. */
public class ModelPulseDiagnosis {
    public int code;
    public ModelDiagnosisRawData raw_data;
    public ModelDiagnosisResult result;
}
