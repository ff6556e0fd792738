/*
 * Handles clicks on the pal settings screen. Index 0 opens the chat settings screen. Any other
 * index treats the argument as an EMPal and fills the profile page from it: the name, creation
 * date, zodiac sign, MBTI, user name, days together and theme colour. A null pal leaves the page
 * unchanged.
 */
package app.pal.ui

import app.diary.media.ShareUtils
import android.content.Intent
import android.graphics.Color
import app.binding.PageBinding
import app.diary.media.UserSessionManager
import app.net.result.EMPal
import emmo.diary.app.R
import emmo.diary.app.activity.pal.EmmoPalChatSetActivity
import emmo.diary.app.activity.pal.EmmoPalSetActivity
import java.util.Calendar
import java.util.Date

/**
 * index is fixed when the handler is built and picks the branch; only non-zero indices read the
 * invoke argument.
 */
internal class PalSetClickHandler( private val activity: EmmoPalSetActivity,
                                 private val index: Int
) : (Any?) -> Unit {  override fun invoke(value: Any?){
    when (index) {
        0 -> {
            activity.startActivity(Intent(activity, EmmoPalChatSetActivity::class.java))
        }
        else -> with(activity) {
            (value as EMPal?)?.let { palItem ->
                // 处理时间戳
                val timestamp = if (palItem.createTime in 1L until 1_000_000_000_000L) {
                    // 秒级时间戳转换为毫秒
                    palItem.createTime * 1000
                } else {
                    // Values of 1e12 or more, and also 0 or negatives, are used as they are. For
                    // example, 1,700,000,000 is below 1e12, so it becomes 1,700,000,000,000 ms,
                    // while 1,700,000,000,000 stays unchanged.
                    palItem.createTime
                }

                (bindingHolder.binding as PageBinding).bodyView.setPal(palItem)
                (bindingHolder.binding as PageBinding).text5.text = palItem.name
                (bindingHolder.binding as PageBinding).text5.isSelected = true

                (bindingHolder.binding as PageBinding).text1.text = dateFormat.format(Date(timestamp))
                (bindingHolder.binding as PageBinding).text1.isSelected = false

                // 根据生日所在月日确定星座
                val calendar = Calendar.getInstance()
                // The calendar uses the device's default time zone, so the month and day, and with
                // them the sign, follow local time.
                calendar.timeInMillis = timestamp
                // Calendar.MONTH counts from 0, so adding 1 gives months 1 to 12.
                val month = calendar.get(Calendar.MONTH) + 1
                val day = calendar.get(Calendar.DAY_OF_MONTH)
                // Each month splits at a cutoff day, and days before it belong to the earlier
                // sign. For example, 25 March gives month 3, and 25 is not below 21, so Aries.
                // Since month is always 1 to 12, the unset branch is never reached.
                val zodiacRes = when (month) {
                    1 -> if (day < 20) R.string.zodiac_capricorn else R.string.zodiac_aquarius
                    2 -> if (day < 19) R.string.zodiac_aquarius else R.string.zodiac_pisces
                    3 -> if (day < 21) R.string.zodiac_pisces else R.string.zodiac_aries
                    4 -> if (day < 20) R.string.zodiac_aries else R.string.zodiac_taurus
                    5 -> if (day < 21) R.string.zodiac_taurus else R.string.zodiac_gemini
                    6 -> if (day < 22) R.string.zodiac_gemini else R.string.zodiac_cancer
                    7 -> if (day < 23) R.string.zodiac_cancer else R.string.zodiac_leo
                    8 -> if (day < 23) R.string.zodiac_leo else R.string.zodiac_virgo
                    9 -> if (day < 23) R.string.zodiac_virgo else R.string.zodiac_libra
                    10 -> if (day < 24) R.string.zodiac_libra else R.string.zodiac_scorpio
                    11 -> if (day < 23) R.string.zodiac_scorpio else R.string.zodiac_sagittarius
                    12 -> if (day < 22) R.string.zodiac_sagittarius else R.string.zodiac_capricorn
                    else -> R.string.zodiac_unset
                }
                (bindingHolder.binding as PageBinding).text6.text = getString(zodiacRes)
                (bindingHolder.binding as PageBinding).text6.isSelected = true

                (bindingHolder.binding as PageBinding).text4.text = palItem.mbti.uppercase()

                (bindingHolder.binding as PageBinding).text4.isSelected = true

                (bindingHolder.binding as PageBinding).text3.text =
                    ShareUtils.decodeUrlOrDefault(UserSessionManager.instance.getCurrentUser().userName)
                (bindingHolder.binding as PageBinding).text3.isSelected = true

                // Integer division rounds down. A pal created 36 hours ago gives 1, one created 10
                // hours ago gives 0, and a future timestamp gives a negative value.
                var daysDifference =
                    ((System.currentTimeMillis() - timestamp) / (1000L * 60 * 60 * 24)).toInt()
                // Values of 0 and below are raised to 1, so the count shown is never less than one
                // day.
                if (daysDifference < 1) daysDifference = 1
                (bindingHolder.binding as PageBinding).text2.text = getString(
                    R.string.have_been_together_for_a_few_days, daysDifference
                )
                (bindingHolder.binding as PageBinding).text2.isSelected = true

                // 应用主题颜色
                val themeColor = palItem.skin.colorType
                // A null or blank colour and an unparseable one all fall back to the same default
                // colour.
                if (!themeColor.isNullOrBlank()) {
                    try {
                        // Color.parseColor throws IllegalArgumentException for a string it cannot
                        // read, and the catch below handles that.
                        val color = Color.parseColor(themeColor)
                        applyThemeColor(color)
                    } catch (_: Exception) {
                        // 如果颜色格式无效，使用默认颜色
                        applyThemeColor(
                            Color.parseColor("#D04346")

                        )
                    }
                } else {
                    applyThemeColor(
                        Color.parseColor("#D04346")

                    )
                }
            }
        }
    }
}}
