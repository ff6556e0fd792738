/*
 * Keeps the notebook view model's selected index in step with the ViewPager2 page, and refreshes
 * the page indicator on each selection.
 */
package activityaction;

import app.sync2.NotebookViewModel;

import androidx.viewpager2.widget.ViewPager2;

import emmo.diary.app.activity.setting.DiaryNotebookActivity;

public final class NotebookPageListener extends ViewPager2.OnPageChangeCallback {

    public final DiaryNotebookActivity activity;

    public NotebookPageListener(DiaryNotebookActivity diaryNotebookActivity) {
        this.activity = diaryNotebookActivity;
    }

    @Override
    public final void onPageSelected(int position) {
        DiaryNotebookActivity activity = this.activity;
        NotebookViewModel notebookViewModel = (NotebookViewModel) activity.getViewModel();
        // Stores the pager's 0-based position before the indicator refresh runs.
        notebookViewModel.selectedIndex = position;
        activity.updatePageIndicator();
    }
}
