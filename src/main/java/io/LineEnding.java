/*
 * Names three line terminator styles: CR alone, CR followed by LF, and LF alone.
 */
package io;

public enum LineEnding {
    CR,
    CRLF,
    LF;

    LineEnding() {}
}
