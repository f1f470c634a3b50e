package com.hp.hpl.sparta.xpath;

public abstract class AttrRelationalExpr
     extends AttrExpr
{
    protected String a (String operator)
    {
        return "[" + super.toString() + operator + "'" + a + "']";
    }

    private int a;
}
