package visibility

import descriptors.LocalVisibility
import descriptors.PrivateToThisVisibility
import descriptors.PrivateVisibility
import descriptors.ProtectedVisibility
import descriptors.Visibility

object ProtectedAndPackageVisibility : Visibility(

    name = "protected_and_package",
    isPublicAPI = true

) {

    override fun getDisplayName(): String = "protected/*protected and package*/"

    override fun compareVisibility(visibility: Visibility): Int? {
        return when {
            this == visibility -> 0
            // Local visibility has no ordering against this one, so null is returned instead of a
            // sign.
            visibility === LocalVisibility -> null
            visibility === PrivateVisibility || visibility === PrivateToThisVisibility -> 1
            else -> -1
        }
    }

    /**
     * Normalizes to plain protected, dropping the package part.
     */
    override fun normalize() = ProtectedVisibility

}
