/*
 * Holds one public mutable flag, isBackgroud, set at construction.
 */
package com.pingan.consultation.justalk.module;

public final class FrontOrBackgroud{

    public boolean isBackgroud;


    public FrontOrBackgroud(boolean isBackgroud){
        this.isBackgroud = isBackgroud;
    }
}
