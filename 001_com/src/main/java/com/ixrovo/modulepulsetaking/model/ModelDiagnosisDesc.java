package com.ixrovo.modulepulsetaking.model;

import java.util.ArrayList;

/** The pulse found at each position (chi, cun, guan) and overall (shuchi). */
public class ModelDiagnosisDesc {
    public ArrayList<String> chi;
    public ArrayList<String> cun;
    public ArrayList<String> guan;
    public ArrayList<String> shuchi;
}
