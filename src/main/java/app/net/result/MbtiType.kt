package app.net.result

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import emmo.diary.app.R
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** The sixteen MBTI personality types a user can pick; [labelRes] is the type's display label. */
@Serializable
@SerialName("emmo.diary.app.entity.net.result.MBTIType")
enum class MbtiType(@StringRes val labelRes: Int) {
    ENFJ(R.string.mbti_enfj), ENFP(R.string.mbti_enfp), INFJ(R.string.mbti_infj), INFP(R.string.mbti_infp),
    ENTJ(R.string.mbti_entj), ENTP(R.string.mbti_entp), INTJ(R.string.mbti_intj), INTP(R.string.mbti_intp),
    ESTP(R.string.mbti_estp), ESFP(R.string.mbti_esfp), ISTP(R.string.mbti_istp), ISFP(R.string.mbti_isfp),
    ESTJ(R.string.mbti_estj), ESFJ(R.string.mbti_esfj), ISTJ(R.string.mbti_istj), ISFJ(R.string.mbti_isfj);

    // No colours came with the types: each takes its temperament group's colour (NF green, NT purple, SJ blue, SP yellow).
    val colorHex: String
        get() = when {
            name[1] == 'N' && name[2] == 'F' -> "#33A474"
            name[1] == 'N' -> "#88619A"
            name[3] == 'J' -> "#4298B4"
            else -> "#E4AE3A"
        }

    /** The type card's title is the type's label; its description is the label's nickname. */
    @get:StringRes
    val titleRes: Int get() = labelRes

    @get:StringRes
    val descriptionRes: Int
        get() = when (this) {
            ENFJ -> R.string.mbti_enfj_desc
            ENFP -> R.string.mbti_enfp_desc
            INFJ -> R.string.mbti_infj_desc
            INFP -> R.string.mbti_infp_desc
            ENTJ -> R.string.mbti_entj_desc
            ENTP -> R.string.mbti_entp_desc
            INTJ -> R.string.mbti_intj_desc
            INTP -> R.string.mbti_intp_desc
            ESTP -> R.string.mbti_estp_desc
            ESFP -> R.string.mbti_esfp_desc
            ISTP -> R.string.mbti_istp_desc
            ISFP -> R.string.mbti_isfp_desc
            ESTJ -> R.string.mbti_estj_desc
            ESFJ -> R.string.mbti_esfj_desc
            ISTJ -> R.string.mbti_istj_desc
            ISFJ -> R.string.mbti_isfj_desc
        }

    // No per-type icons came with the app: every type's card shows the shared avatar icon.
    @get:DrawableRes
    val iconRes: Int get() = R.drawable.avatar_icon

    companion object {
        @JvmField
        val lazySerializer: Lazy<KSerializer<MbtiType>> = lazy(LazyThreadSafetyMode.PUBLICATION) { serializer() }
    }
}
