package app.net.result

/** An entry of the activity banners: a promoted activity page, or the first-recharge offer. */
interface ActivityItem

/** The first top-up offer's banner page. */
data object FirstRechargeBannerItem : ActivityItem

/** The gemstone store's promotions are its activity banner items. */
typealias GemstonePromotion = ActivityItem
