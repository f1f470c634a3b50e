package com.pingan.anydoor.module.app;

/** What an app-picture view reports to when its picture change has run. */
public interface ImgAnimCallBack {
}
