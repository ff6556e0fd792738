/*
 * Static helpers reached through the companion of an abstract class whose only instance member is
 * a drawing hook. The largest part turns a content, document or file Uri into a file name. It
 * queries media columns and decodes document ids, and when neither gives a path it copies the
 * stream into the cache directory. A second group reads a thread-local sync context to choose the
 * ObjectBox store and the user id, and cancels with CancellationException when that context's
 * session is inactive or its config() check fails. The rest are theme colour lookups, array and
 * range builders, clamp functions, and the string equality checks the label lookups use.
 */
package app.task

import emmo.diary.app.view.easyphotos.setting.AlbumConfig
import android.app.Activity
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
import androidx.core.content.FileProvider
import app.sync.StoreContext
import app.diary.media.NoticeRouter
import io.objectbox.Box
import androidx.core.graphics.ColorUtils
import drawing.DrawTarget
import emmo.diary.app.EmmoApplication
import emmo.diary.app.view.galretec.ui.PuzzleActivity
import io.objectbox.BoxStore
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.util.concurrent.CancellationException
import kotlin.coroutines.coroutineContext
import kotlin.coroutines.resume
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.suspendCancellableCoroutine
import labels.Label
import androidx.appcompat.widget.AppCompatDrawableManager
import app.diary.media.AppearanceMode
import app.ui2.BackgroundStyles
import theme.CustomState
import theme.DarkState
import theme.LightState
import emmo.diary.app.R

/**
 * The helpers live in the companion, so callers use them as AppUtils.x without an instance. A
 * subclass only has to supply drawAt.
 */
abstract class AppUtils {

    companion object {
        /**
         * Returns the "_data" column of the first row the query yields, or null. Any exception is
         * printed and turned into null, including the NullPointerException from a null uri, so
         * getFileName can pass a null media Uri and simply get null back.
         */
        fun getDataColumn(
            application: EmmoApplication,
            uri: Uri?,
            selection: String?,
            selectionArgs: Array<String>?,
        ): String? {
            var cursor: Cursor? = null
            val column = "_data"
            val projection = arrayOf(column)
            try {
                cursor = application.contentResolver.query(uri!!, projection, selection, selectionArgs, null)
                if (cursor != null && cursor.moveToFirst()) {
                    val column_index = cursor.getColumnIndexOrThrow(column)
                    return cursor.getString(column_index)
                }
            } catch (exception: Exception) {
                exception.printStackTrace()
            } finally {
                // Runs on every exit path, including the early return inside the try, so the
                // cursor never outlives the call.
                cursor?.close()
            }
            return null
        }

        /**
         * Same lookup as getDataColumn, but only IllegalArgumentException is caught.
         * getColumnIndexOrThrow raises that when the provider has no "_data" column. Any other
         * failure from query reaches the caller.
         */
        fun getPuzzleDataColumn(
            application: PuzzleActivity,
            uri: Uri,
            selection: String?,
            selectionArgs: Array<String>?,
        ): String? {
            val column = "_data"
            val projection = arrayOf(column)
            var cursor: Cursor? = null
            var result: String? = null
            try {
                cursor = application.contentResolver.query(uri, projection, selection, selectionArgs, null)
                if (cursor != null && cursor.moveToFirst()) {
                    val column_index = cursor.getColumnIndexOrThrow(column)
                    result = cursor.getString(column_index)
                }
            } catch (e: IllegalArgumentException) {
                Log.i("UriUtils", "getDataColumn: _data - [${e.message}]")
            } finally {
                if (cursor != null) {
                    cursor.close()
                }
            }
            return result
        }

        /**
         * Resolves the resource through AppCompat's drawable manager instead of
         * Context.getDrawable.
         */
        fun getDrawable(context: Context, resourceId: Int): Drawable? {
            return AppCompatDrawableManager.get().getDrawable(context, resourceId)
        }

        /**
         * Yields null when the query returns no cursor, the display-name column is absent, there
         * are no rows, or any exception is thrown. use closes the cursor on every path.
         */
        private fun queryDisplayName(application: EmmoApplication, uri: Uri): String? {
            return try {
                application.contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use { cursor ->
                    val nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                    if (nameIndex >= 0 && cursor.moveToFirst()) cursor.getString(nameIndex) else null
                }
            } catch (e: Exception) {
                null
            }
        }

        /**
         * When the resolver reports a MIME type, the name comes from the DISPLAY_NAME column.
         * Otherwise a path is derived from the Uri and its last segment is returned. For some
         * download documents this has a side effect: the content is copied into
         * cacheDir/documents.
         */
        fun getFileName(application: EmmoApplication, uri: Uri): String? {
            var result: String? = null
            var name: String? = null
            val contentResolver = application.contentResolver
            val mimeType: String? = contentResolver.getType(uri)
            if (mimeType == null) {
                var path: String? = null
                if (DocumentsContract.isDocumentUri(application, uri)) {
                    // For this app's own file provider, the document id itself is used as the
                    // path.
                    path = if(application.applicationContext.packageName + ".fileprovider" == uri.authority){
                        DocumentsContract.getDocumentId(uri)
                    } else if("com.android.externalstorage.documents" == uri.authority) {
                        val docId = DocumentsContract.getDocumentId(uri)
                        // A document id such as "primary:DCIM/a.jpg" splits into ["primary",
                        // "DCIM/a.jpg"]. It becomes the external storage directory plus
                        // "/DCIM/a.jpg". Only split[1] is used, so text after a second colon is
                        // dropped.
                        val split = docId.split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                        val type = split[0]
                        if ("primary".equals(type, ignoreCase = true)) {
                            StringBuilder().append(Environment.getExternalStorageDirectory()).append("/").append(split[1]).toString()
                        } else if ("home".equals(type, ignoreCase = true)) {
                            StringBuilder().append(Environment.getExternalStorageDirectory()).append("/documents/").append(split[1])
                                .toString()
                        } else {
                            // Ids on any volume other than primary or home give no path here. The
                            // code later falls back to the Uri string.
                            null
                        }
                    } else if ("com.android.providers.downloads.documents" == uri.authority) {
                        val id = DocumentsContract.getDocumentId(uri)
                        if (id != null && id.startsWith("raw:")) {
                            // A "raw:" id already carries the absolute path. For example,
                            // "raw:/storage/emulated/0/Download/a.pdf" yields
                            // "/storage/emulated/0/Download/a.pdf".
                            id.substring(4)
                        } else {
                            val contentUriPrefixesToTry = arrayOf(
                                "content://downloads/public_downloads",
                                "content://downloads/my_downloads"
                            )
                            var dataPath: String? = null
                            // Tries each downloads prefix in turn with the numeric id and stops at
                            // the first one that returns a "_data" value. A non-numeric id throws
                            // inside Long.valueOf, which is caught, so the loop moves on and
                            // dataPath stays null.
                            run {
                                var i = 0
                                val mx = contentUriPrefixesToTry.size
                                while (i < mx) {
                                    val contentUriPrefix = contentUriPrefixesToTry[i]
                                    try {
                                        val contentUri = ContentUris.withAppendedId(
                                            Uri.parse(contentUriPrefix),
                                            java.lang.Long.valueOf(id).toLong()
                                        )
                                        dataPath = getDataColumn(application, contentUri, null, null)
                                        if (dataPath != null) {
                                            return@run
                                        }
                                    } catch (e: Exception) {
                                        // move on to the next common Uri prefix
                                    }
                                    i++
                                }
                            }
                            if (dataPath != null) {
                                dataPath
                            } else {
                                // no data column found: copy the content into a uniquely named cache file
                                var file: File? = null
                                // File(it).name keeps only the last segment of the display name,
                                // so a name containing slashes cannot point outside the cache
                                // folder.
                                name = queryDisplayName(application, uri)?.let { File(it).name }
                                val cacheDir = File(application.cacheDir, "documents")
                                if (!cacheDir.exists()) {
                                    cacheDir.mkdirs()
                                }
                                val destinationDirectory = application.cacheDir
                                if (name != null) {
                                    file = File(cacheDir, name!!)
                                    if (file.exists()) {
                                        var base: String = name!!
                                        var ext = ""
                                        // The dot must be past index 0 to split off an extension.
                                        // "a.pdf" gives base "a" and ext ".pdf", while ".env"
                                        // keeps the whole name as its base.
                                        val index = name!!.lastIndexOf('.')
                                        if (index > 0) {
                                            base = base.substring(0, index)
                                            ext = name!!.substring(index)
                                        }
                                        var i = 0
                                        // Counts up until a free name is found. If "a.pdf" and
                                        // "a(1).pdf" exist, the file becomes "a(2).pdf".
                                        while (file!!.exists()) {
                                            i++
                                            file = File(cacheDir, "$base($i)$ext")
                                        }
                                    }
                                    try {
                                        // createNewFile returns false when the name was taken
                                        // between the check and the create. That case, like an
                                        // IOException, leaves file null and the result null.
                                        if (!file!!.createNewFile()) {
                                            file = null
                                        }
                                    } catch (e: IOException) {
                                        Log.w("FileUtils", e)
                                        file = null
                                    }
                                }
                                if (file != null) {
                                    val filePath = file.absolutePath
                                    // Copy failures are only printed inside copyUriToLocalFile, so
                                    // the path is returned even when the copy stopped early.
                                    copyUriToLocalFile(application, uri, filePath)
                                    filePath
                                } else {
                                    null
                                }
                            }
                        }
                    } else if ("com.android.providers.media.documents" == uri.authority) {
                        val docId = DocumentsContract.getDocumentId(uri)
                        // An id such as "image:123" picks the images table and queries the row
                        // with _id 123. Any prefix other than image, video or audio leaves
                        // contentUri null, and getDataColumn then answers null.
                        val split = docId.split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                        val type = split[0]
                        var contentUri: Uri? = null
                        if ("image" == type) {
                            contentUri = MediaStore.Images.Media.getContentUri("external")
                        } else if ("video" == type) {
                            contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                        } else if ("audio" == type) {
                            contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                        }
                        val selection = "_id=?"
                        val selectionArgs = arrayOf(split[1])
                        getDataColumn(application, contentUri, selection, selectionArgs)
                    } else {
                        null
                    }
                } else if ("content".equals(uri.scheme, ignoreCase = true)) {
                    path = if ("com.google.android.apps.photos.content" == uri.authority) {
                        // For this photos provider authority, the last path segment is taken as
                        // the path. No query is made.
                        uri.lastPathSegment
                    } else {
                        getDataColumn(application, uri, null, null)
                    }
                } else if ("file".equals(uri.scheme, ignoreCase = true)) {
                    path = uri.path
                }
                if (path == null) {
                    // When every branch yields null, the whole Uri string is used, so
                    // File(path).name gives the text after its last slash.
                    path = uri.toString()
                }
                if (path == null) {
                    val path = uri.toString()
                    result = path.substring(path.lastIndexOf('/') + 1)
                } else {
                    // Keeps only the final segment. "/storage/emulated/0/DCIM/a.jpg" gives
                    // "a.jpg".
                    result = File(path).name
                }
            } else {
                // A null projection requests every column. result stays null when DISPLAY_NAME is
                // absent or the cursor has no rows.
                val cursor: Cursor? = application.contentResolver.query(uri, null, null, null, null)
                if (cursor != null) {
                    cursor.use {
                        val nameIndex: Int = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                        if (nameIndex >= 0 && cursor.moveToFirst()) {
                            result = cursor.getString(nameIndex)
                        }
                    }
                }
            }
            return result
        }

        /**
         * Reads the colour from whichever of the three known theme states is current. Any other
         * state object throws NoWhenBranchMatchedException.
         */
        fun getBackgroundColor(): Int {
            val themeState = BackgroundStyles.current()
            return if (themeState is LightState) {
                themeState.color
            } else if (themeState is DarkState) {
                themeState.color
            } else if (themeState is CustomState) {
                themeState.color
            } else {
                throw NoWhenBranchMatchedException()
            }
        }

        fun getContrastTextColor(): Int {
            // calculateLuminance returns 0.0 for black and 1.0 for white. Black gets white text,
            // and white gets the dark grey rgb(57,57,57).
            val luminance = ColorUtils.calculateLuminance(getBackgroundColor())
            return if (luminance < 0.175) {
                Color.WHITE
            } else {
                Color.rgb(57, 57, 57)
            }
        }

        fun getFileUri(context: Context, file: File): Uri {
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                val authority = AlbumConfig.fileProviderAuthority
                    ?: throw NullPointerException("Setting.fileProviderAuthority must not be null.")
                FileProvider.getUriForFile(context, authority, file)
            } else {
                Uri.fromFile(file)
            }
        }

        fun getBitField(packed: Int, offset: Int): Int {
            // Extracts a five-bit field. For packed 864 (binary 1101100000) and offset 5, the
            // shift leaves 27, and the mask keeps 27.
            return (packed shr offset) and 0x1F
        }

        /**
         * A null, destroyed or finishing activity all count as gone. Check this before touching
         * views or showing dialogs from callbacks.
         */
        fun isActivityGone(activity: Activity?): Boolean = activity == null || activity.isDestroyed || activity.isFinishing

        /**
         * With no thread-local context the session counts as valid. With one, the session must be
         * null or active and config() must return true.
         */
        fun isSessionValid(): Boolean = StoreContext.threadLocal.get()?.let {
            it.session?.isActive != false && it.config()
        } ?: true




        /**
         * Moves the filled buffer into batches and starts a new list with its size counter reset
         * to 0. The old list object is handed over, not copied, so the fresh ArrayList is what
         * keeps later appends out of the stored batch. An empty buffer adds no batch.
         */
        fun resetBuffer(
            buffer: Ref.ObjectRef<ArrayList<Any?>>,
            batches: ArrayList<List<Any?>>,
            bufferSize: Ref.FloatRef,
        ) {
            if (buffer.element.isNotEmpty()) {
                batches.add(buffer.element)
            }
            buffer.element = ArrayList()
            bufferSize.element = 0f
        }

        @JvmStatic
        fun stringEqualsReverse(string1: String?, string2: String?): Boolean {
            if (string1 == null || string2 == null) {
                return false
            }

            if (string1.hashCode() != string2.hashCode()) {
                return false
            }

            val length: Int = string1.length

            if (length != string2.length) {
                return false
            }

            for (i in length - 1 downTo 0) {
                if (string1[i] != string2[i]) {
                    return false
                }
            }

            return true
        }

        /**
         * Streams the Uri into localFilePath 1024 bytes at a time, overwriting any existing file.
         * An IOException is printed and not rethrown, so a partial file can remain. Both streams
         * are closed in finally.
         */
        fun copyUriToLocalFile(application: EmmoApplication, uri: Uri, localFilePath: String?) {
            var inputStream: InputStream? = null
            var outputStream: OutputStream? = null
            try {
                inputStream = application.contentResolver.openInputStream(uri)
                outputStream = BufferedOutputStream(FileOutputStream(localFilePath, false))
                val buf = ByteArray(1024)
                var read = inputStream!!.read(buf)
                while (read != -1) {
                    outputStream.write(buf, 0, read)
                    read = inputStream.read(buf)
                }
            } catch (e: IOException) {
                e.printStackTrace()
            } finally {
                try {
                    inputStream?.close()
                    // If closing the input throws, the output close is skipped. That skip matters
                    // because the buffered output only flushes its last bytes on close.
                    outputStream?.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
        }

        /**
         * Builds a solid fill with the given corner radius in pixels. No stroke or gradient is
         * set.
         */
        fun createRoundedDrawable(radius: Float, color: Int): GradientDrawable {
            val gradientDrawable = GradientDrawable()
            gradientDrawable.setColor(color)
            gradientDrawable.cornerRadius = radius
            return gradientDrawable
        }

        /**
         * Gives the range a new step magnitude and keeps its direction. For example, step(2, 10
         * downTo 1) sees range.step -1, uses -2, and yields 10, 8, 6, 4, 2. A step of zero or
         * below throws.
         */
        fun step(step: Int, range: IntRange): IntProgression {
            if (step <= 0) throw IllegalArgumentException("Step must be positive, was: $step.")
            return IntProgression.fromClosedRange(range.first, range.last, if (range.step > 0) step else -step)
        }

        fun getActiveBoxStore(): BoxStore {
            // With no thread-local context, the global store is returned. If that is also null,
            // error raises IllegalStateException.
            val context = StoreContext.threadLocal.get() ?: return NoticeRouter.boxStore
            ?: error("ObjectBox not prepared, call prepare(userId) first")
            // With a context present, an inactive session or a failing config() check cancels the
            // caller instead of returning a store.
            if (context.session?.isActive == false || !context.config()) {
                throw CancellationException("Sync account session changed")
            }
            return context.boxStore
        }


        /**
         * Maps by ordinal, so the result depends on the declaration order of AppearanceMode's
         * constants. Reordering them swaps the labels, and a fourth constant throws.
         */
        fun getLabelResId(mode: AppearanceMode): Int = when (mode.ordinal) {
            0 -> R.string.appearance_light
            1 -> R.string.appearance_dark
            2 -> R.string.appearance_system
            else -> throw NoWhenBranchMatchedException()
        }

        fun until(startInclusive: Int, endExclusive: Int): IntRange {
            // endExclusive - 1 would wrap around to Int.MAX_VALUE at Int.MIN_VALUE, so that case
            // returns the empty range. until(0, 3) gives 0..2.
            return if (endExclusive <= Int.MIN_VALUE) IntRange.EMPTY else startInclusive..endExclusive - 1
        }

        fun getUserId(): String {
            // Runs the session check first, so a stale context cancels the caller before an
            // account id is read.
            checkSessionValid()
            val context = StoreContext.threadLocal.get()
            if (context != null) {
                return context.accountId
            }
            return NoticeRouter.currentUserId
        }


        /**
         * index must lie in 0..array.size. Inserting (x, y) at index 1 into [a, b, c] gives [a, x,
         * y, b, c].
         */
        fun insertPair(array: Array<Any?>, index: Int, first: Any?, second: Any?): Array<Any?> {
            val result = arrayOfNulls<Any?>(array.size + 2)
            array.copyInto(result, 0, 0, index)
            array.copyInto(result, index + 2, index, array.size)
            result[index] = first
            result[index + 1] = second
            return result
        }

        /**
         * index + 2 must not exceed array.size. Removing at index 1 from [a, x, y, b] gives [a,
         * b].
         */
        fun removePair(index: Int, array: Array<Any?>): Array<Any?> {
            val result = arrayOfNulls<Any?>(array.size - 2)
            array.copyInto(result, 0, 0, index)
            array.copyInto(result, index, index + 2, array.size)
            return result
        }

        /**
         * Removing index 1 from [a, b, c] gives [a, c]. The result is always one shorter, so the
         * input must not be empty.
         */
        fun removeElement(index: Int, array: Array<Any?>): Array<Any?> {
            val result = arrayOfNulls<Any?>(array.size - 1)
            array.copyInto(result, 0, 0, index)
            array.copyInto(result, index, index + 1, array.size)
            return result
        }

        /**
         * The capacity equals the element count, so the list is sized exactly and grows on the
         * next add.
         */
        fun <T> newArrayList(vararg elements: T): ArrayList<T> {
            val capacity = elements.size
            return if (elements.isEmpty()) ArrayList(capacity)
            else elements.toCollection(ArrayList(capacity))
        }

        /**
         * Must be called inside the producer coroutine itself. The check compares the current Job
         * with the scope. The call suspends until the channel closes, and block runs in finally,
         * so cleanup also happens when the coroutine is cancelled.
         */
        suspend fun awaitClose(scope: ProducerScope<*>, block: () -> Unit) {
            check(coroutineContext[Job] === scope) { "awaitClose() can only be invoked from the producer context" }
            try {
                suspendCancellableCoroutine<Unit> { continuation ->
                    scope.invokeOnClose { continuation.resume(Unit) }
                }
            } finally {
                block()
            }
        }

        /**
         * Goes through getActiveBoxStore, so it carries the same session cancellation and the same
         * missing-store error.
         */
        fun getBox(objectClass: Class<*>): Box<*> = getActiveBoxStore().boxFor(objectClass)

        fun checkSessionValid() {
            // No thread-local context means there is nothing to check, and the call returns
            // quietly.
            val context = StoreContext.threadLocal.get() ?: return
            if (context.session?.isActive == false || !context.config()) {
                // Coroutines treat this exception as cancellation, not failure, so the work stops
                // without going to an error handler.
                throw CancellationException("Sync account session changed")
            }
        }

        fun checkHyphenAt(index: Int, text: String) {
            // An index outside the string throws StringIndexOutOfBoundsException before this
            // message is built.
            if (text[index] != '-') throw IllegalArgumentException(
                StringBuilder()
                    .append("Expected '-' (hyphen) at index ").append(index).append(", but ")
                    .append("was '").append(text[index]).append('\'').toString()
            )
        }


        /**
         * Clamps from below only. 0 and -5 both become 1, and 3 stays 3.
         */
        fun coerceAtLeastOne(value: Int): Int {
            if (value < 1) {
                return 1
            }
            return value
        }

        /**
         * Returns the smaller of the two. minInt(7, 5) is 5.
         */
        fun minInt(value: Int, maximumValue: Int): Int {
            if (value <= maximumValue) return value
            return maximumValue
        }

        fun coerceInDouble(value: Double, minimumValue: Double, maximumValue: Double): Double {
            // Inverted bounds throw even when value already lies between them. A NaN value fails
            // both comparisons and comes back unchanged.
            if (minimumValue > maximumValue) {
                throw IllegalArgumentException("Cannot coerce value to an empty range: maximum $maximumValue is less than minimum $minimumValue.")
            }
            return when {
                value < minimumValue -> minimumValue
                value > maximumValue -> maximumValue
                else -> value
            }
        }

        /**
         * Same rule as coerceInDouble for floats. coerceInFloat(1.5f, 0f, 1f) returns 1f.
         */
        fun coerceInFloat(target: Float, minimumValue: Float, maximumValue: Float): Float {
            if (minimumValue > maximumValue) {
                throw IllegalArgumentException("Cannot coerce value to an empty range: maximum $maximumValue is less than minimum $minimumValue.")
            }
            if (target < minimumValue) {
                return minimumValue
            }
            if (target > maximumValue) {
                return maximumValue
            }
            return target
        }

        /**
         * coerceInInt(-3, 0, 10) returns 0, and coerceInInt(12, 0, 10) returns 10.
         */
        fun coerceInInt(value: Int, minimumValue: Int, maximumValue: Int): Int {
            if (minimumValue > maximumValue) {
                throw IllegalArgumentException("Cannot coerce value to an empty range: maximum $maximumValue is less than minimum $minimumValue.")
            }
            if (value < minimumValue) {
                return minimumValue
            }
            if (value > maximumValue) {
                return maximumValue
            }
            return value
        }

        fun coerceInRange(value: Int, range: IntRange): Int {
            // A range such as 5..1 is empty and throws. The range's step is ignored, and only
            // first and last bound the value.
            if (range.isEmpty()) {
                throw IllegalArgumentException("Cannot coerce value to an empty range: $range.")
            }
            if (value < range.first) {
                return range.first
            }
            if (value > range.last) {
                return range.last
            }
            return value
        }

        /**
         * Same rule as coerceInInt for longs. Inverted bounds throw before value is examined.
         */
        fun coerceInLong(value: Long, minimumValue: Long, maximumValue: Long): Long {
            if (minimumValue > maximumValue) {
                throw IllegalArgumentException("Cannot coerce value to an empty range: maximum $maximumValue is less than minimum $minimumValue.")
            }
            if (value < minimumValue) {
                return minimumValue
            }
            if (value > maximumValue) {
                return maximumValue
            }
            return value
        }

        /**
         * 判断List是否包含相同名称的Label
         *
         * @return 是否包含
         */
        fun containsLabelName(name: String, list: List<Label?>): Boolean {
            if (list.isNotEmpty()) {
                val iterator: Iterator<*> = list.iterator()
                while (iterator.hasNext()) {
                    val label = iterator.next() as Label
                    if (stringEqualsReverse(label.name, name)) return true
                }
            }
            return false
        }

        /**
         * 判断List是否包含相同名称的Label
         *
         * @return 是否包含
         */
        fun containsLabel(list: ArrayList<Label>, t: Label): Boolean {
            if (list.isNotEmpty()) {
                val iterator: Iterator<Label> = list.iterator()
                while (iterator.hasNext()) {
                    val name: String = iterator.next().name
                    if (stringEqualsReverse(t.name, name)) return true
                }
            }

            return false
        }



        /**
         * Prefixes the key with the current user id, so user 42 and key "theme" give "u_42_theme".
         * It inherits getUserId's session check.
         */
        fun userScopedKey(key: String): String = "u_" + getUserId() + "_" + key

        /**
         * Same contract as stringEqualsReverse, scanning from the front. Null on either side
         * returns false.
         */
        fun stringEquals(string1: String?, string2: String?): Boolean {
            if(string1 == null || string2 == null) return false
            if(string1.hashCode() != string2.hashCode()) return false
            val size = string1.length
            if(size != string2.length) return false
            for(index in 0 until size) {
                if(string1[index] != string2[index]) return false
            }
            return true
        }

    }

    /**
     * Subclasses draw onto the given target at x, y. This is the only member an instance has to
     * provide.
     */
    abstract fun drawAt(target: DrawTarget, x: Float, y: Float)
}
