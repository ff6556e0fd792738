package model

import app.net.result.ActivityBannerModel

/** Where activity entries are shown; each place has its own page and thumbnail on the activity. */
enum class LoadDataType {
    GEM_SHOP, PAL_RAFFLE, WORLD_SHOP;

    /** The activity's (page, thumbnail) for this place, null when it is not shown here. */
    fun pageOf(model: ActivityBannerModel): Pair<String, String?>? {
        val page = when (this) {
            GEM_SHOP -> model.gemShopPageUrl to model.gemShopThumbnailUrl
            PAL_RAFFLE -> model.palRafflePageUrl to model.palRaffleThumbnailUrl
            WORLD_SHOP -> model.worldItemPageUrl to model.worldItemThumbnailUrl
        }
        return page.first?.takeIf { it.isNotBlank() }?.let { it to page.second }
    }
}
