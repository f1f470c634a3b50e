/*
 * One location step: a node test followed by a boolean predicate, printed by joining the two; the
 * static a pairs ThisNodeTest with TrueExpr.
 */
package com.hp.hpl.sparta.xpath;

public class Step
{
    public static Step a = new Step(ThisNodeTest.INSTANCE, TrueExpr.INSTANCE);

    /*package*/ Step (NodeTest test, BooleanExpr booleanExpr)
    {
        b = test;
        c = booleanExpr;
        // This constructor always sets the multi-level flag to false, so isMultiLevel() is false
        // for each Step built here.
        d = false;
    }

    public String toString ()
    {
        StringBuffer buffer = new StringBuffer();
        buffer.append(b.toString());
        buffer.append(c.toString());
        return buffer.toString();
    }

    public boolean isMultiLevel ()
    {
        return d;
    }

    private final NodeTest b;
    private final BooleanExpr c;
    private final boolean d;
}
