/*
 * Lists every ThemeType in a two-column grid. When a theme is chosen, it saves the position under
 * "theme_index", sets F.mThemeType from that position and posts a ThemePrefChangeEvent on the
 * default EventBus. The highlighted item is restored from the same key, which defaults to 4.
 */
package emmo.diary.app.fragment

import android.view.View

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import de.greenrobot.event.EventBus

import emmo.diary.app.F
import emmo.diary.app.R
import emmo.diary.app.adapter.ThemeTypeAdapter as ThemeAdapter
import emmo.diary.app.constants.ThemeType
import emmo.diary.app.model.ThemePrefChangeEvent

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper

class ThemeFragment : EMMOFragment(), View.OnClickListener, ThemeAdapter.OnThemeChooseListener {
    private lateinit var mRvTheme: RecyclerView
    private lateinit var mThemeAdapter: ThemeAdapter

    override fun init() {
        initView()
        setListener()
    }

    private fun initView() {
        // All enum values are passed in declaration order, so adapter positions match the
        // ThemeType.values() indices used in onThemeChoose.
        mThemeAdapter = ThemeAdapter(mContext!!, ThemeType.values().toMutableList())
        mRvTheme = (findViewById(R.id.theme_rv_theme) as RecyclerView).apply {
            layoutManager = GridLayoutManager(this@ThemeFragment.mContext, 2)
            adapter = mThemeAdapter
        }

        // Adds an overscroll bounce effect to vertical scrolling.
        OverScrollDecoratorHelper.setUpOverScroll(mRvTheme, OverScrollDecoratorHelper.ORIENTATION_VERTICAL)
        mThemeAdapter.setSelectPos(getInt("theme_index", 4))
    }

    private fun setListener() {
        mThemeAdapter.setOnThemeChooseListener(this)
    }

    override fun onClick(view: View?) {
        vibratorAndSound()
        when(view?.id) {
        }
    }

    override fun onThemeChoose(position: Int) {
        vibratorAndSound()
        // The index is saved before the global theme is set and the event is posted, so the stored
        // preference and F.mThemeType agree when the event is handled.
        putInt("theme_index", position)
        F.mThemeType = ThemeType.values()[position]
        EventBus.getDefault().post(ThemePrefChangeEvent())
    }

    override fun getLayoutResID(): Int = R.layout.fragment_theme
}
