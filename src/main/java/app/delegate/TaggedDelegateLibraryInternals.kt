/*
 * Gives TaggedDelegate its per-role behavior through factories and extension functions. Each
 * factory builds a delegate with a numeric kind and stores that role's state in target. Each
 * extension casts target to the type its role expects, so calling it on a delegate built for
 * another role fails the cast. The roles here are a Lottie stream parser with file caching,
 * builder methods that return the delegate unchanged, a Gson instance constructor, audio
 * attributes, a long list, a content-provider query and release pair, codec adapter creation, a
 * lock, and callbacks that resume a continuation.
 */
package app.delegate

// Roles of TaggedDelegate that are decompiled library internals (a Lottie network loader, Kotlin reflection
// descriptors and their CopyBuilder, Gson's EnumMap/unsafe ObjectConstructor, a media3 codec adapter factory and
// audio attributes, a Play Billing external-offer result callback, a core-fonts provider query, Retrofit's await
// callback, a window-insets listener, a lock, androidx.collection's long list). No app caller builds these kinds,
// so they stand here as extensions/factories of TaggedDelegate (it implemented ActivityResultCallback, SimpleLock,
// CopyBuilder, ResetListener, OnApplyWindowInsetsListener, ContentQueryWrapper, Callback, CodecAdapterFactory and
// ObjectConstructor for them); the library classes they were written against are not in the tree, so this file
// stays on excluded-sources.txt.

import android.content.ContentProviderClient
import android.content.Context
import android.database.Cursor
import android.media.AudioAttributes
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.RemoteException
import android.util.Log
import android.view.View
import androidx.collection.r_2
import annotations.Annotations
import app.activityresult.ActivityResult
import androidx.activity.result.ActivityResultCallback
import app.util2.LottieLog
import audio.AudioAttributesApi29
import callbacks.ResetListener
import checks.RuntimeErrors
import codec.CodecAdapter
import codec.CodecAdapterFactory
import codec.CodecThreadSupplier
import codecconfig.CodecConfiguration
import codecfactory.TaggedCodecFactory
import collections.ArrayUtils
import collections.CollectionUtils
import com.android.billingclient.api.ProxyBillingActivityV2
import com.google.android.gms.internal.play_billing.zzbt
import com.google.android.gms.internal.play_billing.zzc
import com.google.android.gms.internal.play_billing.zzie
import com.google.gson.JsonIOException
import com.google.gson.internal.ObjectConstructor
import com.google.gson.internal.UnsafeAllocator
import daydata.DayDataUtils
import descriptors.ClassDescriptor
import descriptors.CopyBuilder
import descriptors.FunctionDescriptor
import descriptors.Visibility
import emmo.diary.app.activity.diary.DiaryEditActivity
import emmo.diary.app.activity.tools.VideoPlayActivity
import emmo.diary.app.activity.user.EditProfileActivity
import errors.StubFunctionDescriptor
import events.ErrorEvent
import events.EventSource
import expressions.Expression
import expressions.FixedExpression
import expressions.OffsetExpression
import expressions.ValueProvider
import factory.MultiFactory
import fonts.ContentQueryWrapper
import fragments.JavaPackageFragment
import insets.OnApplyWindowInsetsListener
import insets.WindowInsetsCompat
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.util.ArrayList
import java.util.Arrays
import java.util.EnumMap
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicReference
import java.util.concurrent.locks.ReentrantLock
import java.util.zip.GZIPInputStream
import java.util.zip.ZipInputStream
import layout.InsetsLayout
import listeners.ListsChangedListener
import lookup.LookupLocation
import lottie.CompositionFactory
import lottie.LottieResult
import media.AudioAttributesApi32
import media.AudioAttributesSource
import media.Format
import media.MimeTypes
import mediautil.MediaLog
import mediautil.MediaUtil
import names.Name
import network.Call
import network.Callback
import network.HttpException
import network.Response
import network.ResponseContinuation
import packages.PackageFragmentProvider
import profile.ProfileTask
import queue.PendingQueue
import resume.ResumeUtils
import sources.SourceElement
import storage.SimpleLock
import structure.ReflectJavaClass
import support.SupportCollections
import support.Token
import tasks.ResultListener
import tasks.TaskResult
import types.KotlinType

/**
 * Kind 0 uses the cache as target, which parseLottieStream reads back.
 */
fun taggedDelegate(cache: CacheDelegate, token: Token?): TaggedDelegate = TaggedDelegate(0).apply {
    this.target = cache
}

/**
 * A FixedExpression is returned as is. Any other expression is offset by the negated value of the
 * ValueProvider in target; for example, a provider value of 5 gives OffsetExpression(-5,
 * expression).
 */
fun TaggedDelegate.wrapWithNegation(expression: Expression): Expression {
    if (expression is FixedExpression) return expression
    return OffsetExpression(-(target as ValueProvider).value(), expression)
}

/**
 * Each CopyBuilder method below ignores its argument and returns the same delegate, so a chain of
 * calls ends at build, which returns target as a StubFunctionDescriptor.
 */
fun TaggedDelegate.withVisibility(visibility: Visibility): CopyBuilder = this

fun TaggedDelegate.withName(name: Name): CopyBuilder = this

fun TaggedDelegate.withValueType(type: KotlinType): CopyBuilder = this

/**
 * Picks the format from the content type and the URL path. Zip types or a .lottie path are read as
 * zip, gzip types or a .tgs path as gzip, and anything else as JSON. With a cacheKey, the stream
 * is passed to writeTempFile and parsing reads the file that call returns. Without a cacheKey, it
 * parses the stream directly with a null cache name.
 */
@Throws(IOException::class)
fun TaggedDelegate.parseLottieStream(
    context: Context,
    url: String,
    stream: InputStream,
    contentTypeIn: String?,
    cacheKey: String?
): LottieResult {
    var contentType = contentTypeIn
    if (contentType == null) {
        contentType = "application/json"
    }
    val isZip = contentType.contains("application/zip")
    val cache = target as CacheDelegate
    val extension: ExtraInfo
    val result: LottieResult
    // Splitting on ? drops the query part, so a URL ending in anim.lottie?v=2 is still checked
    // against a path ending in .lottie.
    if (!isZip && !contentType.contains("application/x-zip") && !contentType.contains("application/x-zip-compressed")
        && !url.split("\\?".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[0].endsWith(".lottie")
    ) {
        if (!contentType.contains("application/gzip") && !contentType.contains("application/x-gzip")
            && !url.split("\\?".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[0].endsWith(".tgs")
        ) {
            LottieLog.trace()
            extension = ExtraInfo.JSON
            result = if (cacheKey != null) {
                val file: File = cache.writeTempFile(url, stream, extension)
                CompositionFactory.fromJsonStream(FileInputStream(file.absolutePath), url)
            } else {
                CompositionFactory.fromJsonStream(stream, null)
            }
        } else {
            LottieLog.trace()
            extension = ExtraInfo.GZIP
            result = if (cacheKey != null) {
                val file: File = cache.writeTempFile(url, stream, extension)
                CompositionFactory.fromJsonStream(GZIPInputStream(FileInputStream(file)), url)
            } else {
                CompositionFactory.fromJsonStream(GZIPInputStream(stream), null)
            }
        }
    } else {
        LottieLog.trace()
        extension = ExtraInfo.ZIP
        result = if (cacheKey != null) {
            val file: File = cache.writeTempFile(url, stream, extension)
            CompositionFactory.fromZipStream(context, ZipInputStream(FileInputStream(file)), url)
        } else {
            CompositionFactory.fromZipStream(context, ZipInputStream(stream), null)
        }
    }
    // Only a successful parse with a cacheKey promotes the temp file. Every .temp in its absolute
    // path is removed to form the final path; for example, name.json.temp becomes name.json.
    if (cacheKey != null && result.value != null) {
        val fileName: String = CacheDelegate.cacheFileName(url, extension, true)
        val tempFile = File(cache.parentDir(), fileName)
        val finalPath = tempFile.absolutePath.replace(".temp", "")
        val finalFile = File(finalPath)
        val renameTo = tempFile.renameTo(finalFile)
        finalFile.toString()
        LottieLog.trace()
        // A failed rename only logs a warning, and the parsed result is still returned.
        if (!renameTo) {
            val sb = StringBuilder("Unable to rename cache file ")
            sb.append(tempFile.absolutePath)
            sb.append(" to ")
            sb.append(finalFile.absolutePath)
            sb.append(".")
            LottieLog.warning(sb.toString())
        }
    }
    return result
}

/**
 * Marks the queue ready. With nothing pending it flushes at once; otherwise it calls trimSegments
 * and does not flush here.
 */
fun TaggedDelegate.markReadyAndFlush() {
    val queue = target as PendingQueue
    queue.ready = true
    if (queue.pending.isEmpty()) {
        queue.flushables.flush()
        return
    }
    queue.trimSegments()
}

/**
 * Kind 5 takes the cache's own target cast to zzbt, so a cache holding any other target type fails
 * here, at construction.
 */
fun taggedDelegate(cache: CacheDelegate): TaggedDelegate = TaggedDelegate(5).apply {
    this.target = cache.target as zzbt
}

/**
 * Wraps the error in an ErrorEvent with code 2000 and emits it on the EventSource's channel.
 */
fun TaggedDelegate.onCacheError(e: Throwable) {
    val source = target as EventSource
    source.channel.emit(ErrorEvent.create(2000, e))
}

fun TaggedDelegate.onReset() {
}

fun TaggedDelegate.withOrigin(): CopyBuilder = this

/**
 * Resolves recursively. A nested class is looked up by simple name in the inner-class scope of its
 * resolved declaring class, so A.B.C resolves A, then B, then C. A top-level class is looked up in
 * the first package fragment the provider returns for its package name. A missing fragment, owner
 * or classifier, or a classifier that is not a ClassDescriptor, gives null.
 */
fun TaggedDelegate.resolveClassDescriptor(javaClass: ReflectJavaClass): ClassDescriptor? {
    val classId = javaClass.fqName()
    val javaElement = javaClass.klass
    val ownerClass = javaElement.declaringClass
    val outerClass = if (ownerClass != null) ReflectJavaClass(ownerClass) else null
    return if (outerClass != null) {
        val ownerDescriptor = resolveClassDescriptor(outerClass)
        val innerClassesScope = ownerDescriptor?.innerClassesScope()
        innerClassesScope?.getContributedClassifier(
            Name.identifier(javaElement.simpleName),
            LookupLocation.FROM_JAVA_LOADER
        ) as? ClassDescriptor
    } else {
        val parentName = classId.parent()
        val javaPackageFragment = CollectionUtils.firstOrNull(
            SupportCollections.toList((target as PackageFragmentProvider).getPackageFragments(parentName))
        ) as JavaPackageFragment?
        javaPackageFragment?.let { jp ->
            jp.resolver.packageScope.findClassifierByJavaClass(Name.identifier(javaElement.simpleName), javaClass)
        }
    }
}

fun TaggedDelegate.withReturnType(): CopyBuilder = this

fun TaggedDelegate.withAnnotations(additionalAnnotations: Annotations): CopyBuilder = this

fun TaggedDelegate.withSource(source: SourceElement): CopyBuilder = this

/**
 * Kind 28 allocates the Class in target without running a constructor and turns any failure into a
 * RuntimeException naming the type. Every other kind builds an empty EnumMap keyed by the first
 * type argument, so EnumMap<Color, String> gives a map keyed by Color. A raw type or a non-class
 * key throws JsonIOException.
 */
fun TaggedDelegate.construct(): Any? {
    when (kind) {
        28 -> {
            val type = target as Class<*>
            try {
                return UnsafeAllocator.INSTANCE.newInstance(type)
            } catch (e: Exception) {
                throw RuntimeException(
                    "Unable to create instance of $type. Registering an InstanceCreator or a TypeAdapter for this type, or adding a no-args constructor may fix this problem.",
                    e,
                )
            }
        }
        else -> {
            val mapType = target as Type
            if (mapType !is ParameterizedType) {
                throw JsonIOException("Invalid EnumMap type: " + mapType.toString())
            }
            val keyType = mapType.actualTypeArguments[0]
            if (keyType !is Class<*>) {
                throw JsonIOException("Invalid EnumMap type: " + mapType.toString())
            }
            // The enum type argument is erased at runtime; the cast only satisfies the compiler.
            @Suppress("UNCHECKED_CAST")
            return EnumMap<TimeUnit, Any?>(keyType as Class<TimeUnit>)
        }
    }
}

fun TaggedDelegate.withSupertypes(list: List<*>): CopyBuilder = this

/**
 * Kind 13 holds AudioAttributes with content type 0, flags 0 and usage 1. The capture-policy
 * helper is applied only on API 29 and up, and the spatialization helpers only on API 32 and up.
 */
fun taggedDelegate(source: AudioAttributesSource): TaggedDelegate = TaggedDelegate(13).apply {
    val builder = AudioAttributes.Builder().setContentType(0).setFlags(0).setUsage(1)
    val sdkInt = Build.VERSION.SDK_INT
    if (sdkInt >= 29) {
        AudioAttributesApi29.setAllowedCapturePolicy(builder)
    }
    if (sdkInt >= 32) {
        AudioAttributesApi32.setSpatializationBehavior(builder)
        AudioAttributesApi32.setIsContentSpatialized(builder)
    }
    this.target = builder.build()
}

fun TaggedDelegate.build(): FunctionDescriptor = target as StubFunctionDescriptor

fun TaggedDelegate.withDefaultValue(): CopyBuilder = this

/**
 * Kind 2 keeps its own copy, so later writes to the caller's array do not reach target.
 */
fun taggedDelegate(bytes: ByteArray): TaggedDelegate = TaggedDelegate(2).apply {
    this.target = bytes.copyOf()
}

fun taggedDelegate(context: Context): TaggedDelegate = TaggedDelegate(11).apply {
    this.target = MultiFactory(context)
}

/**
 * Kind 3 copies values before inserting them, so the caller's array is never shared. A null input
 * gives an r_2 built with 16, and an empty input skips the insertion step.
 */
fun taggedDelegate(values: LongArray?): TaggedDelegate = TaggedDelegate(3).apply {
    val target: r_2
    if (values != null) {
        val copy = Arrays.copyOf(values, values.size)
        target = r_2(copy.size)
        val index = target.b
        if (index < 0) {
            RuntimeErrors.throwIndexOutOfBounds("")
            throw NullPointerException()
        } else if (copy.size != 0) {
            val len = copy.size + index
            val content = target.a
            if (content.size < len) {
                // Growth takes the larger of the needed length and one and a half times the
                // current length; for example, an array of length 16 that needs 20 grows to 24.
                val grow = Arrays.copyOf(content, Math.max(len, content.size * 3 / 2))
                target.a = grow
            }
            val buffer = target.a
            val size = target.b
            if (index != size) {
                ArrayUtils.copyInto(buffer, buffer, copy.size + index, index, size)
            }
            ArrayUtils.copyInto(copy, buffer, index, 0, copy.size)
            target.b = target.b + copy.size
        }
    } else {
        target = r_2(16)
    }
    this.target = target
}

/**
 * Kind 25 starts with an AtomicReference holding null.
 */
fun taggedDelegate(): TaggedDelegate = TaggedDelegate(25).apply {
    this.target = AtomicReference<Any?>(null)
}

/**
 * Returns null when target holds no client (no provider matched the uri) or when the remote call
 * throws RemoteException. The selection is fixed to query = ?, so selectionArgs supplies that one
 * placeholder.
 */
fun TaggedDelegate.queryProvider(uri: Uri, projection: Array<String>?, selectionArgs: Array<String>?): Cursor? {
    val client = target as ContentProviderClient?
    if (client == null) return null
    try {
        return client.query(uri, projection, "query = ?", selectionArgs, null, null)
    } catch (e: RemoteException) {
        Log.w("FontsProvider", "Unable to query the content provider", e)
        return null
    }
}

fun TaggedDelegate.withDeprecation(): CopyBuilder = this

fun TaggedDelegate.asNullable(): CopyBuilder = this

fun TaggedDelegate.withSuspension(): CopyBuilder = this

/**
 * Below API 31, it falls back to TaggedCodecFactory(15) unless the target activity exists, the API
 * is at least 28 and the device reports the checked system feature. Otherwise, it logs and builds
 * an asynchronous adapter through a MultiFactory of two CodecThreadSupplier objects for the
 * format's track type, passed 0 and 1.
 */
@Throws(IOException::class)
fun TaggedDelegate.createMediaCodecAdapter(configuration: CodecConfiguration): CodecAdapter {
    val sdkInt = Build.VERSION.SDK_INT
    if (sdkInt < 31) {
        val activity: Context? = target as VideoPlayActivity?
        if (activity == null || sdkInt < 28 || !activity.packageManager.hasSystemFeature("com.amazon.hardware.tv_screen")) {
            return TaggedCodecFactory(15).createMediaCodecAdapter(configuration)
        }
    }
    val trackType = MimeTypes.getTrackType((configuration.format as Format).sampleMimeType)
    MediaLog.info(
        "DMCodecAdapterFactory",
        "Creating an asynchronous MediaCodec adapter for track type " + MediaUtil.trackTypeName(trackType)
    )
    return MultiFactory(CodecThreadSupplier(trackType, 0), CodecThreadSupplier(trackType, 1))
        .createMediaCodecAdapter(configuration)
}

fun TaggedDelegate.withModality(modality: Int): CopyBuilder = this

/**
 * Unlocking from a thread that does not hold the ReentrantLock throws
 * IllegalMonitorStateException.
 */
fun TaggedDelegate.unlock() {
    (target as ReentrantLock).unlock()
}

/**
 * Resumes the continuation in target with the call's failure.
 */
fun TaggedDelegate.onTaskFailed(call: Call, e: Throwable) {
    ResumeUtils.resumeFailure(target as ResponseContinuation, e)
}

fun TaggedDelegate.withKind(callableKind: Int): CopyBuilder = this

/**
 * Blocks until the ReentrantLock is free. Locks nest, so each lock needs its own unlock.
 */
fun TaggedDelegate.lock() {
    (target as ReentrantLock).lock()
}

fun TaggedDelegate.withCompanion(): CopyBuilder = this

/**
 * Releases the client acquired by the kind 24 factory; a null target is skipped.
 */
fun TaggedDelegate.close() {
    val client = target as ContentProviderClient?
    client?.release()
}

/**
 * Any result code other than -1 gets a bundle, created when the intent has no extras, with the
 * error reason and details added. The response code read from the intent is sent with that bundle
 * through resultReceiver when it is not null. The activity is finished in every case.
 */
fun TaggedDelegate.onActivityResult(value: Any?) {
    val result = value as ActivityResult
    val activity = target as ProxyBillingActivityV2
    val intent = result.data
    var bundle: Bundle? = intent?.extras
    val resultCode = result.resultCode
    if (resultCode != -1) {
        if (bundle == null) {
            bundle = Bundle()
        }
        zzc.zzn(
            "ProxyBillingActivityV2",
            "External offer flow finished with resultCode: $resultCode"
        )
        bundle.putInt(
            "INTERNAL_LOG_ERROR_REASON",
            zzie.ERROR_IN_ACTIVITY_RESULT.zza()
        )
        bundle.putString(
            "INTERNAL_LOG_ERROR_ADDITIONAL_DETAILS",
            "External offer flow finished with error resultCode: $resultCode"
        )
    }
    val responseCode = zzc.zzh(intent, "ProxyBillingActivityV2").a
    val resultReceiver = activity.g
    if (resultReceiver != null) {
        resultReceiver.send(responseCode, bundle)
    } else {
        zzc.zzn(
            "ProxyBillingActivityV2",
            "External offer flow result receiver is null"
        )
    }
    if (responseCode != 0) {
        zzc.zzn(
            "ProxyBillingActivityV2",
            "External offer flow finished with billing responseCode: $responseCode"
        )
    }
    activity.finish()
}

/**
 * A successful raw response resumes the continuation with the body; any other response resumes it
 * with an HttpException wrapping the response.
 */
fun TaggedDelegate.onTaskComplete(call: Call, response: Response) {
    val successful = response.raw.isSuccessful()
    val continuation = target as ResponseContinuation
    if (successful) {
        ResumeUtils.resumeValue(continuation, response.body)
        return
    }
    ResumeUtils.resumeException(continuation, HttpException(response))
}

fun TaggedDelegate.withOwner(owner: ClassDescriptor): CopyBuilder = this

/**
 * Copies the left, top and right insets onto the layout and applies them. The bottom inset is not
 * copied, and the same insets object is returned.
 */
fun TaggedDelegate.onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
    val left = insets.insetLeft()
    val layout = target as InsetsLayout
    layout.insetLeft = left
    layout.insetTop = insets.insetTop()
    layout.insetRight = insets.insetRight()
    layout.applyInsets()
    return insets
}

/**
 * Kind 24 acquires an unstable client for the uri, which is null when no provider matches. close
 * releases it.
 */
fun taggedDelegate(context: Context, uri: Uri): TaggedDelegate = TaggedDelegate(24).apply {
    this.target = context.contentResolver.acquireUnstableContentProviderClient(uri)
}
