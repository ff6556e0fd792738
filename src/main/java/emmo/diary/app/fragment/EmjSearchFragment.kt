/*
 * Runs a search screen whose body switches between two child fragments: EmjSearchRankFragment
 * while idle and EmjSearchDoFragment while searching. Focusing the keyword field swaps the back
 * button for a cancel button and shows the results fragment. Pressing search on the keyboard posts
 * a SearchEvent with the typed text on the default EventBus. Cancel clears and unfocuses the
 * field, swaps the buttons back, returns to the rank fragment and posts ClearSearch, with
 * mCurrentFragment telling switchContent what to hide.
 */
package emmo.diary.app.fragment

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import de.greenrobot.event.EventBus
import emmo.diary.app.F
import emmo.diary.app.R
import emmo.diary.app.model.ClearSearch
import emmo.diary.app.model.SearchEvent

class EmjSearchFragment : EMMOFragment(), View.OnClickListener {

    private lateinit var mLlAb: LinearLayout
    private lateinit var mBtnBack: ImageView
    private lateinit var mEtKeywords: EditText
    private lateinit var mBtnCancel: ImageView
    private lateinit var mEmjSearchRankFragment: EmjSearchRankFragment
    private lateinit var mEmjSearchDoFragment: EmjSearchDoFragment
    private lateinit var mCurrentFragment: Fragment

    override fun init() {
        initView()
        setListener()
    }

    private fun initView() {
        mLlAb = findViewById(R.id.emj_search_ll_ab) as LinearLayout
        // Height is the status bar height plus the y100 dimension, and the top padding of status
        // bar height keeps the bar's own content below the status bar.
        mLlAb.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                statusBarHeight + resources.getDimensionPixelSize(R.dimen.y100))
        mLlAb.setPadding(0, statusBarHeight, 0, 0)

        // Action bar background: theme color with every channel scaled to 90%
        val themeColor = F.mThemeType.bgColor
        val abColor = Color.argb((Color.alpha(themeColor) * 0.9).toInt(), (Color.red(themeColor) * 0.9).toInt(),
                (Color.green(themeColor) * 0.9).toInt(), (Color.blue(themeColor) * 0.9).toInt())
        mLlAb.setBackgroundColor(abColor)

        mBtnBack = findViewById(R.id.btn_back) as ImageView

        mEtKeywords = findViewById(R.id.emj_search_et_keywords) as EditText
        // The field's background must be a GradientDrawable or this cast throws; it gets the
        // unscaled theme color, unlike the 90% bar.
        val drawable = mEtKeywords.background as GradientDrawable
        drawable.setColor(themeColor)

        mBtnCancel = findViewById(R.id.emj_search_btn_cancel) as ImageView

        // After recreation the child manager already holds the previous children, so they are
        // reused instead of adding second copies.
        val restored = childFragmentManager.fragments
        mEmjSearchRankFragment = restored.filterIsInstance<EmjSearchRankFragment>().firstOrNull() ?: EmjSearchRankFragment()
        mEmjSearchDoFragment = restored.filterIsInstance<EmjSearchDoFragment>().firstOrNull() ?: EmjSearchDoFragment()

        // Only the rank fragment is added here, unless it was restored. The results fragment is added on first focus by
        // switchContent, which relies on mCurrentFragment naming the visible fragment.
        if (!mEmjSearchRankFragment.isAdded) {
            childFragmentManager.beginTransaction()
                    .add(R.id.emj_search_content_frame, mEmjSearchRankFragment)
                    .commit()
        }
        // If a restored results fragment is added and not hidden it becomes current; otherwise the
        // rank fragment does.
        mCurrentFragment = if (mEmjSearchDoFragment.isAdded && !mEmjSearchDoFragment.isHidden) mEmjSearchDoFragment else mEmjSearchRankFragment
    }

    private fun setListener() {
        val ids = intArrayOf(R.id.btn_back, R.id.emj_search_btn_cancel)
        for (id in ids) {
            findViewById(id)?.setOnClickListener(this)
        }

        mEtKeywords.setOnFocusChangeListener { view, hasFocus ->
            if (hasFocus) {
                mBtnBack.visibility = View.GONE
                mBtnCancel.visibility = View.VISIBLE
                switchContent(mEmjSearchDoFragment)
            }
        }

        // Returning false leaves the keyboard action to its default handling after the event is
        // posted.
        mEtKeywords.setOnEditorActionListener { textView, actionId, keyEvent ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                vibratorAndSound()
                hideSoftInput()
                EventBus.getDefault().post(SearchEvent(mEtKeywords.text.toString()))
            }
            false
        }
    }

    override fun onClick(v: View?) {
        vibratorAndSound()
        val id = v?.id ?: return
        when (id) {
            R.id.btn_back -> activity?.finish()
            R.id.emj_search_btn_cancel -> {
                // Clearing focus matters: the focus listener only acts on gaining focus, so the
                // next tap into the field switches to results again.
                mEtKeywords.setText("")
                mEtKeywords.clearFocus()
                hideSoftInput()

                mBtnBack.visibility = View.VISIBLE
                mBtnCancel.visibility = View.GONE
                switchContent(mEmjSearchRankFragment)
                EventBus.getDefault().post(ClearSearch())
            }
            else -> {
            }
        }
    }


    private fun switchContent(to: Fragment?) {
        val from = mCurrentFragment
        to ?: return
        if (from == to) return

        val transaction = childFragmentManager.beginTransaction()
        // Hiding rather than removing keeps the hidden fragment and its state, so switching back
        // only shows it again; the results fragment is added the first time it is shown.
        if (to.isAdded) {
            transaction.hide(from).show(to).commitAllowingStateLoss()
        } else {
            transaction.hide(from).add(R.id.emj_search_content_frame, to).commitAllowingStateLoss()
        }
        // Updated at once even though the committed transaction runs asynchronously, so the next
        // switch already hides this fragment.
        mCurrentFragment = to
    }

    override fun getLayoutResID(): Int {
        return R.layout.fragment_emj_search
    }
}
