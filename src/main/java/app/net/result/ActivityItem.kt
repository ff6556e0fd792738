package app.net.result

/** A page of the store's promotion banner: an activity ([Activity2]) or the first top-up offer. */
sealed interface ActivityItem

/** The first top-up offer's banner page. */
data object FirstRechargeBannerItem : ActivityItem

/** The gemstone store's promotions are its activity banner items. */
typealias GemstonePromotion = ActivityItem
