package manager

import java.util.Calendar

/** Holidays the home wall decorates. Both fall in October: National Day in its first half, Halloween after. */
enum class Festival {
    NATIONAL_DAY, HALLOWEEN;

    companion object {
        /** The holiday of [month] (0-based) of [year]; for the current October, the day picks which one. */
        @JvmStatic
        fun fromMonth(year: Int, month: Int): Festival? {
            if (month != Calendar.OCTOBER) return null
            val today = Calendar.getInstance()
            val current = today.get(Calendar.YEAR) == year && today.get(Calendar.MONTH) == month
            return if (current && today.get(Calendar.DAY_OF_MONTH) > 15) HALLOWEEN else NATIONAL_DAY
        }
    }
}
