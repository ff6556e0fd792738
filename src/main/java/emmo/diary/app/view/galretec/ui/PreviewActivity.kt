package emmo.diary.app.view.galretec.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import app.draw.RecyclerScrollListener
import app.galretec.callbacks.PreviewSetupRunnable
import com.bumptech.glide.Glide
import emmo.diary.app.R
import emmo.diary.app.databinding.ActivityPreviewEasyPhotosBinding
import emmo.diary.app.view.easyphotos.models.album.entity.Photo

/**
 * Pages through the photos given as "keyOfPreviewPhotos", starting at "keyOfPreviewPosition". Each
 * can be unticked; done returns the ticked ones under "keyOfPreviewPhotos" with RESULT_OK. A tap on
 * a photo hides or shows the bars.
 */
class PreviewActivity : AppCompatActivity(), app.galretec.callbacks.OnPreviewFragmentClickListener {
    lateinit var binding: ActivityPreviewEasyPhotosBinding
    lateinit var rootView: View
    lateinit var toolbar: View
    lateinit var bottomBar: View
    lateinit var counterText: TextView
    lateinit var layoutManager: LinearLayoutManager

    val snapHelper = PagerSnapHelper()
    val images = ArrayList<Photo>()
    private val selected = ArrayList<Photo>()
    var currentPosition = 0
    private var barsShown = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPreviewEasyPhotosBinding.inflate(layoutInflater)
        setContentView(binding.root)
        rootView = binding.mRootView
        toolbar = binding.mTopBar
        bottomBar = binding.mBottomBar
        counterText = binding.tvNumber
        intent.getParcelableArrayListExtra("keyOfPreviewPhotos", Photo::class.java)?.let { images.addAll(it) }
        selected.addAll(images)
        currentPosition = intent.getIntExtra("keyOfPreviewPosition", 0).coerceIn(0, (images.size - 1).coerceAtLeast(0))
        layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.rvPhotos.layoutManager = layoutManager
        binding.rvPhotos.adapter = PageAdapter()
        snapHelper.attachToRecyclerView(binding.rvPhotos)
        binding.rvPhotos.addOnScrollListener(RecyclerScrollListener(this, 3))
        binding.rvPhotos.scrollToPosition(currentPosition)
        binding.ivBack.setOnClickListener { finish() }
        binding.ivSelector.setOnClickListener { toggleCurrent() }
        binding.tvSelector.setOnClickListener { toggleCurrent() }
        binding.tvDone.setOnClickListener {
            setResult(RESULT_OK, Intent().putParcelableArrayListExtra("keyOfPreviewPhotos", ArrayList(selected)))
            finish()
        }
        refreshCounter()
    }

    private fun toggleCurrent() {
        val photo = images.getOrNull(currentPosition) ?: return
        if (!selected.remove(photo)) selected.add(photo)
        refreshCounter()
    }

    /** Shows "n of total" and whether the current photo is ticked. */
    fun refreshCounter() {
        counterText.text = getString(R.string.preview_count_format, currentPosition + 1, images.size)
        binding.ivSelector.isSelected = images.getOrNull(currentPosition) in selected
        binding.tvDone.isEnabled = selected.isNotEmpty()
    }

    private fun toggleBars() {
        barsShown = !barsShown
        if (barsShown) {
            PreviewSetupRunnable(this, 1).run()
        } else {
            toolbar.visibility = View.GONE
            bottomBar.visibility = View.GONE
            rootView.post(PreviewSetupRunnable(this, 0))
        }
    }

    private inner class PageAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val image = ImageView(parent.context)
            image.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            image.scaleType = ImageView.ScaleType.FIT_CENTER
            return object : RecyclerView.ViewHolder(image) {}
        }

        override fun getItemCount() = images.size

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val image = holder.itemView as ImageView
            Glide.with(image).load(images[position].uri).into(image)
            image.setOnClickListener { toggleBars() }
        }
    }
}
