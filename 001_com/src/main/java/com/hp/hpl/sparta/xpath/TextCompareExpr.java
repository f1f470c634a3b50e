package com.hp.hpl.sparta.xpath;

public abstract class TextCompareExpr
     extends BooleanExpr
{
    TextCompareExpr (String value)
    {
        a = value;
    }

    /**
     * Operator "=" and value "x" give [text()='x'].
     */
    protected String a (String operator)
    {
        return "[text()" + operator + "'" + a + "']";
    }

    private String a;
}
