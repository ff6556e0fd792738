package viewmodel

/**
 * One colour tab of the pack editor: its number, its colour and whether it is the chosen one.
 */
data class TabItem(val id: Int, val color: Int) {
    var selected = false

    var isSelected: Boolean
        get() = selected
        @JvmName("markSelected") set(value) {
            selected = value
        }
}
