/*
 * Text watcher shared by two search fields, with eventIndex deciding what target and secondTarget
 * hold and what afterTextChanged does. Under index 0, non-empty text on the diary search screen
 * shows imageView1, sets the adapter's query and runs a search. Empty text hides the icon, clears
 * the query, resets the view model's getBillingClient object and posts an empty result list. Any
 * other index stores the text as the keyword of WorldSearchEmjActivity and shows firstImage only
 * while text is present. beforeTextChanged and onTextChanged do nothing for either index.
 */
package app.diary.edit;

import app.sync2.DiarySearchViewModel;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;

import app.binding.EditorPagerBinding;
import app.binding.ListScreenBinding5;

import emmo.diary.app.activity.diary.SearchDiaryActivity;
import emmo.diary.app.activity.world.WorldSearchEmjActivity;
import emmo.diary.app.adapter.DiarySearchAdapter;

import java.util.ArrayList;

public final class SearchTextWatcher implements TextWatcher {
    public final int eventIndex;
    public final Object target;
    /**
     * For index 0, target is a ListScreenBinding5 and secondTarget a SearchDiaryActivity; for
     * every other index, target is a WorldSearchEmjActivity and secondTarget an
     * EditorPagerBinding. A mismatch fails with ClassCastException on the first edit.
     */
    public final Object secondTarget;

    public SearchTextWatcher(int i, Object obj, Object obj2) {
        this.eventIndex = i;
        this.target = obj;
        this.secondTarget = obj2;
    }

    private final void beforeSearchTextChanged(int i, int i2, int i3, CharSequence charSequence) {
    }

    private final void onSearchTextChanged(int i, int i2, int i3, CharSequence charSequence) {
    }

    private final void beforeEmojiTextChanged(int i, int i2, int i3, CharSequence charSequence) {
    }

    private final void onEmojiTextChanged(int i, int i2, int i3, CharSequence charSequence) {
    }

    @Override // android.text.TextWatcher
    public final void afterTextChanged(Editable editable) {
        switch (this.eventIndex) {
            // default is written first, but Java matches case labels by value, so index 0 still
            // goes to case 0.
            default:
                WorldSearchEmjActivity worldSearchEmjActivity = (WorldSearchEmjActivity) this.target;
                String valueOf = String.valueOf(editable);
                worldSearchEmjActivity.setKeyword(valueOf);
                ((EditorPagerBinding) this.secondTarget).firstImage.setVisibility(valueOf.length() > 0 ? View.VISIBLE : View.GONE);
                return;
            case 0:
                String str;
                if (editable != null) {
                    str = editable.toString();
                } else {
                    str = null;
                }
                // A null editable is treated as empty text and takes the clearing branch below.
                if (str == null) {
                    str = "";
                }
                int length = str.length();
                ImageView imageView1 = ((ListScreenBinding5) this.target).imageView1;
                SearchDiaryActivity searchDiaryActivity = (SearchDiaryActivity) this.secondTarget;
                if (length > 0) {
                    imageView1.setVisibility(View.VISIBLE);
                    DiarySearchAdapter diarySearchAdapter = searchDiaryActivity.getAdapter();
                    diarySearchAdapter.getClass();
                    diarySearchAdapter.setQuery(str);
                    ((DiarySearchViewModel) searchDiaryActivity.getViewModel()).search(str);
                    return;
                }
                imageView1.setVisibility(View.GONE);
                DiarySearchAdapter diarySearchAdapter2 = searchDiaryActivity.getAdapter();
                diarySearchAdapter2.getClass();
                diarySearchAdapter2.setQuery("");
                // Results are replaced with a new empty list, so observers see no matches instead
                // of the last search's results.
                DiarySearchViewModel diarySearchViewModel = (DiarySearchViewModel) searchDiaryActivity.getViewModel();
                diarySearchViewModel.getBillingClient().reset();
                diarySearchViewModel.getResults().setValue(new ArrayList());
                return;
        }
    }

    @Override // android.text.TextWatcher
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        switch (this.eventIndex) {
            default:
                return;
            case 0:
                return;
        }
    }

    @Override // android.text.TextWatcher
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        switch (this.eventIndex) {
            default:
                return;
            case 0:
                return;
        }
    }
}
