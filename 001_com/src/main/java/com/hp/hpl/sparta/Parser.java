/*
 * Parses a byte stream into a Document by building a ParseByteStream with a BuildDocument as its
 * handler, then returning the document that handler holds.
 */
package com.hp.hpl.sparta;

import java.io.IOException;
import java.io.InputStream;

public class Parser
{
    public static Document parse (String systemId, InputStream insr)
         throws ParseException, IOException
    {
        BuildDocument build;
        build = new BuildDocument();
        // The ParseByteStream object is not kept; the result is read from build once the
        // constructor returns.
        new ParseByteStream(systemId, insr, null, null, build);
        return build.getDocument();
    }
}
