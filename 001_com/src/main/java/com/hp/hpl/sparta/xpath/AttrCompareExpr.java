/*
 * Base for predicates that compare an attribute with a string; a(operator) renders them, so name
 * id, operator = and value 7 give [@id='7'].
 */
package com.hp.hpl.sparta.xpath;

public abstract class AttrCompareExpr
     extends AttrExpr
{
    AttrCompareExpr (String attrName, String attrValue)
    {
        super(attrName);
        a = attrValue;
    }

    protected String a (String operator)
    {
        return "[" + super.toString() + operator + "'" + a + "']";
    }

    private String a;
}
