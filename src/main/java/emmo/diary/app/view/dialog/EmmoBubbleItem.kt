package emmo.diary.app.view.dialog

/**
 * Icon 0 hides the icon; a null color falls back to dark text (the bubble is light).
 */
data class EmmoBubbleItem(
    val icon: Int,
    val title: String,
    val color: Int? = null,
    val showMemberDot: Boolean = false,
    val isChecked: Boolean = false,
    /** A disabled row is shown dimmed. */
    val enabled: Boolean = true,
)
