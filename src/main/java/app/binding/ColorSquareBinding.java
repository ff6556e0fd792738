/*
 * Turns the color_square layout into a binding whose only field is its FrameLayout root, after
 * checking that the layout's square view and text view exist. Both inflate overloads end in bind,
 * which can also wrap a view inflated elsewhere; a missing required view makes bind throw instead
 * of returning.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import app.core.handler.ViewFinder;

import emmo.diary.app.R;
import emmo.diary.app.view.colorpicker.SquareView;

public final class ColorSquareBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    public ColorSquareBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ColorSquareBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ColorSquareBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false here and calling addView afterwards lets the parent supply layout params
        // without attaching the view twice; attachToParent set to true needs a non-null parent.
        View root = inflater.inflate(R.layout.color_square, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ColorSquareBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            // id is set before each lookup so that, when a lookup returns null, the exception
            // below names that view, e.g. R.id.text_view_view_15 when the square is found but the
            // text is absent.
            id = R.id.square;
            SquareView square = ViewFinder.find(rootView, id);
            if (square != null) {
                id = R.id.text_view_view_15;
                TextView text = ViewFinder.find(rootView, id);
                if (text != null) {
                    // The binding keeps neither child; the cast requires the root to be a
                    // FrameLayout.
                    return new ColorSquareBinding((FrameLayout) rootView);
                }
                break missingId;
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
