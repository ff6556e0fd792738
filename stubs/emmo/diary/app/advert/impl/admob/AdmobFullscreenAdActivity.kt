// Stand-in for the AdMob full-screen ad screen (app-open / rewarded): ads are not rebuilt, so it shows
// nothing and finishes at once. The app's own screen (src/main/java, same name) stays on the exclusion list.
package emmo.diary.app.advert.impl.admob

import android.app.Activity
import android.os.Bundle
import me.jessyan.autosize.internal.CancelAdapt

class AdmobFullscreenAdActivity : Activity(), CancelAdapt {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        finish()
    }
}
