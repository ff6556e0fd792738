/*
 * Empty abstract base class that does not extend AdapterBase; YearItem extends it.
 */
package emmo.diary.app.adapter;

public abstract class ListItem {}
