package com.hp.hpl.sparta.xpath;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * A text predicate of an XPath (the XPath library's own concrete expression over the app's
 * TextCompareExpr) shows the text it compares with.
 */
public class TextCompareExprTest {
    @Test
    public void textExpressionShowsItsValue() {
        assertEquals("[text()='x']", new TextEqualsExpr("x").a("="));
    }
}
