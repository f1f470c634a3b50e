package com.ixrovo.wristband.wristband_lib.data;

/**
 * scheme demo数据
 */
public class SchemeDemoData {

}
