/*
 * Converts one local Diary record into a NetDiaryRecord in a single pass of toPage. Attachments
 * and to-do ranges become location/length pairs, foreground colour ranges are rebuilt through
 * DiaryUtils, and the sticker JSON string is parsed into NetSticker entries. Each sticker gets a
 * position scaled by width and density plus a 2x2 transform. Sticker bitmap sizes come from the
 * JSON or are measured from app resources or local files with BitmapFactory, and screen values are
 * read from AppBootstrap.appContext, so a live application context is needed. Colour errors are
 * swallowed, but sticker parse or dimension failures throw out of toPage.
 */
package app.diary.page

import android.graphics.BitmapFactory
import app.AppBootstrap
import app.diary.media.DiaryUtils
import app.diary.media.ReferenceEntry
import emmo.diary.app.entity.db.Diary
import java.io.File
import org.json.JSONArray

/**
 * Maps local diary records to the server diary payload.
 */
object DiaryPageBuilder {
    /**
     * The whole result is built from the record in one call; apart from the passed options, every
     * field comes from the record, defaults or the current display metrics. Any exception from the
     * sticker section propagates to the caller.
     */
    fun toPage(record: Diary, options: NetExpression): NetDiaryRecord {
        // Each attachment range becomes a location plus a length, so start 4 and end 10 give
        // location 4 and length 6. The media type is shifted down by one, and a null remote URL is
        // sent as an empty string.
        val attachments = record.attachList.map { attachment ->
            NetAttachment(
                length = attachment.end - attachment.start,
                location = attachment.start,
                mediaType = attachment.type - 1,
                url = attachment.remoteUrl ?: "",
                width = attachment.width.toDouble(),
                height = attachment.height.toDouble(),
                duration = attachment.duration.toDouble(),
                fileSizeBytes = attachment.fileSizeBytes
            )
        }
        // To-do ranges use the same location/length form as attachments, carrying only the checked
        // flag.
        val checkbox = record.todoList.map { todo ->
            NetCheckBox(
                length = todo.end - todo.start,
                location = todo.start,
                isDone = todo.isChecked
            )
        }
        val foregroundAttr = record.foregroundAttr
        // Colours are rebuilt only when the stored attribute string is non-blank and at most one
        // million characters long. Otherwise the list is empty.
        val fontList = if (
            !foregroundAttr.isNullOrBlank() &&
            foregroundAttr.length <= 1_000_000
        ) {
            // Any failure here, including the cast of range.color to String, yields an empty
            // colour list instead of failing the whole record.
            try {
                DiaryUtils.buildAttributeRanges(
                    (record.content ?: "").length,
                    record.foregroundList
                ).map { range ->
                    NetColorSpan(range.color as String, range.end - range.start, range.start)
                }
            } catch (exception: Exception) {
                emptyList()
            }
        } else {
            emptyList()
        }
        // A blank or null sticker string gives an empty list, while malformed JSON makes JSONArray
        // throw out of toPage.
        val sticker = buildList<NetSticker> {
            val stickerArray = record.sticker
                ?.takeIf { it.isNotBlank() }
                ?.let { JSONArray(it) }
            if (stickerArray != null && stickerArray.length() != 0) {
                // The index defaults to the array position when an entry has none, and sorting
                // makes the gap count below independent of array order.
                val indexList = (0 until stickerArray.length()).map { index ->
                    stickerArray.getJSONObject(index).optInt("index", index)
                }.sorted()

                // Count the leading indexes that run 0, 1, 2, ... without a gap
                var preFrontSize = 0
                // Indexes [0, 1, 2, 5] give preFrontSize 3, so only stickers indexed 0 to 2 are
                // marked front. Indexes [1, 2] give 0, so none are.
                for (index in indexList) {
                    if (index != preFrontSize) break
                    preFrontSize++
                }
                if (preFrontSize == 0 && indexList.isNotEmpty() && indexList[0] > 0) {
                    preFrontSize = 0
                }

                for (i in 0 until stickerArray.length()) {
                    val json = stickerArray.getJSONObject(i)
                    val imageType = json.optInt("type", 0)
                    var pathStr = json.optString("path", "")
                    val remotePath = json.optString("remote_path", "")
                    val viewWidth = json.optDouble("fit_width", 0.0)
                    val viewHeight = json.optDouble("fit_height", 0.0)
                    val index = json.optInt("index", i)
                    // Categories 1 and 3 take the branch below, and every other category takes the
                    // branch that defaults to an identity matrix.
                    val type = DiaryUtils.getStickerCategory(imageType, json.optInt("source_type"), pathStr)

                    if (type == 1 || type == 3) {
                        var pathStr2 = json.optString("path")
                        val isFront = index < preFrontSize
                        var remoteUrl = json.optString("remote_path")
                        // A blank remote_path falls back to the local path only when that path
                        // starts with "http"; otherwise the remote URL is empty.
                        if (remoteUrl.isNullOrBlank()) {
                            remoteUrl = if (pathStr2.startsWith("http")) pathStr2 else ""
                        }

                        // Entries with centerXPro and no matrix already hold the proportional
                        // position and the a–d transform, so they are copied almost as stored.
                        // getDouble throws JSONException if centerY or any of a–d is missing.
                        val netSticker = if (!json.has("matrix") && json.has("centerXPro")) {
                            var url = pathStr2
                            val centerXPro = json.getDouble("centerXPro")
                            val centerY = json.getDouble("centerY")
                            val viewWidth = json.optDouble("fit_width", 0.0)
                            val viewHeight = json.optDouble("fit_height", 0.0)
                            val ratio = json.optDouble("ratio", 1.0)
                            val a = json.getDouble("a")
                            val b = json.getDouble("b")
                            val c = json.getDouble("c")
                            val d = json.getDouble("d")
                            val tx = json.optDouble("tx", 0.0)
                            val ty = json.optDouble("ty", 0.0)
                            val netTransform = NetTransform(a, b, c, d, tx, ty)
                            // Category 1 names are looked up in StickerNameMap.stickerNames,
                            // falling back to the raw path, while category 3 sends an empty url.
                            if (type == 1) {
                                url = StickerNameMap.stickerNames[url] ?: url
                            } else {
                                url = ""
                            }
                            NetSticker(
                                centerXPro, centerY, viewWidth, viewHeight, ratio,
                                url, isFront, netTransform, type, remoteUrl
                            )
                        } else {
                            var bitmapWidth = json.optDouble("bitmap_width", 0.0)
                            var bitmapHeight = json.optDouble("bitmap_height", 0.0)

                            // Stored sizes are used only when both are positive. Otherwise
                            // category 1 decodes a mipmap resource found by name, and other
                            // categories read only the bounds of a local file.
                            if (bitmapWidth <= 0.0 || bitmapHeight <= 0.0) {
                                if (type == 1) {
                                    // getIdentifier returns 0 when no mipmap of that name exists,
                                    // which leaves both sizes at 0.
                                    val resId = AppBootstrap.appContext.resources.getIdentifier(
                                        pathStr2,
                                        "mipmap",
                                        AppBootstrap.appContext.packageName
                                    )
                                    val bm = if (resId != 0) {
                                        BitmapFactory.decodeResource(AppBootstrap.appContext.resources, resId)
                                    } else null

                                    bitmapWidth = bm?.width?.toDouble() ?: 0.0
                                    bitmapHeight = bm?.height?.toDouble() ?: 0.0
                                    // The bitmap is fully decoded only to read its size, so it is
                                    // recycled right away.
                                    bm?.recycle()
                                } else {
                                    val file = File(pathStr2)
                                    if (file.isFile) {
                                        val opts = BitmapFactory.Options().apply { inJustDecodeBounds = true }
                                        BitmapFactory.decodeFile(pathStr2, opts)
                                        // With inJustDecodeBounds only the header is read; Android
                                        // sets outWidth and outHeight to -1 when the file cannot
                                        // be decoded, which then fails the check below.
                                        bitmapWidth = opts.outWidth.toDouble()
                                        bitmapHeight = opts.outHeight.toDouble()
                                    }
                                }
                            }

                            // A sticker whose size cannot be found aborts the whole conversion
                            // with IllegalArgumentException.
                            require(bitmapWidth > 0.0 && bitmapHeight > 0.0) {
                                "Missing preset sticker bitmap dimensions"
                            }

                            // Without a stored density or reference width, the current device's
                            // display metrics are used.
                            val stickerDensity = if (json.has("sticker_density")) {
                                json.getDouble("sticker_density")
                            } else {
                                AppBootstrap.appContext.resources.displayMetrics.density.toDouble()
                            }

                            val referenceWidth = if (json.has("reference_width")) {
                                json.getDouble("reference_width")
                            } else {
                                AppBootstrap.appContext.resources.displayMetrics.widthPixels.toDouble()
                            }

                            // The matrix must be a JSON array string with at least nine numbers,
                            // or getString or getDouble throws.
                            val matrixArr = JSONArray(json.getString("matrix"))
                            val matrixValues = DoubleArray(9) { i -> matrixArr.getDouble(i) }

                            val allValuesValid = matrixValues.all { it.isFinite() }
                            if (allValuesValid && referenceWidth > 0.0) {
                                val ratio = bitmapWidth / bitmapHeight
                                val imgScale = DiaryUtils.calculateImageScale(
                                    bitmapWidth, bitmapHeight,
                                    stickerDensity, ratio, type
                                )

                                // The bitmap's centre is mapped through the affine matrix. With
                                // scale 2, no skew, translation 30 and a 100-wide bitmap, centerX
                                // is 2 * 50 + 30 = 130.
                                val centerX = matrixValues[0] * bitmapWidth / 2 +
                                    matrixValues[1] * bitmapHeight / 2 + matrixValues[2]
                                val centerY = matrixValues[3] * bitmapWidth / 2 +
                                    matrixValues[4] * bitmapHeight / 2 + matrixValues[5]

                                // With that 130 and a reference width of 1080, centerXPro is 0.5 -
                                // 130 / 1080, about 0.38. The y value is only divided by density.
                                val centerXPro = 0.5 - centerX / referenceWidth
                                val centerYPro = centerY / stickerDensity

                                // The scale and skew entries are taken column-wise (m0, m3, m1,
                                // m4) and divided by imgScale. Translation is dropped because the
                                // position travels in centerXPro and centerYPro.
                                val appMatrix = doubleArrayOf(
                                    matrixValues[0] / imgScale,
                                    matrixValues[3] / imgScale,
                                    matrixValues[1] / imgScale,
                                    matrixValues[4] / imgScale
                                )

                                pathStr2 = if (type == 1) {
                                    StickerNameMap.stickerNames[pathStr2] ?: pathStr2
                                } else {
                                    ""
                                }
                                val netTransform = NetTransform(appMatrix[0], appMatrix[1], appMatrix[2], appMatrix[3])
                                NetSticker(
                                    centerXPro, centerYPro,
                                    bitmapWidth, bitmapHeight, ratio,
                                    pathStr2, isFront, netTransform, type, remoteUrl
                                )
                            } else throw IllegalArgumentException("Failed requirement.")
                        }
                        add(netSticker)
                    } else {
                        // Matrix values default to identity when missing or malformed
                        var scaleX = 1.0
                        var skewX = 0.0
                        var transX = 0.0
                        var skewY = 0.0
                        var scaleY = 1.0
                        var transY = 0.0
                        // Only the first six entries are read, so entries 6 to 8 have no effect,
                        // and any parse error leaves the identity values in place.
                        try {
                            val matrixArr = JSONArray(json.optString("matrix", "[]"))
                            if (matrixArr.length() >= 9) {
                                scaleX = matrixArr.getDouble(0)
                                skewX = matrixArr.getDouble(1)
                                transX = matrixArr.getDouble(2)
                                skewY = matrixArr.getDouble(3)
                                scaleY = matrixArr.getDouble(4)
                                transY = matrixArr.getDouble(5)
                            }
                        } catch (exception: Exception) {
                        }

                        // The stored sizes stand for a picture that is no file here (a pack
                        // sticker's URL).
                        var bitmapWidth = json.optDouble("bitmap_width", 0.0)
                        var bitmapHeight = json.optDouble("bitmap_height", 0.0)
                        // A found resource (imageType 0) or an existing file overrides the stored
                        // sizes. Any exception resets both to 0, which makes imgScale 1 and sends
                        // centerYPro from transY.
                        try {
                            val opts = BitmapFactory.Options().apply { inJustDecodeBounds = true }
                            if (imageType == 0) {
                                val resId = AppBootstrap.appContext.resources.getIdentifier(
                                    pathStr,
                                    "mipmap",
                                    AppBootstrap.appContext.packageName
                                )
                                if (resId != 0) {
                                    BitmapFactory.decodeResource(AppBootstrap.appContext.resources, resId, opts)
                                    bitmapWidth = opts.outWidth.toDouble()
                                    bitmapHeight = opts.outHeight.toDouble()
                                }
                            } else if (File(pathStr).exists()) {
                                BitmapFactory.decodeFile(pathStr, opts)
                                bitmapWidth = opts.outWidth.toDouble()
                                bitmapHeight = opts.outHeight.toDouble()
                            }
                        } catch (exception: Exception) {
                            bitmapWidth = 0.0
                            bitmapHeight = 0.0
                        }

                        val halfWidth = bitmapWidth / 2.0
                        val halfHeight = bitmapHeight / 2.0
                        // This is the same bitmap-centre mapping as the matrix branch above, with
                        // the terms in a different order.
                        val centerX = skewX * halfHeight + scaleX * halfWidth + transX
                        val centerY = halfHeight * scaleY + halfWidth * skewY + transY
                        val density = AppBootstrap.appContext.resources.displayMetrics.density
                        // With density 2 and imageType 0, targetSize is 150, so a 300x200 bitmap
                        // gives imgScale 150 / 300 = 0.5 and a matrix scale of 1 becomes 2 in the
                        // transform.
                        val targetSize = density * (if (imageType == 1) 110.0 else 75.0)
                        val imgScale = if (bitmapWidth > 0.0 && bitmapHeight > 0.0) {
                            if (bitmapWidth > bitmapHeight) targetSize / bitmapWidth else targetSize / bitmapHeight
                        } else {
                            1.0
                        }
                        // When no fit width is stored, twice the centre is used, so centerX /
                        // fitWidth starts from 0.5 before the screen factor below.
                        val fitWidth = if (viewWidth > 0.0) viewWidth else 2.0 * centerX
                        val screenWidthDp =
                            (AppBootstrap.appContext.resources.displayMetrics.widthPixels / density).toDouble()
                        val densityValue = density.toDouble()
                        val centerXPro = if (fitWidth > 0.0) {
                            // The width is scaled by screenWidthDp / (screenWidthDp - 13 *
                            // density). At 1080 px and density 3 that is 360 / 321, about 1.12.
                            0.5 - centerX / (fitWidth * (screenWidthDp / (screenWidthDp - 13.0 * densityValue)))
                        } else {
                            0.0
                        }
                        // Without a measured height, the raw y translation stands in for the
                        // mapped centre.
                        val centerYPro = if (bitmapHeight > 0.0) centerY / densityValue else transY / densityValue
                        val category = DiaryUtils.getStickerCategory(imageType, json.optInt("source_type", 0), pathStr)
                        val netTransform = NetTransform(
                            scaleX / imgScale,
                            skewY / imgScale,
                            skewX / imgScale,
                            scaleY / imgScale,
                            0.0,
                            0.0
                        )
                        // As above, only category 1 keeps a name, via StickerNameMap with the path
                        // as fallback.
                        pathStr = if (category == 1) {
                            StickerNameMap.stickerNames[pathStr] ?: pathStr
                        } else {
                            ""
                        }
                        // The ratio comes from the stored fit sizes, not the measured bitmap, and
                        // is 1.0 when no positive height is stored. The remote path is sent as
                        // stored, without the http fallback used above.
                        val ratio = if (viewHeight > 0.0) viewWidth / viewHeight else 1.0
                        add(
                            NetSticker(
                                centerXPro, centerYPro, viewWidth, viewHeight, ratio,
                                pathStr, index < preFrontSize, netTransform, category, remotePath
                            )
                        )
                    }
                }
            }
        }
        // Attachments without a remote URL take part with an empty URL.
        val totalBytes = DiaryUtils.sumAttachmentBytes(attachments.map { ReferenceEntry(it.url, it.fileSizeBytes) })

        // Null strings are sent as empty strings, and recordName is always empty. Zero latitude or
        // longitude is sent as an empty string, so a real 0.0 coordinate cannot be told apart from
        // none.
        return NetDiaryRecord(
            attachments = attachments,
            attachmentTotalBytes = totalBytes,
            checkList = checkbox,
            colors = fontList,
            recordName = "",
            accessPermission = record.accessPermission,
            createDateValue = record.createDate,
            dateValue = record.date,
            expression = options,
            label = record.titleBgPos.toString(),
            lat = if (record.latitude == 0.0) "" else record.latitude.toString(),
            lng = if (record.longitude == 0.0) "" else record.longitude.toString(),
            locationName = record.locationName ?: "",
            mood = record.title ?: "",
            stickers = sticker,
            text = record.content ?: "",
            textAlignment = when (record.align) {
                // Alignment 1 maps to 0 and 3 maps to 2; every other value, including 2, maps to
                // 1.
                1 -> 0
                3 -> 2
                else -> 1
            },
            weather = record.weather + 1,
            serverId = record.serverId ?: "",
            serviceVersion = record.serverVersion.toInt(),
            updateDateValue = record.updateDate,
            uuid = record.uuid ?: "",
            isDelete = if (record.isDelete) 1 else 0,
        )
    }
}
