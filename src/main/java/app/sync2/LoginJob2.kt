/*
 * Runs a login through the owner's repository and routes the outcome: success sets loginSuccess to
 * true, and a business error or an exception posts its message to errorMessage.
 */
package app.sync2

import emmo.diary.app.network.BizError
import emmo.diary.app.network.Ok
import emmo.diary.app.network.ExceptionResult

suspend fun LoginJob2(owner: StatusViewModel, mobile: String, appkey: String) {
        when (val result = owner.loginRepository.login(mobile, appkey)) {
            is Ok -> owner.loginSuccess.k(true)
            is BizError -> owner.errorMessage.k(result.msg)
            is ExceptionResult -> owner.errorMessage.k(result.error.message)
        }
    }
