package com.hp.hpl.sparta.xpath;

public class PositionEqualsExpr
     extends BooleanExpr
{
    /**
     * Position 2 gives [2].
     */
    public String toString ()
    {
        return "[" + a + "]";
    }

    private int a;
}
