/*
 * A RecyclerView holder for the onboarding screen that keeps its activity and binding, plus a
 * static helper that restyles a list of option views so that exactly the one at a chosen position
 * appears selected.
 */
package app.pal.ui;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.FrameTextBinding3;
import app.binding.ScrollContentBinding;
import kotlin.collections.CollectionsKt;
import app.sync2.ActivityListViewModel;
import app.util2.AppUtils2;
import emmo.diary.app.activity.pal.PalOnboardingActivity;

import java.util.ArrayList;
import java.util.Iterator;

public final class PalOnboardingHolder extends RecyclerView.ViewHolder {
   public final PalOnboardingActivity activity;
   public final ScrollContentBinding binding;

   public PalOnboardingHolder(PalOnboardingActivity activity, ScrollContentBinding binding) {
      super(binding.root);
      this.activity = activity;
      this.binding = binding;
   }

   /**
    * Mode 1 takes the selected position from the view model's page index; any other mode uses its
    * total pages. For example, with position 2 among four items only the third is highlighted, and
    * a negative or out-of-range value highlights none.
    */
   public static void updateIndicators(int mode, PalOnboardingActivity activity, ArrayList<FrameTextBinding3> items) {
      int selectedIndex;
      if (mode == 1) {
         int defaultStep = PalOnboardingActivity.defaultStep;
         selectedIndex = ((ActivityListViewModel)activity.getViewModel()).getPageIndex();
      } else {
         int defaultStep = PalOnboardingActivity.defaultStep;
         selectedIndex = ((ActivityListViewModel)activity.getViewModel()).getTotalPages();
      }

      int position = 0;
      Iterator iterator = items.iterator();

      while(iterator.hasNext()) {
         FrameTextBinding3 item = (FrameTextBinding3)iterator.next();
         // The position counter can only go negative after an int overflow, which is reported
         // instead of being silently wrapped.
         if (position < 0) {
            CollectionsKt.throwIndexOverflow();
         }

         boolean selected;
         if (position == selectedIndex) {
            selected = true;
         } else {
            selected = false;
         }

         // A selected item shows its image, is marked selected and gets the first fill colour plus
         // a 1dp stroke; the others hide the image and get the second fill colour with no stroke.
         item.image.setVisibility(selected ? View.VISIBLE : View.GONE);
         View root = item.root;
         root.setSelected(selected);
         // Each item gets its own new drawable with a 22dp corner radius, so no two rows share one
         // mutable background.
         GradientDrawable drawable = new GradientDrawable();
         drawable.setCornerRadius(AppUtils2.dpToPx(22));
         String color;
         if (selected) {
            color = "#D8E8F7";
         } else {
            color = "#EFEFE5";
         }

         drawable.setColor(Color.parseColor(color));
         if (selected) {
            drawable.setStroke(AppUtils2.dpToPx(1), Color.parseColor("#82ADD6"));
         }

         root.setBackground(drawable);
         ++position;
      }

   }
}
