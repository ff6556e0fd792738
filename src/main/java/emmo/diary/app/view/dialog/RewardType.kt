package emmo.diary.app.view.dialog

/** How [RewardAmountDialog] opens: NORMAL shows the header toggle, NO_HIDE_CHOOSE keeps it hidden. */
enum class RewardType {
    NORMAL,
    NO_HIDE_CHOOSE
}
