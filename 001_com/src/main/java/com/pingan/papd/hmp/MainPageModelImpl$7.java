package com.pingan.papd.hmp;

import io.reactivex.functions.Function;

/**
 * Maps a page code to its stored checksum, "" when none exists.
 */
class MainPageModelImpl$7 implements Function<String, String> {
    final MainPageModelImpl this$0;

    MainPageModelImpl$7(MainPageModelImpl this$0) {
        this.this$0 = this$0;
    }

    public String apply(String pageCode) throws Exception {
        return this.this$0.getPageChecksum(pageCode);
    }
}
