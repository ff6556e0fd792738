/*
 * Builds the help screen: it turns four parallel string arrays into a list of question-and-answer
 * items, shows them in a vertically over-scrolling RecyclerView and opens a detail screen for the
 * item tapped. init runs initView and then setListener. The adapter reports taps back through
 * onQADetail with a position, which indexes the same mQAList the adapter was built from, so the
 * list must not change after it is filled.
 */
package emmo.diary.app.activity

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import emmo.diary.library.util.statusbar.StatusBarCompat
import emmo.diary.app.F
import emmo.diary.app.R
import emmo.diary.app.adapter.QAAdapter
import emmo.diary.app.model.QA
import emmo.diary.app.view.ThemeBackground
import me.everything.android.ui.overscroll.OverScrollDecoratorHelper

class HelpActivity : EMMOUnlockActivity(),View.OnClickListener,QAAdapter.OnQAActionListener{

    private lateinit var mLlAb: LinearLayout
    private val mQAList: MutableList<QA> = mutableListOf()
    private lateinit var mThemeBg: ThemeBackground

    override fun init() {
        initView()
        setListener()
    }

    override fun getLayoutResID(): Int {
        return R.layout.activity_help
    }

    private fun initView(){
        StatusBarCompat.translucentStatusBar(this, true)
        StatusBarCompat.changeToLightStatusBar(this)
        mLlAb = findViewById(R.id.help_ll_ab)
        // The bar's height is the status bar height plus the y100 dimension, and the top padding
        // pushes its content below the translucent status bar; with a 72px status bar and y100 =
        // 100px the bar is 172px tall with 100px left for content.
        mLlAb.layoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                statusBarHeight + resources.getDimensionPixelSize(R.dimen.y100))
        mLlAb.setPadding(0, statusBarHeight, 0, 0)

        mThemeBg = findViewById(R.id.theme_background)
        mThemeBg.setColor(F.mThemeType)

        val questionsCn = resources.getStringArray(R.array.help_question_cn)
        val questionsEn = resources.getStringArray(R.array.help_question_en)
        val answersCn = resources.getStringArray(R.array.help_answer_cn)
        val answersEn = resources.getStringArray(R.array.help_answer_en)
        // The loop is driven by the Chinese question array, so the other three arrays need at
        // least as many entries or indexing throws ArrayIndexOutOfBoundsException; extra entries
        // in them are ignored.
        for((i,q) in questionsCn.withIndex()){
            mQAList.add(QA(q, questionsEn[i], answersCn[i], answersEn[i]))
        }
        val qaRV: RecyclerView = findViewById(R.id.help_rv_question)
        qaRV.layoutManager = LinearLayoutManager(this)
        val qaAdapter = QAAdapter(this, mQAList)
        qaAdapter.setOnQAActionListener(this)
        qaRV.adapter = qaAdapter
        OverScrollDecoratorHelper.setUpOverScroll(qaRV, OverScrollDecoratorHelper.ORIENTATION_VERTICAL)
    }

    private fun setListener(){
        findViewById<View>(R.id.btn_back).setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        vibratorAndSound()
        when(v?.id){
            R.id.btn_back -> finish()
        }
    }

    override fun onQADetail(position: Int) {
        vibratorAndSound()
        // The position comes from the adapter built on mQAList, so it indexes this list directly.
        val qa = mQAList[position]
        val bundle = Bundle().apply {
            putParcelable("qa", qa)
        }
        switchActivity(QADetailActivity::class.java, bundle)
    }
}
