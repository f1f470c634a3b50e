package com.pingan.papd.ui.views.line;

/**
 * One line (page) of a LinePager.
 */
class Line {
}
