/*
 * Binds the editor screen's inflated layout to typed fields, covering the two check boxes, the
 * title and content edits, the option, color, size and tool rows, the brush seek bar, the title
 * bar and three text views. inflate creates the layout and routes it through bind. bind checks 27
 * ids in a fixed order and throws on the first absent one. Only 14 of the looked-up views are kept
 * in fields, but all 27 must exist for bind to succeed.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import emmo.diary.app.R;
import emmo.diary.app.view.EmmoCheckBox;
import emmo.diary.app.view.EmmoEditText;
import emmo.diary.app.view.background.EmmoBackground;
import emmo.diary.app.view.doodle.DoodleSeekBar;
import emmo.diary.app.view.titlebar.EmmoTitleBar;
import app.core.handler.ViewFinder;
import androidx.viewbinding.ViewBinding;

public final class EditorBinding implements ViewBinding {
    /**
     * rootView and root always refer to the same object, because bind passes its single cast root
     * for both constructor arguments. getRoot returns rootView.
     */
    public final EmmoBackground rootView;

    public final EmmoCheckBox firstCheckBox;

    public final EmmoCheckBox secondCheckBox;

    public final EmmoBackground root;

    public final EmmoEditText titleEdit;

    public final EmmoEditText contentEdit;

    public final ImageView imageView;

    public final LinearLayout optionsLayout;

    public final LinearLayout colorLayout;

    public final LinearLayout sizeLayout;

    public final LinearLayout toolsLayout;

    public final DoodleSeekBar brushSeekBar;

    public final EmmoTitleBar titleBar;

    public final TextView hintText;

    public final TextView valueText;

    public final TextView actionText;

    public EditorBinding(EmmoBackground rootView,
            EmmoCheckBox firstCheckBox, EmmoCheckBox secondCheckBox,
            EmmoBackground root, EmmoEditText titleEdit,
            EmmoEditText contentEdit, ImageView imageView,
            LinearLayout optionsLayout, LinearLayout colorLayout,
            LinearLayout sizeLayout, LinearLayout toolsLayout,
            DoodleSeekBar brushSeekBar, EmmoTitleBar titleBar,
            TextView hintText, TextView valueText, TextView actionText) {
        this.rootView = rootView;
        this.firstCheckBox = firstCheckBox;
        this.secondCheckBox = secondCheckBox;
        this.root = root;
        this.titleEdit = titleEdit;
        this.contentEdit = contentEdit;
        this.imageView = imageView;
        this.optionsLayout = optionsLayout;
        this.colorLayout = colorLayout;
        this.sizeLayout = sizeLayout;
        this.toolsLayout = toolsLayout;
        this.brushSeekBar = brushSeekBar;
        this.titleBar = titleBar;
        this.hintText = hintText;
        this.valueText = valueText;
        this.actionText = actionText;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static EditorBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static EditorBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // The parent is used only for layout params at inflation time. Any attaching happens in
        // the next step, which needs a non-null parent.
        View root = inflater.inflate(R.layout.emmo_activity_editor, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static EditorBinding bind(View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        // The lookups stop at the first failure. If both layout_font and text_undo are missing,
        // only layout_font is reported, because id is not changed after the break.
        missingId: {
            id = R.id.check_first;
            EmmoCheckBox checkFirst = (EmmoCheckBox) ViewFinder.findView(rootView, id);
            if (checkFirst == null) {
                break missingId;
            }

            id = R.id.check_second;
            EmmoCheckBox checkSecond = (EmmoCheckBox) ViewFinder.findView(rootView, id);
            if (checkSecond == null) {
                break missingId;
            }

            // The root is cast partway through the sequence. So if the root has the wrong type, a
            // ClassCastException comes only after check_first and check_second are found, and
            // before any later id is tested. Moving this line changes which error a broken layout
            // reports.
            EmmoBackground root = (EmmoBackground) rootView;

            id = R.id.edit_title;
            EmmoEditText editTitle = (EmmoEditText) ViewFinder.findView(rootView, id);
            if (editTitle == null) {
                break missingId;
            }

            id = R.id.edit_content;
            EmmoEditText editContent = (EmmoEditText) ViewFinder.findView(rootView, id);
            if (editContent == null) {
                break missingId;
            }

            id = R.id.image_view;
            ImageView imageView = (ImageView) ViewFinder.findView(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            // bind requires image_left, image_middle, image_right, image_dismiss and image_confirm
            // to be present, although none of them gets a field.
            id = R.id.image_left;
            ImageView imageLeft = (ImageView) ViewFinder.findView(rootView, id);
            if (imageLeft == null) {
                break missingId;
            }

            id = R.id.image_middle;
            ImageView imageMiddle = (ImageView) ViewFinder.findView(rootView, id);
            if (imageMiddle == null) {
                break missingId;
            }

            id = R.id.image_right;
            ImageView imageRight = (ImageView) ViewFinder.findView(rootView, id);
            if (imageRight == null) {
                break missingId;
            }

            id = R.id.image_dismiss;
            ImageView imageDismiss = (ImageView) ViewFinder.findView(rootView, id);
            if (imageDismiss == null) {
                break missingId;
            }

            id = R.id.image_confirm;
            ImageView imageConfirm = (ImageView) ViewFinder.findView(rootView, id);
            if (imageConfirm == null) {
                break missingId;
            }

            id = R.id.layout_options;
            LinearLayout layoutOptions = (LinearLayout) ViewFinder.findView(rootView, id);
            if (layoutOptions == null) {
                break missingId;
            }

            id = R.id.layout_color;
            LinearLayout layoutColor = (LinearLayout) ViewFinder.findView(rootView, id);
            if (layoutColor == null) {
                break missingId;
            }

            id = R.id.layout_size;
            LinearLayout layoutSize = (LinearLayout) ViewFinder.findView(rootView, id);
            if (layoutSize == null) {
                break missingId;
            }

            // layout_floating, layout_font, layout_align, layout_spacing and layout_stroke are
            // checked for presence only and are not passed to the constructor.
            id = R.id.layout_floating;
            LinearLayout layoutFloating = (LinearLayout) ViewFinder.findView(rootView, id);
            if (layoutFloating == null) {
                break missingId;
            }

            id = R.id.layout_font;
            LinearLayout layoutFont = (LinearLayout) ViewFinder.findView(rootView, id);
            if (layoutFont == null) {
                break missingId;
            }

            id = R.id.layout_align;
            LinearLayout layoutAlign = (LinearLayout) ViewFinder.findView(rootView, id);
            if (layoutAlign == null) {
                break missingId;
            }

            id = R.id.layout_spacing;
            LinearLayout layoutSpacing = (LinearLayout) ViewFinder.findView(rootView, id);
            if (layoutSpacing == null) {
                break missingId;
            }

            id = R.id.layout_stroke;
            LinearLayout layoutStroke = (LinearLayout) ViewFinder.findView(rootView, id);
            if (layoutStroke == null) {
                break missingId;
            }

            id = R.id.layout_tools;
            LinearLayout layoutTools = (LinearLayout) ViewFinder.findView(rootView, id);
            if (layoutTools == null) {
                break missingId;
            }

            id = R.id.seekbar_brush;
            DoodleSeekBar seekbarBrush = (DoodleSeekBar) ViewFinder.findView(rootView, id);
            if (seekbarBrush == null) {
                break missingId;
            }

            id = R.id.title_bar;
            EmmoTitleBar titleBar = (EmmoTitleBar) ViewFinder.findView(rootView, id);
            if (titleBar == null) {
                break missingId;
            }

            id = R.id.text_hint;
            TextView textHint = (TextView) ViewFinder.findView(rootView, id);
            if (textHint == null) {
                break missingId;
            }

            // text_preview, text_clear and text_undo must also exist, but they are found and then
            // dropped.
            id = R.id.text_preview;
            TextView textPreview = (TextView) ViewFinder.findView(rootView, id);
            if (textPreview == null) {
                break missingId;
            }

            id = R.id.text_value;
            TextView textValue = (TextView) ViewFinder.findView(rootView, id);
            if (textValue == null) {
                break missingId;
            }

            id = R.id.text_clear;
            TextView textClear = (TextView) ViewFinder.findView(rootView, id);
            if (textClear == null) {
                break missingId;
            }

            id = R.id.text_undo;
            TextView textUndo = (TextView) ViewFinder.findView(rootView, id);
            if (textUndo == null) {
                break missingId;
            }

            id = R.id.text_confirm;
            TextView textConfirm = (TextView) ViewFinder.findView(rootView, id);
            if (textConfirm == null) {
                break missingId;
            }

            // Arguments are matched by position. text_hint fills hintText, text_value fills
            // valueText, and text_confirm fills actionText. layout_tools fills toolsLayout.
            return new EditorBinding(root, checkFirst, checkSecond, root, editTitle, editContent, imageView, layoutOptions, layoutColor, layoutSize, layoutTools, seekbarBrush, titleBar, textHint, textValue, textConfirm);
        }
        // id holds the first absent id at this point. For example, if seekbar_brush is missing,
        // the message ends with that entry's full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
