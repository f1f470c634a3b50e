package com.hp.hpl.sparta.xpath;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * An attribute predicate of an XPath (the XPath library's own concrete expressions over the app's
 * AttrExpr) shows the attribute it names.
 */
public class AttrExprTest {
    @Test
    public void attributeExpressionShowsItsName() {
        assertEquals("[@id]", new AttrExistsExpr("id").toString());
    }
}
