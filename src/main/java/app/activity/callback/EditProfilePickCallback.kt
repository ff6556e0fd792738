/*
 * Takes the items picked for a profile image and opens a uCrop crop screen for the first one. Mode
 * 0 crops a profile background to a 1206:810 frame, and any other mode crops a square avatar with
 * a circular dimmed overlay. The cropped result is written as a JPEG with a timestamped name in
 * the activity's cache directory. The activity is started for a result, with request code 1002 for
 * the background and 1001 for the avatar, so its result handler must tell the two apart by code.
 * load forwards to update with isOriginal false, and reset only logs the cancel.
 */
package app.activity.callback

import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import com.yalantis.ucrop.UCrop
import androidx.core.content.ContextCompat
import app.holder.AppLogger
import app.media.MediaItem
import app.util2.AppUtils2
import com.yalantis.ucrop.UCropActivity
import emmo.diary.app.R
import emmo.diary.app.activity.user.EditProfileActivity
import java.io.File

/**
 * 头像和背景选择回调
 * @param mode 0: 背景图片处理, 其他: 头像处理
 */
class EditProfilePickCallback(private val activity: EditProfileActivity, private val mode: Int
) : AppUtils2() {
    /**
     * Both branches write the same cancel log, so mode makes no difference here and nothing else
     * happens on cancel.
     */
    override fun reset() {
        when(mode){
            0 -> {
                AppLogger.cache.v("用户取消选择")
            }
            else -> {
                // 用户取消选择
                AppLogger.cache.v("用户取消选择")
            }
        }
    }

    /** Picked items delivered without the original-size flag are handled as not original. */
    override fun load(items: ArrayList<Any?>?) = update(items, false)

    /**
     * Only the first item is used, and any further picks are ignored. On a null or empty list no
     * crop screen opens and only the isOriginal flag is logged.
     */
    override fun update(data: ArrayList<Any?>?, isOriginal: Boolean) {

        when(mode){
            0 -> {
                if (!data.isNullOrEmpty()) {
                    // The element is cast without a check, so a non-MediaItem first element throws
                    // ClassCastException here.
                    val item = data[0] as MediaItem
                    AppLogger.cache.v("选择图片: ${item.name}, 宽高: ${item.width}x${item.height}")

                    val uri = item.uri
                    AppLogger.cache.v("图片URI: $uri")
                    AppLogger.cache.v("文件大小: ${item.size} bytes")

                    // The millisecond timestamp in the name gives each pick a new cache file, so a
                    // later crop does not overwrite an earlier output.
                    val destinationUri = Uri.fromFile(
                        File(activity.cacheDir, "background_cropped_${System.currentTimeMillis()}.jpg")
                    )

                    // 创建裁剪Intent
                    val uCrop = UCrop.of(uri, destinationUri)
                        .apply {
                            // 设置宽高比 1206:810
                            options.putFloat("com.yalantis.ucrop.AspectRatioX", 1206f)
                            // The aspect ratio is written straight into the options bundle by key.
                            // 1206:810 reduces to 67:45, or about 1.49 wide per 1 high.
                            options.putFloat("com.yalantis.ucrop.AspectRatioY", 810f)
                            // 限制最大输出尺寸
                            setMaxSize(1206, 810)

                            // 高级配置
                            val bundle = Bundle().apply {
                                // The format is stored by enum name, and with quality 90 on the
                                // next line the output is a JPEG at quality 90.
                                putString("com.yalantis.ucrop.CompressionFormatName", Bitmap.CompressFormat.JPEG.name)
                                putInt("com.yalantis.ucrop.CompressionQuality", 90)
                                // 显示裁剪网格线
                                putBoolean("com.yalantis.ucrop.ShowCropGrid", true)
                                // 设置工具栏颜色
                                putInt("com.yalantis.ucrop.ToolbarColor", ContextCompat.getColor(activity.mContext, R.color.primary))
                                // 设置状态栏文字颜色为浅色
                                putBoolean("com.yalantis.ucrop.StatusBarLight", false)
                                // 设置ucrop工具栏小部件颜色
                                putInt("com.yalantis.ucrop.UcropToolbarWidgetColor", Color.WHITE)
                            }
                            // putAll merges into the same options bundle, so any key already set
                            // there with the same name is replaced by the value from this bundle.
                            options.putAll(bundle)
                        }

                    // setClass targets UCropActivity explicitly, and putExtras places the options
                    // built above into the intent's extras for the crop screen to read.
                    val intent = uCrop.intent.apply {
                        setClass(activity, UCropActivity::class.java)
                        putExtras(uCrop.options)
                    }

                    // Request code 1002 marks a background crop, which keeps it apart from the
                    // avatar's 1001 in the activity's result handling.
                    activity.startActivityForResult(intent, 1002)

                }

                // This runs whether or not an item was picked.
                AppLogger.cache.v("是否选择原图: $isOriginal")
            }
            else -> {
                // Same flow as the background branch, but with a square ratio, a 1080 by 1080 cap
                // and a different file prefix and request code.
                if (!data.isNullOrEmpty()) {
                    val item = data[0] as MediaItem
                    AppLogger.cache.v("选择图片: ${item.name}, 宽高: ${item.width}x${item.height}")

                    val uri = item.uri
                    AppLogger.cache.v("图片URI: $uri")
                    AppLogger.cache.v("文件大小: ${item.size} bytes")

                    val destinationUri = Uri.fromFile(
                        File(activity.cacheDir, "avatar_cropped_${System.currentTimeMillis()}.jpg")
                    )

                    // 创建裁剪Intent
                    val uCrop = UCrop.of(uri, destinationUri)
                        .apply {
                            // 设置宽高比 1:1
                            options.putFloat("com.yalantis.ucrop.AspectRatioX", 1f)
                            // Equal X and Y values lock the crop frame to a square.
                            options.putFloat("com.yalantis.ucrop.AspectRatioY", 1f)
                            // 限制最大输出尺寸
                            setMaxSize(1080, 1080)

                            // 高级配置
                            val bundle = Bundle().apply {
                                putString("com.yalantis.ucrop.CompressionFormatName", Bitmap.CompressFormat.JPEG.name)
                                putInt("com.yalantis.ucrop.CompressionQuality", 90)
                                // 启用圆形遮罩层
                                putBoolean("com.yalantis.ucrop.CircleDimmedLayer", true)
                                // The crop grid is drawn on top of the circular overlay.
                                putBoolean("com.yalantis.ucrop.ShowCropGrid", true)
                                // 设置工具栏颜色
                                putInt("com.yalantis.ucrop.ToolbarColor", ContextCompat.getColor(activity.mContext, R.color.primary))
                                // 设置状态栏文字颜色为浅色
                                putBoolean("com.yalantis.ucrop.StatusBarLight", false)
                                // 设置ucrop工具栏小部件颜色
                                putInt("com.yalantis.ucrop.UcropToolbarWidgetColor", Color.WHITE)
                            }
                            options.putAll(bundle)
                        }

                    val intent = uCrop.intent.apply {
                        setClass(activity, UCropActivity::class.java)
                        putExtras(uCrop.options)
                    }

                    // Request code 1001 marks an avatar crop for the activity's result handler.
                    activity.startActivityForResult(intent, 1001)
                }

                AppLogger.cache.v("是否选择原图: $isOriginal")
            }
        }
    }


}
