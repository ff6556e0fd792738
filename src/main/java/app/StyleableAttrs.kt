package app

import emmo.diary.app.R

/** The attribute sets the custom views read with obtainStyledAttributes (see res/values/attrs_views.xml). */
object StyleableAttrs {
    /** 0 font weight, 1 underline. */
    @JvmField val textFontAttrs: IntArray = R.styleable.EmmoTextView

    /** 0 aspect ratio (width / height). */
    @JvmField val STYLEABLE: IntArray = R.styleable.AspectRatioView

    /** 0 blend mode, 1 corner radius, 2 force-dark override. */
    @JvmField val themeAttrs: IntArray = R.styleable.ThemeLayout

    /** 0 corner radius, 1 fill colour, 2 stroke colour, 3 stroke width. */
    @JvmField val strokeAttrs: IntArray = R.styleable.StrokeRelativeLayout

    /** 0 corner radius. */
    @JvmField val layoutAttrs: IntArray = R.styleable.HomeWallpaperPreviewLayout

    /** 0 fill colour, 1 corner radius, 2 circle padding, 3 circle radius. */
    @JvmField val stickerCardView: IntArray = R.styleable.StickerCardView

    /** 0 tab spacing. */
    @JvmField val tabLayoutAttrs: IntArray = R.styleable.EmmoTabLayout
}
