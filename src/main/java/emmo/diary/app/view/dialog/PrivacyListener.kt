package emmo.diary.app.view.dialog

/** Whoever waits on the privacy consent; PrivacyClickListener reaches the screen through it. */
interface PrivacyListener
