package com.ixrovo.android.base.monitor;

public final class R {}
