/*
 * Base for predicates on a named attribute; toString prefixes the name with @, as in @id.
 */
package com.hp.hpl.sparta.xpath;

public abstract class AttrExpr
     extends BooleanExpr
{
    AttrExpr (String attrName)
    {
        a = attrName;
    }

    public String toString ()
    {
        return "@" + a;
    }

    private String a;
}
