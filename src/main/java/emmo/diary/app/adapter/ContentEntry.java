/*
 * Abstract subtype of AdapterBase that adds no members of its own.
 */
package emmo.diary.app.adapter;

public abstract class ContentEntry extends AdapterBase {}
