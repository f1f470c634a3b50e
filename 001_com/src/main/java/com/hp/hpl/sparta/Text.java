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
    public void a (char[] ch, int start, int length)
    {
        a.append(ch, start, length);
        a();
    }

    void b (Writer writer)
         throws IOException
    {
        String string = a.toString();
        // Text under 50 characters goes through a(writer, string). Text of 50 or more is written
        // unchanged inside a CDATA section, so a 60-character text becomes <![CDATA[...]]>.
        if (string.length() < 50)
        {
            a(writer, string);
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
    void a (Writer writer)
         throws IOException
    {
        writer.write(a.toString());
    }

    /*
     * Implementation of Object methods
     */
    public boolean equals (Object obj)
    {
        // Equality is by text content only, matching the hash in b().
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
    protected int b ()
    {
        return a.toString().hashCode();
    }

    private StringBuffer a;
}
