/*
 * Resolves serializers for Java reflection types and classes, and also holds helpers for snapshot
 * apply observers, a key-to-value-or-set map, reflected parameters and annotations, supertype
 * member scopes and effect selection. buildSerializer walks a Type: arrays, parameterized
 * collections, maps, pairs and triples are assembled from element serializers found recursively,
 * and plain classes go to findSerializer. addToMultiMap and removeMappedValue share one storage
 * shape. A key maps to a single value until a second distinct value arrives; from then on it maps
 * to a v_2 that the values are added to through a. Both snapshot helpers call advanceGlobal with
 * the no-op action, and they hold SnapshotGlobals.lock only while reading or changing shared
 * state.
 */
package app.util2

// Members of CommonUtils that are decompiled library internals (kotlinx.serialization lookup, Compose snapshot and scatter-map helpers, Kotlin reflection descriptors, an effect factory). Nothing of the app calls them and the library classes they were written against are not in the tree, so this file stays on excluded-sources.txt.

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

/**
 * Type-argument serializers reach only the companion and named-companion lookups; the
 * object-instance and $serializer paths ignore them. Enums are handled first, unless they carry
 * either marker annotation, and get an EnumValuesSerializer built from the canonical name and the
 * enum constants.
 */
@Suppress("UNCHECKED_CAST")
fun CommonUtils.Companion.findSerializer(module: SerializerRegistry, kClass: Class<*>, typeArgumentsSerializers: List<Serializer<Any?>>): Serializer<*>? {
    val typeArgumentsSerializers = typeArgumentsSerializers.toTypedArray()
    val c: Serializer<*>?
    if (kClass.isEnum && kClass.getAnnotation(SerializableMarker::class.java) == null && kClass.getAnnotation(PolymorphicMarker::class.java) == null) {
        val enumValues = kClass.enumConstants as Array<Enum<*>>
        return EnumValuesSerializer(kClass.canonicalName, enumValues)
    }
    // Lookup order: companion, object instance, named companion, generated $serializer, polymorphic annotations
    val compOrNull = runCatching {
        // A missing Companion field or a failing get is swallowed by runCatching, so the lookup
        // moves on instead of throwing.
        val companionField = kClass.getDeclaredField("Companion")
        companionField.isAccessible = true
        companionField.get(null)
    }.getOrNull()
    c = compOrNull?.let { SerializerInvoker.invokeSerializer(it, *typeArgumentsSerializers) }
    if (c != null) {
        return c
    }
    val canonicalName = kClass.canonicalName
    // Classes under java. and kotlin. skip the object-instance check. For any other class, a
    // single static INSTANCE field of the class's own type marks an object, and its no-argument
    // serializer() method is called only if that method's return type is exactly Serializer.
    if (canonicalName != null && !canonicalName.startsWith("java.") && !canonicalName.startsWith("kotlin.")) {
        val objectInstanceField = kClass.declaredFields.singleOrNull { field ->
            field.name == "INSTANCE" && field.type == kClass && Modifier.isStatic(field.modifiers)
        }
        if (objectInstanceField != null) {
            val objectInstance = objectInstanceField.get(null)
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
    // The named companion is read from a field named after the annotated nested class's simple
    // name, and any failure yields null.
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
        // Only NoSuchFieldException is caught here. Unless exactly one nested class is named
        // $serializer, the result is null without any field lookup.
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
    // The annotation branch yields null when neither polymorphic marker applies. That null, and
    // not only a missing annotation, falls through to the built-in table below.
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
 * Under the lock, the global snapshot is first advanced with the no-op action, and then the
 * observer list is replaced by a new list with the observer appended, not changed in place. The
 * returned handle carries the observer and the number 1.
 */
fun CommonUtils.Companion.addApplyObserver(observer: ApplyObserver): ObserverHandle {
    SnapshotGlobals.advanceGlobal(SnapshotGlobals.noopAction)
    synchronized(SnapshotGlobals.lock) {
        SnapshotGlobals.applyObservers = SnapshotGlobals.applyObservers + observer
    }
    return ObserverHandle(observer, 1)
}

/**
 * The stored value is either one object or a v_2. For a v_2, the result of j(value) is returned,
 * and g(key) is called on this map when g() then reports true. A single stored value equal to
 * value leads to g(key) and true; no entry, or a different value, gives false.
 */
fun androidx.collection.u_2<Any, Any>.removeMappedValue(key: Any, value: Any): Boolean {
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

fun CommonUtils.Companion.clearStaleEntries() {
    // Only the read of globalSnapshot.modified runs under the lock. advanceGlobal is called after
    // the lock is released, and only when modified is non-null and its h() returns true.
    val isStale = synchronized(SnapshotGlobals.lock) {
        val modified = SnapshotGlobals.globalSnapshot.modified
        modified != null && modified.h()
    }
    if (!isStale) return
    SnapshotGlobals.advanceGlobal(SnapshotGlobals.noopAction)
}

/**
 * With shouldSpecifySerializer, each element or type argument goes through
 * SerializerLookup.requireSerializer. Without it, the method recurses with false, and any null
 * result makes this whole call return null, even from inside forEach, because forEach is inline.
 */
@Suppress("UNCHECKED_CAST")
fun CommonUtils.Companion.buildSerializer(module: SerializerRegistry, kType: Type, shouldSpecifySerializer: Boolean): Serializer<*>? {
    if (kType is GenericArrayType) {
        // A wildcard component is replaced by its first upper bound, so an array of ? extends T
        // uses T's serializer.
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
        val typeArgumentsSerializers = ArrayList<Serializer<Any?>>(args.size).also { list ->
            if (shouldSpecifySerializer) args.forEach { list.add(SerializerLookup.requireSerializer(module, it) as Serializer<Any?>) } else args.forEach {
                list.add((buildSerializer(module, it, false) ?: return null) as Serializer<Any?>)
            }
        }
        // Set is tested before List or Collection because a Set is also a Collection; Set gets
        // flag 1, while List or Collection gets flag 0. For example, List<Pair<String, Int>>
        // becomes a KeyValueSerializer with flag 1 for the pair, wrapped in a CollectionSerializer
        // with flag 0.
        return when {
            Set::class.java.isAssignableFrom(kClass) -> CollectionSerializer(typeArgumentsSerializers[0], 1)
            List::class.java.isAssignableFrom(kClass) || Collection::class.java.isAssignableFrom(kClass) -> CollectionSerializer(typeArgumentsSerializers[0], 0)
            Map::class.java.isAssignableFrom(kClass) -> Helpers.mapSerializer(typeArgumentsSerializers[0], typeArgumentsSerializers[1])
            Map.Entry::class.java.isAssignableFrom(kClass) -> KeyValueSerializer(typeArgumentsSerializers[0], typeArgumentsSerializers[1], 0)
            Pair::class.java.isAssignableFrom(kClass) -> KeyValueSerializer(typeArgumentsSerializers[0], typeArgumentsSerializers[1], 1)
            Triple::class.java.isAssignableFrom(kClass) -> TripleValuesSerializer(typeArgumentsSerializers[0], typeArgumentsSerializers[1], typeArgumentsSerializers[2])
            else -> findSerializer(module, kClass, typeArgumentsSerializers)
        }
    } else if (kType is WildcardType) {
        // A top-level wildcard always resolves its first upper bound with shouldSpecifySerializer
        // set to true, whatever the caller passed.
        return buildSerializer(module, kType.upperBounds.first(), true)
    } else {
        throw IllegalArgumentException("type should be an instance of Class<?>, GenericArrayType, ParametrizedType or WildcardType, but actual argument $kType has type ${kType::class}")
    }
}

/**
 * A negative result from d marks the key as absent, and its bitwise inverse is the slot written in
 * both b and c: a d result of -4 stores into slot 3. For an existing key only c is overwritten.
 */
fun androidx.collection.u_2<Any, Any>.addToMultiMap(key: Any, value: ScopeEntry) {
    val i = this.d(key)
    val exists = i >= 0
    val collection = if (exists) this.c[i] else null
    // The first value is stored bare, and a value for an existing v_2 is added to it through a. A
    // second object that differs by identity turns the entry into a new v_2 holding both, while
    // the same object again leaves the entry unchanged.
    val newCollection = when {
        collection == null -> value
        collection is androidx.collection.v_2<*> -> {
            @Suppress("UNCHECKED_CAST") val valueSet = collection as androidx.collection.v_2<Any>
            valueSet.a(value)
            collection
        }
        collection !== value -> {
            val valueSet = androidx.collection.v_2<Any>()
            valueSet.a(collection)
            valueSet.a(value)
            valueSet
        }
        else -> collection
    }
    if (!exists) {
        this.b[i.inv()] = key
        this.c[i.inv()] = newCollection
    } else {
        this.c[i] = newCollection
    }
}

/**
 * zip pairs new types with old parameters by position and stops at the shorter list, so three
 * types and two parameters give two descriptors. Each copy keeps the old index, annotations, name,
 * default-value flag, crossinline, noinline and source under newOwner, with null as the second
 * argument. A vararg element type is recomputed from the new type through newOwner's module
 * built-ins, but only when the old parameter had one.
 */
fun CommonUtils.Companion.copyValueParameters(newValueParameterTypes: List<TypeRef>, oldValueParameters: Collection<ParameterDescriptor>, newOwner: CallableDeclaration): List<ParameterDescriptor> = newValueParameterTypes.zip(oldValueParameters).map { (newType, oldParameter) ->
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
 * Matches on the annotation class's class id converted to a qualified name, and wraps only the
 * first match; no match gives null.
 */
fun CommonUtils.Companion.findAnnotation(annotations: Array<out Annotation>, fqName: QualifiedName): ReflectAnnotation? =
    annotations.firstOrNull { annotation -> ReflectClassIds.classIdOf(annotation.annotationClass.java).asQualifiedName() == fqName }?.let { ReflectAnnotation(it) }

fun CommonUtils.Companion.wrapAnnotations(annotations: Array<out Annotation>): List<ReflectAnnotation> = annotations.map { ReflectAnnotation(it) }

/**
 * Takes the first non-Any supertype whose classifier is of kind 1 or 3. If that class's member
 * scope is not a LazyMemberScope, the search repeats from that class upward. When no such
 * supertype exists, the result is null.
 */
fun CommonUtils.Companion.findNearestClassDescriptor(classifier: ClassDeclaration): LazyMemberScope? {
    var superClass: ClassDeclaration? = null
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
 * Type 0 picks a PresetEffect with code 2 for direction 2, code 1 for direction 3 and code 0
 * otherwise. Any other type maps direction 2 to a SolidEffect and directions 3 through 9 to
 * StyledEffect codes, with code 4 for the rest; for example, type 1 with direction 5 gives
 * StyledEffect(width, 1).
 */
fun CommonUtils.Companion.createInterpolatorByType(type: Int, direction: Int, width: Int): Effect = if (type == 0) when (direction) {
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
