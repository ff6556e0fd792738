package app.content

/** A page of a printed notebook: the cover, the year's summary or diary content. */
sealed class Page
