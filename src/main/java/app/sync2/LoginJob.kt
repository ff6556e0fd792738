/*
 * Runs a phone login between showLoading and hideLoading. If executeRequest gives null, loading
 * simply ends. Otherwise the user is registered with the session manager, the phone is stored as
 * the last login account, and the success callback is invoked.
 */
package app.sync2

import app.AppBootstrap
import app.diary.media.UserSessionManager
import app.login.callbacks.PhoneLoginActivityCallback

public class LoginJob(
        val viewModel: SearchState,
        val phone: String,
        val onSuccess: PhoneLoginActivityCallback,
        val password: String,
) {
    public suspend fun run() {
        viewModel.showLoading()
        val job = AccountFetchJob(phone, password)
        val user = viewModel.executeRequest { job.run() }
        if (user == null) {
            viewModel.hideLoading()
            return
        }
        UserSessionManager.onLogin(user, "phone", phone)

        // 记住账号
        AppBootstrap.putString("last_login_account_phone", phone)

        viewModel.hideLoading()
        // 登录成功回调
        onSuccess.invoke()
    }
}
