/*
 * Holds unrelated helpers on AppUtils.Companion, from a content-description check and future
 * bridges to name and resolver utilities, an image composable and a hex writer; they share no
 * state. The largest, createWorkDatabase, fills a RoomBuilder and settles its executors and
 * journal mode into a DbConfig. It then creates the generated WorkDatabase implementation by
 * reflection and binds auto migration specs and type converters to it. Last, it builds the
 * schedulers and returns everything together in a BackupSession.
 */
package app.task

// Members of AppUtils that are decompiled library internals (Compose/Glance semantics and image
// node, concurrent-futures bridges, kotlin-reflect type-resolution contexts and names, the
// WorkManager database builder on Room, kotlin.uuid's hex writer). Nothing of the app calls them and the library classes
// they were written against are not in the tree, so this file stays on excluded-sources.txt.

import album.AlbumConfig
import android.app.Activity
import android.app.ActivityManager
import android.content.ContentUris
import android.content.Context
import android.database.Cursor
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.DocumentsContract
import android.provider.MediaStore
import android.provider.OpenableColumns
import android.util.Log
import androidx.compose.runtime.Applier
import androidx.compose.runtime.ComposeNode
import androidx.compose.runtime.Composable
import androidx.core.content.FileProvider
import androidx.work.impl.WorkDatabase
import androidx.work.impl.background.systemjob.SystemJobService
import annotations.Annotations
import app.sync.StoreContext
import app.diary.media.NoticeRouter
import arch.ArchExecutors
import boxes.EntityBox
import callbacks.EventCallback
import color.ColorMath
import database.AutoClosingHelper
import database.CopyingOpenHelper
import database.DbConfig
import database.RoomBuilder
import declarations.Declaration
import drawing.DrawTarget
import emmo.diary.app.EmmoApplication
import emmo.diary.app.view.galretec.ui.PuzzleActivity
import events.Event
import executors.ExecutorHolder
import executors.ProcessorBridge
import helpers.DefaultHelperFactory
import io.objectbox.BoxStore
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.util.BitSet
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicInteger
import jobs.SchedulerBridge
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.coroutineContext
import kotlin.coroutines.resume
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.suspendCancellableCoroutine
import labels.Label
import layout.ScaleMode
import lazyresolve.LazyTypeParameterResolver
import migrations.SchemaMigration
import naming.Name
import resolution.ResolverComponents
import resolution.TypeParameterResolver
import resources.DrawableManager
import scheduling.SchedulerGroup
import semantics.SemanticsModifier
import semantics.descriptionKey
import semantics.semantics
import app.diary.media.AppearanceMode
import support.FutureBridge
import text.HexTables
import app.ui2.BackgroundStyles
import theme.CustomState
import theme.DarkState
import theme.LightState
import trackers.TrackerHolder
import typeparams.TypeParameterOwner
import widget.ImageNode
import widget.ModifierChain
import widget.PainterSource
import widget.SemanticsNode
import work.TimestampHolder
import work.WorkLogger
import workutils.ComponentHelper
import workutils.SerialExecutor

/**
 * Returns true when the node's chain has no SemanticsModifier, or when its description entry is
 * missing, null or empty. The fold replaces the found element at each SemanticsModifier, so the
 * last one in the chain wins over earlier ones.
 */
fun AppUtils.Companion.isValueBlank(child: SemanticsNode): Boolean {
    val configuration = child.configuration
    // finds the semantics element of the modifier chain, if there is one
    val semanticsModifier = configuration.fold({ found: Any?, element: Any? ->
        if (element is SemanticsModifier) element else found
    }, null) as SemanticsModifier?
    val contentDescription = semanticsModifier?.configuration?.let {
        (it.props[descriptionKey] as List<*>?)?.get(0) as String?
    }
    return contentDescription.isNullOrEmpty()
}

/**
 * The start mode is fixed at CoroutineStart.DEFAULT; callers pick only the context and the block,
 * and receive the result as the future that FutureBridge.getFuture builds.
 */
fun <T> AppUtils.Companion.createFuture(
    context: CoroutineContext,
    block: suspend CoroutineScope.() -> T,
): androidx.concurrent.futures.o_2<T> {
    val start = CoroutineStart.DEFAULT
    return FutureBridge.getFuture(com.huawei.hms.maps.auth.auth.a_2(context, start, block))
}

/**
 * getAndIncrement is atomic, so across threads only the single caller that sees 0 delivers value;
 * every later call just bumps the counter. With n starting at 0, the first call fires and the
 * second sees 1 and does nothing. A counter that starts above 0 never fires.
 */
fun AppUtils.Companion.invokeOnce(value: Event, n: AtomicInteger, callback: EventCallback) {
    if (n.getAndIncrement() == 0) callback.onEvent(value)
}

/**
 * Strips base from the front of name when name lies inside it. A root base, or a name outside
 * base, comes back unchanged; a name equal to base gives ROOT; otherwise the base string and its
 * dot are cut off.
 */
fun AppUtils.Companion.relativeTo(name: Name, base: Name): Name {
    // A plain string prefix is not enough: the character right after base must be a dot. So for
    // base a.b, the name a.bc counts as outside while a.b.c counts as inside.
    if (base.isRoot() || name == base || name.asString().startsWith(base.asString()) && name.asString()[base.asString().length] == '.') {
        if (base.isRoot()) {
            return name
        }
    } else {
        return name
    }

    if (name == base) {
        return Name.ROOT
    }

    // At this point name starts with base plus a dot, so the cut skips base's length plus one:
    // name a.b.c with base a.b gives c.
    val nameString = name.asString().substring(base.asString().length + 1)

    return Name(nameString)
}

/**
 * Emits an ImageNode into the composition. The update block's set calls apply the provider, the
 * modifier, the scale wrapped in ScaleMode, and a null color filter to the node.
 */
@Composable
fun AppUtils.Companion.WidgetImage(
    provider: PainterSource,
    contentDescription: String?,
    modifier: ModifierChain,
    contentScale: Int = 1,
) {
    // A description, when given, is layered onto the caller's modifier as a semantics property; a
    // null description leaves the modifier untouched.
    val finalModifier = if (contentDescription != null) {
        modifier.semantics {
            this.contentDescription = contentDescription
        }
    } else {
        modifier
    }
    ComposeNode<ImageNode, Applier<*>>(
        factory = ::ImageNode,
        update = {
            set(provider) { this.provider = it }
            set(finalModifier) { this.modifier = it }
            set(ScaleMode(contentScale)) { this.contentScale = it }
            set(null) { this.colorFilter = it }
        },
    )
}

/**
 * Builds a resolver context for declarations inside containingDeclaration. It keeps context's
 * components, uses a new LazyTypeParameterResolver when typeParameterOwner is given and otherwise
 * reuses context's resolver, and defers the qualifier computation.
 */
fun AppUtils.Companion.childContext(
    context: TrackerHolder,
    containingDeclaration: Declaration,
    typeParameterOwner: TypeParameterOwner? = null,
): TrackerHolder {
    // The NONE mode computes the qualifiers on first read without any locking, so concurrent first
    // reads from several threads are not guarded.
    val qualifiers = lazy(LazyThreadSafetyMode.NONE) {
        context.computeQualifiers(containingDeclaration)
    }
    val components = context.components as ResolverComponents
    val resolver = if (typeParameterOwner != null) {
        LazyTypeParameterResolver(context, containingDeclaration, typeParameterOwner, 0)
    } else {
        context.typeParameterResolver as TypeParameterResolver
    }
    return TrackerHolder(components, resolver, qualifiers)
}

/**
 * Returns context itself when there are no extra annotations, so no holder is created and no
 * qualifier work is done. Otherwise it returns a holder with the same components and resolver,
 * whose qualifiers are computed lazily from additionalAnnotations.
 */
fun AppUtils.Companion.withAnnotations(
    context: TrackerHolder,
    additionalAnnotations: Annotations,
): TrackerHolder {
    if (additionalAnnotations.isEmpty()) return context

    val qualifiers = lazy(LazyThreadSafetyMode.NONE) {
        context.computeQualifiers(additionalAnnotations)
    }
    return TrackerHolder(
        context.components as ResolverComponents,
        context.typeParameterResolver as TypeParameterResolver,
        qualifiers
    )
}

/**
 * Steps run in a fixed order: builder setup, executor defaults, validation, DbConfig, reflective
 * instantiation, spec and converter binding, then schedulers. Each step reads what the one before
 * left behind.
 */
fun AppUtils.Companion.createWorkDatabase(
    context: Context,
    configuration: TimestampHolder,
): BackupSession {

    val workTaskExecutor = ExecutorHolder(configuration.taskExecutor)
    val applicationContext = context.applicationContext
    val sqExecutor = workTaskExecutor.serialTaskExecutor as SerialExecutor
    // This boolean resource chooses between an unnamed builder that allows main-thread queries and
    // a named builder whose open helper comes from NoBackupOpenHelperFactory.
    val inMemory = context.resources.getBoolean(2131034119)
    val clock = configuration.clock
    val o_ = if (inMemory) {
        val builder = RoomBuilder(applicationContext, null)
        builder.allowMainThreadQueries = true
        builder
    } else {
        val name = "androidx.work.workdb"
        require(name.isNotBlank()) {
            "Cannot build a database with null or empty name. If you are trying to create an in memory database, use Room.inMemoryDatabaseBuilder"
        }
        val builder = RoomBuilder(applicationContext, name)
        builder.openHelperFactory = NoBackupOpenHelperFactory(applicationContext)
        builder
    }
    // The serial task executor is set as the query executor before the defaulting below. Unless a
    // transaction executor is already present, that step copies it over.
    o_.queryExecutor = sqExecutor
    val callbacks = o_.callbacks
    callbacks.add(PruneCallback(clock))
    // Migrations are registered in ascending version order. Some steps are ChangeListener objects;
    // others are IntMigration instances built with the context and a version pair.
    o_.addMigration(ChangeListener.MIGRATION_1_2)
    o_.addMigration(IntMigration(applicationContext, 2, 3))
    o_.addMigration(ChangeListener.MIGRATION_3_4)
    o_.addMigration(ChangeListener.MIGRATION_4_5)
    o_.addMigration(IntMigration(applicationContext, 5, 6))
    o_.addMigration(ChangeListener.MIGRATION_6_7)
    o_.addMigration(ChangeListener.MIGRATION_7_8)
    o_.addMigration(ChangeListener.MIGRATION_8_9)
    o_.addMigration(IntMigration(applicationContext))
    o_.addMigration(IntMigration(applicationContext, 10, 11))
    o_.addMigration(ChangeListener.MIGRATION_11_12)
    o_.addMigration(ChangeListener.MIGRATION_12_13)
    o_.addMigration(ChangeListener.MIGRATION_13_14)
    o_.addMigration(ChangeListener.MIGRATION_14_15)
    o_.addMigration(IntMigration(applicationContext, 21, 22))
    o_.requireMigration = false
    // Both flags are copied into DbConfig unchanged further down.
    o_.allowDestructiveMigrationOnDowngrade = true

    // fall back to the shared IO executor when no executor was supplied
    val queryExecutor = o_.queryExecutor
    // The three branches ensure both executors end up set. If neither is set, both use the shared
    // IO executor; if only one is set, it is copied to the other.
    if (queryExecutor == null && o_.transactionExecutor == null) {
        o_.transactionExecutor = ArchExecutors.ioExecutor
        o_.queryExecutor = o_.transactionExecutor
    } else if (queryExecutor != null && o_.transactionExecutor == null) {
        o_.transactionExecutor = queryExecutor
    } else if (queryExecutor == null) {
        o_.queryExecutor = o_.transactionExecutor
    }

    val migrationStartAndEndVersions = o_.migrationStartAndEndVersions
    val migrationsNotRequiredFrom = o_.migrationsNotRequiredFrom
    // A version that has a supplied migration and also appears in migrationsNotRequiredFrom makes
    // require throw an IllegalArgumentException.
    if (migrationStartAndEndVersions != null) {
        for (version in migrationStartAndEndVersions) {
            val intValue = version.toInt()
            require(!migrationsNotRequiredFrom.contains(intValue)) {
                "Inconsistency detected. A Migration was supplied to addMigration(Migration... migrations) that has a start or end version equal to a start version supplied to fallbackToDestructiveMigrationFrom(int... startVersions). Start version: $intValue"
            }
        }
    }
    // If the builder carries no open helper factory, DefaultHelperFactory is used. Only the named
    // path set one earlier.
    val openHelperFactory = o_.openHelperFactory ?: DefaultHelperFactory(26)
    if (o_.autoCloseTimeout > 0L) {
        if (o_.name != null) {
            throw IllegalArgumentException("Required value was null.")
        }
        throw IllegalArgumentException("Cannot create auto-closing database for an in-memory database.")
    }
    val allowMainThreadQueries = o_.allowMainThreadQueries
    var journalMode = o_.journalMode
    if (journalMode == 0) {
        throw NullPointerException()
    }
    val builderContext = o_.context
    // journal mode 1 is automatic: write-ahead logging unless the device is low on RAM
    if (journalMode == 1) {
        // getSystemService may return null or another type. The as? cast then falls back to mode
        // 2, just as a low-RAM device does. Mode 3 is the value that later turns write-ahead
        // logging on.
        val manager = builderContext.getSystemService("activity") as? ActivityManager
        journalMode = if (manager != null && !manager.isLowRamDevice) 3 else 2
    }
    // The defaulting step above is what keeps these two lookups from throwing.
    val finalQueryExecutor = o_.queryExecutor
        ?: throw IllegalArgumentException("Required value was null.")
    val transactionExecutor = o_.transactionExecutor
        ?: throw IllegalArgumentException("Required value was null.")
    // From here on the function reads its settings through config and no longer touches the
    // builder.
    val config = DbConfig(
        builderContext, o_.name, openHelperFactory, o_.migrationContainer, callbacks,
        allowMainThreadQueries, journalMode, finalQueryExecutor, transactionExecutor,
        o_.requireMigration, o_.allowDestructiveMigrationOnDowngrade, migrationsNotRequiredFrom,
        o_.typeConverters, o_.autoMigrationSpecs
    )

    // load the generated implementation class of WorkDatabase
    val fullPackage = WorkDatabase::class.java.getPackage()!!.name
    // The implementation name drops the package, turns the dots of nested class names into
    // underscores and adds _Impl. The package is then put back for Class.forName: a top-level
    // WorkDatabase in package p is looked up as p.WorkDatabase_Impl.
    var canonicalName = WorkDatabase::class.java.canonicalName!!
    if (fullPackage.isNotEmpty()) {
        canonicalName = canonicalName.substring(fullPackage.length + 1)
    }
    val implName = canonicalName.replace('.', '_') + "_Impl"
    val instance: Any
    try {
        val implClass = Class.forName(
            if (fullPackage.isEmpty()) implName else "$fullPackage.$implName",
            true,
            WorkDatabase::class.java.classLoader
        )
        // The instance comes from the no-argument constructor. A missing class, an inaccessible
        // constructor or a failed instantiation each becomes a RuntimeException naming
        // WorkDatabase.
        instance = implClass.getDeclaredConstructor().newInstance()
    } catch (e: ClassNotFoundException) {
        throw RuntimeException("Cannot find implementation for " + WorkDatabase::class.java.canonicalName + ". " + implName + " does not exist")
    } catch (e: IllegalAccessException) {
        throw RuntimeException("Cannot access the constructor " + WorkDatabase::class.java.canonicalName)
    } catch (e: InstantiationException) {
        throw RuntimeException("Failed to create an instance of " + WorkDatabase::class.java.canonicalName)
    }
    val workDatabase = instance as WorkDatabase
    workDatabase.c = workDatabase.e(config)

    val requiredAutoMigrationSpecs = workDatabase.i()
    val usedSpecIndices = BitSet()
    val autoMigrationSpecs = workDatabase.g
    val providedSpecs = config.autoMigrationSpecs
    // Each required spec class must be matched by a provided instance assignable to it. The search
    // runs backwards from the last provided spec, so a later instance wins. Its index is marked in
    // the BitSet, and a requirement with no match throws.
    for (providedSpecClass in requiredAutoMigrationSpecs) {
        var foundIndex = -1
        for (providedSpecIndex in providedSpecs.size - 1 downTo 0) {
            val foundSpec = providedSpecs[providedSpecIndex]
            if (providedSpecClass.isAssignableFrom(foundSpec!!.javaClass)) {
                foundIndex = providedSpecIndex
                usedSpecIndices.set(foundIndex)
                break
            }
        }
        if (foundIndex < 0) {
            throw IllegalArgumentException(("A required auto migration spec (" + providedSpecClass.canonicalName + ") is missing in the database configuration."))
        }
        autoMigrationSpecs[providedSpecClass] = providedSpecs[foundIndex]
    }

    // After matching, every provided spec must have been used by some requirement, so an extra
    // spec fails just as a missing one does.
    for (providedSpecIndex in providedSpecs.size - 1 downTo 0) {
        require(usedSpecIndices[providedSpecIndex]) {
            "Unexpected auto migration specs found. Annotate AutoMigrationSpec implementation with @ProvidedAutoMigrationSpec annotation or remove this spec from the builder."
        }
    }

    // register auto migrations that are not already supplied
    for (migration in workDatabase.g(autoMigrationSpecs) as List<SchemaMigration>) {
        val startVersion = migration.startVersion
        val container = config.migrationContainer
        val migrations = container.migrations
        // An auto migration is added only when no migration from the same start version to the
        // same end version is already registered, so the builder's own migrations take precedence.
        val containsKey = if (migrations.containsKey(startVersion)) {
            val targets = (migrations[startVersion] as Map<*, *>?) ?: emptyMap<Any, Any>()
            targets.containsKey(migration.endVersion)
        } else {
            false
        }
        if (!containsKey) {
            container.addMigration(migration)
        }
    }

    val copyingOpenHelper = WorkDatabase.r(CopyingOpenHelper::class.java, workDatabase.h()) as CopyingOpenHelper?
    val autoClosingHelper = WorkDatabase.r(AutoClosingHelper::class.java, workDatabase.h()) as AutoClosingHelper?
    workDatabase.h().setWriteAheadLoggingEnabled(config.journalMode == 3)
    workDatabase.f = config.callbacks
    workDatabase.b = config.allowMainThreadQueries
    SerialExecutor(config.transactionExecutor)
    workDatabase.e = config.queryExecutor

    val typeConvertersMap = workDatabase.j()
    val usedTypeConverters = BitSet()
    val providedConverters = config.typeConverters
    // Type converters pass the same checks as the specs: match from the end, then require every
    // provided converter to be used. The checks are grouped per DAO, so an error can name the DAO
    // class.
    for (entry in typeConvertersMap.entries) {
        val daoName = entry.key
        val typeConverters = entry.value
        for (converterClass in typeConverters) {
            var foundIndex = -1
            for (converterIndex in providedConverters.size - 1 downTo 0) {
                val converter = providedConverters[converterIndex]
                if (converterClass!!.isAssignableFrom(converter!!.javaClass)) {
                    foundIndex = converterIndex
                    usedTypeConverters.set(foundIndex)
                    break
                }
            }
            if (foundIndex < 0) {
                throw IllegalArgumentException(
                    "A required type converter ("
                            + converterClass + ") for "
                            + daoName.canonicalName + " is missing in the database configuration."
                )
            }
            workDatabase.k[converterClass] = providedConverters[foundIndex]
        }
    }

    // Any provided converter that no DAO required fails here, in the same way unused specs do.
    for (converterIndex in providedConverters.size - 1 downTo 0) {
        require(usedTypeConverters[converterIndex]) {
            "Unexpected type converter " + providedConverters[converterIndex] + ". " +
                    "Annotate TypeConverter class with @ProvidedTypeConverter annotation " +
                    "or remove this converter from the builder."
        }
    }

    val f_2 = TrackerHolder(context.applicationContext, workTaskExecutor)
    val g_ = WorkerBridge(context.applicationContext, configuration, workTaskExecutor, workDatabase)
    val flag = ZeroFlag.value
    val tag = SchedulerLog.tag
    val jobScheduler = SchedulerBridge(context, workDatabase, configuration)
    // SystemJobService is enabled as a component before the scheduler list is built, and the debug
    // log records that step.
    ComponentHelper.setComponentEnabled(context, true, SystemJobService::class.java)
    WorkLogger.getInstance().debug(tag, "Created SystemJobScheduler and enabled SystemJobService")
    // The list holds two schedulers: the job scheduler, and a SchedulerGroup built on the same
    // configuration and task executor.
    val b_ = listOf<Scheduler>(
        jobScheduler,
        SchedulerGroup(context, configuration, f_2, g_,
            ProcessorBridge(g_, workTaskExecutor), workTaskExecutor)
    )

    // The session receives the application context, configuration, task executor and database,
    // together with the two-scheduler list.
    return BackupSession(context.applicationContext, configuration, workTaskExecutor, workDatabase,
        b_, g_, f_2)
}

/**
 * Works like createFuture, but runs a plain block: the executor, debug tag and block go to the
 * same bridge, with the trailing argument passed as it stands.
 */
fun <T> AppUtils.Companion.startFutureTask(
    executor: SerialExecutor,
    debugTag: String,
    block: () -> T,
): androidx.concurrent.futures.o_2<T> {
    return FutureBridge.getFuture(com.huawei.hms.maps.auth.auth.a_2(executor, debugTag, block, 10))
}

/**
 * Writes the bytes of value at positions startIndex up to endIndex minus one, counted from the
 * most significant byte, as two characters each into buffer from destinationOffset. For example,
 * value 0x1234 with startIndex 6 and endIndex 8 writes bytes 0x12 then 0x34, four characters in
 * all. When startIndex is not below endIndex, nothing is written.
 */
fun AppUtils.Companion.writeEncodedBytes(value: Long, buffer: ByteArray, destinationOffset: Int, startIndex: Int, endIndex: Int) {
    var offset = destinationOffset
    var byteIndex = 7 - startIndex
    val lastByteIndex = 8 - endIndex
    // byteIndex counts down from 7 minus startIndex to 8 minus endIndex, so the bytes come out
    // most significant first.
    if (lastByteIndex <= byteIndex) {
        while (true) {
            // each byte becomes two hex digits, packed into one table entry
            val byteValue = (value shr (byteIndex shl 3) and 0xFFL).toInt()
            val hexDigits = HexTables.byteToHexDigits[byteValue]
            // The table entry's high eight bits become the first character and its low eight bits
            // the second, so each byte advances offset by two.
            buffer[offset] = (hexDigits shr 8).toByte()
            buffer[offset + 1] = hexDigits.toByte()
            offset += 2
            if (byteIndex == lastByteIndex) {
                return
            }
            byteIndex--
        }
    }
}
