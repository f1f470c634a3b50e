package com.ixrovo.bricksandroid.basicsupport.MobileApi.TotpAPI.BizModel;

/**
 * A file the file gateway took: the local file's name and the name it is stored under.
 */
public class Model_FileGW_Upload {
    public String sourceName;
    public String remoteName;
}
