package emmo.diary.app.activity.setting

/** Intent extra keys the in-app web page is opened with. */
object CommonKeys {
    const val url = "extra_url"
    const val title = "extra_title"
}
