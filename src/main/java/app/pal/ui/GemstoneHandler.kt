/*
 * Handles two gemstone screen callbacks chosen by index. Index 0 writes the wallet's gem count
 * into the status text, and any other index opens the record list, using the record_type extra to
 * tell it which records to show.
 */
package app.pal.ui

import android.content.Intent
import android.view.View
import app.net.result.Wallet
import emmo.diary.app.activity.pal.GemstoneActivity
import emmo.diary.app.activity.pal.GemstoneRecordActivity

class GemstoneHandler(
    private val activity: GemstoneActivity,
    private val index: Int
) : (Any?) -> Unit {
    override fun invoke(obj: Any?) {
        val activity = activity
        when (index) {
            0 -> {
                activity.bindingHolder.binding.statusText.setText((obj as Wallet).gem.toString())
            }
            else -> {
                val view = obj as View
                val intent = Intent(activity, GemstoneRecordActivity::class.java)
                intent.putExtra("record_type", "GEMSTONE")
                activity.startActivity(intent)
            }
        }
    }
}
