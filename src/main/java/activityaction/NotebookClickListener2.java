/*
 * The kind chooses between two unrelated click jobs, which is why the three fields are typed
 * Object and cast in each branch. Kind 0 validates a page number typed into a notebook dialog and
 * moves the pager there. Any other kind closes a popup and hands a sort type to a feed listener.
 */
package activityaction;

import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import emmo.diary.app.activity.setting.DiaryNotebookActivity;

import kotlin.ranges.IntProgression;
import kotlin.ranges.IntRange;

import popup.PopupHolder;

import app.binding.PageEditorBinding;

import app.world.FeedFragmentAdapterListener;

import app.net.params.SortType;

import kotlin.text.StringsKt;

import androidx.appcompat.app.AlertDialog;
import emmo.diary.app.R;

public final class NotebookClickListener2 implements View.OnClickListener {

    /**
     * For kind 0 this is the DiaryNotebookActivity, view is the EditText and dialog the
     * AlertDialog. For other kinds they are the listener, the PopupHolder and the SortType, as the
     * casts show.
     */
    public final Object activity;
    public final Object dialog;
    public final Object view;

    public final int kind;

    public NotebookClickListener2(Object view, Object activity, Object dialog, int i) {
        this.kind = i;
        this.view = view;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                EditText editText = (EditText) this.view;
                // toIntOrNull yields null for empty text, non-numeric text and values outside int
                // range, and all of these fall through to the error below.
                Integer page = StringsKt.toIntOrNull(editText.getText().toString());
                DiaryNotebookActivity diaryNotebookActivity = (DiaryNotebookActivity) this.activity;
                if (page != null) {
                    IntProgression pageRange = new IntRange(1, diaryNotebookActivity.getPageAdapter().getItemCount());
                    int intValue = page.intValue();
                    // Pages are 1-based for the user and 0-based in the pager. With 12 pages,
                    // input 5 selects item 4, while 0, 13 or abc set the error.
                    if (1 <= intValue && intValue <= pageRange.getLast()) {
                        ((PageEditorBinding) diaryNotebookActivity.getBindingHolder().get()).viewPager.setCurrentItem(page.intValue() - 1, false);
                        ((AlertDialog) this.dialog).dismiss();
                        return;
                    }
                }
                // Every invalid input reaches this line. The dialog stays open, and the message is
                // formatted with the current page count.
                editText.setError(diaryNotebookActivity.getString(R.string.notebook_page_out_of_range, Integer.valueOf(diaryNotebookActivity.getPageAdapter().getItemCount())));
                return;
            }
            // Dismisses the popup before invoking the listener with the chosen sort type.
            default: {
                ((PopupWindow) ((PopupHolder) this.view).getWindow()).dismiss();
                ((FeedFragmentAdapterListener) this.activity).invoke((SortType) this.dialog);
                return;
            }
        }
    }


}
