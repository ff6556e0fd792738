/*
 * One TextWatcher class serves several text fields: $id chooses the behaviour and $arg is the
 * object it acts on, cast to whatever type that case expects. afterTextChanged does most of the
 * work. It updates view-model text, a length counter, an icon's visibility or enabled state,
 * clears an error, or copies text into an editor draft. onTextChanged handles two further ids
 * while the text changes, and beforeTextChanged takes no action. Pairing an id with an $arg of
 * another type throws ClassCastException on the first edit.
 */
package app.pal.ui;

import android.text.Editable;
import android.text.TextWatcher;

import app.binding.BackgroundEditThreeImagesBinding;
import app.binding.EditDiaryBinding2;
import app.binding.EditTextBinding;
import app.binding.RefreshListBinding5;
import app.binding.SearchScreenBinding;
import app.comment.ui.CommentListFragment;
import app.editor.PalEditorDraft;
import app.editor.PalEditorState;
import app.sync2.ActivityListViewModel;
import app.sync2.PackViewModel2;
import app.sync2.SocialViewModel;
import emmo.diary.app.activity.pal.PalOnboardingActivity;
import emmo.diary.app.activity.setting.PromotionSubmitActivity;
import emmo.diary.app.activity.setting.warehouse.AddWareHouseActivity;
import emmo.diary.app.activity.user.DeleteAccountActivity;
import emmo.diary.app.view.dialog.RedeemCodeDialog;
import emmo.diary.base.BaseBindingFragment;
import kotlin.text.StringsKt;
import emmo.diary.app.R;
import android.view.View;

// $id selects the kind of field this watcher is attached to; $arg is its owner
public final class FieldWatcher implements TextWatcher {
   public final int $id;
   public final Object $arg;

   public FieldWatcher(Object owner, int id) {
      this.$id = id;
      this.$arg = owner;
   }

   private final void beforeOnboardingChanged(int start, int before, int count, CharSequence text) {
   }

   private final void beforePromotionChanged(int start, int before, int count, CharSequence text) {
   }

   private final void beforeWarehouseChanged(int start, int before, int count, CharSequence text) {
   }

   private final void beforeDeleteAccountChanged(int start, int before, int count, CharSequence text) {
   }

   private final void beforeClearableChanged(int start, int before, int count, CharSequence text) {
   }

   private final void beforeSearchChanged(int start, int before, int count, CharSequence text) {
   }

   private final void beforeRedeemCodeChanged(int start, int before, int count, CharSequence text) {
   }

   private final void beforeEditorChanged(int start, int before, int count, CharSequence text) {
   }

   private final void beforeCommentChanged(int start, int before, int count, CharSequence text) {
   }

   private final void onOnboardingChanged(int start, int before, int count, CharSequence text) {
   }

   private final void onPromotionChanged(int start, int before, int count, CharSequence text) {
   }

   private final void onDeleteAccountChanged(int start, int before, int count, CharSequence text) {
   }

   private final void onSearchChanged(int start, int before, int count, CharSequence text) {
   }

   private final void onRedeemCodeChanged(int start, int before, int count, CharSequence text) {
   }

   private final void onEditorChanged(int start, int before, int count, CharSequence text) {
   }

   private final void onCommentChanged(int start, int before, int count, CharSequence text) {
   }

   private final void afterWarehouseChanged(Editable editable) {
   }

   private final void afterClearableChanged(Editable editable) {
   }

   @Override
   public final void afterTextChanged(Editable editable) {
      String empty = "";
      String text = null;
      boolean blank = false;
      Object target = this.$arg;
      switch (this.$id) {
         // A null editable is stored as an empty query. The counter is then formatted from the
         // query read back from the view model; for example, the text "abc" formats the counter
         // string with 3.
         case 0: {
            int defaultStep = PalOnboardingActivity.defaultStep;
            PalOnboardingActivity activity = (PalOnboardingActivity)target;
            ActivityListViewModel viewModel = (ActivityListViewModel)activity.getViewModel();
            if (editable != null) {
               text = editable.toString();
            }

            viewModel.setQuery(text != null ? text : empty);
            EditDiaryBinding2 binding = (EditDiaryBinding2)activity.getBindingHolder().get();
            String counter = activity.getString(R.string.name_length_counter, Integer.valueOf(((ActivityListViewModel)activity.getViewModel()).getQuery().length()));
            binding.secondTextView.setText(counter);
            activity.irrelative();
            return;
         }
         // The text, or an empty string when the editable is null, is written to the work-link
         // live data.
         case 1: {
            int defaultType = PromotionSubmitActivity.DEFAULT_TYPE;
            SocialViewModel viewModel = (SocialViewModel)((PromotionSubmitActivity)target).getViewModel();
            if (editable != null) {
               text = editable.toString();
            }

            String link = text != null ? text : empty;
            viewModel.getWorkLinkLive().setValue(link);
            return;
         }
         // Id 2 reacts in onTextChanged instead, so nothing happens after the edit.
         case 2:
            return;
         // The text itself is not read; the activity only refreshes its button states.
         case 3: {
            int initialCode = DeleteAccountActivity.initialCode;
            ((DeleteAccountActivity)target).updateButtonStates();
            return;
         }
         case 4:
            break;
         case 5: {
            // String.valueOf maps a null editable to the four-character text null, so the image is
            // shown in that case as well.
            int length = String.valueOf(editable).length();
            SearchScreenBinding binding = (SearchScreenBinding)target;
            if (length > 0) {
               binding.firstImage.setVisibility(View.VISIBLE);
            } else {
               binding.firstImage.setVisibility(View.GONE);
            }
            break;
         }
         // Any edit clears the error shown on the dialog's edit text.
         case 6:
            ((EditTextBinding)((RedeemCodeDialog)target).getBinding()).editText.setError((CharSequence)null);
            return;
         // This case needs a non-null editable. The text is mirrored into the state's edit text
         // and, when a draft exists, stored there before the draft runs sync, relayout, redraw and
         // change notification in that order.
         case 7: {
            PalEditorState state = (PalEditorState)target;
            state.editText.setText(editable.toString());
            PalEditorDraft draft = state.draft;
            if (draft != null) {
               draft.text = editable.toString();
               draft.syncText();
               draft.relayout();
               draft.redraw();
               draft.notifyChanged();
            }
            return;
         }
         // Any other id is treated as the comment list. Null or whitespace-only text disables the
         // icon and dims it to alpha 0.45, while any non-whitespace character enables it at full
         // alpha; for example, "   " counts as blank.
         default: {
            if (editable == null || StringsKt.isBlank(editable)) {
               blank = true;
            }

            boolean enabled = !blank;
            BaseBindingFragment fragment = (CommentListFragment)target;
            ((RefreshListBinding5)fragment.getBinding()).icon.setEnabled(enabled);
            RefreshListBinding5 binding = (RefreshListBinding5)fragment.getBinding();
            float alpha;
            if (!blank) {
               alpha = 1.0F;
            } else {
               alpha = 0.45F;
            }

            binding.icon.setAlpha(alpha);
            return;
         }
      }

   }

   @Override
   public final void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
      int id = this.$id;
   }

   /**
    * Cases here run on every change rather than after it. Ids 0, 1, 3 and any id above 4 do
    * nothing in this method.
    */
   @Override
   public final void onTextChanged(CharSequence sequence, int start, int before, int count) {
      switch (this.$id) {
         case 0:
         case 1:
            break;
         case 2: {
            AddWareHouseActivity activity = (AddWareHouseActivity)this.$arg;
            // While the activity is saving, edits are not forwarded. Otherwise the current text,
            // or an empty string when null, is written to the name-error live data.
            if (!activity.isSaving()) {
               PackViewModel2 viewModel = (PackViewModel2)activity.getViewModel();
               String name;
               if (sequence == null || (name = sequence.toString()) == null) {
                  name = "";
               }

               viewModel.getNameError().setValue(name);
            }
            break;
         }
         case 3:
            break;
         case 4: {
            BackgroundEditThreeImagesBinding binding = (BackgroundEditThreeImagesBinding)this.$arg;
            int visibility;
            // The image is shown only while the text is non-empty, so deleting the last character
            // hides it.
            if (sequence != null && sequence.length() != 0) {
               visibility = View.VISIBLE;
            } else {
               visibility = View.GONE;
            }

            binding.imageOne.setVisibility(visibility);
            break;
         }
         default:
            break;
      }

   }
}
