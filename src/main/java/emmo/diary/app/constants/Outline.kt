/*
 * Fourteen outline images, each a mipmap resource id; OUTLINE_n sits at ordinal n-1, so OUTLINE_1
 * is ordinal 0.
 */
package emmo.diary.app.constants

import emmo.diary.app.R

/**
 * resId is a var, so reassigning it changes the image for every user of that constant.
 */
enum class Outline(var resId: Int) {
    OUTLINE_1(R.mipmap.emj_1_1),
    OUTLINE_2(R.mipmap.img_kx),
    OUTLINE_3(R.mipmap.img_henbang),
    OUTLINE_4(R.mipmap.img_leile),
    OUTLINE_5(R.mipmap.img_pj),
    OUTLINE_6(R.mipmap.img_sq),
    OUTLINE_7(R.mipmap.img_xd),
    OUTLINE_8(R.mipmap.img_mimang),
    OUTLINE_9(R.mipmap.emj_1_10),
    OUTLINE_10(R.mipmap.emj_2_1),
    OUTLINE_11(R.mipmap.emj_3_3),
    OUTLINE_12(R.mipmap.emj_4_3),
    OUTLINE_13(R.mipmap.img_face_tuzi),
    OUTLINE_14(R.mipmap.img_face_xiong)
}
