package app.util2

import adapter.BaseListAdapter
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
import backup.RestoreTransaction
import billing.pricing.ConsumableType
import billing.pricing.PaymentRequest
import builtins.BuiltinChecks
import callbacks.ApplyObserver
import clicks.ChildClickListener
import clicks.ItemClickListener
import com.android.billingclient.api.Purchase
import concurrent.FutureBase
import concurrent.ListenerNode
import concurrent.WaiterNode
import declarations.CallableDeclaration
import declarations.ClassDeclaration
import descriptors.ParameterDescriptor
import effects.Effect
import emmo.diary.app.entity.db.AIConversation
import emmo.diary.app.entity.db.AIMemory
import emmo.diary.app.entity.db.AIMessage
import emmo.diary.app.entity.db.Diary
import emmo.diary.app.entity.db.Emj
import emmo.diary.app.entity.db.EmjPack
import format.Messages
import hdr.HdrHelper
import intents.IntentExtras
import io.objectbox.BoxStore
import java.lang.reflect.GenericArrayType
import java.lang.reflect.Modifier
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.lang.reflect.WildcardType
import java.util.UUID
import java.util.regex.Pattern
import kinds.ClassKinds
import kotlin.math.abs
import kotlin.math.sqrt
import kotlin.reflect.KClass
import listeners.ViewCallback
import memberscopes.LazyMemberScope
import misc.Helpers
import misc.IntSpan
import modules.SerializerRegistry
import names.QualifiedName
import platform.VibrationEffects
import presets.PresetEffect
import reflection.ReflectAnnotation
import reflection.ReflectClassIds
import resolve.DescriptorUtilities
import scopes.ScopeEntry
import serialization.PolymorphicMarker
import serialization.PolymorphicTypeSerializer
import serialization.SerializableMarker
import serialization.Serializer
import serializers.BuiltinSerializers
import serializers.CollectionSerializer
import serializers.EnumValuesSerializer
import serializers.KeyValueSerializer
import serializers.NamedCompanionMarker
import serializers.ObjectArraySerializer
import serializers.SerializerInvoker
import serializers.TripleValuesSerializer
import settings.AppSettings
import snapshots.ObserverHandle
import snapshots.SnapshotGlobals
import styles.SolidEffect
import styles.StyledEffect
import support.HapticEffects
import support.ThemeAttributes
import text.StringHelpers
import types.TypeRef

abstract class CommonUtils {
    companion object {
        /**
         * isSpaceChar also covers no-break spaces, which isWhitespace excludes.
         */
        @JvmStatic fun isWhitespaceOrSpace(c: Char): Boolean {
            return Character.isWhitespace(c) || Character.isSpaceChar(c)
        }

        /**
         * Every diary is restored, but only custom emojis and packs and only this user's AI
         * conversations, memories and messages.
         */
        @JvmStatic fun queryDiaryStats(boxStore: BoxStore, restoreStore: BoxStore, myUserId: String): RestoreSummary {
            val allImages = boxStore.boxFor(Diary::class.java).all
            val allEmojis = boxStore.boxFor(Emj::class.java).all
            val ownEmojis = allEmojis.filter { it.customFlag != 0 }
            val allPacks = boxStore.boxFor(EmjPack::class.java).all
            val ownPacks = allPacks.filter { it.customFlag != 0 }
            val allConversations = boxStore.boxFor(AIConversation::class.java).all
            val ownConversations = allConversations.filter { it.userId == myUserId }
            val allMemories = boxStore.boxFor(AIMemory::class.java).all
            val ownMemories = allMemories.filter { it.userId == myUserId }
            val allMessages = boxStore.boxFor(AIMessage::class.java).all
            val ownMessages = allMessages.filter { it.userId == myUserId }
            val restoredCount = kotlin.jvm.internal.v_2(0)
            val emojiCount = kotlin.jvm.internal.v_2(0)
            val imageCount = kotlin.jvm.internal.v_2(0)
            val skippedCount = kotlin.jvm.internal.v_2(0)
            // The transaction fills the counters while it writes into the restore store
            restoreStore.F(
                RestoreTransaction(
                    restoreStore, ownPacks, ownEmojis, allImages, ownConversations, ownMemories, ownMessages,
                    imageCount, emojiCount, restoredCount, skippedCount
                )
            )
            return RestoreSummary(
                restoredCount.b,
                emojiCount.b,
                imageCount.b,
                skippedCount.b,
                allImages.size - restoredCount.b,
                true
            )
        }

        @JvmStatic fun getRawClass(type: Type): Class<*> = when (type) {
            is Class<*> -> type
            is ParameterizedType -> getRawClass(type.rawType)
            is WildcardType -> getRawClass(type.upperBounds.first())
            is GenericArrayType -> getRawClass(type.genericComponentType)
            else -> throw IllegalArgumentException("type should be an instance of Class<?>, GenericArrayType, ParametrizedType or WildcardType, but actual argument $type has type ${type::class}")
        }

        @Suppress("UNCHECKED_CAST")
        @JvmStatic fun findSerializer(module: SerializerRegistry, kClass: Class<*>, typeArgumentsSerializers: List<Serializer<Any?>>): Serializer<*>? {
            val typeArgumentsSerializers = typeArgumentsSerializers.toTypedArray()
            val c: Serializer<*>?
            if (kClass.isEnum && kClass.getAnnotation(SerializableMarker::class.java) == null && kClass.getAnnotation(PolymorphicMarker::class.java) == null) {
                val enumValues = kClass.enumConstants as Array<Enum<*>>
                return EnumValuesSerializer(kClass.canonicalName, enumValues)
            }
            // Lookup order: companion, object instance, named companion, generated $serializer, polymorphic annotations
            val compOrNull = runCatching {
                val companionField = kClass.getDeclaredField("Companion")
                companionField.isAccessible = true
                companionField.get(null)
            }.getOrNull()
            c = compOrNull?.let { SerializerInvoker.invokeSerializer(it, *typeArgumentsSerializers) }
            if (c != null) {
                return c
            }
            val canonicalName = kClass.canonicalName
            // Classes under java. and kotlin. skip the object INSTANCE lookup.
            if (canonicalName != null && !canonicalName.startsWith("java.") && !canonicalName.startsWith("kotlin.")) {
                val objectInstanceField = kClass.declaredFields.singleOrNull { field ->
                    field.name == "INSTANCE" && field.type == kClass && Modifier.isStatic(field.modifiers)
                }
                if (objectInstanceField != null) {
                    val objectInstance = objectInstanceField.get(null)
                    // The serializer method must take no parameters and be declared to return
                    // exactly Serializer. singleOrNull gives up when there are several matches.
                    val serializerMethod = kClass.methods.singleOrNull { method ->
                        method.name == "serializer" && method.parameterTypes.isEmpty() && method.returnType == Serializer::class.java
                    }
                    val objectSerializer = serializerMethod?.invoke(objectInstance) as? Serializer<*>
                    if (objectSerializer != null) {
                        return objectSerializer
                    }
                }
            }
            val companionClass = kClass.declaredClasses.firstOrNull { nestedClass ->
                nestedClass.getAnnotation(NamedCompanionMarker::class.java) != null
            }
            // The companion instance is read from a field on the outer class named after the
            // marked nested class.
            val companionInstance = companionClass?.runCatching {
                val companionField = kClass.getDeclaredField(simpleName)
                companionField.isAccessible = true
                companionField.get(null)
            }?.getOrNull()
            val companionC = companionInstance?.let { instance ->
                SerializerInvoker.invokeSerializer(instance, *typeArgumentsSerializers)
            }
            if (companionC != null) {
                return companionC
            }
            val internalC = try {
                val serializerClass = kClass.declaredClasses.singleOrNull { child ->
                    child.simpleName == "\$serializer"
                }
                val objectField = serializerClass?.getField("INSTANCE")
                objectField?.get(null) as? Serializer<*>
            } catch (e: NoSuchFieldException) {
                null
            }
            if (internalC != null) {
                return internalC
            }
            return if (kClass.getAnnotation(PolymorphicMarker::class.java) != null) {
                PolymorphicTypeSerializer(kClass.kotlin)
            } else {
                when (val annotation = kClass.getAnnotation(SerializableMarker::class.java)) {
                    is SerializableMarker -> if (annotation.with == PolymorphicTypeSerializer::class) PolymorphicTypeSerializer(kClass.kotlin) else null
                    else -> null
                }
            } ?: run {
                val targetC = BuiltinSerializers.byClass[kClass.kotlin] as Serializer<*>?
                // Interfaces without a built-in serializer fall back to polymorphic serialization
                val r5 = if (kClass.isInterface) {
                    targetC ?: PolymorphicTypeSerializer(kClass.kotlin)
                } else {
                    targetC
                }
                r5
            }
        }

        /**
         * The global snapshot is advanced before the observer is registered. The list is replaced
         * rather than mutated, so anyone holding the old list keeps iterating it unchanged.
         */
        @JvmStatic fun addApplyObserver(observer: ApplyObserver): ObserverHandle {
            SnapshotGlobals.advanceGlobal(SnapshotGlobals.noopAction)
            synchronized(SnapshotGlobals.lock) {
                SnapshotGlobals.applyObservers = SnapshotGlobals.applyObservers + observer
            }
            return ObserverHandle(observer, 1)
        }

        /**
         * A key's slot holds either one value or a v_2 that addToMultiMap built. The key is
         * removed once the slot has nothing left.
         */
        @JvmStatic fun androidx.collection.u_2<Any, Any>.removeMappedValue(key: Any, value: Any): Boolean {
            val rawValue = this.e(key)
            if (rawValue == null) return false
            if (rawValue is androidx.collection.v_2<*>) {
                @Suppress("UNCHECKED_CAST") val cast = rawValue as androidx.collection.v_2<Any>
                val result = cast.j(value)
                if (result && cast.g()) this.g(key)
                return result
            } else if (rawValue == value) {
                this.g(key)
                return true
            } else {
                return false
            }
        }

        @JvmStatic fun getThemeIntOr(context: Context, attr: Int, defaultValue: Int): Int {
            val tv = ThemeAttributes.resolve(context, attr)
            // Only decimal integers are accepted. Hex integers, colors and other types fall back
            // to the default.
            if (tv != null && tv.type == TypedValue.TYPE_INT_DEC) return tv.data
            return defaultValue
        }

        @JvmStatic fun resolveMotionEasing(context: Context, easingAttrResId: Int, fallbackInterpolator: Interpolator): TimeInterpolator {
            val easingEnum = TypedValue()
            // If the attribute is missing from the theme, the fallback is used. If it is present
            // but is not a string, the call throws.
            val success = context.theme.resolveAttribute(easingAttrResId, easingEnum, true)
            if (!success) return fallbackInterpolator
            if (easingEnum.type != TypedValue.TYPE_STRING) throw IllegalArgumentException("Motion easing theme attribute must be an @interpolator resource for ?attr/motionEasing*Interpolator attributes or a string for ?attr/motionEasing* attributes.")
            val easingString = easingEnum.string.toString()
            if (isCallStyle(easingString, "cubic-bezier") || isCallStyle(easingString, "path")) {
                if (isCallStyle(easingString, "cubic-bezier")) {
                    // The substring skips the 13-character "cubic-bezier(" prefix and drops the
                    // closing ")", so "cubic-bezier(0.4,0,0.2,1)" yields four comma-separated
                    // points.
                    val controlPoints = Pattern.compile(",").split(easingString.substring(13, easingString.length - 1))
                    if (controlPoints.size != 4) throw IllegalArgumentException("Motion easing theme attribute must have 4 control points if using bezier curve format; instead got: ${controlPoints.size}")
                    val x1 = parseControlPoint(0, controlPoints)
                    val y1 = parseControlPoint(1, controlPoints)
                    val x2 = parseControlPoint(2, controlPoints)
                    val y2 = parseControlPoint(3, controlPoints)
                    return PathInterpolator(x1, y1, x2, y2)
                } else if (isCallStyle(easingString, "path")) {
                    val path = StringHelpers.innerPart(1, 5, easingString)
                    return PathInterpolator(Helpers.pathFromData(path))
                } else {
                    throw IllegalArgumentException("Invalid motion easing type: $easingString")
                }
            } else {
                // A string that is neither call form is treated as an interpolator resource
                // reference.
                return AnimationUtils.loadInterpolator(context, easingEnum.resourceId)
            }
        }

        /**
         * Returns true when at least one purchase was restored. Consumables are never looked at.
         */
        @JvmStatic suspend fun restorePurchases(priceItems: ArrayList<PaymentRequest>, fetchActivePurchases: suspend (ConsumableType) -> List<Purchase>, isPurchaseValidOrOwnIfUnauth: suspend (productId: String, purchaseToken: String) -> Boolean, acknowledgePurchaseIfNeeded: suspend (Purchase) -> Boolean): Boolean {
            var restored = false
            val types = listOf(ConsumableType.NON_CONSUMABLE, ConsumableType.SUBS)
            for (type in types) {
                // Catalog entries with a blank store id can never match a purchase, and when a
                // type has no usable entries its purchases are not fetched.
                val catalog = priceItems.filter { it.storeProductType == type && it.storeProductId.isNullOrBlank() == false }
                if (catalog.isEmpty()) {
                    continue
                }
                val purchases = fetchActivePurchases(type)
                // The same token can be returned more than once. Deduplicating keeps each purchase
                // from being validated and acknowledged twice.
                val uniquePurchases = purchases.distinctBy { it.purchaseToken }
                for (purchase in uniquePurchases) {
                    if (purchase.purchaseState != Purchase.PurchaseState.PURCHASED) {
                        continue
                    }
                    // A purchase counts for the first catalog entry whose store id appears among
                    // its products.
                    val localItem = catalog.firstOrNull { it.storeProductId in purchase.products } ?: continue
                    // The server check happens before any acknowledgement, so rejected purchases
                    // are never acknowledged.
                    val granted = isPurchaseValidOrOwnIfUnauth(localItem.serverProductId, purchase.purchaseToken)
                    if (!granted) {
                        continue
                    }
                    // A purchase that was already acknowledged counts as restored. Otherwise it
                    // counts only if the acknowledgement succeeds.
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
         * Out-of-range values saturate at Int.MIN_VALUE or Int.MAX_VALUE instead of wrapping, and
         * NaN throws IllegalArgumentException.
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
         * Math.round on a Float already saturates at the Int bounds, so only NaN needs a check.
         */
        @JvmStatic fun roundFloat(value: Float): Int {
            require(!value.isNaN()) { "Cannot round NaN value." }
            return Math.round(value)
        }

        /**
         * Math.round on a Double saturates at the Long bounds.
         */
        @JvmStatic fun roundToLong(value: Double): Long {
            require(!value.isNaN()) { "Cannot round NaN value." }
            return Math.round(value)
        }

        @JvmStatic fun clearStaleEntries() {
            // modified is only read under the lock, and the advance runs after the lock is
            // released.
            val isStale = synchronized(SnapshotGlobals.lock) {
                val modified = SnapshotGlobals.globalSnapshot.modified
                modified != null && modified.h()
            }
            if (!isStale) return
            SnapshotGlobals.advanceGlobal(SnapshotGlobals.noopAction)
        }

        @Suppress("UNCHECKED_CAST")
        @JvmStatic fun buildSerializer(module: SerializerRegistry, kType: Type, shouldSpecifySerializer: Boolean): Serializer<*>? {
            if (kType is GenericArrayType) {
                val arrayElementClass = when (val t = kType.genericComponentType.let { it as? WildcardType ?: it }) {
                    is WildcardType -> t.upperBounds.first()
                    else -> t
                }
                val arrayElementSerializer = if (shouldSpecifySerializer) {
                    SerializerLookup.requireSerializer(module, arrayElementClass)
                } else buildSerializer(module, arrayElementClass, false) ?: return null
                val elementClass = when (arrayElementClass) {
                    is ParameterizedType -> (arrayElementClass.rawType as Class<*>).kotlin
                    is KClass<*> -> arrayElementClass
                    else -> throw IllegalStateException("unsupported type in GenericArray: ${arrayElementClass::class}")
                }
                return ObjectArraySerializer(elementClass as KClass<Any>, arrayElementSerializer)
            } else if (kType is Class<*> && kType.isArray && !kType.componentType.isPrimitive) {
                val arrayElementClass = kType.componentType
                val arrayElementSerializer = if (shouldSpecifySerializer) {
                    SerializerLookup.requireSerializer(module, arrayElementClass)
                } else buildSerializer(module, arrayElementClass, false) ?: return null
                val elementClass = arrayElementClass.kotlin as KClass<Any>
                return ObjectArraySerializer(elementClass, arrayElementSerializer)
            } else if (kType is Class<*>) {
                return findSerializer(module, kType, emptyList())
            } else if (kType is ParameterizedType) {
                val kClass = kType.rawType as Class<*>
                val args = kType.actualTypeArguments
                // When shouldSpecifySerializer is false, one type argument with no serializer
                // makes the whole call return null.
                val typeArgumentsSerializers = ArrayList<Serializer<Any?>>(args.size).also { list ->
                    if (shouldSpecifySerializer) args.forEach { list.add(SerializerLookup.requireSerializer(module, it) as Serializer<Any?>) } else args.forEach {
                        list.add((buildSerializer(module, it, false) ?: return null) as Serializer<Any?>)
                    }
                }
                // Set must be checked before Collection, because every Set is also a Collection
                // and would otherwise get the list form.
                return when {
                    // Fixed indexes assume the raw type's usual arity: one argument for
                    // collections, two for maps, entries and pairs, and three for Triple.
                    Set::class.java.isAssignableFrom(kClass) -> CollectionSerializer(typeArgumentsSerializers[0], 1)
                    List::class.java.isAssignableFrom(kClass) || Collection::class.java.isAssignableFrom(kClass) -> CollectionSerializer(typeArgumentsSerializers[0], 0)
                    Map::class.java.isAssignableFrom(kClass) -> Helpers.mapSerializer(typeArgumentsSerializers[0], typeArgumentsSerializers[1])
                    Map.Entry::class.java.isAssignableFrom(kClass) -> KeyValueSerializer(typeArgumentsSerializers[0], typeArgumentsSerializers[1], 0)
                    Pair::class.java.isAssignableFrom(kClass) -> KeyValueSerializer(typeArgumentsSerializers[0], typeArgumentsSerializers[1], 1)
                    Triple::class.java.isAssignableFrom(kClass) -> TripleValuesSerializer(typeArgumentsSerializers[0], typeArgumentsSerializers[1], typeArgumentsSerializers[2])
                    else -> findSerializer(module, kClass, typeArgumentsSerializers)
                }
            } else if (kType is WildcardType) {
                // A wildcard is replaced by its first upper bound, and from then on a serializer
                // is required.
                return buildSerializer(module, kType.upperBounds.first(), true)
            } else {
                throw IllegalArgumentException("type should be an instance of Class<?>, GenericArrayType, ParametrizedType or WildcardType, but actual argument $kType has type ${kType::class}")
            }
        }

        /**
         * Version 3 name-based UUID: the same ts and salt always produce the same id.
         */
        @JvmStatic fun legacyUuid(ts: Long, salt: String): String {
            val seed = "emmo-legacy-$salt-$ts"
            return UUID.nameUUIDFromBytes(seed.toByteArray(Charsets.UTF_8)).toString()
        }

        @JvmStatic fun <A, B> toPair(first: A?, second: B?): Pair<A?, B?> = Pair(first, second)

        @JvmStatic fun androidx.collection.u_2<Any, Any>.addToMultiMap(key: Any, value: ScopeEntry) {
            val i = this.d(key)
            val exists = i >= 0
            val collection = if (exists) this.c[i] else null
            val newCollection = when {
                collection == null -> value
                collection is androidx.collection.v_2<*> -> {
                    @Suppress("UNCHECKED_CAST") val valueSet = collection as androidx.collection.v_2<Any>
                    valueSet.a(value)
                    collection
                }
                // Identity, not equals, decides whether a second value is new, so the same
                // instance added twice stays a single value.
                collection !== value -> {
                    val valueSet = androidx.collection.v_2<Any>()
                    valueSet.a(collection)
                    valueSet.a(value)
                    valueSet
                }
                else -> collection
            }
            // A negative i holds the slot as its bitwise inverse, so -3 means slot 2.
            if (!exists) {
                this.b[i.inv()] = key
                this.c[i.inv()] = newCollection
            } else {
                this.c[i] = newCollection
            }
        }

        /**
         * Worked example: [2.0, 4.0] has mean 3, std dev 1 and a volatility penalty of 1/4.5*70 ≈
         * 15.56; its one gap of 2 gives 2/9*30 ≈ 6.67, so the score is 77.78, rounded to 78.
         */
        @JvmStatic fun calculateStabilityScore(values: ArrayList<Double>): Int {
            if (values.isEmpty()) return 0
            // A single value has no gaps, and averaging an empty gap list gives NaN, which
            // roundToInt rejects.
            if (values.size == 1) return 100
            
            val mean = values.average()
            var variance = 0.0
            for (value in values) {
                val diff = value - mean
                variance += diff * diff
            }
            variance /= values.size
            val stdDev = sqrt(variance)
            
            val maxVolatility = 4.5
            // Penalties are capped: a std dev at or above 4.5 costs 70, and a mean gap at or above
            // 9 costs 30, so the score never goes below 0 before the final clamp.
            val volatilityPenalty = (stdDev / maxVolatility).coerceAtMost(1.0) * 70
            
            val gapPenalty: Double
            if (values.isNotEmpty()) {
                var previousValue = values[0]
                val gaps = ArrayList<Double>()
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

        @JvmStatic fun checkRadix(radix: Int) {
            // Bounds are inclusive, matching Character.MIN_RADIX and Character.MAX_RADIX.
            if (radix !in 2..36) throw IllegalArgumentException(
                StringHelpers.builderOf(radix, "radix ", " was not in valid range ").append(IntSpan(2, 36, 1)).toString()
            )
        }
        
        /**
         * zip stops at the shorter list, so surplus new types or old parameters are dropped. The
         * vararg element type is recomputed from the new type.
         */
        @JvmStatic fun copyValueParameters(newValueParameterTypes: List<TypeRef>, oldValueParameters: Collection<ParameterDescriptor>, newOwner: CallableDeclaration): List<ParameterDescriptor> = newValueParameterTypes.zip(oldValueParameters).map { (newType, oldParameter) ->
            ParameterDescriptor(
                newOwner,
                null,
                oldParameter.index,
                oldParameter.annotations,
                oldParameter.name,
                newType,
                oldParameter.declaresDefaultValue(),
                oldParameter.isCrossinline,
                oldParameter.isNoinline,
                if (oldParameter.varargElementType != null) DescriptorUtilities.moduleOf(newOwner).builtIns().arrayElementType(newType) else null,
                oldParameter.source
            )
        }

        /**
         * Does nothing when haptic feedback is off in settings or the device has no vibrator.
         * Devices older than API 26 get a plain 30 ms pulse.
         */
        @JvmStatic fun vibrateDevice(context: Context) { if (AppSettings.hapticFeedback) {
            val vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator?
            if (vibrator == null || !vibrator.hasVibrator()) return
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
                vibrator.vibrate(HapticEffects.click())
            else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) vibrator.vibrate(VibrationEffects.oneShot()
            ) else vibrator.vibrate(30L)
        }}

        @JvmStatic fun isHdrSupported(context: Context): Boolean {
            val dm = context.getSystemService(Context.DISPLAY_SERVICE) as DisplayManager?
            val display = dm?.getDisplay(Display.DEFAULT_DISPLAY)
            // A display that reports HDR still needs a supported type equal to 1.
            if (display != null && display.isHdr && HdrHelper.supportedTypes(HdrHelper.capabilities(display)).any { it == 1 }) return true
            return false
        }

        @JvmStatic fun setClickAction(view: View, action: (View) -> Unit) = view.setOnClickListener(ViewCallback(20, view, action))

        @JvmStatic fun setIndexedClickListener(itemView: BaseListAdapter, id: Int, listener: (Any, View, Int) -> Unit) {
            // The sparse array is created on first use. A second listener registered for the same
            // id replaces the first.
            itemView.childClickListeners = (itemView.childClickListeners ?: SparseArray(2)).also { it.put(id, ChildClickListener(listener)) }
        }

        @JvmStatic fun setPrimaryClickListener(itemView: BaseListAdapter, listenerBlock: (Any, View, Int) -> Unit) {
            // Replaces any earlier item listener.
            itemView.itemClickListener = ItemClickListener(listenerBlock, 0)
        }

        /**
         * Uppercase is compared first. The lowercase forms of those uppercase letters are then
         * compared to catch letters whose case mappings are not one-to-one.
         */
        @JvmStatic fun charsEqual(c1: Char, c2: Char, ignoreCase: Boolean): Boolean = if (c1 == c2) true else if (!ignoreCase) false else {
            (c1.uppercaseChar() == c2.uppercaseChar() || c1.uppercaseChar().lowercaseChar() == c2.uppercaseChar().lowercaseChar())
        }

        /**
         * Returns the first annotation whose class maps to fqName, or null.
         */
        @JvmStatic fun findAnnotation(annotations: Array<out Annotation>, fqName: QualifiedName): ReflectAnnotation? =
            annotations.firstOrNull { annotation -> ReflectClassIds.classIdOf(annotation.annotationClass.java).asQualifiedName() == fqName }?.let { ReflectAnnotation(it) }

        @JvmStatic fun wrapAnnotations(annotations: Array<out Annotation>): List<ReflectAnnotation> = annotations.map { ReflectAnnotation(it) }

        /**
         * Matches strings of the form "type(...)", where the closing parenthesis must be the final
         * character.
         */
        @JvmStatic fun isCallStyle(positionStyle: String, type: String): Boolean = positionStyle.startsWith("$type(") && positionStyle.endsWith(")")

        @JvmStatic fun parseControlPoint(index: Int, controlPoints: Array<String>): Float {
            // The conversion throws NumberFormatException on non-numeric text. Surrounding spaces
            // are accepted. Values must lie within 0 to 1, inclusive.
            val controlPoint = controlPoints[index].toFloat()
            if (controlPoint < 0f || controlPoint > 1f) {
                throw IllegalArgumentException("Motion easing control point value must be between 0 and 1; instead got: $controlPoint")
            }
            return controlPoint
        }

        /**
         * Before API 34 the extra is read untyped and dropped unless it is an instance of clazz. A
         * missing extra gives null, because isInstance(null) is false.
         */
        @JvmStatic fun getParcelableExtraCompat(intent: Intent, name: String, clazz: Class<*>): Any? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            IntentExtras.parcelable(intent, name, clazz)
        } else {
            @Suppress("DEPRECATION") intent.getParcelableExtra<Parcelable>(name).let {
                if (clazz.isInstance(it)) it else null
            }
        }

        @JvmStatic fun findNearestClassDescriptor(classifier: ClassDeclaration): LazyMemberScope? {
            var superClass: ClassDeclaration? = null
            // Any is skipped. The first supertype of kind 1 or 3 is taken, and the search climbs
            // until a LazyMemberScope is found or no such supertype remains.
            for (supertype in classifier.defaultType().typeConstructor().supertypes()) {
                if (BuiltinChecks.isAny(supertype)) continue
                val declaration = supertype.typeConstructor().classifier()
                if (ClassKinds.isKind(declaration, 1) || ClassKinds.isKind(declaration, 3)) {
                    superClass = declaration as ClassDeclaration
                    break
                }
            }
            if (superClass == null) return null
            return superClass.memberScope() as? LazyMemberScope ?: findNearestClassDescriptor(superClass)
        }

        /**
         * Maps a single-bit flag to its bit position, for example 64 to 6. Zero, combined flags
         * and values above 512 throw.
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
            else -> throw IllegalArgumentException(Messages.withValue(type, "type needs to be >= FIRST and <= LAST, type="))
        }

        /**
         * A type of 0 selects PresetEffect and any other type selects SolidEffect or StyledEffect.
         * Unlisted directions fall through to the else branch.
         */
        @JvmStatic fun createInterpolatorByType(type: Int, direction: Int, width: Int): Effect = if (type == 0) when (direction) {
            2 -> PresetEffect(width, 2)
            3 -> PresetEffect(width, 1)
            else -> PresetEffect(width, 0)
        } else when (direction) {
            2 -> SolidEffect(width)
            3 -> StyledEffect(width, 7)
            4 -> StyledEffect(width, 2)
            5 -> StyledEffect(width, 1)
            6 -> StyledEffect(width, 6)
            7 -> StyledEffect(width, 5)
            8 -> StyledEffect(width, 0)
            9 -> StyledEffect(width, 3)
            else -> StyledEffect(width, 4)
        }
    }

    abstract fun setNextWaiter(waiter: WaiterNode?, next: WaiterNode?)

    abstract fun setWaiterThread(waiter: WaiterNode?, thread: Thread?)

    abstract fun compareAndSetListeners(future: FutureBase?, expected: ListenerNode?, update: ListenerNode?): Boolean

    abstract fun compareAndSetValue(future: FutureBase?, expected: Any?, update: Any?): Boolean

    abstract fun compareAndSetWaiters(future: FutureBase?, expected: WaiterNode?, update: WaiterNode?): Boolean

    abstract fun detachListeners(future: FutureBase?): ListenerNode?

    abstract fun detachWaiters(future: FutureBase?): WaiterNode?

    abstract fun viewSize(view: View, params: ViewGroup.MarginLayoutParams): Int

    abstract fun viewEdge(): Int

    abstract fun translationAnimator(view: View, offset: Int): ViewPropertyAnimator
}
