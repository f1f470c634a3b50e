/*
 * Process-wide static store of page numbers per id, shared by all callers until reset clears it.
 */
package com.pingan.papd.search.repository;

import java.util.HashMap;

public class HotPageNumRecover {

    public static boolean initialized;

    public static HashMap<String,Integer> pageNums = new HashMap<>();
    public static void reset(){
        initialized = false;
        pageNums.clear();
    }

    public static void setPageNum(String id,int pageNum){
        pageNums.put(id,pageNum);
    }

    /**
     * Returns 0 for any id that was never stored.
     */
    public static int getPageNum(String id){
        if(pageNums.size()>0 &&pageNums.containsKey(id)){
            return pageNums.get(id);
        }
        return 0;
    }
}
