package visibility

import descriptors.PrivateToThisVisibility
import descriptors.PrivateVisibility
import descriptors.ProtectedVisibility
import descriptors.Visibility

object PackageVisibility : Visibility(

    name = "package",
    isPublicAPI = false

) {
    override fun getDisplayName(): String = "public/*package*/"
    /**
     * Only private and private-to-this rank below package, so every other visibility compares as
     * more visible and null is never returned.
     */
    override fun compareVisibility(visibility: Visibility): Int? {
        return when {
            this === visibility -> 0
            visibility === PrivateVisibility || visibility === PrivateToThisVisibility -> 1
            else -> -1
        }
    }

    override fun normalize(): Visibility = ProtectedVisibility
}
