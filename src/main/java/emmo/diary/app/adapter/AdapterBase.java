/*
 * Empty abstract root class, extended by ContentEntry and ListEntry.
 */
package emmo.diary.app.adapter;

public abstract class AdapterBase {}
