package app.util

/** Thrown where a `when` over a closed set of results meets a value outside it. */
class ExhaustiveException(@Suppress("UNUSED_PARAMETER") unused: Boolean = false) : NoWhenBranchMatchedException()
