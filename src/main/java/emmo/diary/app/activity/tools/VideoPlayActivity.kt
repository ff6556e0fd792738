package emmo.diary.app.activity.tools

import app.callbacks.ActionCallback
import media.SyncResult
import app.push.notice.PushUtils
import app.base.BaseActivity
import app.base.BillingViewModel
import app.binding.PlayerBinding
import app.pal.ui.ActionInvoker
import playback.VideoPlayer
import playback.PlayerComponentSupplier
import playback.VideoPlayerBuilder
import checks.StateChecks
import android.net.Uri
import cn.jiguang.commons.command.B_2
import java.io.File
import androidx.core.graphics.Insets

class VideoPlayActivity : BaseActivity<PlayerBinding, BillingViewModel>() {

    var player: VideoPlayer? = null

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

        val leftAction = ActionInvoker(this, 13)
        binding.titleBar.setLeftIconClick(leftAction)

        // 接收传递过来的视频路径
        val videoPath = intent.getStringExtra("video_path")
        // Finishing before the player is built leaves it null, so the lifecycle callbacks below do
        // nothing.
        if (videoPath.isNullOrEmpty()) {
            finish()
            return
        }
        // Only http(s) URLs or paths accepted by B_2.u go on. Anything else closes the screen.
        if (!(videoPath.startsWith("http://") || videoPath.startsWith("https://") || B_2.u(
                videoPath
            ))
        ) {
            finish()
            return
        }

        // 设置右侧按钮,把路径参数传递过去
        val actionCallback = ActionCallback(23, this, videoPath)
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

        val mediaItem = SyncResult.fromUri(mediaUri)
        val dataSource = PlayerComponentSupplier(this, 0)
        val mediaSourceFactory = PlayerComponentSupplier(this, 1)

        val playerBuilder = VideoPlayerBuilder(this, dataSource, mediaSourceFactory)

        // 同一个 builder 只能构建一次
        StateChecks.checkState(!playerBuilder.built)
        playerBuilder.built = true
        val exoPlayer = VideoPlayer(playerBuilder)
        binding.playerView.setPlayer(exoPlayer)
        exoPlayer.setMediaItem(mediaItem)
        exoPlayer.prepare()
        // checkThread comes before every play-state change in this class.
        exoPlayer.checkThread()
        // Passing true starts playback as soon as preparation completes.
        exoPlayer.updatePlayWhenReady(1, true)

        player = exoPlayer
    }

    override fun onDestroy() {
        super.onDestroy()
        // Nulling the field keeps later callbacks from using a released player.
        player?.release()
        player = null
    }

    override fun onPause() {
        super.onPause()
        player?.checkThread()
        player?.updatePlayWhenReady(1, false)
    }

    /**
     * Playback resumes only in onStart. After an onPause without onStop, it stays paused until the
     * next onStart.
     */
    override fun onStart() {
        super.onStart()
        player?.checkThread()
        player?.updatePlayWhenReady(1, true)
    }

    override fun onStop() {
        super.onStop()
        player?.checkThread()
        player?.updatePlayWhenReady(1, false)
    }

    override fun handleResult(code: Int, insets: Insets) {
        PushUtils.applyTopPaddingInset(bindingHolder.binding.root, insets)
        PushUtils.applyBottomPaddingInset(bindingHolder.binding.root, insets)
    }

}
