/*
 * Declares an empty public class with no fields or methods.
 */
package com.facebook.react.views.textinput;

public class ReactTextInputLocalDatawja
{
}
