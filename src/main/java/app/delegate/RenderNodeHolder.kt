package app.delegate

import emmo.diary.app.view.dialog.PrivacyListener

/** Int-tag holder; tag 13 is the privacy-consent listener holding the GreetingActivity that waits on it. */
class RenderNodeHolder(@JvmField val activity: Any?, @JvmField val mode: Int) : PrivacyListener
