/*
 * Binds the triple_text layout: a LinearLayout root with an included header, bound through
 * ItemTripleIconBinding, and three EmmoTextViews. bind finds the header view, binds it at once,
 * then checks the three texts in order, throwing with the first missing id's name. The constructor
 * stores each view under two names, so the rank-row fields and the general ones point at the same
 * objects.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.core.handler.ViewFinder;
import emmo.diary.app.view.EmmoTextView;
import androidx.viewbinding.ViewBinding;
import emmo.diary.app.R;

public final class TripleTextBinding implements ViewBinding {
    public final LinearLayout rootView;

    public final ItemTripleIconBinding header;

    public final EmmoTextView titleText;

    public final EmmoTextView bodyText;

    public final EmmoTextView dateText;

    /* A rank row's names: the avatar, the place, the name and the score. */
    public final ItemTripleIconBinding avatar;
    public final EmmoTextView rankText;
    public final EmmoTextView nameText;
    public final EmmoTextView scoreText;

    public TripleTextBinding(LinearLayout rootView, ItemTripleIconBinding header,
                             EmmoTextView titleText, EmmoTextView bodyText, EmmoTextView dateText) {
        this.rootView = rootView;
        this.header = header;
        this.titleText = titleText;
        this.bodyText = bodyText;
        this.dateText = dateText;
        // These are aliases, not copies: avatar, rankText, nameText and scoreText are the same
        // objects as header, titleText, bodyText and dateText, so a change through either name
        // shows on the one view.
        this.avatar = header;
        this.rankText = titleText;
        this.nameText = bodyText;
        this.scoreText = dateText;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static TripleTextBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static TripleTextBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                            boolean attachToParent) {
        // Inflated without attaching so the layout's own root is returned; addView runs only for a
        // true attachToParent and then needs a non-null parent.
        View root = inflater.inflate(R.layout.triple_text, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static TripleTextBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.rounded_image_view_view;
            View header = ViewFinder.findView(rootView, id);
            if (header == null) {
                break missingId;
            }
            // The header is bound before the texts are looked up, so whatever
            // ItemTripleIconBinding.bind does with it runs even if a text is then missing.
            ItemTripleIconBinding bindingHeader = ItemTripleIconBinding.bind(header);
            id = R.id.tv_title_2;
            EmmoTextView titleText = ViewFinder.findView(rootView, id);
            if (titleText == null) {
                break missingId;
            }
            id = R.id.emmo_text_view_view_59;
            EmmoTextView bodyText = ViewFinder.findView(rootView, id);
            if (bodyText == null) {
                break missingId;
            }
            id = R.id.emmo_text_view_view_54;
            EmmoTextView dateText = ViewFinder.findView(rootView, id);
            if (dateText == null) {
                break missingId;
            }
            // Reached only when the header and all three texts were found; the root must be a
            // LinearLayout or the cast throws ClassCastException.
            return new TripleTextBinding((LinearLayout) rootView, bindingHeader, titleText,
                                         bodyText, dateText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
