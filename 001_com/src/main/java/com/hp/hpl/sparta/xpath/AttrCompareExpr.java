package com.hp.hpl.sparta.xpath;

public abstract class AttrCompareExpr
     extends AttrExpr
{
    protected String a (String operator)
    {
        return "[" + super.toString() + operator + "'" + a + "']";
    }

    private String a;
}
