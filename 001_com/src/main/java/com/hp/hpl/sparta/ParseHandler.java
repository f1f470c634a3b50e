/*
 * Declares callbacks that take an Element, a ParseSource, a character range, or no argument; every
 * one but the ParseSource callback may throw ParseException.
 */
package com.hp.hpl.sparta;

public interface ParseHandler
{
    public void a (Element element)
         throws ParseException;

    public void a (ParseSource parseSource);

    public void a (char[] ch, int start, int length)
         throws ParseException;

    public void b ()
         throws ParseException;

    public void b (Element element)
         throws ParseException;

    public void c ()
         throws ParseException;
}
