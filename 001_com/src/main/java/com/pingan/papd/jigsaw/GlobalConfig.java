/*
 * Mutable static limits shared by callers: a maximum item count of 200 and a batch size of 50.
 */
package com.pingan.papd.jigsaw;

public class GlobalConfig {
    public static int maxItems = 200;
    public static int batchSize = 50;

}
