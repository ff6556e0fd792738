/*
 * Shows the user's VIP status and sells the membership. init registers with EventBus, wires the
 * views, requests the goods list and may toast a hint passed in the intent. Server replies come
 * back through disposeResult, keyed by API: one fills in the price and goods id, one refreshes the
 * user, and one applies a restored purchase. Each reply that changes VIP state ends in
 * updateVipLayout. The buy button opens dvPay, and dvPay's callbacks drive dvConfirmPay, whose
 * buttons either confirm the payment through dvPay or request a restore from the server.
 */
package emmo.diary.app.activity

import app.diary.media.SitePages
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject

import de.greenrobot.event.EventBus

import emmo.diary.library.expand.loadStringRes
import emmo.diary.library.util.L
import emmo.diary.library.util.statusbar.StatusBarCompat
import emmo.diary.app.F
import emmo.diary.app.R
import emmo.diary.app.constants.API
import emmo.diary.app.dialog.BeautyContentDialog
import emmo.diary.app.dialog.PayDialog
import emmo.diary.app.model.LoginEvent
import emmo.diary.app.model.MParam
import emmo.diary.app.result.ResultGetUser
import emmo.diary.app.result.ResultRestoreVip
import emmo.diary.app.view.ThemeBackground

import java.util.concurrent.TimeUnit

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper

import nl.dionsegijn.konfetti.core.Party
import nl.dionsegijn.konfetti.core.Position
import nl.dionsegijn.konfetti.core.emitter.Emitter
import nl.dionsegijn.konfetti.xml.KonfettiView

class VipActivity : EMMOUnlockActivity(), View.OnClickListener {

    private lateinit var mSvContent: ScrollView
    private lateinit var mLlAb: LinearLayout
    private lateinit var mThemeBg: ThemeBackground
    private lateinit var tvRestore: TextView

    private lateinit var dvConfirmPay: BeautyContentDialog
    lateinit var dvPay: PayDialog

    private lateinit var imvVipHeader: ImageView
    private lateinit var tvVipState: TextView
    private lateinit var vipButtonBuy: TextView

    /**
     * Stays "" until a non-empty goods list arrives, so a buy tap before then hands dvPay this
     * initial value.
     */
    private var mGoodsId = ""

    override fun getLayoutResID(): Int = R.layout.activity_vip

    /**
     * The order matters: the views must be bound before listeners are set and before any reply
     * touches them. The hint uses getString with a "" default and is shown only when non-empty.
     */
    override fun init() {
        EventBus.getDefault().register(this)
        initView()
        setListener()
        loadGoods()
        intent.extras?.let {
            it.getString("vip_hint", "").let {
                if (!it.isNullOrEmpty()) showToast(it)
            }
        }
    }

    /**
     * Pairs with the register call in init, so the bus stops delivering LoginEvent to a destroyed
     * screen.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    private fun initView() {
        StatusBarCompat.translucentStatusBar(this, true)
        StatusBarCompat.changeToLightStatusBar(this)

        mLlAb = findViewById(R.id.vip_ll_ab)

        // The height is the status bar plus the y100 dimension, and the top padding pushes the
        // content below the translucent bar. For example, a 24px status bar and a 100px dimension
        // give a 124px bar with 24px of padding.
        mLlAb.layoutParams = RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight + resources.getDimensionPixelSize(R.dimen.y100))

        mLlAb.setPadding(0, statusBarHeight, 0, 0)

        mThemeBg = findViewById(R.id.theme_background)
        mThemeBg.setColor(F.mThemeType)

        tvRestore = findViewById(R.id.tv_restore)
        mSvContent = findViewById(R.id.vip_sv_content)

        dvPay = findViewById(R.id.dv_pay)
        dvConfirmPay = findViewById(R.id.dv_confirm_pay)

        imvVipHeader = findViewById(R.id.imv_vip_header)
        tvVipState = findViewById(R.id.tv_vip_state)
        vipButtonBuy = findViewById(R.id.vip_btn_buy)
        // Shows "-" in place of the price until the goods list reply formats the real one.
        vipButtonBuy.text = String.format(getString(R.string.be_vip_btn), "-")

        mSvContent.let {
            OverScrollDecoratorHelper.setUpOverScroll(it)
        }

        // A single confetti burst lasting 100 ms and capped at 100 particles, fired in all
        // directions from mid-width, 30% down the view.
        findViewById<KonfettiView>(R.id.kftView).let {
            it.start(
                    Party(
                            spread = 360,
                            speed = 0f,
                            maxSpeed = 30f,
                            damping = 0.9f,
                            colors = listOf(0xfce18a, 0xff726d, 0xf4306d, 0xb48def),
                            emitter = Emitter(duration = 100, TimeUnit.MILLISECONDS).max(100),
                            position = Position.Relative(0.5, 0.3)
                    )
            )
        }
        // Must run after every lateinit view above is assigned, or it throws.
        updateVipLayout()
    }

    private fun loadGoods() {
        loadData(API.GOODS_LIST, loadHint = true)
    }

    /**
     * Adds the request parameters for each API before loadData sends it. The current uid is sent
     * as both linkUserId and userId for the user lookup.
     */
    override fun initParams(param: MParam) {
        when (param.api) {
            API.GOODS_LIST -> {
                param.addParam("appType", 1)
                param.addParam("goodsType", 1)
                param.addParam("systemType", 2)
            }
            API.GET_USER -> {
                param.addParam("linkUserId", F.mUser.uid.toString())
                param.addParam("userId", F.mUser.uid.toString())
            }
            API.RESTORE_PURCHASE -> {
                param.addParam("userId", F.mUser.uid.toString())
            }
            else -> {
            }
        }
    }

    /**
     * A null response is ignored. GOODS_LIST assumes a data.goodsList array and reads only its
     * first item.
     */
    override fun disposeResult(api: API, response: String?) {
        if (response == null) return
        when (api) {
            API.GOODS_LIST -> {
                L.d("goods:$response")
                JSON.parseObject(response).getJSONObject("data").getJSONArray("goodsList").let {
                    if (it.isNotEmpty()) {
                        (it[0] as JSONObject).let {
                            val price = it.getString("price")
                            mGoodsId = it.getString("goodsId")
                            findViewById<TextView>(R.id.vip_btn_buy).text = String.format(getString(R.string.be_vip_btn), price)
                        }
                    }
                }

            }
            // The return leaves disposeResult entirely on failure or when no user is present.
            // Otherwise the stored user is updated, F is refreshed and the layout is redrawn.
            API.GET_USER -> {
                fromJson(response, ResultGetUser::class.java).let {
                    if (!it.isSuccess) return
                    val userBean = it.data?.user ?: return
                    F.mUser.updateUserInfo(userBean)
                    F.updateUserInfo()
                    updateVipLayout()
                }
            }
            API.RESTORE_PURCHASE -> {
                fromJson(response, ResultRestoreVip::class.java).let {
                    if (!it.isSuccess) return
                    it.data?.let {
                        // userIsVip is compared as the string "1", which decides both the toast
                        // and whether the local user is marked as VIP and the layout is redrawn.
                        showToast(if (it.userIsVip == "1") R.string.restore_success else R.string.restore_fail)
                        if (it.userIsVip == "1") {
                            F.mUser.vip = "1"
                            updateVipLayout()
                        }
                    }
                }
            }
            else -> {
            }
        }
    }

    /**
     * Switches the header image, the state text and its color, and the visibility of the buy
     * button and the restore link together. Members see neither the buy button nor the restore
     * link.
     */
    private fun updateVipLayout() {
        if (F.isVip) {
            imvVipHeader.setImageResource(R.mipmap.vip_header_emj)
            vipButtonBuy.visibility = View.GONE
            tvVipState.setText(R.string.permanent_member)
            tvVipState.setTextColor(Color.parseColor("#E87F4E"))
            tvRestore.visibility = View.GONE
        } else {
            imvVipHeader.setImageResource(R.mipmap.img_kx)
            vipButtonBuy.visibility = View.VISIBLE
            tvVipState.setText(R.string.be_vip_txt_1)
            tvVipState.setTextColor(Color.parseColor("#000000"))
            tvRestore.visibility = View.VISIBLE
        }
    }

    /**
     * Each of these four views routes to onClick, which dispatches by view id.
     */
    private fun setListener() {
        intArrayOf(
                R.id.btn_back,
                R.id.vip_btn_buy,
                R.id.tv_pro_protocol,
                R.id.tv_restore
        ).forEach { findViewById<View>(it).setOnClickListener(this) }
    }

    override fun onClick(v: View?) {
        // Runs on every click, including back.
        vibratorAndSound()
        when (v?.id) {
            R.id.btn_back -> finish()
            // A restore needs a logged-in user; otherwise the login screen opens instead.
            R.id.tv_restore -> {
                if (!F.isLogin())
                    switchActivity(JoinActivity::class.java, null)
                else {
                    loadData(API.RESTORE_PURCHASE, loadHint = true)
                }
            }
            R.id.tv_pro_protocol -> {
                val title = getString(R.string.pro_protocol)
                val bundle = Bundle()
                // WebViewActivity receives the page url and title as extras.
                bundle.putString("url", SitePages.url("vip.html"))
                bundle.putString("title", title)
                val intent = Intent(this, WebViewActivity::class.java)
                intent.putExtras(bundle)
                startActivity(intent)
            }
            R.id.vip_btn_buy -> {
                if (F.isLogin()) {

                    // The goods id must be set before show. A fresh listener replaces the previous
                    // one on each tap.
                    dvPay.setGoodsId(mGoodsId)
                    dvPay.setPayListener(object : PayDialog.OnPayListener {
                        // Closes both dialogs and reloads the user; the GET_USER reply then
                        // updates the layout.
                        override fun onSuccess() {
                            dvPay.dismiss()
                            dvConfirmPay.dismiss()
                            showToast(R.string.pay_success)
                            loadData(API.GET_USER, true)
                        }

                        override fun onError(msg: String) {
                            dvConfirmPay.dismiss()
                            showToast(msg)
                        }

                        override fun onCancel() {
                            dvConfirmPay.dismiss()
                            showToast(R.string.pay_cancel)
                        }

                        // The dialog cannot be closed with back or by tapping the dim area. Both
                        // of its buttons call confirmWxPayResult, so the payment result is checked
                        // whichever one is pressed.
                        override fun onStartWxPay() {
                            dvConfirmPay.setTitle(loadStringRes(R.string.verify_pay_title))
                            dvConfirmPay.setContent(loadStringRes(R.string.verify_pay_content))
                            dvConfirmPay.canBack = false
                            dvConfirmPay.dimDismiss = false
                            dvConfirmPay.mOnCheck = {
                                dvPay.confirmWxPayResult()
                            }
                            dvConfirmPay.mOnCancel = {
                                dvPay.confirmWxPayResult()
                            }
                            dvConfirmPay.show()
                        }

                        // Both buttons ask the server to restore the purchase; that reply sets the
                        // VIP flag and redraws the layout when the user has become a member.
                        override fun onStartAliPay() {
                            dvConfirmPay.setTitle(loadStringRes(R.string.verify_pay_title))
                            dvConfirmPay.setContent(loadStringRes(R.string.verify_pay_content))
                            dvConfirmPay.canBack = false
                            dvConfirmPay.dimDismiss = false
                            dvConfirmPay.mOnCheck = {
                                loadData(API.RESTORE_PURCHASE, true)
                            }
                            dvConfirmPay.mOnCancel = {
                                loadData(API.RESTORE_PURCHASE, true)
                            }
                            dvConfirmPay.show()
                        }
                    })
                    dvPay.show()
                } else {
                    switchActivity(JoinActivity::class.java, null)
                }
            }
        }
    }

    /**
     * Called by EventBus on the main thread after a login, reloading the user so the VIP state
     * shown is current.
     */
    fun onEventMainThread(event: LoginEvent) {
        loadData(API.GET_USER, true)
    }

}
