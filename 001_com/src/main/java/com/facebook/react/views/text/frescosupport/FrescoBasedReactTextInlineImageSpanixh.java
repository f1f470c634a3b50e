package com.facebook.react.views.text.frescosupport;

/**
 * Declares no members, so using it only loads the class.
 */
public class FrescoBasedReactTextInlineImageSpanixh {
}
