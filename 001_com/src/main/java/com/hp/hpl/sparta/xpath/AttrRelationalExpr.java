/*
 * Like the string comparison base, but holds an int value, which a(operator) still quotes: name x,
 * operator > and 5 give [@x>'5'].
 */
package com.hp.hpl.sparta.xpath;

public abstract class AttrRelationalExpr
     extends AttrExpr
{
    AttrRelationalExpr (String attrName, int attrValue)
    {
        super(attrName);
        a = attrValue;
    }

    protected String a (String operator)
    {
        return "[" + super.toString() + operator + "'" + a + "']";
    }

    private int a;
}
