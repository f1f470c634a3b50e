package com.pingan.anydoor.sdk.module.bizmsg.model;

/**
 * The business message texts of a plugin (the SDK's name for common.bizmsg.model.BizData).
 */
public class BizData extends com.pingan.anydoor.common.bizmsg.model.BizData {
}
