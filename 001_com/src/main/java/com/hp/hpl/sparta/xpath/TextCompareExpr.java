package com.hp.hpl.sparta.xpath;

public abstract class TextCompareExpr
     extends BooleanExpr
{
    /**
     * Operator "=" and value "x" give [text()='x'].
     */
    protected String a (String operator)
    {
        return "[text()" + operator + "'" + a + "']";
    }

    private String a;
}
