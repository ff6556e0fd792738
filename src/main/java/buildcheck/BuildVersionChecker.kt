package buildcheck

import android.os.Build
import app.compat.CompatHelper
import java.util.Locale

/**
 * 构建版本检查类
 */
class BuildVersionChecker {
    companion object {

        /**
         * Runs once, when the companion is first loaded; below SDK 30 nothing is registered.
         */
        init {
            val sdkInt = Build.VERSION.SDK_INT
            if (sdkInt >= 30) {
                CompatHelper.register(30)
                CompatHelper.register(31)
                CompatHelper.register(33)
                CompatHelper.register(1000000)
            }
        }

        const val baseline = 0

        /**
         * 当前构建代号是否不低于给定代号
         */
        fun isCodenameAtLeast(codename: String): Boolean {

            val buildCodename = Build.VERSION.CODENAME

            // Release builds never match a preview codename.
            if ("REL" == buildCodename) {
                // A release build never counts as reaching any codename, known or not.
                return false
            }

            // Known codenames mapped to an index.
            val buildIndex = when (buildCodename.uppercase(Locale.ROOT)) {
                "BAKLAVA" -> 0
                else -> null
            }

            // Locale.ROOT keeps the upper-casing independent of the device locale.
            val codenameIndex = when (codename.uppercase(Locale.ROOT)) {
                "BAKLAVA" -> 0
                else -> null
            }

            // Example: build "BAKLAVA" and request "baklava" give 0 >= 0, true; two unknown names
            // "ZETA" and "ALPHA" compare lexically, true.
            return when {
                // Both codenames are known: compare their indices.
                (buildIndex != null) && (codenameIndex != null) -> {
                    buildIndex >= codenameIndex
                }
                // The requested codename is known but the build's is not.
                (buildIndex == null) && (codenameIndex != null) -> {
                    false
                }
                // Neither codename is known: lexical comparison.
                (buildIndex == null) && (codenameIndex == null) -> {
                    val buildUpper = buildCodename.uppercase(Locale.ROOT)
                    val codenameUpper = codename.uppercase(Locale.ROOT)
                    buildUpper.compareTo(codenameUpper) >= 0
                }
                // The build's codename is known but the requested one is not.
                else -> {
                    // An unknown requested codename is treated as older than any known build
                    // codename.
                    true
                }
            }
        }

    }
}
