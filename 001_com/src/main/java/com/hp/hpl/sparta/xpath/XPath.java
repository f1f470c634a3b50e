/*
 * A parsed path made of an ordered list of steps and an absolute flag. toString builds the text
 * form once and caches it, and clone makes a new XPath holding the same Step objects and flag.
 */
package com.hp.hpl.sparta.xpath;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Stack;

public class XPath
{
    private XPath (boolean isAbsolute, Step[] steps)
    {
        for (int i = 0; i < steps.length; i++)
        {
            this.a.addElement(steps[i]);
        }
        b = isAbsolute;
        c = null;
    }

    public String toString ()
    {
        // The cache is never reset; the step list is only filled in the constructor.
        if (c == null)
        {
            c = a();
        }
        return c;
    }

    private String a ()
    {
        StringBuffer buffer = new StringBuffer();
        // the leading separator is only written for absolute paths
        boolean first = true;
        for (   Enumeration e = a.elements();
                  e.hasMoreElements();   )
        {
            Step step = (Step)e.nextElement();
            // Every step but the first gets a leading /, and the first gets one only for an
            // absolute path, so steps a and b print as /a/b or a/b.
            if ((!first) || b)
            {
                buffer.append('/');
                if (step.isMultiLevel())
                {
                    buffer.append('/');
                }
            }
            buffer.append(step.toString());
            first = false;
        }
        return buffer.toString();
    }


    public Object clone ()
    {
        Step[] array = new Step[a.size()];
        Enumeration e = a.elements();
        for (int i = 0; i < array.length; i++)
        {
            // Stack enumerates from the bottom, in insertion order, so the copy keeps the step
            // order.
            array[i] = (Step)e.nextElement();
        }
        return new XPath(b, array);
    }

    private Stack a = new Stack();
    private boolean b;
    private String c;

    private static Hashtable d = new Hashtable();
}
