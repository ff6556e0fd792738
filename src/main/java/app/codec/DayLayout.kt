package app.codec

/** Content-page options of a notebook: the paper and the entry parts left out. */
data class DayLayout(val style: IndicatorStyle, val hiddenElements: Set<ElementType>) {
    val elements: Set<ElementType> get() = hiddenElements

    val hidden: Set<ElementType> get() = hiddenElements
}
