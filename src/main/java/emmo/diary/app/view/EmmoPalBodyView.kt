/*
 * Shows a pal as stacked images from one inflated three-image layout: the second image holds the
 * skin, the first an optional accessory, and the third is hidden on every call. Each setPal call
 * queues the remote images on the shared Coil loader. The loader loads them asynchronously and
 * sets each one on its view when it arrives.
 */
package emmo.diary.app.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import app.binding.ThreeImageBinding
import emmo.diary.app.R
import coil3.SingletonImageLoader
import coil3.request.ImageRequest
import coil3.request.target
import app.net.result.EMPal

class EmmoPalBodyView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs, 0) {
    private val binding: ThreeImageBinding = ThreeImageBinding.inflate(
        LayoutInflater.from(context),
        this,
        true
    )

    fun setPal(pal: EMPal) {
        val bodyUrl = pal.skin.imageURL
        // A null or blank skin URL shows the bundled avatar drawable right away instead of loading
        // anything.
        if (!bodyUrl.isNullOrBlank()) {
            val bodyView = binding.secondImageView
            val loader = SingletonImageLoader.get(bodyView.context)
            val builder = ImageRequest.Builder(bodyView.context)
            builder.data(bodyUrl)
            builder.target(bodyView)
            val request = builder.build()
            loader.enqueue(request)
        } else {
            binding.secondImageView.setImageResource(R.drawable.anil_avatar)
        }
        val accessoryUrl = pal.accessories?.imageURL
        if (!accessoryUrl.isNullOrBlank()) {
            val accessoryView = binding.firstImageView
            val loader = SingletonImageLoader.get(accessoryView.context)
            val builder = ImageRequest.Builder(accessoryView.context)
            builder.data(accessoryUrl)
            builder.target(accessoryView)
            val request = builder.build()
            loader.enqueue(request)
            // The accessory view is made visible as soon as its request is queued, before the
            // image has arrived.
            binding.firstImageView.setVisibility(View.VISIBLE)
        } else {
            binding.firstImageView.setVisibility(View.GONE)
        }
        binding.thirdImageView.setVisibility(View.GONE)
    }
}
