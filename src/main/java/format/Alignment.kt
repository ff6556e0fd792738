package format

/** Text alignment of a diary's content; [value] is what Diary.align stores. */
enum class Alignment(val value: Int) {
    START(1),
    CENTER(2),
    END(3)
}
