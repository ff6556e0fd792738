/*
 * Routes a click to one of several owners passed as Any, chosen by interfaceType, with position
 * serving as the item's index or value. Type 0 selects or reselects a tab, 2 picks a day in a
 * month grid, 4 opens a post item, 5 highlights a reward amount, and 6 closes a single-choice
 * dialog with the choice. Every other value, including 1 and 3, expects a planet view whose tag
 * opens the diary list.
 */
package app.diary.ui

import android.content.Intent
import android.view.View
import app.compat2.MultiInterfaceAdapter
import app.diary.ui3.PlanetFragment
import calendar.DayAdapter
import calendar.MonthAdapter
import emmo.diary.app.activity.diary.DiaryListActivity
import emmo.diary.app.adapter.PostListAdapter
import emmo.diary.app.entity.db.Diary
import emmo.diary.app.view.EmmoTabLayout
import emmo.diary.app.view.dialog.RewardAmountDialog
import emmo.diary.app.view.dialog.SingleChoiceDialog
import emmo.diary.app.view.soulplanet.SoulPlanetsView
import java.util.Calendar
import emmo.diary.app.R

class MultiActionClickListener : View.OnClickListener {
    val position: Int
    val delegate: Any
    val interfaceType: Int

    // Constructor 1: 3 parameters
    constructor(delegate: Any, position: Int, interfaceType: Int) {
        this.delegate = delegate
        this.position = position
        this.interfaceType = interfaceType
    }

    override fun onClick(view: View) {
        when (interfaceType) {
            0 -> {
                val tabLayout = delegate as EmmoTabLayout
                // Clicking the tab that is already current only fires the reselect callback.
                // Otherwise the tab is selected, the callback fires and the pager scrolls
                // smoothly, in that order.
                if (tabLayout.currentPosition == position) {
                    tabLayout.onTabReselectedListener?.invoke(position)
                } else {
                    tabLayout.selectTab(position, true)
                    tabLayout.onTabSelectedListener?.invoke(position)
                    tabLayout.viewPager?.setCurrentItem(position, true)
                }
            }
            2 -> {
                val dayAdapter = delegate as DayAdapter
                // Position counts grid cells, so the leading blanks are subtracted: an offset of 3
                // with position 3 gives day 1, and position 10 gives day 8.
                val dayOfMonth = position + 1 - dayAdapter.firstDayOffset
                dayAdapter.monthCal.set(Calendar.DAY_OF_MONTH, dayOfMonth)
                dayAdapter.dateSelector?.let {
                    val cal = dayAdapter.monthCal
                    val recyclerView = it.target
                    val monthAdapter = recyclerView as MonthAdapter
                    // selectedCal becomes the same Calendar instance as monthCal, so later changes
                    // to monthCal show through it.
                    monthAdapter.selectedCal = cal
                    monthAdapter.notifyDataSetChanged()
                }
            }
            4 -> {
                val pager = delegate as PostListAdapter
                pager.getItem(position)?.let { item ->
                    pager.onItemClick.invoke(item)
                }
            }
            5 -> {
                val dialog = delegate as RewardAmountDialog
                // position is stored as an amount value, not an index. If amounts were 1, 5, 10,
                // position 5 would highlight button 1, and a value not in amounts highlights no
                // button.
                dialog.selectedAmount = position
                val buttons = dialog.amountButtons!!
                buttons.forEachIndexed { idx, btn ->
                    val backgroundRes = if (idx == RewardAmountDialog.amounts.indexOf(dialog.selectedAmount)) {
                        R.drawable.multi_action_click_2
                    } else {
                        R.drawable.multi_action_click
                    }
                    btn.setBackgroundResource(backgroundRes)
                }
            }
            6 -> {
                val data = delegate as SingleChoiceDialog
                data.dismiss()
                data.onSelect.invoke(position)
            }
            else -> {
                // Default: Planet Jump
                val listener = (delegate as SoulPlanetsView).onTagClickListener
                // Null or empty tags, or a position past their end, do nothing. The tag listener
                // must wrap a PlanetFragment as its delegate.
                if (listener != null) {
                    val fragment = (listener as MultiInterfaceAdapter).delegate as PlanetFragment
                    val planets = fragment.tags
                    if (!planets.isNullOrEmpty() && position < planets.size) {
                        val diary = planets.get(position) as Diary
                        val context = fragment.requireContext()
                        val intent = Intent(context, DiaryListActivity::class.java).apply {
                            putExtra("diary", diary)
                        }
                        fragment.startActivity(intent)
                    }
                }
            }
        }
    }
}
