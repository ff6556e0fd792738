/*
 * Application start-up that, after the base onCreate, initializes MMKV and then passes itself to
 * F.init.
 */
package emmo.diary.app

import com.tencent.mmkv.MMKV

import emmo.diary.library.ELApplication

class EMApplication : ELApplication() {
    override fun onCreate() {
        super.onCreate()

        MMKV.initialize(this)

        F.init(this)
    }
}
