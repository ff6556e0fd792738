/*
 * Exception carrying an Availability whose message is a localized string, read from the
 * application each time message is accessed.
 */
package app.diary.media

import app.AppBootstrap
import app.net.result.Availability
import emmo.diary.app.R

public class AvailabilityException(
    public val availability: Availability,
    cause: Exception?
) : Exception(null, cause) {

    override val message: String
        get() {
            val context = AppBootstrap.getApplication()
            // CAPACITY_EXCEEDED maps to the account-size text; every other availability gets the
            // account-deleted text.
            return context.getString(if (this.availability == Availability.CAPACITY_EXCEEDED) R.string.account_size else R.string.account_deleted)
        }
}
