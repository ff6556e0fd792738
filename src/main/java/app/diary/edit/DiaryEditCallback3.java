/*
 * Result callback for the diary edit screen, where actionIndex chooses what update does with the
 * list it receives. Index 0 wraps the whole list in one ConstraintsContainer. Every other index
 * casts each element to MediaItem and wraps it in its own DialogShowListener. Each wrapper goes to
 * Xa.A_2.y along with the activity's lifecycle scope. A null list and onCancel both leave
 * everything unchanged.
 */
package app.diary.edit;

import androidx.lifecycle.LifecycleOwnerKt;

import app.media.MediaItem;
import app.util2.AppUtils2;

import emmo.diary.app.activity.diary.DiaryEditActivity;

import java.util.ArrayList;
import java.util.Iterator;

public final class DiaryEditCallback3 extends AppUtils2 {
    public final int actionIndex;
    public final DiaryEditActivity activity;

    public DiaryEditCallback3(DiaryEditActivity diaryEditActivity, int i) {
        this.actionIndex = i;
        this.activity = diaryEditActivity;
    }

    private final void onPickCancelled() {
    }

    private final void onImportCancelled() {
    }

    @Override
    public final void onCancel() {
        int i = this.actionIndex;
    }

    /**
     * The boolean argument plays no part here; a list of three items under a nonzero index makes
     * three separate Xa.A_2.y calls.
     */
    @Override
    public final void update(ArrayList arrayList, boolean z) {
        switch (this.actionIndex) {
            case 0:
                DiaryEditActivity diaryEditActivity = this.activity;
                if (arrayList != null) {
                    Xa.A_2.y(LifecycleOwnerKt.getLifecycleScope(diaryEditActivity), null, null, new ConstraintsContainer(diaryEditActivity, arrayList, null), 3);
                    return;
                }
                return;
            default:
                DiaryEditActivity diaryEditActivity2 = this.activity;
                if (arrayList != null) {
                    Iterator it = arrayList.iterator();
                    while (it.hasNext()) {
                        Xa.A_2.y(LifecycleOwnerKt.getLifecycleScope(diaryEditActivity2), null, null, new DialogShowListener((MediaItem) it.next(), diaryEditActivity2, null), 3);
                    }
                    return;
                }
                return;
        }
    }
}
