/*
 * Runs the sign-in entry screen, which offers email, phone, QQ and WeChat login while emotion
 * icons fall in a physics view tilted by the accelerometer. A third-party login stores the
 * identity fields and calls loadData(THIRD_LOGIN); initParams copies those fields into the
 * request, and disposeResult chains a successful login into GET_USER. That second result updates
 * the user, posts LoginEvent and either sends new users to BirthdayActivity or finishes. EventBus
 * is registered in init and unregistered in onDestroy so the WeChat result can arrive through
 * onEventMainThread. The sensor is fetched in onContentChanged, before onResume registers the
 * listener.
 */
package emmo.diary.app.activity

import android.content.Context
import android.content.Intent
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.tencent.tauth.Tencent
import de.greenrobot.event.EventBus
import emmo.diary.library.util.L
import emmo.diary.library.util.statusbar.StatusBarCompat
import emmo.diary.app.F
import emmo.diary.app.R
import emmo.diary.app.constants.API
import emmo.diary.app.model.LoginEvent
import emmo.diary.app.model.MParam
import app.content.ThirdCallBack
import emmo.diary.app.model.WxLoginEvent
import emmo.diary.app.result.ResultGetUser
import emmo.diary.app.result.ResultLogin
import emmo.diary.app.util.QQPlatformHelper
import emmo.diary.app.util.pay.WxPlatformHelper
import emmo.diary.app.view.ThemeBackground
import emmo.diary.app.view.jbox2d.JBoxCollisionView

class JoinActivity : EMMOUnlockActivity(),View.OnClickListener,SensorEventListener{
    private lateinit var mLlAb : LinearLayout
    private lateinit var mSensorManager: SensorManager
    private var mSensor: Sensor? = null
    private lateinit var mJBoxView: JBoxCollisionView
    /**
     * Set only on the WeChat path, where it carries the authorization code; the QQ path clears it
     * so a stale code is not sent with a QQ login.
     */
    private var mThirdCallback : ThirdCallBack? = null
    private lateinit var mThemeBg: ThemeBackground
    private var mAuthSource:String = "" //第三方登录类型（QQ，微信）
    private var mOpenId =""             //第三方登录openid
    private var mNickname = ""          //第三方登录用户昵称
    private var mAvatarUrl = ""         //第三方登录用户头像

    override fun init() {
        EventBus.getDefault().register(this)
        initView()
        setListener()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }
    /**
     * Adds the parameters for each API. THIRD_LOGIN reads the fields set just before loadData, and
     * the callback is added only when non-null, so QQ requests carry no callback parameter.
     */
    override fun initParams(param: MParam) {
        super.initParams(param)
        when(param.api){
            API.THIRD_LOGIN->{
                param.addParam("authSource",mAuthSource)
                param.addParam("openid",mOpenId)
                param.addParam("nickname",mNickname)
                param.addParam("avatarUrl",mAvatarUrl)
                mThirdCallback?.let { param.addParam("callback", it) }
            }
            API.GET_USER->{
                // Both ids are the current user's uid, so GET_USER is only requested after F.login
                // has run in disposeResult.
                param.addParam("linkUserId", F.mUser.uid.toString())
                param.addParam("userId", F.mUser.uid.toString())
            }
            else -> {}
        }
    }

    override fun disposeResult(api: API, response: String?) {
        super.disposeResult(api, response)
        if(response == null){
            return
        }
        when(api){
            API.THIRD_LOGIN->{
                val loginResult = fromJson(response, ResultLogin::class.java)
                // A failed login hides the loading dialog and shows the server's message. On
                // success the dialog stays up because GET_USER follows at once.
                if(!loginResult.isSuccess){
                    dismissLoadingDialog()
                    showToast(loginResult.msg)
                    return
                }
                loginResult.data?.let {
                    F.login(this,it)
                    loadData(API.GET_USER,true)
                }
            }
            API.GET_USER->{
                val userResult = fromJson(response,
                        ResultGetUser::class.java)
                if(!userResult.isSuccess){
                    dismissLoadingDialog()
                    return
                }
                userResult.data?.let {
                    it.user?.let { u->
                        F.mUser.updateUserInfo(u)
                        F.updateUserInfo()
                        // LoginEvent is posted before this screen leaves, so subscribers hear
                        // about the login either way.
                        EventBus.getDefault().post(LoginEvent())
                        if(u.isNewUser){
                            // New users go on to BirthdayActivity, which replaces this screen; the
                            // return keeps finish from running a second time.
                            switchActivityAndFinish(BirthdayActivity::class.java,null)
                            return
                        }
                        finish()
                    }

                }
            }
            else -> {}
        }
    }

    private fun initView(){
        StatusBarCompat.translucentStatusBar(this, true)
        StatusBarCompat.changeToLightStatusBar(this)
        mLlAb = findViewById(R.id.join_ll_ab)
        mLlAb.layoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                statusBarHeight + resources.getDimensionPixelSize(R.dimen.y100))
        mLlAb.setPadding(0, statusBarHeight, 0, 0)

        mThemeBg = findViewById(R.id.theme_background)
        mThemeBg.setColor(F.mThemeType)

        fixLoginButtonWidth()
    }

    //让邮箱登录和手机登录按钮取两者中较大的宽度
    private fun fixLoginButtonWidth(){
        val emailLogin = findViewById<TextView>(R.id.join_btn_login)
        val phoneLogin = findViewById<TextView>(R.id.join_btn_login_phone)
        // Measuring with UNSPECIFIED specs gives each button its natural width before layout. With
        // email at 300px and phone at 240px, phone is set to 300px; when they are equal, the else
        // branch sets email to the same width, which changes nothing.
        emailLogin.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        var emailWidth = emailLogin.measuredWidth
        phoneLogin.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        var phoneWidth = phoneLogin.measuredWidth
        L.d("emailWidth:$emailWidth,phoneWidth:$phoneWidth")
        if(emailWidth > phoneWidth){
            phoneLogin.width = emailWidth
        }else{
            emailLogin.width = phoneWidth
        }
    }

    private fun setListener(){
        intArrayOf( R.id.btn_back,
                R.id.join_btn_login,//邮箱登录
                R.id.join_btn_login_phone,//手机登录
                R.id.imv_qq,// qq登录
                R.id.imv_wechat//微信登录
        ).forEach { findViewById<View>(it).setOnClickListener(this) }
    }

    override fun onClick(v: View?) {
        vibratorAndSound()
        when(v?.id){
            R.id.btn_back -> finish()
            R.id.join_btn_login -> switchActivity(LoginActivity::class.java, null)
            R.id.join_btn_login_phone ->switchActivity(PhoneLoginActivity::class.java, null)
            // The loading dialog stays up until the QQ listener reports back. Success stores the
            // QQ identity and clears any WeChat callback before starting THIRD_LOGIN, while
            // failure and cancel hide the dialog and show a toast.
            R.id.imv_qq ->{
                showLoadingDialog()
                QQPlatformHelper.login(this, object : QQPlatformHelper.QQLoginListener {
                    override fun onSuccess(openId: String, nickname: String, avatar: String) {
                        L.d("qq登录成功，openId:$openId,nickname:$nickname,avatar:$avatar")
                        mAuthSource = "diary_qq"
                        mOpenId = openId
                        mNickname = nickname
                        mAvatarUrl = avatar
                        mThirdCallback = null
                        loadData(API.THIRD_LOGIN,true)
                    }

                    override fun onFail(message: String) {
                        showToast(R.string.auth_failed)
                        dismissLoadingDialog()
                        L.d("qq登录失败，$message")
                    }

                    override fun onCancel() {
                        dismissLoadingDialog()
                        showToast(R.string.auth_cancel)
                    }
                })
            }
            R.id.imv_wechat ->{
                showLoadingDialog()
                // Nothing comes back here; the WeChat outcome arrives later as a WxLoginEvent in
                // onEventMainThread, and the dialog stays up until then.
                WxPlatformHelper.login()
            }
        }
    }

    /**
     * onContentChanged runs when the layout is set, so the physics view is filled and the sensor
     * manager exists before onResume registers the listener.
     */
    override fun onContentChanged() {
        super.onContentChanged()
        mJBoxView = findViewById(R.id.join_jbox)
        val imageSize = resources.getDimensionPixelSize(R.dimen.x108)
        // Eleven icons are added, each an x108-by-x108 square, and each is tagged true under
        // wd_view_circle_tag.
        intArrayOf(R.mipmap.img_pj,
                R.mipmap.img_sq,
                R.mipmap.img_dx,
                R.mipmap.img_kx,
                R.mipmap.img_leile,
                R.mipmap.img_sx,
                R.mipmap.img_wy,
                R.mipmap.img_xd,
                R.mipmap.img_youxian,
                R.mipmap.img_mimang,
                R.mipmap.img_henbang).forEach {
            val circleImageView = ImageView(this)
            circleImageView.setImageResource(it)
            circleImageView.setTag(R.id.wd_view_circle_tag,true)
            mJBoxView.addView(circleImageView, FrameLayout.LayoutParams(imageSize, imageSize))
        }

        mSensorManager =  getSystemService(Context.SENSOR_SERVICE) as SensorManager
        mSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
    }

    override fun onResume() {
        super.onResume()
        mSensorManager.registerListener(this,mSensor,SensorManager.SENSOR_DELAY_GAME)
        // Returning here already logged in, for instance after LoginActivity or
        // PhoneLoginActivity, closes this screen.
        if(F.isLogin()){
            finish()
        }
    }

    override fun onPause() {
        super.onPause()
        // Unregistering in onPause stops sensor updates while the screen is not in front.
        mSensorManager.unregisterListener(this)
    }

    override fun onSensorChanged(event: SensorEvent?) {
        if(event!=null){
            if(event.sensor.type == Sensor.TYPE_ACCELEROMETER){
                // The sign of x is flipped and y passes through unchanged; readings of (3.2, 9.8)
                // reach the physics view as (-3.2, 9.8).
                val xVal = -event.values[0]
                val yVal = 1.0f * event.values[1]
                mJBoxView.onSensorChanged(xVal, yVal )
            }
        }
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Hands the result of the QQ authorization screen to the Tencent SDK so it can finish the
        // QQ login flow.
        Tencent.onActivityResultData(requestCode,resultCode,data,null)
    }


    /**
     * EventBus delivers this on the main thread. State 0 clears the QQ fields and sends the WeChat
     * code through ThirdCallBack, state 1 shows the failure toast, state 2 shows the cancel toast,
     * and any other state does nothing.
     */
    fun onEventMainThread(event: WxLoginEvent){
        L.d("微信登录成功:$event")
        when(event.state){
            0->{
                mAuthSource = "diary_wechat_open"
                mOpenId = ""
                mNickname = ""
                mAvatarUrl = ""
                mThirdCallback = ThirdCallBack(event.code)
                loadData(API.THIRD_LOGIN,true)
            }
            1->{
                dismissLoadingDialog()
                showToast(R.string.auth_failed)
            }
            2->{
                dismissLoadingDialog()
                showToast(R.string.auth_cancel)
            }
        }
    }

    override fun getLayoutResID(): Int {
        return R.layout.activity_join
    }
}
