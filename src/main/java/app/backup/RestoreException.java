/*
 * Checked exception with no message, cause or fields of its own.
 */
package app.backup;

public final class RestoreException
extends Exception {
}
