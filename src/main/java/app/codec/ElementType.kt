package app.codec

import emmo.diary.app.R

/** Parts of a diary entry the notebook can leave out; [titleRes] names it in the filter menu. */
enum class ElementType(val titleRes: Int) {
    TIME(R.string.notebook_element_time),
    WEATHER(R.string.notebook_element_weather),
    LOCATION(R.string.notebook_element_location),
    EXPRESSION(R.string.notebook_element_expression),
    STICKERS(R.string.notebook_element_stickers),
    PAGE_NUMBERS(R.string.notebook_element_page_numbers)
}
