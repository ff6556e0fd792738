/*
 * A FrameLayout that inflates FlowerLayoutBinding into itself when built and exposes that binding.
 */
package app.diary.ui

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.binding.FlowerLayoutBinding

class InflatedFrameLayout(context: Context) : FrameLayout(context, null) {
    val binding = FlowerLayoutBinding.inflate(LayoutInflater.from(context), this, true)
}
