/*
 * Declares an empty marker interface with nothing to implement.
 */
package app.touch

interface TouchListener
