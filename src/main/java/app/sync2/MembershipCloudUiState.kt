/*
 * Holds the membership page state: login and member flags, plan type, unlimited flag, end time,
 * cloud capacity and loading.
 */
package app.sync2

import app.content.PlanType
import app.net.result.CloudCapacity

public data class MembershipCloudUiState(
        public val loggedIn: Boolean,
        public val member: Boolean,
        public val type: PlanType,
        public val unlimited: Boolean,
        public val endTime: String?,
        public val capacity: CloudCapacity?,
        public val loading: Boolean,
)
