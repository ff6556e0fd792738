package app.image

import app.world.ProfileFragment
import coil3.request.ImageRequest
import coil3.request.SuccessResult

/** Listens to the profile header image load of [fragment]: the header takes the loaded image's shape. */
class ActivityStack(private val fragment: ProfileFragment) : ImageRequest.Listener {
    override fun onSuccess(request: ImageRequest, result: SuccessResult) {
        val image = result.image
        // Without a view (destroyed meanwhile) or a size there is nothing to fit.
        if (fragment.view == null || image.width <= 0 || image.height <= 0) return
        fragment.binding.aspectImage.setAspectRatio(image.width.toFloat() / image.height)
    }
}
