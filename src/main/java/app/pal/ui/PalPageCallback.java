/*
 * Relays ViewPager2 page events to the onboarding activity. Scroll-state changes set the
 * activity's busy flag and refresh its buttons, and page selections are written to the view
 * model's page state.
 */
package app.pal.ui;

import androidx.viewpager2.widget.ViewPager2;

import app.binding.EditDiaryBinding2;
import app.dispatch.DispatchTask;
import app.sync2.ActivityListViewModel;
import emmo.diary.app.activity.pal.PalOnboardingActivity;

public final class PalPageCallback extends ViewPager2.OnPageChangeCallback {
   public final PalOnboardingActivity activity;

   public PalPageCallback(PalOnboardingActivity activity) {
      this.activity = activity;
   }

   /**
    * Any state other than 0 (idle), that is dragging or settling, counts as scrolling, so the
    * buttons are refreshed with busy set for the whole gesture and again once it stops.
    */
   @Override
   public final void onPageScrollStateChanged(int state) {
      PalOnboardingActivity activity = this.activity;
      boolean scrolling;
      if (state != 0) {
         scrolling = true;
      } else {
         scrolling = false;
      }

      activity.busy = scrolling;
      activity.updateButtonStates();
   }

   /**
    * Only acts while the stored page state, 0 when unset, is at most 2. Selecting position 2 while
    * pageIndex is negative posts a DispatchTask to the pager instead of recording the page.
    * Otherwise the position is stored only when it differs, so re-selecting page 1 while the state
    * is already 1 does not set the live data again.
    */
   @Override
   public final void onPageSelected(int position) {
      int defaultStep = PalOnboardingActivity.defaultStep;
      Integer current = (Integer)((ActivityListViewModel)this.activity.getViewModel()).pageState.getValue();
      int page;
      if (current != null) {
         page = current;
      } else {
         page = 0;
      }

      if (page <= 2) {
         if (position == 2 && ((ActivityListViewModel)this.activity.getViewModel()).pageIndex < 0) {
            ((EditDiaryBinding2)this.activity.bindingHolder.getValue()).pager.post(new DispatchTask(this.activity, 21));
         } else {
            current = (Integer)((ActivityListViewModel)this.activity.getViewModel()).pageState.getValue();
            if (current == null || current != position) {
               ((ActivityListViewModel)this.activity.getViewModel()).pageState.setValue(position);
               return;
            }
         }
      }

   }
}
