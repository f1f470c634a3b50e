package com.hp.hpl.sparta;

import java.io.IOException;
import java.io.Writer;

public class Text
     extends Node
{
    public Text (String string)
    {
        // Content is kept in a StringBuffer so appended chunks extend it in place.
        a = new StringBuffer(string);
    }

    /**
     * Copies the text content only, so the clone shares no buffer with this node.
     */
    public Object clone ()
    {
        return new Text(a.toString());
    }

    /**
     * Appends ch[start .. start+length) to the content.
     */
    public void appendData (char[] ch, int start, int length)
    {
        a.append(ch, start, length);
        notifyObservers();
    }

    public String getData ()
    {
        return a.toString();
    }

    public void setData (String data)
    {
        a = new StringBuffer(data);
        notifyObservers();
    }

    void toXml (Writer writer)
         throws IOException
    {
        String string = a.toString();
        // Text under 50 characters goes through htmlEncode(writer, string). Text of 50 or more is written
        // unchanged inside a CDATA section, so a 60-character text becomes <![CDATA[...]]>.
        if (string.length() < 50)
        {
            htmlEncode(writer, string);
        }
        else
        {
            writer.write("<![CDATA[");
            writer.write(string);
            writer.write("]]>");
        }
    }

    /**
     * Writes the content as is, with no markup added here.
     */
    void toString (Writer writer)
         throws IOException
    {
        writer.write(a.toString());
    }

    /*
     * XPath queries are run on elements and documents; a text node holds no children to select.
     */
    public java.util.Enumeration xpathSelectElements (String xpath)
    {
        throw new Error("Sorry, not implemented");
    }

    public java.util.Enumeration xpathSelectStrings (String xpath)
    {
        throw new Error("Sorry, not implemented");
    }

    public Element xpathSelectElement (String xpath)
    {
        throw new Error("Sorry, not implemented");
    }

    public String xpathSelectString (String xpath)
    {
        throw new Error("Sorry, not implemented");
    }

    /*
     * Implementation of Object methods
     */
    public boolean equals (Object obj)
    {
        // Equality is by text content only, matching the hash in computeHashCode().
        if (this == obj)
        {
            return true;
        }
        else
        if (!(obj instanceof Text))
        {
            return false;
        }
        else
        {
            Text othertext = (Text)obj;
            String thisstring = this.a.toString();
            String otherstring = othertext.a.toString();
            return thisstring.equals(otherstring);
        }
    }

    /**
     * Hashes the same string that equals() compares, so equal Text nodes hash alike.
     */
    protected int computeHashCode ()
    {
        return a.toString().hashCode();
    }

    private StringBuffer a;
}
