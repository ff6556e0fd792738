package types

/** The pal's two cosmetic slots (EMPal.accessories, EMPal.skin); SKIN is second, as the switch tables expect. */
enum class SkinType { ACCESSORIES, SKIN }
