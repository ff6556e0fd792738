/*
 * Groups unrelated helpers as extension functions on AppUtils and its companion: view alpha and
 * visibility-flag access, writes into a frame's argument array, image-source and descriptor
 * factories, reading class metadata from annotations, bitmap decoding with EXIF rotation, MIME and
 * texture-size queries, a database wrapper cache, template formatting, effect rotation checks and
 * JSON parsing. Most functions are stateless. The exceptions are the alpha and view-flag helpers,
 * which share state held on the AppUtils instance: useAlphaApi, viewFlagsFetched and
 * viewFlagsField. parseJson relies on parseJsonReader.
 */
package app.utils

// Members of AppUtils that are decompiled library internals (androidx transition view alpha/flags, Compose frame slots, coil/okio image sources, kotlinx.serialization descriptor builders, kotlin-reflect class metadata, uCrop bitmap decoding and EGL texture size, media3 mime/orientation/rotation, Room framework database cache, Guava lenientFormat, Gson JSON parsing). Nothing of the app calls them and the library classes they were written against are not in the tree, so this file stays on excluded-sources.txt.

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.opengl.EGL14
import android.opengl.EGLConfig
import android.opengl.GLES20
import android.util.Log
import android.view.View
import annotations.AnnotationArgumentVisitor
import checks.Preconditions
import classheader.KotlinClassHeader
import collect.ImmutableList
import collections.ArrayFunctions
import com.google.gson.JsonElement
import com.google.gson.JsonIOException
import com.google.gson.JsonNull
import com.google.gson.JsonParseException
import com.google.gson.JsonSyntaxException
import com.google.gson.internal.Streams
import common.PoolThreadFactory
import common.SerialKind
import descriptors.ClassDescriptorBuilder
import descriptors.SerialDescriptor
import descriptors.SerialDescriptorImpl
import descriptors.StructureKind
import effect.GlEffect
import effect.RotationEffect
import exif.ExifReader
import extras.SecondaryAnnotationVisitor
import header.HeaderKind
import header.HeaderReader
import imagecache.CacheMetadata
import imagesource.FileImageSource
import imagesource.SourceImageSource
import java.io.ByteArrayInputStream
import java.io.IOException
import java.io.StringReader
import java.util.Objects
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.ThreadFactory
import java.util.logging.Level
import java.util.logging.Logger
import jsonstream.JsonTokenReader
import jsonstream.MalformedJsonException
import jvmnames.AnnotationNames
import legacy.LegacyHeaderVisitor
import media.Format
import app.media.MediaItem
import media.MimeTypes
import media.ParserErrors
import okio.BufferedSource
import okio.FileSystem
import okio.Path
import proto.VersionRequirementTableProto
import reflectclass.KotlinClassFile
import reflection.ReflectClassUtil
import requirements.VersionRequirements
import runtime.SyncResult
import sqlite.DbRefHolder
import sqlite.FrameworkDatabase
import support.AlphaApi
import support.AnnotationArguments
import text.Ascii
import version.BitEncoding
import version.MetadataVersion
import visitors.MetadataArgumentVisitor

/**
 * Tries AlphaApi first. The first NoSuchMethodError clears the shared useAlphaApi flag, so this
 * call and every later alpha call, including getViewAlpha, go straight to View.alpha. A null view
 * throws there.
 */
fun AppUtils.setViewAlpha(view: View?, alpha: Float) {
	if (useAlphaApi) {
		try {
			AlphaApi.setAlpha(view, alpha)
			return
		} catch (e: NoSuchMethodError) {
			useAlphaApi = false
		}
	}
	view!!.alpha = alpha
}

/**
 * Looks up the mViewFlags field reflectively once and caches it. viewFlagsFetched is set even when
 * the lookup fails, so a missing field is not searched for again and later calls do nothing.
 */
fun AppUtils.setViewFlags(view: View?, visibility: Int) {
	if (!viewFlagsFetched) {
		try {
			viewFlagsField = View::class.java.getDeclaredField("mViewFlags")
			viewFlagsField!!.setAccessible(true)
		} catch (e: NoSuchFieldException) {
			Log.i("ViewUtilsApi19", "fetchViewFlagsField: ")
		}
		viewFlagsFetched = true
	}

	val field = viewFlagsField
	if (field != null) {
		try {
			val o = field.getInt(view)
			// Clears the VISIBILITY_MASK bits and ORs in the new visibility, leaving all other
			// flag bits unchanged.
			val newView = o and (VISIBILITY_MASK).inv() or visibility
			viewFlagsField!!.setInt(view, newView)
		} catch (e: IllegalAccessException) {
			// Do nothing; no access to the field
		}
	}
}

fun AppUtils.getViewAlpha(view: View?): Float {
	if (useAlphaApi) {
		try {
			return AlphaApi.getAlpha(view).toFloat()
		} catch (e: NoSuchMethodError) {
			useAlphaApi = false
		}
	}
	return view!!.alpha
}

/**
 * The last op's objects occupy the final objectCount entries of args, and slot is an offset into
 * them. For example, argsSize 10 and objectCount 3 give base 7, so slot 1 writes index 8.
 */
fun AppUtils.Companion.setFrameSlot(frame: SyncResult, slot: Int, value: Any?) {
	frame.args[frame.argsSize - frame.ops[frame.opsSize - 1].objectCount + slot] = value
}

/**
 * Same indexing as setFrameSlot, with the base computed once for both writes.
 */
fun AppUtils.Companion.setFrameSlots(frame: SyncResult, slot1: Int, v1: Any?, slot2: Int, v2: Any?) {
	val paramCount = frame.argsSize - frame.ops[frame.opsSize - 1].objectCount
	frame.args[paramCount + slot1] = v1
	frame.args[paramCount + slot2] = v2
}

fun AppUtils.Companion.createFileSource(
	file: Path?,
	fileSystem: FileSystem?,
	forwardingSource: String?,
	xorWriter: CacheMetadata?,
	defaultsMask: Int
): FileImageSource? {
	// Set bits in defaultsMask replace the matching argument with null
	val key = if ((defaultsMask and 4) != 0) null else forwardingSource
	// Bit 4 nulls the key and bit 8 nulls the metadata. A mask of 12 nulls both, and a mask of 0
	// passes both through.
	val metadata = if ((defaultsMask and 8) != 0) null else xorWriter
	return FileImageSource(file, fileSystem, key, metadata)
}

fun AppUtils.Companion.createSource(source: BufferedSource?, fileSystem: FileSystem?): SourceImageSource? {
	// The third constructor argument is always null here.
	return SourceImageSource(source, fileSystem, null)
}

/**
 * Uses one thread fewer than the CPU count, clamped to 2..4. With 8 cores, min(7, 4) gives 4
 * threads. With 2 cores, min(1, 4) gives 1, which is raised to 2.
 */
fun AppUtils.Companion.newThreadPool(inheritThreadLocals: Boolean): ExecutorService {
	val factory: ThreadFactory = PoolThreadFactory(inheritThreadLocals)
	return Executors.newFixedThreadPool(
		Math.max(2, Math.min(Runtime.getRuntime().availableProcessors() - 1, 4)),
		factory
	)
}

fun AppUtils.Companion.dpToPx(view: View?, valueInDp: Int): Int {
	val metrics = view!!.resources.displayMetrics
	// Truncates toward zero. For example, 10 dp at density 2.625 is 26.25 and becomes 26.
	return (valueInDp.toFloat() * metrics.density).toInt()
}

fun AppUtils.Companion.buildDescriptor(
	serialName: String,
	vararg typeParameters: SerialDescriptor?,
	builder: (ClassDescriptorBuilder) -> Unit
): SerialDescriptorImpl {
	// require throws IllegalArgumentException for empty or whitespace-only names.
	require(!serialName.isBlank()) { "Blank serial names are prohibited" }
	val sdBuilder = ClassDescriptorBuilder(serialName)
	builder.invoke(sdBuilder)
	// The element count is read after the builder lambda has run, so it counts exactly the
	// elements the lambda added.
	return SerialDescriptorImpl(
		serialName,
		StructureKind.CLASS,
		sdBuilder.elementNames.size,
		ArrayFunctions.toList(typeParameters),
		sdBuilder
	)
}

fun AppUtils.Companion.buildDescriptorOfKind(
	serialName: String,
	kind: SerialKind,
	vararg typeParameters: SerialDescriptor,
	builder: (ClassDescriptorBuilder) -> Unit
): SerialDescriptorImpl {
	require(!serialName.isBlank()) { "Blank serial names are prohibited" }
	// CLASS descriptors must go through buildDescriptor. Every other kind is accepted here.
	require(kind != StructureKind.CLASS) { "For StructureKind.CLASS please use 'buildClassSerialDescriptor' instead" }
	val sdBuilder = ClassDescriptorBuilder(serialName)
	builder.invoke(sdBuilder)
	return SerialDescriptorImpl(serialName, kind, sdBuilder.elementNames.size, ArrayFunctions.toList(typeParameters), sdBuilder)
}

fun AppUtils.Companion.createDescriptor(serialName: String, kind: SerialKind, vararg typeParameters: SerialDescriptor): SerialDescriptorImpl {
	require(!serialName.isBlank()) { "Blank serial names are prohibited" }
	require(kind != StructureKind.CLASS) { "For StructureKind.CLASS please use 'buildClassSerialDescriptor' instead" }
	val builder = ClassDescriptorBuilder(serialName)
	// No builder lambda runs, so the descriptor gets the element count of a freshly created
	// builder.
	return SerialDescriptorImpl(serialName, kind, builder.elementNames.size, ArrayFunctions.toList(typeParameters), builder)
}

fun AppUtils.Companion.toByteChecked(value: Long): Byte {
	// Shifting right by 8 leaves zero only for 0..255. Negative values and 256 or more fail the
	// check. Values from 128 to 255 come back as negative bytes, for example 200 becomes -56.
	Preconditions.checkArgument(value shr 8 == 0L, "out of range: %s", value)
	return value.toInt().toByte()
}

/**
 * Returns null when no header kind was found, when no metadata version was read, or when a
 * compatible CLASS, FILE_FACADE or MULTIFILE_CLASS_PART header has no data.
 */
fun AppUtils.Companion.readClassMetadata(klass: Class<*>): KotlinClassFile? {
	val visitor = HeaderReader()
	visitor.metadataVersion = null
	visitor.extraString = null
	visitor.extraInt = 0
	visitor.data = null
	visitor.strings = null
	visitor.incompatibleData = null
	visitor.headerKind = null
	visitor.secondaryStrings = null
	// Each declared annotation is matched by the fully qualified name of its class. Only a
	// matching annotation gets a visitor that fills the shared HeaderReader.
	for (annotation in klass.declaredAnnotations) {
		val annotationClass = annotation.annotationClass.java
		val header = ReflectClassUtil.classIdOf(annotationClass)
		var v: AnnotationArgumentVisitor? = null
		when (header.asFqName()) {
			AnnotationNames.METADATA -> v = MetadataArgumentVisitor(visitor, 7)
			AnnotationNames.SECONDARY_ANNOTATION -> v = SecondaryAnnotationVisitor(visitor)
			else -> {
				// A legacy kind is taken only when legacy kinds are not ignored and no kind is set
				// yet, so the first matching legacy annotation wins.
				if (!HeaderReader.ignoreLegacyKinds && visitor.headerKind == null) {
					val kind = HeaderReader.legacyKinds[header]
					if (kind != null) {
						visitor.headerKind = kind
						v = LegacyHeaderVisitor(visitor)
					}
				}
			}
		}
		if (v != null) {
			AnnotationArguments.process(v, annotation, annotationClass)
		}
	}
	val currentVersion = MetadataVersion.INSTANCE
	val k = visitor.metadataVersion
	var header: KotlinClassHeader? = null
	run {
		if (visitor.headerKind != null) {
			if (k != null) {
				val accessFlags = visitor.extraInt
				// Bit 8 of extraInt is passed to MetadataVersion as its flag argument.
				val version = MetadataVersion(k, accessFlags and 8 != 0)
				if (!version.isCompatible(currentVersion)) {
					// For an incompatible version, data moves to incompatibleData. A header is
					// still built, but with null data.
					visitor.incompatibleData = visitor.data
					visitor.data = null
				} else {
					val kind = visitor.headerKind
					if (kind == HeaderKind.CLASS || kind == HeaderKind.FILE_FACADE || kind == HeaderKind.MULTIFILE_CLASS_PART) {
						if (visitor.data == null) {
							return@run
						}
					}
				}
				val secondary = visitor.secondaryStrings
				if (secondary != null) {
					BitEncoding.decodeBytes(secondary)
				}
				header = KotlinClassHeader(
					visitor.headerKind,
					version,
					visitor.data,
					visitor.incompatibleData,
					visitor.strings,
					visitor.extraString,
					visitor.extraInt
				)
			}
		}
	}
	// Wraps the class and its header only when a header was built.
	return header?.let { KotlinClassFile(klass, it) }
}

fun AppUtils.Companion.getRequirements(table: VersionRequirementTableProto): VersionRequirements {
	// An empty requirement list returns the shared EMPTY instance instead of a new object.
	if (table.requirementList.size == 0) return VersionRequirements.EMPTY
	val arguments = table.requirementList
	return VersionRequirements(arguments)
}

@Throws(IOException::class)
fun AppUtils.Companion.decodeSampledBitmap(
	data: ByteArray,
	length: Int,
	opts0: BitmapFactory.Options?,
	maxDimension: Int
): Bitmap {
	var bitmap: Bitmap? = null
	var dimensions = opts0
	// A maxDimension of -1 skips the bounds pass and decodes at full size with whatever options
	// were passed.
	if (maxDimension != -1) {
		if (dimensions == null) {
			dimensions = BitmapFactory.Options()
		}
		dimensions.inJustDecodeBounds = true
		BitmapFactory.decodeByteArray(data, 0, length, dimensions)
		// Doubles the sample size until the larger side fits. For example, 4000 px with a limit of
		// 1000 goes 4000 → 2000 → 1000, ending with inSampleSize 4.
		var size = Math.max(dimensions.outWidth, dimensions.outHeight)
		dimensions.inJustDecodeBounds = false
		dimensions.inSampleSize = 1
		while (size > maxDimension) {
			dimensions.inSampleSize *= 2
			size /= 2
		}
	}
	bitmap = BitmapFactory.decodeByteArray(data, 0, length, dimensions)
	if (dimensions != null) {
		// Resets the caller's options so a reused Options object does not keep the reduced sample
		// size.
		dimensions.inSampleSize = 1
	}
	if (bitmap == null) {
		// Thrown when BitmapFactory cannot decode the bytes at all.
		throw ParserErrors.malformed(IllegalStateException(), "Could not decode image data")
	}
	lateinit var exifInterface: ExifReader
	// Reads EXIF from a second stream over the same bytes, because decoding did not keep any
	// orientation data.
	ByteArrayInputStream(data).use { `is` ->
		exifInterface = ExifReader(`is`)
	}
	var rotationAngle = 0
	// Only the rotation part of each orientation value is applied, in degrees clockwise for
	// postRotate. Any other value leaves the bitmap as decoded.
	when (exifInterface.getOrientation()) {
		3, 4 -> rotationAngle = 180
		5, 8 -> rotationAngle = 270
		6, 7 -> rotationAngle = 90
		else -> {}
	}
	if (rotationAngle != 0) {
		val matrix = Matrix()
		matrix.postRotate(rotationAngle.toFloat())
		// Builds a new rotated bitmap and returns it in place of the decoded one.
		bitmap = Bitmap.createBitmap(
			bitmap,
			0,
			0,
			bitmap.getWidth(),
			bitmap.getHeight(),
			matrix,
			false
		)
	}
	return bitmap
}

/**
 * An explicit MIME type wins. Without one, content URIs ask the ContentResolver, which needs a
 * non-null context, and other URIs fall back to the file extension.
 */
fun AppUtils.Companion.getMimeType(context: Context?, config: MediaItem): String? {
	val attributes = config.localConfiguration ?: return null
	val mimeType = attributes.mimeType
	if (mimeType == null) {
		val uri = attributes.uri
		if (Objects.equals(uri.scheme, "content")) {
			return context!!.contentResolver.getType(uri)
		} else {
			val path = uri.path ?: return null
			// The extension is whatever follows the last dot in the whole path. "photo.JPG"
			// lowercases to "jpg" and maps to image/jpeg. "/a.b/c" yields "b/c", which matches
			// nothing and returns null. A trailing dot also returns null.
			val dotIndex = path.lastIndexOf(".")
			if (dotIndex >= 0 && dotIndex < path.length - 1) {
				val extension = path.substring(dotIndex + 1)
				return when (Ascii.toLowerCase(extension)) {
					"jpg", "jpe", "jpeg", "jfi", "jif", "jfif" -> "image/jpeg"
					"png" -> "image/png"
					"webp" -> "image/webp"
					"gif" -> "image/gif"
					"bmp", "dib" -> "image/bmp"
					"ico" -> "image/x-icon"
					"tif", "tiff" -> "image/tiff"
					"raw", "arw", "cr2", "k25" -> "image/raw"
					"heic" -> "image/heic"
					"heif" -> "image/heif"
					"avif" -> "image/avif"
					"svg", "svgz" -> "image/svg+xml"
					else -> null
				}
			} else {
				return null
			}
		}
	} else {
		return mimeType
	}
}

/**
 * glGetIntegerv needs a current GL context, so this creates a 64x64 pbuffer surface and an ES2
 * context, reads the limit, then unbinds and tears everything down. Returns 0 when no matching
 * config exists.
 */
fun AppUtils.Companion.queryMaxTextureSize(): Int {
	val egl = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY)
	val version = IntArray(2)
	EGL14.eglInitialize(egl, version, 0, version, 1)
	val configAttributes = intArrayOf(
		EGL14.EGL_COLOR_BUFFER_TYPE, EGL14.EGL_RGB_BUFFER,
		EGL14.EGL_LEVEL, 0,
		EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT,
		EGL14.EGL_SURFACE_TYPE, EGL14.EGL_PBUFFER_BIT,
		EGL14.EGL_NONE
	)
	val eglConfigs = arrayOfNulls<EGLConfig>(1)
	val numConfigs = IntArray(1)
	EGL14.eglChooseConfig(egl, configAttributes, 0, eglConfigs, 0, eglConfigs.size, numConfigs, 0)
	if (numConfigs[0] == 0) {
		return 0
	}
	val config = eglConfigs[0]
	
	// create a dummy surface for our context
	val surfAttribs = intArrayOf(
		EGL14.EGL_WIDTH, 64,
		EGL14.EGL_HEIGHT, 64,
		EGL14.EGL_NONE
	)
	val surface = EGL14.eglCreatePbufferSurface(egl, config, surfAttribs, 0)
	val contextAttributes = intArrayOf(
		EGL14.EGL_CONTEXT_CLIENT_VERSION, 2,
		EGL14.EGL_NONE
	)
	val context =
		EGL14.eglCreateContext(egl, config, EGL14.EGL_NO_CONTEXT, contextAttributes, 0)
	EGL14.eglMakeCurrent(egl, surface, surface, context)
	val max = IntArray(1)
	GLES20.glGetIntegerv(GLES20.GL_MAX_TEXTURE_SIZE, max, 0)
	// Unbinds before destroying, so the surface and context are not current when they are freed.
	EGL14.eglMakeCurrent(
		egl,
		EGL14.EGL_NO_SURFACE,
		EGL14.EGL_NO_SURFACE,
		EGL14.EGL_NO_CONTEXT
	)
	EGL14.eglDestroySurface(egl, surface)
	EGL14.eglDestroyContext(egl, context)
	EGL14.eglTerminate(egl)
	return max[0]
}

fun AppUtils.Companion.parseOrientation(orientation: String): Int {
	val parsedOrientation = MimeTypes.getTrackType(orientation)
	// Passes through the track type from getTrackType, except that 4 is reported as 2.
	return if (parsedOrientation == 4) 2 else parsedOrientation
}

fun AppUtils.Companion.getOrCreateCache(refHolder: DbRefHolder, database: SQLiteDatabase): FrameworkDatabase {
	val cache = refHolder.db
	// Reuses the cached wrapper only when it wraps this same database. Otherwise a new wrapper
	// replaces the one in the holder.
	if (cache != null && cache.delegate == database) {
		return cache
	}
	val newCache = FrameworkDatabase(database)
	refHolder.db = newCache
	return newCache
}

fun AppUtils.Companion.lenientFormat(
	template: String,
	vararg args: Any?
): String {
	@Suppress("UNCHECKED_CAST")
	val values = args as Array<Any?>
	for (i in values.indices) {
		val arg = values[i]
		values[i] = if (arg == null) {
			"null"
		} else {
			try {
				arg.toString()
			} catch (e: Exception) {
				// A toString that throws is logged and replaced with a placeholder holding the
				// class name, identity hash and exception class, so formatting never fails on a
				// bad argument.
				val objectToString = arg.javaClass.name + "@" + Integer.toHexString(System.identityHashCode(arg))
				Logger.getLogger("com.google.common.base.Strings")
					.log(Level.WARNING, "Exception during lenientFormat for $objectToString", e)
				"<$objectToString threw ${e.javaClass.name}>"
			}
		}
	}
	// Presizes the buffer at the template length plus 16 characters per argument.
	val builder = StringBuilder(
		template.length + 16 * args.size
	)
	var index = 0
	var cur = 0
	// Each %s takes the next argument. With fewer arguments than placeholders, the remaining %s
	// stay as literal text, so "%s %s" with one argument gives "1 %s".
	while (index < args.size) {
		val nextIndex = template.indexOf("%s", cur)
		if (nextIndex == -1) {
			break
		}
		builder.append(
			template,
			cur,
			nextIndex
		).append(
			args[index]
		)
		cur = nextIndex + 2
		index += 1
	}
	builder.append(
		template,
		cur,
		template.length
	)
	// Arguments left over are appended in brackets. For example, "a %s b" with arguments 1 and 2
	// gives "a 1 b [2]".
	if (index < args.size) {
		builder.append(
			" ["
		).append(
			args[index++]
		)
		while (index < args.size) {
			builder.append(
				", "
			).append(
				args[index++]
			)
		}
		builder.append(
			']'
		)
	}
	return builder.toString()
}

/**
 * Returns the net rotation in degrees when every effect is a RotationEffect by a multiple of 90 or
 * another GlEffect that is a no-op at the current size. Otherwise returns -1.
 */
fun AppUtils.Companion.computeRotation(videoEffect: Format, backDirectionRotation: ImmutableList<*>?): Float {
	val oddRotation = videoEffect.rotationDegrees % 180
	// Starts from the display size: a format rotated by 90 swaps its stored width and height, so
	// 1920x1080 at 90 degrees is checked as 1080x1920.
	var previousWidth = if (oddRotation == 0) videoEffect.width else videoEffect.height
	var previousHeight = if (oddRotation == 0) videoEffect.height else videoEffect.width
	var totalRotation = 0f
	
	var i = 0
	while (i < backDirectionRotation!!.size) {
		// Effects that are not GlEffects can't be evaluated.
		val effect = backDirectionRotation[i]
		if (effect !is GlEffect) {
			return -1f
		}
		
		if (effect is RotationEffect) {
			val rotation: Float = effect.rotationDegrees
			if (rotation % 90 != 0f) {
				return -1f
			}
			// The running total decides the size that later effects are checked against. For
			// example, 90 then 180 sums to 270, which is still odd, so the size stays swapped.
			totalRotation += rotation
			// Flips width and height each effect rotation as they are parsed.
			if (totalRotation % 180 == 0f) {
				previousWidth = videoEffect.width
				previousHeight = videoEffect.height
			} else {
				previousWidth = videoEffect.height
				previousHeight = videoEffect.width
			}
		} else if (!effect.isNoOp(previousWidth, previousHeight)) {
			// Any other effect has to pass the check for the current size.
			return -1f
		}
		i++
	}
	// Kotlin's % keeps the sign, so a total of -90 is returned as -90.
	totalRotation %= 360f
	if (totalRotation % 90 == 0f) {
		return totalRotation
	}
	return -1f
}

/**
 * Forces lenient parsing for this call only. The finally block restores the reader's previous
 * setting even when parsing throws.
 */
fun AppUtils.Companion.parseJsonReader(reader: JsonTokenReader?): JsonElement {
	val oldLenient = reader!!.lenient
	reader.lenient = true
	try {
		return Streams.parse(reader)
	} catch (e: StackOverflowError) {
		// Deep nesting or very large input surfaces as JsonParseException instead of an Error.
		throw JsonParseException("Failed parsing JSON source: $reader to Json", e)
	} catch (e: OutOfMemoryError) {
		throw JsonParseException("Failed parsing JSON source: $reader to Json", e)
	} finally {
		reader.lenient = oldLenient
	}
}

@Throws(JsonSyntaxException::class)
fun AppUtils.Companion.parseJson(json: String?): JsonElement {
	val jsonReader = StringReader(json)
	try {
		val reader = JsonTokenReader(jsonReader)
		val jsonElement = parseJsonReader(reader)
		// 10 is the token for the end of the document
		if (jsonElement !is JsonNull && reader.peekToken() != 10) {
			throw JsonSyntaxException("Did not consume the entire document.")
		}
		return jsonElement
	} catch (ex: MalformedJsonException) {
		throw JsonSyntaxException(ex)
	} catch (ex: IOException) {
		throw JsonIOException(ex)
	} catch (ex: NumberFormatException) {
		throw JsonSyntaxException(ex)
	}
}
