package com.ixrovo.modulepulsetaking.model;

/** The answer of a pulsetaking scheme: the pulse diagnosis of one measurement. */
public class ModelPulseTakingResponse {
    public ModelPulseDiagnosis traditonal_medical_diagnosis;
}
