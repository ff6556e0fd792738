package app.net.result

/** An entry of the activity banners: a promoted activity page, or the first-recharge offer. */
interface ActivityItem
