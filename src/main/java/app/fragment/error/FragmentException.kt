package app.fragment.error

import androidx.fragment.app.Fragment

/**
 * Base class for exceptions tied to a fragment.
 */
abstract class FragmentException(
    /**
     * The fragment associated with the exception.
     */
    @JvmField
    public val fragment: Fragment,

    message: String,
) : RuntimeException(message)
