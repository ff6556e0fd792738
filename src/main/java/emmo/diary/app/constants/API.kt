/*
 * Maps each backend call to a relative path and an HttpMethod, defaulting to POST_JSON; only the
 * upload, image and four pay entries override it. Every URL property joins the same base with
 * path, so txUrl, emUrl, emPayUrl and emUmpsUrl are equal for a given constant. The base is read
 * from the string resource on each access, not cached.
 */
package emmo.diary.app.constants

import emmo.diary.app.F
import emmo.diary.app.R

/**
 * Backend calls of the legacy screens. Each is a path under the server's base URL (the string
 * resource the Retrofit client reads too, read through F's context), sent with [httpMethod]; [cmd]
 * names the call in the request headers.
 */
enum class API(val path: String, val httpMethod: HttpMethod = HttpMethod.POST_JSON) {
    USER_LOGIN("emmoDiary/user/login"),
    THIRD_LOGIN("emmoDiary/user/authLogin"),
    LOGOUT("emmoDiary/user/logout"),
    CANCEL_USER("emmoDiary/user/cancelUser"),
    GET_USER("emmoDiary/user/getUser"),
    EDIT_USER("emmoDiary/user/editUser"),
    /**
     * The seven EDIT_USER_* variants share EDIT_USER's path, and REPORT_EMJ and REPORT_COMMENT
     * share one too; since cmd is the path, such constants produce the same URL and cmd and differ
     * only as enum values at the call site.
     */
    EDIT_USER_USERNAME("emmoDiary/user/editUser"),
    EDIT_USER_MOTTO("emmoDiary/user/editUser"),
    EDIT_USER_RANK_ALERTS("emmoDiary/user/editUser"),
    EDIT_USER_LIKE_ALERTS("emmoDiary/user/editUser"),
    EDIT_USER_FOLLOW_ALERTS("emmoDiary/user/editUser"),
    EDIT_USER_DOWNLOAD_ALERTS("emmoDiary/user/editUser"),
    EDIT_USER_COMMENT_ALERTS("emmoDiary/user/editUser"),
    SEND_PHONE("emmoDiary/verification/sendPhone"),
    SEND_EMAIL("emmoDiary/verification/sendEmail"),
    REBIND_PHONE("emmoDiary/user/rebindPhone"),
    REBIND_EMAIL("emmoDiary/user/rebindEmail"),
    SEARCH_USER("emmoDiary/user/searchUser"),
    ADD_USER_LINK("emmoDiary/user/addUserLink"),
    REMOVE_USER_LINK("emmoDiary/user/removeUserLink"),
    FOLLOW_LIST("emmoDiary/user/listUserLinkByPage"),
    FANS_LIST("emmoDiary/user/listFansByPage"),
    EMMO_LIST("emmoDiary/emmo/listEmmo"),
    EMMO_LIST_BY_USER_ID("emmoDiary/emmo/listEmmoByUserId"),
    EMMO_LIKE_LIST("emmoDiary/emmo/listLikeEmmo"),
    LIST_EMMO_RANK("emmoDiary/emmo/listEmmoRank"),
    SEARCH_EMMO("emmoDiary/emmo/searchEmmo"),
    GET_EMMO_BY_EMMO_ID("emmoDiary/emmo/getEmmoByEmmoId"),
    SHARE_EMMO("emmoDiary/emmo/shareEmmo"),
    PLEASE_SHARE_EMMO("emmoDiary/emmo/addShareRequest"),
    CANCEL_SHARE("emmoDiary/emmo/cancelShare"),
    LIKE_EMMO("emmoDiary/emmo/likeEmmo"),
    REMOVE_LIKE_EMMO("emmoDiary/emmo/removeLike"),
    ADD_COMMENT("emmoDiary/comment/addComment"),
    REMOVE_COMMENT("emmoDiary/comment/removeComment"),
    LIST_COMMENT_BY_EMMO_ID("emmoDiary/comment/listCommentByEmmoIdForPage"),
    REPORT_EMJ("emmoDiary/inform-against/addInformAgainst"),
    REPORT_COMMENT("emmoDiary/inform-against/addInformAgainst"),
    LIST_NOTICE_BY_USER_ID("emmoDiary/notice/messages/list"),
    READ_ALL_NOTICE("emmoDiary/notice/messages/readAll"),
    GOODS_LIST("emmoDiary/tProducts/getMemberProducts"),
    FONT_LIST("emmoDiary/font/list"),
    UPLOAD_FILE("emmoDiary/file/upload", HttpMethod.POST),
    /**
     * Only a prefix: getEmAvatarUrl appends a file id to it, giving base + "files/" + id; with a
     * null id, string concatenation appends the text null.
     */
    IMAGE_URL("files/", HttpMethod.GET),
    ALI_PAY("emmoDiary/pay/aliPay", HttpMethod.EM_POST_JSON_PAY),
    WX_PAY("emmoDiary/pay/wxPay", HttpMethod.EM_POST_JSON_PAY),
    WX_VERIFY_PAY_STATE("emmoDiary/pay/wxVerifyPayState", HttpMethod.EM_POST_JSON_PAY),
    RESTORE_PURCHASE("emmoDiary/pay/restorePurchase", HttpMethod.EM_POST_JSON_PAY),
    LIST_USER_DIARY_BACKUP("emmoDiary/userDiaryBackup/listUserDiaryBackup"),
    ADD_USER_DIARY_BACKUP("emmoDiary/userDiaryBackup/addUserDiaryBackup"),
    EDIT_USER_DIARY_BACKUP("emmoDiary/userDiaryBackup/editUserDiaryBackup"),
    LIST_USER_EMOJI_BACKUP("emmoDiary/userEmojiBackup/listUserEmojiBackup"),
    ADD_USER_EMOJI_BACKUP("emmoDiary/userEmojiBackup/addUserEmojiBackup"),
    EDIT_USER_EMOJI_BACKUP("emmoDiary/userEmojiBackup/editUserEmojiBackup");

    val cmd: String get() = path

    val txUrl: String get() = baseUrl() + path
    val emUrl: String get() = baseUrl() + path
    val emPayUrl: String get() = baseUrl() + path
    val emUmpsUrl: String get() = baseUrl() + path

    /** Where an uploaded avatar with this file id is served. */
    fun getEmAvatarUrl(fileId: String?): String = baseUrl() + path + fileId

    /**
     * Appends a slash only when it is missing, so bases ending in "v1" and "v1/" both give
     * "v1/emmoDiary/user/login" for USER_LOGIN; paths carry no leading slash, so exactly one
     * separator results.
     */
    private fun baseUrl(): String = F.applicationContext.getString(R.string.server_base_url).let { if (it.endsWith("/")) it else "$it/" }
}
