/*
 * Holds three fixed tables mapping an integer key to a JSON layout string, filled once by the
 * static initializer when the class loads. In each table, key -1 holds an object with hline,
 * vline, showTitle, summary and bottomBorder fields. Keys from 0 up hold cell objects with
 * bhwRatio, bColumn, bRow, bIndex, left, top, width and height fields. The maps are
 * package-visible mutable HashMaps, so any write from within the package changes what later
 * readers see.
 */
package com.pingan.papd.hmp;

import java.util.HashMap;
import java.util.Map;

public class TempTestData {

    static Map<Integer,String> layoutsCompact=new HashMap<>();
    static Map<Integer,String> layoutsSimple=new HashMap<>();
    static Map<Integer,String> layoutsComplex=new HashMap<>();
    static {
        // Unlike the simple and complex tables, this -1 entry also carries a title field.
        layoutsCompact.put(-1,"{\"hline\":1,\"vline\":1,\"showTitle\":1,\"summary\":\"一小时闪电送药\",\"bottomBorder\":1,\"title\":\"一小时闪电送药\"}");
        // Entries 0 to 2 share bColumn 2 and bRow 2 and cover those four cells exactly once: entry
        // 0 sits at left 0 with height 2, and entries 1 and 2 take left 1 at top 0 and top 1.
        layoutsCompact.put(0,"{\"bhwRatio\":1,\"bColumn\":2,\"bRow\":2,\"bIndex\":1,\"left\":0,\"top\":0,\"width\":1,\"height\":2,\"widthRatio\":0.25}");
        layoutsCompact.put(1,"{\"bhwRatio\":1,\"bColumn\":2,\"bRow\":2,\"bIndex\":1,\"left\":1,\"top\":0,\"width\":1,\"height\":1,\"widthRatio\":0.25}");
        layoutsCompact.put(2,"{\"bhwRatio\":1,\"bColumn\":2,\"bRow\":2,\"bIndex\":1,\"left\":1,\"top\":1,\"width\":1,\"height\":1,\"widthRatio\":0.25}");

        // Entries 3 to 6 switch to bColumn 4 and bRow 1 and take left 0 through 3 with one cell
        // each, so all 4 × 1 = 4 cells are covered once.
        layoutsCompact.put(3,"{\"bhwRatio\":1,\"bColumn\":4,\"bRow\":1,\"bIndex\":1,\"left\":0,\"top\":0,\"width\":1,\"height\":1,\"widthRatio\":0.25}");
        layoutsCompact.put(4,"{\"bhwRatio\":1,\"bColumn\":4,\"bRow\":1,\"bIndex\":1,\"left\":1,\"top\":0,\"width\":1,\"height\":1,\"widthRatio\":0.25}");
        layoutsCompact.put(5,"{\"bhwRatio\":1,\"bColumn\":4,\"bRow\":1,\"bIndex\":1,\"left\":2,\"top\":0,\"width\":1,\"height\":1,\"widthRatio\":0.25}");
        layoutsCompact.put(6,"{\"bhwRatio\":1,\"bColumn\":4,\"bRow\":1,\"bIndex\":1,\"left\":3,\"top\":0,\"width\":1,\"height\":1,\"widthRatio\":0.25}");

        layoutsSimple.put(-1,"{\"hline\":1,\"vline\":1,\"showTitle\":1,\"summary\":\"一小时闪电送药\",\"bottomBorder\":1}");
        // Entry 0 alone fills a 1 × 1 grid and sets isGif; entries 1 and 2 share a 2 × 1 grid at
        // left 0 and 1 and carry bIndex 2 instead of 1.
        layoutsSimple.put(0,"{\"bhwRatio\":0.44,\"bColumn\":1,\"bRow\":1,\"bIndex\":1,\"left\":0,\"top\":0,\"width\":1,\"height\":1,\"isGif\":true}");
        layoutsSimple.put(1,"{\"bhwRatio\":0.25,\"bColumn\":2,\"bRow\":1,\"bIndex\":2,\"left\":0,\"top\":0,\"width\":1,\"height\":1}");
        layoutsSimple.put(2,"{\"bhwRatio\":0.25,\"bColumn\":2,\"bRow\":1,\"bIndex\":2,\"left\":1,\"top\":0,\"width\":1,\"height\":1}");

        layoutsComplex.put(-1,"{\"hline\":1,\"vline\":1,\"showTitle\":1,\"summary\":\"一小时闪电送药\",\"bottomBorder\":1}");
        // Entries 0 to 4 cover the 3 × 3 grid exactly: entry 0 takes 3 cells, entries 1 and 2 take
        // 2 each, and entries 3 and 4 take 1 each, for 3 + 2 + 2 + 1 + 1 = 9.
        layoutsComplex.put(0,"{\"bhwRatio\":0.44,\"bColumn\":3,\"bRow\":3,\"bIndex\":1,\"left\":0,\"top\":0,\"width\":1,\"height\":3,\"isGif\":true}");
        layoutsComplex.put(1,"{\"bhwRatio\":0.44,\"bColumn\":3,\"bRow\":3,\"bIndex\":1,\"left\":1,\"top\":0,\"width\":2,\"height\":1}");
        layoutsComplex.put(2,"{\"bhwRatio\":0.44,\"bColumn\":3,\"bRow\":3,\"bIndex\":1,\"left\":1,\"top\":1,\"width\":2,\"height\":1}");
        layoutsComplex.put(3,"{\"bhwRatio\":0.44,\"bColumn\":3,\"bRow\":3,\"bIndex\":1,\"left\":1,\"top\":2,\"width\":1,\"height\":1}");
        layoutsComplex.put(4,"{\"bhwRatio\":0.44,\"bColumn\":3,\"bRow\":3,\"bIndex\":1,\"left\":2,\"top\":2,\"width\":1,\"height\":1}");

        // Entries 5 to 9 cover a 6 × 2 grid: 4 + 2 + 2 + 2 + 2 = 12 cells, with entries 8 and 9
        // stacked at left 4.
        layoutsComplex.put(5,"{\"bhwRatio\":0.25,\"bColumn\":6,\"bRow\":2,\"bIndex\":2,\"left\":0,\"top\":0,\"width\":2,\"height\":2}");
        layoutsComplex.put(6,"{\"bhwRatio\":0.25,\"bColumn\":6,\"bRow\":2,\"bIndex\":2,\"left\":2,\"top\":0,\"width\":1,\"height\":2}");
        layoutsComplex.put(7,"{\"bhwRatio\":0.25,\"bColumn\":6,\"bRow\":2,\"bIndex\":2,\"left\":3,\"top\":0,\"width\":1,\"height\":2}");
        layoutsComplex.put(8,"{\"bhwRatio\":0.25,\"bColumn\":6,\"bRow\":2,\"bIndex\":2,\"left\":4,\"top\":0,\"width\":2,\"height\":1}");
        layoutsComplex.put(9,"{\"bhwRatio\":0.25,\"bColumn\":6,\"bRow\":2,\"bIndex\":2,\"left\":4,\"top\":1,\"width\":2,\"height\":1}");
    }
}
