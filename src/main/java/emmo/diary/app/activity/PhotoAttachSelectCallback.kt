/*
 * Handles the photo picker's result for the diary editor and caps selections for non-VIP users,
 * using counters shared by reference with the activity.
 */
package emmo.diary.app.activity

import android.os.Bundle
import emmo.diary.app.F
import emmo.diary.app.R
import emmo.diary.app.view.easyphotos.callback.SelectCallback
import emmo.diary.app.view.easyphotos.models.album.entity.Photo
import kotlin.jvm.internal.Ref

class PhotoAttachSelectCallback(
    private val selectPhotoSize: Ref.IntRef,
    private val noVipMaxSize: Ref.IntRef,
    private val activity: DiaryEditActivity
) : SelectCallback() {
    override fun onResult(photos: ArrayList<Photo>?, isOriginal: Boolean) {
        // With 7 already selected, a cap of 9 and 3 picked, the total is 10, which is over 9, so
        // nothing is inserted and the VIP screen opens.
        if (!F.isVip && photos != null && selectPhotoSize.element + photos.size > noVipMaxSize.element) {
            val bundle = Bundle()
            bundle.putString(
                "vip_hint",
                activity.getString(R.string.non_vip_max_select, noVipMaxSize.element)
            )
            activity.switchActivity(VipActivity::class.java, bundle)
        } else {
            // A null list inserts nothing.
            photos?.forEach { photo ->
                activity.insertPhoto(photo.uri)
            }
        }
    }

    override fun onCancel() {}
}
