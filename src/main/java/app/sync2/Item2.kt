package app.sync2

/** A format argument of an insight message (a score, a day of month or a count). */
typealias Item2 = Any
