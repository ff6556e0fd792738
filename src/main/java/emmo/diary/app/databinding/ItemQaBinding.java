/*
 * Inflates the Q&A list item and binds its LinearLayout root to two text views:
 * item_qa_tv_question_cn, typed as the project's MediumBold06TextView, and item_qa_tv_question_en,
 * a plain TextView. inflate delegates to bind after optional attachment. bind either returns a
 * binding with both fields set or throws a NullPointerException naming the first view it could not
 * find.
 */
package emmo.diary.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import emmo.diary.app.R;
import emmo.diary.app.view.MediumBold06TextView;

public final class ItemQaBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final MediumBold06TextView itemQaTvQuestionCn;

    @NonNull
    public final TextView itemQaTvQuestionEn;

    private ItemQaBinding(@NonNull LinearLayout rootView,
                          @NonNull MediumBold06TextView itemQaTvQuestionCn,
                          @NonNull TextView itemQaTvQuestionEn) {
        this.rootView = rootView;
        this.itemQaTvQuestionCn = itemQaTvQuestionCn;
        this.itemQaTvQuestionEn = itemQaTvQuestionEn;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemQaBinding inflate(@NonNull LayoutInflater inflater) {
        // The one-argument form inflates with no parent and no attachment, so the returned root is
        // detached and the caller must add it to a view hierarchy.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemQaBinding inflate(@NonNull LayoutInflater inflater,
                                        @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_qa, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemQaBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            id = R.id.item_qa_tv_question_cn;
            // The result is cast to MediumBold06TextView by the assignment, so a view with this id
            // of an unrelated class fails with ClassCastException, not with the missing-view
            // message.
            MediumBold06TextView itemQaTvQuestionCn = ViewBindings.findChildViewById(rootView, id);
            if (itemQaTvQuestionCn == null) {
                break missingId;
            }

            id = R.id.item_qa_tv_question_en;
            TextView itemQaTvQuestionEn = ViewBindings.findChildViewById(rootView, id);
            if (itemQaTvQuestionEn == null) {
                break missingId;
            }

            // The layout root must be a LinearLayout for this cast to succeed.
            return new ItemQaBinding((LinearLayout) rootView, itemQaTvQuestionCn, itemQaTvQuestionEn);
        }
        // id still holds the id whose lookup failed, e.g. R.id.item_qa_tv_question_en when the
        // first lookup succeeded.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
