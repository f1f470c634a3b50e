/*
 * Builds the list of message box codes that MessageBoxQueryLoader sends to the DAO. A CodeList
 * starts empty; addCodes appends codes derived from the main page response first and then the
 * fixed health news code. So every list built here ends with that code.
 */
package com.pingan.papd.mpd.repo;

import com.pingan.papd.mpd.entity.HomePageInfoResp;
import com.pingan.papd.mpd.utils.ListToArray;

import java.util.ArrayList;
import java.util.List;

/**
 * 创建messagebox的查询code
 *
 */
public class MessageBoxQueryCodeProvider {

    /**
     * Returns a new provider on each call; the provider holds no state.
     */
    public static MessageBoxQueryCodeProvider create() {
        return new MessageBoxQueryCodeProvider();
    }

    public CodeList createDefaultCodeList(){
        // A null response means no response-derived codes are added.
        return createCodeList(null);
    }

    /**
     * The codes of the message boxes the main page watches.
     */
    public CodeList getQueryCode(){
        return createDefaultCodeList();
    }

    public CodeList createCodeList(HomePageInfoResp mainPageResp){
        CodeList codeList = new CodeList();
        addCodes(codeList.codes, mainPageResp);
        return codeList;
    }


    /**
     * The order matters for the array passed to the DAO: response-derived codes come first and the
     * health news code comes last.
     */
    private void addCodes(List<String> codes, HomePageInfoResp mainPageResp){
        addResourceCodes(codes, mainPageResp);
        addHealthNewsCode(codes);
    }

    private void addHealthNewsCode(List<String> codes){
        codes.add("HealthNews");
    }


    private void addResourceCodes(List<String> codes, HomePageInfoResp mainPageResp){
    }


    static public class CodeList{
        /**
         * Filled by the provider through direct field access. getValue returns this same list, so
         * a caller's changes also show up in later toArray results.
         */
        private List<String> codes;

        public CodeList() {
            this.codes = new ArrayList<>();
        }

        public List<String> getValue(){
            return codes;
        }

        public String[] toArray(){
            return ListToArray.toStringArray(codes);
        }

    }

}
