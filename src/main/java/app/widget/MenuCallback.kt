package app.widget

/** Turns a menu entry's value into the text shown for it. */
interface MenuCallback {
    fun castToString(value: Any?): Any?
}
