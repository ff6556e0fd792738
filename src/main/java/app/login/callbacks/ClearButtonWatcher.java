/*
 * Shows or hides an icon in an EntryEditorBinding depending on whether a watched text field is
 * empty, with kind choosing which icon. Only afterTextChanged acts. The other TextWatcher
 * callbacks and the private helpers have empty bodies.
 */
package app.login.callbacks;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import app.binding.EntryEditorBinding;

public final class ClearButtonWatcher
        implements TextWatcher {
    /**
     * 0 toggles secondImageView; any other value toggles imageView.
     */
    public final int kind;
    public final EntryEditorBinding binding;

    public ClearButtonWatcher(EntryEditorBinding binding, int kind) {
        this.kind = kind;
        this.binding = binding;
    }

    private void beforeFirstFieldChanged(int start, int upTo, int d, CharSequence s) {
    }

    private void beforeSecondFieldChanged(int start, int upTo, int d, CharSequence s) {
    }

    private void onFirstFieldChanged(int start, int upTo, int d, CharSequence s) {
    }

    private void onSecondFieldChanged(int start, int upTo, int d, CharSequence s) {
    }

    @Override // android.text.TextWatcher
    public final void afterTextChanged(Editable s) {
        switch (this.kind) {
            case 0:
                EntryEditorBinding binding = this.binding;
                // Null or empty text hides the icon with GONE, so it takes no layout space; any
                // character makes it VISIBLE.
                binding.secondImageView.setVisibility(s != null && s.length() != 0 ? View.VISIBLE : View.GONE);
                break;
            default:
                EntryEditorBinding binding2 = this.binding;
                binding2.imageView.setVisibility(s != null && s.length() != 0 ? View.VISIBLE : View.GONE);
                break;
        }
    }

    @Override // android.text.TextWatcher
    public final void beforeTextChanged(CharSequence s, int upTo, int d, int next) {
        int kind = this.kind;
    }

    @Override // android.text.TextWatcher
    public final void onTextChanged(CharSequence s, int upTo, int d, int next) {
        int kind = this.kind;
    }
}
