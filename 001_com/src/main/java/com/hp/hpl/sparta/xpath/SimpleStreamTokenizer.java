/*
 * Holds the current token of a tokenizer: its type plus int or string contents, which toString
 * renders according to the type.
 */
package com.hp.hpl.sparta.xpath;

public class SimpleStreamTokenizer
{
    /*
     * Token type
     */
    public int a;

    /*
     * Integer token contents, if any
     */
    public int b;

    /*
     * String token contents, if any
     */
    public String c;

    public String toString ()
    {
        // Type -3 prints the string in double quotes; any type not given a case is printed as a
        // character, so a type of '/' prints '/', and a quote type wraps the string in that quote.
        switch (a)
        {
            case -1: /*TT_EOF*/
            {
                return "(EOF)";
            }

            case -2: /*TT_INT*/
            {
                return Integer.toString(b);
            }

            case -3:
            {
                return "\"" + c + "\"";
            }

            case '"':
            {
                return "\"" + c + "\"";
            }

            case '\'':
            {
                return "'" + c + "'";
            }

            default:
            {
                return "'" + (char)a + "'";
            }
        }
    }
}
