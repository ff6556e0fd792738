/*
 * Serves as a no-argument provider on MainActivity whose result depends on mode. Mode 0 clears
 * diaryPopupShown, calls maybeShowGuideDialog and returns Unit. Mode 1 wraps glowImage in a
 * PalImageLoader with R.mipmap.thumbnail_icon, and any other mode wraps decorImage with no icon.
 * Callers must cast the Any result.
 */
package app.draw

import app.pal.ui.PalImageLoader
import emmo.diary.app.activity.MainActivity
import emmo.diary.app.R

internal class MainStateProvider(
    private val activity: MainActivity,
    private val mode: Int
) : Function0<Any> {

    override fun invoke(): Any {
        when(mode){
            0->{
                activity.diaryPopupShown = false
                activity.maybeShowGuideDialog()
                return Unit
            }
            1->{
                return activity.bindingHolder.requireBinding().glowImage
                    .let { imageView ->
                        PalImageLoader(imageView, R.mipmap.thumbnail_icon)
                    }
            }
            else->{
                return activity.bindingHolder.requireBinding().decorImage
                    .let { imageView ->
                        PalImageLoader(imageView)
                    }
            }
        }
    }
}
