/*
 * Once the notebook page dialog is shown, this listener wires its positive button to a kind-0
 * NotebookClickListener2 that validates the typed page.
 */
package activityaction;

import android.content.DialogInterface;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import emmo.diary.app.activity.setting.DiaryNotebookActivity;

public final class NotebookDialogListener implements DialogInterface.OnShowListener {
    public final AlertDialog dialog;
    public final EditText editText;
    public final DiaryNotebookActivity activity;

    public NotebookDialogListener(AlertDialog dialog, EditText editText, DiaryNotebookActivity diaryNotebookActivity) {
        this.dialog = dialog;
        this.editText = editText;
        this.activity = diaryNotebookActivity;
    }


    @Override
    public final void onShow(DialogInterface dialogInterface) {
        final AlertDialog alertDialog = this.dialog;
        // getButton only returns the button after the dialog is shown, which is why this runs in
        // onShow. Setting the button's own click listener replaces AlertDialog's default handler,
        // which would otherwise dismiss the dialog even on invalid input.
        android.widget.Button button = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
        final EditText editText = this.editText;
        final DiaryNotebookActivity diaryNotebookActivity = this.activity;
        button.setOnClickListener(new NotebookClickListener2(editText, diaryNotebookActivity, alertDialog, 0));
    }
}
