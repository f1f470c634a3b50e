/*
 * Predicate that matches one fixed position, printed as [3] for position 3; accept hands it to a
 * BooleanExprVisitor, which may throw XPathException.
 */
package com.hp.hpl.sparta.xpath;

public class PositionEqualsExpr
     extends BooleanExpr
{
    public PositionEqualsExpr (int position)
    {
        a = position;
    }

    public void accept (BooleanExprVisitor visitor)
         throws XPathException
    {
        visitor.visit(this);
    }

    public int getPosition ()
    {
        return a;
    }

    public String toString ()
    {
        return "[" + a + "]";
    }

    private final int a;
}
