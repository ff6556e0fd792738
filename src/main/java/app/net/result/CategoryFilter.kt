package app.net.result

/** The world item lists filter by item category: the filter is the [CategoryType] itself. */
typealias CategoryFilter = CategoryType
