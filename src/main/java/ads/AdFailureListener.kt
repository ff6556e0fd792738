/*
 * Turns a failed native ad load into a logged error plus a call to onFailure with the SDK's error
 * message, which may be null.
 */
package ads

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError

import app.holder.AppLogger

class AdFailureListener(private val onFailure: (String?) -> Unit) : AdListener() {
    /**
     * 原生广告加载失败时调用
     * 
     * @param loadAdError 广告加载错误信息
     */
    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        AppLogger.printer.error("原生自渲染加载失败: ${loadAdError.message}")
        onFailure(loadAdError.message)
    }
}
