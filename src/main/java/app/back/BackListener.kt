/*
 * Declares BackListener, an interface with no members.
 */
package app.back

interface BackListener
