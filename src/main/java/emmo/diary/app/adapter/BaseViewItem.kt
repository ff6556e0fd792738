/*
 * An empty sealed base type; its subclasses must share this package and module.
 */
package emmo.diary.app.adapter

sealed class BaseViewItem
