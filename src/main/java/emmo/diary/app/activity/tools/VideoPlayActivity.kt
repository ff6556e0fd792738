/*
 * Plays a video from the "video_path" extra, which may be an http or https URL or a local file
 * path, using a Media3 ExoPlayer shown in the binding's player view. A missing or unusable path
 * finishes the activity before any player is built, so player stays null and every lifecycle
 * method uses null-safe calls. onStart resumes playback, onPause and onStop pause it, and
 * onDestroy releases it.
 */
package emmo.diary.app.activity.tools

import app.callbacks.ActionCallback
import androidx.media3.common.MediaItem
import app.push.notice.PushUtils
import app.base.BaseActivity
import app.base.BillingViewModel
import app.binding.PlayerBinding
import app.pal.ui.ActionInvoker
import androidx.media3.exoplayer.ExoPlayer
import android.net.Uri
import java.io.File
import androidx.core.graphics.Insets

class VideoPlayActivity : BaseActivity<PlayerBinding, BillingViewModel>() {

    /**
     * Null until playback setup succeeds, and null again after onDestroy releases it.
     */
    var player: ExoPlayer? = null

    companion object {
        const val defaultIndex = 0
    }

    override fun initView() {
    }

    override fun initData2() {
    }

    override fun initListener() {
    }

    override fun initObserver() {
        val binding = bindingHolder.binding

        val leftAction = ActionInvoker<Unit>(this, 13)
        binding.titleBar.setLeftIconClick(leftAction)

        // 接收传递过来的视频路径
        val videoPath = intent.getStringExtra("video_path")
        // A null or empty extra closes the screen before the right icon or the player is set up.
        if (videoPath.isNullOrEmpty()) {
            finish()
            return
        }
        // Only http(s) URLs or paths of existing files go on. Anything else closes the screen.
        if (!(videoPath.startsWith("http://") || videoPath.startsWith("https://") || File(
                videoPath
            ).exists())
        ) {
            finish()
            return
        }

        // 设置右侧按钮,把路径参数传递过去
        val actionCallback = ActionCallback(23, this, videoPath)
        // The right icon gets an ActionCallback that carries the checked video path.
        binding.titleBar.setRightIconClick(actionCallback::invoke)

        // 设置播放源
        val mediaUri = if (videoPath.startsWith("http://") ||
            videoPath.startsWith("https://")
        ) {
            // 网络视频
            Uri.parse(videoPath)
        } else {
            // 本地视频
            Uri.fromFile(File(videoPath))
        }

        val mediaItem = MediaItem.fromUri(mediaUri)

        // 同一个 builder 只能构建一次
        val exoPlayer = ExoPlayer.Builder(this).build()
        binding.playerView.setPlayer(exoPlayer)
        exoPlayer.setMediaItem(mediaItem)
        // Calling prepare and then setting playWhenReady starts playback as soon as enough media
        // is loaded.
        exoPlayer.prepare()
        exoPlayer.playWhenReady = true

        player = exoPlayer
    }

    override fun onDestroy() {
        super.onDestroy()
        player?.release()
        // Setting the field to null after release makes the later null-safe calls skip the
        // released player.
        player = null
    }

    override fun onPause() {
        super.onPause()
        player?.playWhenReady = false
    }

    override fun onStart() {
        super.onStart()
        player?.playWhenReady = true
    }

    override fun onStop() {
        super.onStop()
        player?.playWhenReady = false
    }

    override fun applyInsets(imeBottom: Int, insets: Insets) {
        PushUtils.applyTopPaddingInset(bindingHolder.binding.root, insets)
        PushUtils.applyBottomPaddingInset(bindingHolder.binding.root, insets)
    }

}
