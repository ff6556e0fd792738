package app.diary.ui3

/** The location explanation dialog was accepted: ask the system for the permissions. */
class HuaweiMapCheckAction(private val fragment: LocationMapFragment, @Suppress("UNUSED_PARAMETER") kind: Int) : () -> Unit {
    override fun invoke() {
        fragment.checkLocationPermission()
    }
}
