/*
 * Empty abstract base type with no members or behaviour.
 */
package app.sync;

public abstract class SyncBase {}
