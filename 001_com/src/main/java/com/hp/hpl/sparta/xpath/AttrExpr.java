package com.hp.hpl.sparta.xpath;

public abstract class AttrExpr
     extends BooleanExpr
{
    public String toString ()
    {
        return "@" + a;
    }

    private String a;
}
