package app.fragment.error

import android.view.ViewGroup
import androidx.fragment.app.Fragment

/**
 * Thrown when a fragment is added to a container that is not a FragmentContainerView
 * (kind 1), or through a `<fragment>` tag (any other kind).
 *
 * @param fragment the fragment being added.
 * @property container the container the fragment was added to.
 * @param kind selects which of the two cases the message describes.
 */
public class FragmentContainerException(
    fragment: Fragment,
    @JvmField public val container: ViewGroup,
    kind: Int,
) : FragmentException(
    fragment,
    if (kind == 1) {
        "Attempting to add fragment $fragment to container $container which is not a " +
            "FragmentContainerView"
    } else {
        "Attempting to use <fragment> tag to add fragment $fragment to " +
            "container $container"
    },
)
