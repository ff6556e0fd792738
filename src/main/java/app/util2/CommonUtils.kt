/*
 * Gathers stateless helpers in the companion object: character tests, rounding, reflection, theme
 * easing parsing, purchase restore, backup restore counting, haptics, HDR checks and list-adapter
 * click wiring. None of the helpers keep state between calls; each reads only its arguments, the
 * platform and one app-wide vibration flag. The abstract members have no bodies here, so each
 * subclass supplies how futures' waiter and listener chains are updated and how a view is measured
 * and slid. The easing helper relies on isCallStyle and parseControlPoint, and the stability score
 * relies on roundToInt.
 */
package app.util2

import android.os.VibrationEffect
import androidx.core.graphics.PathParser
import com.chad.library.adapter4.BaseQuickAdapter
import com.google.android.material.resources.MaterialAttributes
import android.animation.TimeInterpolator
import android.content.Context
import android.content.Intent
import android.hardware.display.DisplayManager
import android.os.Build
import android.os.Parcelable
import android.os.Vibrator
import android.util.SparseArray
import android.util.TypedValue
import android.view.Display
import android.view.View
import android.view.ViewGroup
import android.view.ViewPropertyAnimator
import android.view.animation.AnimationUtils
import android.view.animation.Interpolator
import android.view.animation.PathInterpolator
import app.backup.RestoreSummary
import app.backup.NameFillMigration
import billing.pricing.ConsumableType
import billing.pricing.PaymentRequest
import com.android.billingclient.api.Purchase
import concurrent.FutureBase
import concurrent.ListenerNode
import concurrent.WaiterNode
import emmo.diary.app.entity.db.AIConversation
import emmo.diary.app.entity.db.AIMemory
import emmo.diary.app.entity.db.AIMessage
import emmo.diary.app.entity.db.Diary
import emmo.diary.app.entity.db.Emj
import emmo.diary.app.entity.db.EmjPack
import io.objectbox.BoxStore
import java.lang.reflect.GenericArrayType
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.lang.reflect.WildcardType
import java.util.UUID
import java.util.regex.Pattern
import kotlin.math.abs
import kotlin.math.sqrt
import app.AppBootstrap

abstract class CommonUtils {
    companion object {
        /**
         * Combining both checks also accepts characters such as the no-break space, which
         * Character.isWhitespace rejects but Character.isSpaceChar accepts.
         */
        @JvmStatic fun isWhitespaceOrSpace(c: Char): Boolean {
            return Character.isWhitespace(c) || Character.isSpaceChar(c)
        }

        /**
         * Every Diary row is passed on unfiltered, while emoji and pack rows are kept only when
         * type is not 0 and AI records only when userId equals myUserId. All boxes are read fully
         * into memory before the restore transaction starts.
         */
        @JvmStatic fun queryDiaryStats(boxStore: BoxStore, restoreStore: BoxStore, myUserId: String): RestoreSummary {
            val allImages = boxStore.boxFor(Diary::class.java).all
            val allEmojis = boxStore.boxFor(Emj::class.java).all
            val ownEmojis = allEmojis.filter { it.type != 0 }
            val allPacks = boxStore.boxFor(EmjPack::class.java).all
            val ownPacks = allPacks.filter { it.type != 0 }
            val allConversations = boxStore.boxFor(AIConversation::class.java).all
            val ownConversations = allConversations.filter { it.userId == myUserId }
            val allMemories = boxStore.boxFor(AIMemory::class.java).all
            val ownMemories = allMemories.filter { it.userId == myUserId }
            val allMessages = boxStore.boxFor(AIMessage::class.java).all
            val ownMessages = allMessages.filter { it.userId == myUserId }
            // IntRef holders let the transaction object change the counts, and they are read only
            // after runInTx returns. For example, with 10 Diary rows and 7 counted as restored,
            // the fifth summary value is 3.
            val restoredCount = kotlin.jvm.internal.Ref.IntRef()
            val emojiCount = kotlin.jvm.internal.Ref.IntRef()
            val imageCount = kotlin.jvm.internal.Ref.IntRef()
            val skippedCount = kotlin.jvm.internal.Ref.IntRef()
            // The transaction fills the counters while it writes into the restore store
            restoreStore.runInTx(
                NameFillMigration(
                    restoreStore, ArrayList(ownPacks), ArrayList(ownEmojis), ArrayList(allImages), ArrayList(ownConversations), ArrayList(ownMemories), ArrayList(ownMessages),
                    imageCount, emojiCount, restoredCount, skippedCount
                )
            )
            return RestoreSummary(
                restoredCount.element,
                emojiCount.element,
                imageCount.element,
                skippedCount.element,
                allImages.size - restoredCount.element,
                true
            )
        }

        /**
         * Recursion peels generic wrappers down to a Class; for example List<? extends Number>[]
         * goes array, then List<...>, then List. A wildcard uses its first upper bound, so "?
         * super X" yields Object. A type variable reaches the else branch and throws.
         */
        @JvmStatic fun getRawClass(type: Type): Class<*> = when (type) {
            is Class<*> -> type
            is ParameterizedType -> getRawClass(type.rawType)
            is WildcardType -> getRawClass(type.upperBounds.first())
            is GenericArrayType -> getRawClass(type.genericComponentType)
            else -> throw IllegalArgumentException("type should be an instance of Class<?>, GenericArrayType, ParametrizedType or WildcardType, but actual argument $type has type ${type::class}")
        }

        /**
         * Only a decimal integer value counts; a missing attribute (null) or a value of another
         * type, such as a hex integer or a boolean, returns defaultValue.
         */
        @JvmStatic fun getThemeIntOr(context: Context, attr: Int, defaultValue: Int): Int {
            val tv = MaterialAttributes.resolve(context, attr)
            if (tv != null && tv.type == TypedValue.TYPE_INT_DEC) return tv.data
            return defaultValue
        }

        /**
         * An unresolved attribute returns the fallback. A resolved string is parsed as
         * "cubic-bezier(...)" or "path(...)" when it has that form, and otherwise is loaded as an
         * interpolator resource through its resourceId.
         */
        @JvmStatic fun resolveMotionEasing(context: Context, easingAttrResId: Int, fallbackInterpolator: Interpolator): TimeInterpolator {
            val easingEnum = TypedValue()
            val success = context.theme.resolveAttribute(easingAttrResId, easingEnum, true)
            if (!success) return fallbackInterpolator
            if (easingEnum.type != TypedValue.TYPE_STRING) throw IllegalArgumentException("Motion easing theme attribute must be an @interpolator resource for ?attr/motionEasing*Interpolator attributes or a string for ?attr/motionEasing* attributes.")
            val easingString = easingEnum.string.toString()
            if (isCallStyle(easingString, "cubic-bezier") || isCallStyle(easingString, "path")) {
                if (isCallStyle(easingString, "cubic-bezier")) {
                    // 13 is the length of "cubic-bezier(", and the last character is the closing
                    // bracket, so "cubic-bezier(0.2,0,0,1)" splits into four parts that become
                    // x1=0.2, y1=0, x2=0, y2=1.
                    val controlPoints = Pattern.compile(",").split(easingString.substring(13, easingString.length - 1))
                    if (controlPoints.size != 4) throw IllegalArgumentException("Motion easing theme attribute must have 4 control points if using bezier curve format; instead got: ${controlPoints.size}")
                    val x1 = parseControlPoint(0, controlPoints)
                    val y1 = parseControlPoint(1, controlPoints)
                    val x2 = parseControlPoint(2, controlPoints)
                    val y2 = parseControlPoint(3, controlPoints)
                    return PathInterpolator(x1, y1, x2, y2)
                } else if (isCallStyle(easingString, "path")) {
                    // 5 is the length of "path(", so only the path data between the brackets
                    // reaches the parser.
                    val path = easingString.substring(5, easingString.length - 1)
                    return PathInterpolator(PathParser.createPathFromPathData(path))
                } else {
                    throw IllegalArgumentException("Invalid motion easing type: $easingString")
                }
            } else {
                // Strings in neither call form land here, so the resolved resourceId must name an
                // interpolator resource or loading fails.
                return AnimationUtils.loadInterpolator(context, easingEnum.resourceId)
            }
        }

        /**
         * Only NON_CONSUMABLE and SUBS are checked, and a type with no catalog entry that has a
         * non-blank store id is skipped without fetching. Exceptions thrown by any callback are
         * not caught and end the restore. The result is true when at least one purchase was
         * granted and is, or becomes, acknowledged.
         */
        @JvmStatic suspend fun restorePurchases(priceItems: ArrayList<PaymentRequest>, fetchActivePurchases: suspend (ConsumableType) -> List<Purchase>, isPurchaseValidOrOwnIfUnauth: suspend (productId: String, purchaseToken: String) -> Boolean, acknowledgePurchaseIfNeeded: suspend (Purchase) -> Boolean): Boolean {
            var restored = false
            val types = listOf(ConsumableType.NON_CONSUMABLE, ConsumableType.SUBS)
            for (type in types) {
                val catalog = priceItems.filter { it.storeProductType == type && it.storeProductId.isNullOrBlank() == false }
                if (catalog.isEmpty()) {
                    continue
                }
                val purchases = fetchActivePurchases(type)
                // distinctBy keeps the first purchase for each token, so the same token is never
                // validated or acknowledged twice in one type.
                val uniquePurchases = purchases.distinctBy { it.purchaseToken }
                for (purchase in uniquePurchases) {
                    if (purchase.purchaseState != Purchase.PurchaseState.PURCHASED) {
                        continue
                    }
                    // The first catalog entry whose store id appears in the purchase's products
                    // wins; the server check then uses that entry's serverProductId.
                    val localItem = catalog.firstOrNull { it.storeProductId in purchase.products } ?: continue
                    val granted = isPurchaseValidOrOwnIfUnauth(localItem.serverProductId, purchase.purchaseToken)
                    if (!granted) {
                        continue
                    }
                    // An already acknowledged purchase counts as restored at once; an
                    // unacknowledged one counts only if acknowledgePurchaseIfNeeded returns true.
                    val needsAckInServer = !purchase.isAcknowledged
                    if (needsAckInServer) {
                        val acknowledged = acknowledgePurchaseIfNeeded(purchase)
                        if (acknowledged) {
                            restored = true
                        }
                    } else {
                        restored = true
                    }
                }
            }
            return restored
        }

        /**
         * Values outside the Int range clamp instead of wrapping, so 3e9 gives Int.MAX_VALUE.
         * Inside it, Math.round rounds half up: 2.5 gives 3 and -2.5 gives -2. NaN fails require
         * with IllegalArgumentException.
         */
        @JvmStatic fun roundToInt(value: Double): Int {
            require(!value.isNaN()) { "Cannot round NaN value." }
            if (value > Int.MAX_VALUE) {
                return Int.MAX_VALUE
            } else if (value < Int.MIN_VALUE) {
                return Int.MIN_VALUE
            } else {
                return Math.round(value).toInt()
            }
        }

        /**
         * Math.round on a Float already returns Int and saturates at the Int bounds, so only NaN
         * needs a guard.
         */
        @JvmStatic fun roundFloat(value: Float): Int {
            require(!value.isNaN()) { "Cannot round NaN value." }
            return Math.round(value)
        }

        /**
         * Math.round on a Double returns Long and saturates at the Long bounds; NaN is rejected
         * instead of becoming 0.
         */
        @JvmStatic fun roundToLong(value: Double): Long {
            require(!value.isNaN()) { "Cannot round NaN value." }
            return Math.round(value)
        }

        /**
         * nameUUIDFromBytes builds a name-based (version 3) UUID, so the same ts and salt always
         * give the same string.
         */
        @JvmStatic fun legacyUuid(ts: Long, salt: String): String {
            val seed = "emmo-legacy-$salt-$ts"
            return UUID.nameUUIDFromBytes(seed.toByteArray(Charsets.UTF_8)).toString()
        }

        @JvmStatic fun <A, B> toPair(first: A?, second: B?): Pair<A?, B?> = Pair(first, second)

        /**
         * Copies into an ArrayList so both overloads share a single implementation.
         */
        @JvmStatic fun calculateStabilityScore(values: List<Double>): Int = calculateStabilityScore(ArrayList(values))

        /**
         * Score is 100 minus a volatility penalty (up to 70) and a gap penalty (up to 30). For [2,
         * 8], the mean is 5, the variance is 9 and the deviation is 3, so the volatility penalty
         * is 3/4.5*70≈46.67. The mean gap is 6, so the gap penalty is 6/9*30=20. That leaves
         * 33.33, which rounds to 33.
         */
        @JvmStatic fun calculateStabilityScore(values: ArrayList<Double>): Int {
            if (values.isEmpty()) return 0
            // With one value there are no gaps, and averaging an empty list gives NaN, which
            // roundToInt would reject. This early return avoids that.
            if (values.size == 1) return 100
            
            val mean = values.average()
            var variance = 0.0
            for (value in values) {
                val diff = value - mean
                variance += diff * diff
            }
            variance /= values.size
            val stdDev = sqrt(variance)
            
            // A deviation of 4.5 or more, or a mean gap of 9 or more, takes the full penalty; the
            // coerceAtMost caps keep the total penalty at 100 or less.
            val maxVolatility = 4.5
            val volatilityPenalty = (stdDev / maxVolatility).coerceAtMost(1.0) * 70
            
            val gapPenalty: Double
            if (values.isNotEmpty()) {
                var previousValue = values[0]
                val gaps = ArrayList<Double>()
                // Gaps are absolute differences between neighbours in list order, so reordering
                // the same values changes the gap penalty but not the volatility penalty.
                for (value in 1 until values.size) {
                    gaps.add(abs(values[value] - previousValue))
                    previousValue = values[value]
                }
                val meanGap = gaps.average()
                val maxGap = 9.0
                gapPenalty = (meanGap / maxGap).coerceAtMost(1.0) * 30
            } else {
                gapPenalty = 0.0
            }
            
            val score = 100 - volatilityPenalty - gapPenalty
            return roundToInt(score).coerceIn(0, 100)
        }

        /**
         * The range is inclusive, so 2 and 36 pass, while 1 or 37 throws with a message built from
         * the radix and the range.
         */
        @JvmStatic fun checkRadix(radix: Int) {
            if (radix !in 2..36) throw IllegalArgumentException(
                StringBuilder("radix ").append(radix).append(" was not in valid range ").append(IntRange(2, 36)).toString()
            )
        }
        
        /**
         * Does nothing while AppBootstrap.vibrateEnabled is false, or when there is no vibrator
         * service or hardware. API 29+ plays the predefined click, API 26–28 a 30 ms one-shot at
         * default amplitude, and older versions the plain 30 ms call.
         */
        @JvmStatic fun vibrateDevice(context: Context) { if (AppBootstrap.vibrateEnabled) {
            val vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator?
            if (vibrator == null || !vibrator.hasVibrator()) return
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
                vibrator.vibrate(VibrationEffect.createPredefined(VibrationEffect.EFFECT_CLICK))
            else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) vibrator.vibrate(VibrationEffect.createOneShot(30L, VibrationEffect.DEFAULT_AMPLITUDE)
            ) else vibrator.vibrate(30L)
        }}

        /**
         * Checks only the default display: a missing DisplayManager or display gives false, and
         * true needs both isHdr and a supported HDR type equal to 1.
         */
        @JvmStatic fun isHdrSupported(context: Context): Boolean {
            val dm = context.getSystemService(Context.DISPLAY_SERVICE) as DisplayManager?
            val display = dm?.getDisplay(Display.DEFAULT_DISPLAY)
            if (display != null && display.isHdr && display.hdrCapabilities.supportedHdrTypes.any { it == 1 }) return true
            return false
        }

        /**
         * setOnClickListener holds a single listener, so this replaces any click handler already
         * set on the view.
         */
        @JvmStatic fun setClickAction(view: View, action: (View) -> Unit) = view.setOnClickListener { action(it) }

        /**
         * The adapter is cast to an Any item type, so the listener receives
         * adapter.items[position] untyped and must cast it itself.
         */
        @Suppress("UNCHECKED_CAST")
        @JvmStatic fun setIndexedClickListener(itemView: BaseQuickAdapter<*, *>, id: Int, listener: (Any, View, Int) -> Unit) {
            // A second listener registered for the same id replaces the first.
            (itemView as BaseQuickAdapter<Any, *>).addOnItemChildClickListener(id) { adapter, view, position -> listener(adapter.items[position], view, position) }
        }

        /** The same as [setPrimaryClickListener]. */
        @JvmStatic fun setOnItemClick(itemView: BaseQuickAdapter<*, *>, listenerBlock: (Any, View, Int) -> Unit) =
            setPrimaryClickListener(itemView, listenerBlock)

        /**
         * Takes the same item lookup as the child listener: the clicked position indexes
         * adapter.items, so it must be in range when the click arrives.
         */
        @Suppress("UNCHECKED_CAST")
        @JvmStatic fun setPrimaryClickListener(itemView: BaseQuickAdapter<*, *>, listenerBlock: (Any, View, Int) -> Unit) {
            (itemView as BaseQuickAdapter<Any, *>).setOnItemClickListener { adapter, view, position -> listenerBlock(adapter.items[position], view, position) }
        }

        /**
         * Identical characters match even when ignoreCase is false; otherwise it compares
         * uppercase forms, then the lowercase of those uppercase forms, to cover characters whose
         * case mappings differ.
         */
        @JvmStatic fun charsEqual(c1: Char, c2: Char, ignoreCase: Boolean): Boolean = if (c1 == c2) true else if (!ignoreCase) false else {
            (c1.uppercaseChar() == c2.uppercaseChar() || c1.uppercaseChar().lowercaseChar() == c2.uppercaseChar().lowercaseChar())
        }

        /**
         * Needs the exact prefix type followed by "(" and a closing ")" at the end, so
         * "path(M0,0)" matches "path" but "path" alone or "path (x)" does not.
         */
        @JvmStatic fun isCallStyle(positionStyle: String, type: String): Boolean = positionStyle.startsWith("$type(") && positionStyle.endsWith(")")

        /**
         * Non-numeric text throws from toFloat; numeric values must lie in 0..1 inclusive, and
         * this rule applies to the y points as well as the x points.
         */
        @JvmStatic fun parseControlPoint(index: Int, controlPoints: Array<String>): Float {
            val controlPoint = controlPoints[index].toFloat()
            if (controlPoint < 0f || controlPoint > 1f) {
                throw IllegalArgumentException("Motion easing control point value must be between 0 and 1; instead got: $controlPoint")
            }
            return controlPoint
        }

        /**
         * API 34+ uses the typed lookup. Older versions fetch untyped and return null when the
         * extra is missing or is not an instance of clazz, since isInstance(null) is false.
         */
        @Suppress("UNCHECKED_CAST")
        @JvmStatic fun <T> getParcelableExtraCompat(intent: Intent, name: String, clazz: Class<T>): T? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            intent.getParcelableExtra(name, clazz)
        } else {
            @Suppress("DEPRECATION") intent.getParcelableExtra<Parcelable>(name).let {
                if (clazz.isInstance(it)) it as T else null
            }
        }

        /**
         * Maps a single-bit value to its bit position, for example 8 to 3 and 512 to 9. Zero,
         * combined bits such as 3, and values above 512 throw.
         */
        @JvmStatic fun typeToIndex(type: Int) = when (type) {
            1 -> 0
            2 -> 1
            4 -> 2
            8 -> 3
            16 -> 4
            32 -> 5
            64 -> 6
            128 -> 7
            256 -> 8
            512 -> 9
            else -> throw IllegalArgumentException("type needs to be >= FIRST and <= LAST, type=$type")
        }

    }

    /**
     * The waiter and listener members below have no body here. Each subclass decides how these
     * FutureBase chains are written and whether the writes are atomic.
     */
    abstract fun setNextWaiter(waiter: WaiterNode?, next: WaiterNode?)

    abstract fun setWaiterThread(waiter: WaiterNode?, thread: Thread?)

    /**
     * Each compareAndSet member takes the future, an expected value and an update, and reports its
     * outcome only as a Boolean.
     */
    abstract fun compareAndSetListeners(future: FutureBase?, expected: ListenerNode?, update: ListenerNode?): Boolean

    abstract fun compareAndSetValue(future: FutureBase?, expected: Any?, update: Any?): Boolean

    abstract fun compareAndSetWaiters(future: FutureBase?, expected: WaiterNode?, update: WaiterNode?): Boolean

    /**
     * Returns a ListenerNode or null; what the future holds afterwards depends entirely on the
     * subclass.
     */
    abstract fun detachListeners(future: FutureBase?): ListenerNode?

    abstract fun detachWaiters(future: FutureBase?): WaiterNode?

    abstract fun viewSize(view: View, params: ViewGroup.MarginLayoutParams): Int

    /**
     * Takes no arguments, so any value it returns comes from the subclass's own state.
     */
    abstract fun viewEdge(): Int

    /**
     * Returns the ViewPropertyAnimator for the caller to configure and start, using the given
     * offset.
     */
    abstract fun translationAnimator(view: View, offset: Int): ViewPropertyAnimator
}
