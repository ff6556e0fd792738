/*
 * Focus listener for the diary edit screen that shows a color row while a field has focus and
 * hides it when focus leaves. actionIndex picks the row: 0 drives labelColorSelect, first syncing
 * its selection to the diary view's title background, and any other value drives colorSelect
 * together with bottomRow. Every view is reached through the activity's binding holder at the
 * moment of the event.
 */
package app.diary.edit;

import android.view.View;

import emmo.diary.app.activity.diary.DiaryEditActivity;

import emmo.diary.base.BaseBindingActivity;

import app.binding.DiaryEditBinding;

public final class DiaryFocusListener implements View.OnFocusChangeListener {
    public final int actionIndex;
    public final DiaryEditActivity activity;

    public DiaryFocusListener(DiaryEditActivity diaryEditActivity, int i) {
        this.actionIndex = i;
        this.activity = diaryEditActivity;
    }

    @Override
    public final void onFocusChange(View view, boolean z) {
        BaseBindingActivity baseBindingActivity = this.activity;
        switch (this.actionIndex) {
            case 0:
                if (z) {
                    DiaryEditBinding diaryEditBinding = (DiaryEditBinding) baseBindingActivity.getBindingHolder().get();
                    // The selection is set before the row becomes visible, so the row opens on the
                    // title background the diary view uses now; position 3 there shows index 3
                    // selected.
                    int titleBgPosition = ((DiaryEditBinding) baseBindingActivity.getBindingHolder().get()).diaryView.getTitleBgPosition();
                    diaryEditBinding.labelColorSelect.setSelectedIndex(titleBgPosition);
                    ((DiaryEditBinding) baseBindingActivity.getBindingHolder().get()).labelColorSelect.setVisibility(View.VISIBLE);
                    return;
                }
                ((DiaryEditBinding) baseBindingActivity.getBindingHolder().get()).labelColorSelect.setVisibility(View.GONE);
                return;
            // Both views are shown or hidden together, so they always match in visibility after a
            // focus change.
            default:
                if (z) {
                    ((DiaryEditBinding) baseBindingActivity.getBindingHolder().get()).colorSelect.setVisibility(View.VISIBLE);
                    ((DiaryEditBinding) baseBindingActivity.getBindingHolder().get()).bottomRow.setVisibility(View.VISIBLE);
                    return;
                }
                ((DiaryEditBinding) baseBindingActivity.getBindingHolder().get()).colorSelect.setVisibility(View.GONE);
                ((DiaryEditBinding) baseBindingActivity.getBindingHolder().get()).bottomRow.setVisibility(View.GONE);
                return;
        }
    }
}
