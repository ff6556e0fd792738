/*
 * Shows one question-and-answer item passed in the launching intent under the key "qa", filling
 * four text views with its two question texts and two answer texts over a themed background.
 * `init` reads the extra first, then builds the views, then wires the back button, so `mQA` is set
 * before `initView` reads it.
 */
package emmo.diary.app.activity

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView

import emmo.diary.library.util.statusbar.StatusBarCompat
import emmo.diary.app.F
import emmo.diary.app.R
import emmo.diary.app.adapter.QAAdapter
import emmo.diary.app.model.QA
import emmo.diary.app.view.ThemeBackground

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper

class QADetailActivity : EMMOUnlockActivity(), View.OnClickListener, QAAdapter.OnQAActionListener {

    /**
     * Stays null when the intent has no extras or no "qa" entry; the text views then keep whatever
     * text the layout gives them.
     */
    private var mQA: QA? = null

    private lateinit var mThemeBg: ThemeBackground
    private lateinit var mLlAb: LinearLayout
    private lateinit var mSvContent: ScrollView
    private lateinit var mTvQuestionEn: TextView
    private lateinit var mTvQuestionCn: TextView
    private lateinit var mTvAnswerEn: TextView
    private lateinit var mTvAnswerCn: TextView

    override fun init() {
        // Must run before `initView`, which copies the `mQA` fields into the text views.
        loadExtraData()
        initView()
        setListener()
    }

    private fun loadExtraData() {
        val extras = intent.extras
        if (extras != null) {
            mQA = extras.getParcelable("qa")
        }
    }

    private fun initView() {
        StatusBarCompat.translucentStatusBar(this, true)
        StatusBarCompat.changeToLightStatusBar(this)

        mLlAb = findViewById(R.id.qa_detail_ll_ab)
        // The bar is as tall as the status bar plus the `y100` dimension, and its top padding
        // equals the status bar height, so its content sits below the translucent status bar; e.g.
        // a 72px status bar and a 100px dimension give a 172px bar with 72px top padding.
        mLlAb.layoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getStatusBarHeight() + resources.getDimensionPixelSize(R.dimen.y100))
        mLlAb.setPadding(0, getStatusBarHeight(), 0, 0)

        mThemeBg = findViewById(R.id.theme_background)
        mThemeBg.setColor(F.mThemeType)

        mSvContent = findViewById(R.id.qa_detail_sv_content)
        OverScrollDecoratorHelper.setUpOverScroll(mSvContent)

        mTvQuestionCn = findViewById(R.id.qa_detail_tv_question_cn)
        mTvQuestionEn = findViewById(R.id.qa_detail_tv_question_en)
        mTvAnswerCn = findViewById(R.id.qa_detail_tv_answer_cn)
        mTvAnswerEn = findViewById(R.id.qa_detail_tv_answer_en)

        // Each view is filled from its matching field, so the layout's `_cn` and `_en` views show
        // `questionCn`/`answerCn` and `questionEn`/`answerEn` respectively.
        mQA?.let {
            mTvQuestionCn.text = it.questionCn
            mTvQuestionEn.text = it.questionEn
            mTvAnswerCn.text = it.answerCn
            mTvAnswerEn.text = it.answerEn
        }
    }

    private fun setListener() {
        findViewById<View>(R.id.btn_back).setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        vibratorAndSound()
        when (v?.id) {
            R.id.btn_back -> finish()
        }
    }

    override fun getLayoutResID() = R.layout.activity_qa_detail

    /**
     * Left empty, so this adapter callback has no effect on this screen.
     */
    override fun onQADetail(position: Int) {
    }
}
