/*
 * Node test for a step that picks an attribute by name; it reports a string value, prints as
 * @name, and passes itself to a Visitor.
 */
package com.hp.hpl.sparta.xpath;

public class AttrTest
     extends NodeTest
{
    AttrTest (String attrName)
    {
        a = attrName;
    }

    public void accept (Visitor visitor)
    {
        visitor.visit(this);
    }

    /**
     * An attribute step selects the attribute's value, a string.
     */
    public boolean isStringValue ()
    {
        return true;
    }

    public String getAttrName ()
    {
        return a;
    }

    public String toString ()
    {
        return "@" + a;
    }

    private final String a;
}
