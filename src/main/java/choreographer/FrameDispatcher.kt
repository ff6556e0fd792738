/*
 * Suspends a coroutine until the next Choreographer frame callback. awaitFrame reuses a cached
 * Choreographer when one exists; otherwise on the main thread it calls postOnFrame, which fetches
 * and caches the instance, and from other threads it dispatches the continuation to
 * Dispatchers.Main inside a ResumeRunnable. createHandler builds an asynchronous Handler by
 * reflection and backs mainThreadDispatcher.
 */
package choreographer

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import app.diary.ui.ResumeRunnable
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.android.HandlerDispatcher
import kotlinx.coroutines.android.asCoroutineDispatcher
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Android 等待视图垂直同步的调度器
 */
class FrameDispatcher {
    companion object {

        /**
         * 主线程调度器，创建失败时为 null
         */
        private val mainThreadDispatcher: HandlerDispatcher? =
            runCatching {
                // runCatching turns any failure in the reflective handler creation into null
                // instead of an error during companion initialization.
                createHandler(Looper.getMainLooper()).asCoroutineDispatcher()
            }.getOrNull()

        /**
         * Volatile so a Choreographer cached on the main thread is seen by awaitFrame callers on
         * other threads; Choreographer.getInstance returns the calling thread's instance, and
         * awaitFrame only calls postOnFrame on the main thread.
         */
        @Volatile
        private var choreographer: Choreographer? = null

        /**
         * 在垂直同步信号到来后恢复协程
         */
        suspend fun awaitFrame(): Unit {
            val current = choreographer
            return suspendCancellableCoroutine { continuation ->
                if (current != null) {
                    // 已有 Choreographer，直接注册帧回调
                    current.postFrameCallback(ContinuationFrameCallback(continuation, 0))
                } else if (Looper.myLooper() == Looper.getMainLooper()) {
                    // 在主线程上获取 Choreographer 后注册帧回调
                    postOnFrame(continuation)
                } else {
                    // 先切换到主线程再注册帧回调
                    Dispatchers.Main.dispatch(continuation.context, ResumeRunnable(continuation, 1))
                }
            }
        }

        /**
         * 获取（必要时创建）Choreographer，并在下一帧回调时恢复协程
         */
        fun postOnFrame(continuation: CancellableContinuation<Unit>) {
            (choreographer ?: Choreographer.getInstance().also { choreographer = it })
                .postFrameCallback(ContinuationFrameCallback(continuation, 0))
        }

        /**
         * 为给定 Looper 创建异步 Handler
         */
        fun createHandler(looper: Looper): Handler {
            // From API 28 the public static Handler.createAsync is looked up reflectively and
            // invoked with a null receiver.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                return Handler::class.java.getDeclaredMethod(
                    "createAsync",
                    Looper::class.java
                ).invoke(null, looper) as Handler
            }

            // Older versions try the hidden (Looper, Callback, Boolean) constructor with async set
            // to true; only a missing constructor falls back, while other reflection errors
            // propagate to the caller.
            return try {
                Handler::class.java.getDeclaredConstructor(
                    Looper::class.java,
                    Handler.Callback::class.java,
                    Boolean::class.java
                ).newInstance(looper, null, true)
            } catch (e: NoSuchMethodException) {
                // 没有该构造器时退回普通 Handler
                Handler(looper)
            }
        }

    }
}
