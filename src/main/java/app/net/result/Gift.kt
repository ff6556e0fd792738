/*
 * A reward template whose name() is its item image URL, which CheckInClaimSuccess.showImage tests.
 */
package app.net.result

data class Gift(
    val itemImageUrl: String
): PalTemplate() {

    override fun name(): String = itemImageUrl

    override fun toString(): String = "Gift(name=, itemImageUrl=$itemImageUrl)"
}
