package app.diary.media

/** Where the no-social mode stands, including the two transitions between off and on. */
enum class WebBannerItem { Disabled, Enabling, Enabled, Disabling }
