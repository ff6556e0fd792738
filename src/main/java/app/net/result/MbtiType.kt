package app.net.result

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

    companion object {
        @JvmField
        val lazySerializer: Lazy<KSerializer<MbtiType>> = lazy(LazyThreadSafetyMode.PUBLICATION) { serializer() }
    }
}
