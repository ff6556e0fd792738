/*
 * Hosts a two-page search screen and sends the typed keyword to the fragment on the selected page.
 * initObserver wires the header images, the tab layout and the text field. The editor action calls
 * notifyFragmentSearch with the current page and keyword. That method tries the cached fragment
 * field first and then a tag lookup through findFragment. It caches whatever it finds, and if
 * nothing matches it tries one more time 300 ms later.
 */
package emmo.diary.app.activity.world

import android.util.Log
import android.view.View
import androidx.fragment.app.Fragment
import app.base.BaseActivity
import app.base.BillingViewModel
import app.binding.EditorPagerBinding
import app.diary.edit.SearchTextWatcher
import app.push.notice.PushUtils
import app.util2.AppUtils
import app.util2.setClickAction
import app.world.SearchFragment
import app.world.SearchFragment2
import app.world.flower.SearchBindingHandler
import app.world.flower.WorldSearchEmjHandler
import app.world.flower.WorldCallbacks
import emmo.diary.app.adapter.TabPagerAdapter
import androidx.core.graphics.Insets
import emmo.diary.app.R

/**
 * 월드 검색 화면의 이모지/작성자 검색 통합 Activity.
 *
 * ViewPager2 + EmmoTabLayout(2탭)으로 SearchFragment2(이모지 검색)와
 * SearchFragment(작성자 검색)를 탭으로 전환한다. 페이저 스와이프는 꺼져 있다.
 *
 * - [notifyFragmentSearch]는 해당 위치 Fragment의 search(keyword)를 호출한다
 */
class WorldSearchEmjActivity : BaseActivity<EditorPagerBinding, BillingViewModel>() {
    /**
     * Search text. This class only reads it, when the pager adapter is created and on each editor
     * action, and never assigns it, so any change must be made from outside before the action
     * fires.
     */
    var keyword = ""

    /**
     * Cached page-0 fragment, null until notifyFragmentSearch finds one. Once set, later searches
     * skip the fragment manager lookup.
     */
    var emjFragment: SearchFragment2? = null

    var authorFragment: SearchFragment? = null

    override fun initView() = Unit

    override fun initData2() = Unit

    override fun initListener() = Unit

    override fun initObserver() {
        val b = bindingHolder.get()
        // The same handler class is used with argument 0 here and 1 for tab selection below; each
        // cast gives it the function type that listener slot expects.
        b.secondImage.setClickAction(WorldSearchEmjHandler(this, 0) as (View) -> Unit)
        b.firstImage.setClickAction(SearchBindingHandler(b, 3))

        // The adapter gets keyword's value at this moment; later changes to the field are not
        // passed to it by this class.
        val adapter = TabPagerAdapter(this, keyword)
        b.pager.apply {
            this.adapter = adapter
            // Users cannot swipe between pages, so the visible page changes through the tab
            // layout.
            isUserInputEnabled = false
        }

        // Titles are in page order and must stay aligned with positions 0 and 1 as handled in
        // notifyFragmentSearch.
        val tabs = arrayOf(
            AppUtils.getFormattedString(R.string.world_search_emj_2),
            AppUtils.getFormattedString(R.string.world_search_emj),
        )

        b.tabLayout.setTabs(tabs)
        b.tabLayout.setupWithViewPager(b.pager)
        b.tabLayout.onTabSelectedListener = WorldSearchEmjHandler(this, 1) as (Int) -> Unit
        val watcher = SearchTextWatcher(1, this, b)
        b.text.addTextChangedListener(watcher)
        // Returning true consumes every editor action. The search always targets whichever page is
        // current at that moment.
        b.text.setOnEditorActionListener { _, _, _ -> notifyFragmentSearch(b.pager.currentItem, keyword); true }
    }

    fun notifyFragmentSearch(position: Int, keyword: String) {
        Log.d("WorldSearchEmj", "notifyFragmentSearch: position=$position, keyword=$keyword")
        Log.d(
            "WorldSearchEmj",
            "notifyFragmentSearch: emjFragment=$emjFragment, authorFragment=$authorFragment"
        )
        // supportFragmentManager에 등록된 모든 Fragment 확인
        val allFragments = supportFragmentManager.fragments
        Log.d("WorldSearchEmj", "notifyFragmentSearch: allFragments count=${allFragments.size}")
        allFragments.forEachIndexed { idx, f ->
            Log.d("WorldSearchEmj", "  fragment[$idx]: ${f.javaClass.simpleName}, tag=${f.tag}")
        }
        // Any position other than 0 or 1 gives null and falls into the delayed retry. Example:
        // position 1 with authorFragment still null looks up tag f1.
        val target: Fragment? = when (position) {
            0 -> emjFragment ?: findFragment(position)
            1 -> authorFragment ?: findFragment(position)
            else -> null
        }
        Log.d("WorldSearchEmj", "notifyFragmentSearch: found fragment=${target?.javaClass?.simpleName}")
        // The match is by fragment type, not position, so a found fragment is cached into the
        // field of its own class.
        when (target) {
            is SearchFragment2 -> {
                emjFragment = target
                target.search(keyword)
            }
            is SearchFragment -> {
                authorFragment = target
                target.search(keyword)
            }
            else -> {
                // The retry runs only once, on the pager's message queue. If it still finds
                // nothing, the search is dropped without a message.
                Log.w("WorldSearchEmj", "notifyFragmentSearch: fragment is null or unknown type, posting delayed retry")
                // 지연 후 재시도
                val b = bindingHolder.get()
                b.pager.postDelayed({
                    val delayedTarget = when (position) {
                        0 -> emjFragment ?: findFragment(0)
                        1 -> authorFragment ?: findFragment(1)
                        else -> null
                    }
                    Log.d("WorldSearchEmj", "notifyFragmentSearch[delayed]: found fragment=${delayedTarget?.javaClass?.simpleName}")
                    when (delayedTarget) {
                        is SearchFragment2 -> {
                            emjFragment = delayedTarget
                            delayedTarget.search(keyword)
                        }
                        is SearchFragment -> {
                            authorFragment = delayedTarget
                            delayedTarget.search(keyword)
                        }
                    }
                }, 300L)
            }
        }
    }

    // "f" + position 태그로 등록된 Fragment를 찾는다
    fun findFragment(position: Int): Fragment? {
        // The tag is "f" plus the position, for example f0 for page 0. The result is null when no
        // fragment is registered under that tag.
        val tag = "f$position"
        val found = supportFragmentManager.findFragmentByTag(tag)
        Log.d("WorldSearchEmj", "findFragment: tag=$tag, found=${found?.javaClass?.simpleName}")
        return found
    }

    /**
     * Only the top inset is applied, as root padding; imeBottom is not used.
     */
    override fun applyInsets(imeBottom: Int, insets: Insets) {
        val b = bindingHolder.get()
        PushUtils.applyTopPaddingInset(b.root, insets)
    }
}
