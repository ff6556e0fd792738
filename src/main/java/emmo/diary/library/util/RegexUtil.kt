/*
 * Format checks for 11-digit numbers starting with 1 and for simple email addresses; null never
 * matches.
 */
package emmo.diary.library.util

object RegexUtil {
    private val PHONE = Regex("^1\\d{10}$")
    private val EMAIL = Regex("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$")

    @JvmStatic
    fun checkPhone(phone: String?): Boolean = phone != null && PHONE.matches(phone)

    @JvmStatic
    fun checkEmail(email: String?): Boolean = email != null && EMAIL.matches(email)
}
