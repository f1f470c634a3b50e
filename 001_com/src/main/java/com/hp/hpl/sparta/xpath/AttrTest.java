package com.hp.hpl.sparta.xpath;

public class AttrTest
     extends NodeTest
{
    public String toString ()
    {
        return "@" + a;
    }

    private String a;
}
