/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.ixrovo.speech.AltemexSpeech;

class CVprResultParser {
}
