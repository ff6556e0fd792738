/*
 * Hands one Photo back to EasyPhotosActivity, with mode choosing the route. Mode 0 and any mode
 * other than 0 or 1 behave alike: in multi-select mode with picks already made, the photo joins
 * the selection through addItem; otherwise it is appended to resultItems and that list is returned
 * as the activity result before the screen finishes. Mode 1 first checks that the activity is
 * still alive, that the size is in range and that MediaCache.canAdd allows it. When it joins an
 * existing selection, it also sets a hint and moves to page 0.
 */
package app.galretec.callbacks;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import app.world.MediaCache;
import emmo.diary.app.view.easyphotos.setting.AlbumConfig;
import emmo.diary.app.view.easyphotos.models.album.entity.Photo;

import emmo.diary.app.view.galretec.ui.EasyPhotosActivity;

import java.util.ArrayList;
import emmo.diary.app.R;

public final class PhotoResultRunnable implements Runnable {
    /**
     * Chooses the branch in run: 0, 1, or any other value.
     */
    public final int mode;
    public final EasyPhotosActivity activity;
    public final Photo item;

    public PhotoResultRunnable(final EasyPhotosActivity activity, final Photo item, final int mode) {
        this.mode = mode;
        this.activity = activity;
        this.item = item;
    }

    @Override
    public final void run() {
        final Photo item = this.item;
        final EasyPhotosActivity activity = this.activity;
        switch (this.mode) {
            case 0: {
                int requestCode = EasyPhotosActivity.REQUEST_CODE;
                // The screen stays open only when multi-select is on and a selection exists;
                // single mode or an empty list falls through to finishing with this one item.
                if (!AlbumConfig.singleMode && !activity.resultItems.isEmpty()) {
                    activity.addItem(item);
                    return;
                }
                final Intent intent = new Intent();
                // The item is marked non-original, which matches the false original flag put into
                // the Intent below.
                item.original = false;
                final ArrayList resultItems = activity.resultItems;
                resultItems.add(item);
                // resultItems itself, now ending with this item, is the payload under
                // keyOfEasyPhotosResult.
                intent.putParcelableArrayListExtra("keyOfEasyPhotosResult", resultItems);
                intent.putExtra("keyOfEasyPhotosResultSelectedOriginal", false);
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
                return;
            }
            case 1: {
                int requestCode = EasyPhotosActivity.REQUEST_CODE;
                // A callback that arrives after the activity began finishing or was destroyed does
                // nothing, not even the toast.
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    final long size = item.size;
                    // Size must be strictly between 0 and AlbumConfig.maxSize; with maxSize 100,
                    // sizes 1 to 99 pass, while 0 or 100 show the limit toast.
                    if (size > 0L && size < AlbumConfig.maxSize) {
                        // When MediaCache refuses, permission is requested and the item is not
                        // added to the picks.
                        if (!MediaCache.canAdd(true)) {
                            activity.requestPermission(null);
                            return;
                        }
                        // Joining an existing multi-select pick sets the selected hint, adds the
                        // item and switches the pager to page 0 rather than finishing.
                        if (!AlbumConfig.singleMode) {
                            if (!activity.resultItems.isEmpty()) {
                                activity.hint = activity.getString(R.string.album_selected_hint);
                                activity.addItem(item);
                                activity.selectPage(0);
                                return;
                            }
                        }
                        // The album's picks are its resultItems (MediaCache holds the puzzle
                        // selector's MediaItems, which are not parcelable).
                        activity.resultItems.add(item);
                        final Intent intent2 = new Intent();
                        // Passes a copy of the picks, so later changes do not alter the list
                        // handed to the Intent.
                        intent2.putParcelableArrayListExtra("keyOfEasyPhotosResult", new ArrayList<>(activity.resultItems));
                        intent2.putExtra("keyOfEasyPhotosResultSelectedOriginal", false);
                        activity.setResult(Activity.RESULT_OK, intent2);
                        activity.finish();
                        return;
                    }
                    // Reached only for a size outside the range.
                    Toast.makeText(activity, R.string.album_selection_limit, Toast.LENGTH_SHORT).show();
                }
                return;
            }
            // Any mode other than 0 and 1 repeats the mode 0 route.
            default: {
                int requestCode = EasyPhotosActivity.REQUEST_CODE;
                if (!AlbumConfig.singleMode && !activity.resultItems.isEmpty()) {
                    activity.addItem(item);
                    return;
                }
                final Intent intent3 = new Intent();
                item.original = false;
                final ArrayList resultItems2 = activity.resultItems;
                resultItems2.add(item);
                intent3.putParcelableArrayListExtra("keyOfEasyPhotosResult", resultItems2);
                intent3.putExtra("keyOfEasyPhotosResultSelectedOriginal", false);
                activity.setResult(Activity.RESULT_OK, intent3);
                activity.finish();
                return;
            }
        }
    }
}
