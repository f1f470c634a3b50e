package com.ixrovo.bricks2.infonotify;

public final class R {
  public static final class string {
    public static final int app_name=0x7f0e0095;
    public static final int notify_content=0x7f0e0498;
  }
}
