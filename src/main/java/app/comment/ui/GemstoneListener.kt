package app.comment.ui

/** The gemstone store's banner clicks and pull-to-refresh are the ones [StoreBannerClickListener] handles. */
internal typealias GemstoneListener = StoreBannerClickListener
