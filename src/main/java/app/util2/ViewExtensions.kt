package app.util2

import android.view.View
import androidx.core.graphics.Insets
import app.push.notice.PushUtils

// Extension forms of the view statics in CommonUtils and PushUtils, as the screens call them.

fun View.setClickAction(action: (View) -> Unit) = CommonUtils.setClickAction(this, action)

fun View.applyBottomPaddingInset(insets: Insets) = PushUtils.applyBottomPaddingInset(this, insets)

fun View.applyBottomMarginInset(insets: Insets) = PushUtils.applyBottomMarginInset(this, insets)

fun View.applyTopPaddingInset(insets: Insets) = PushUtils.applyTopPaddingInset(this, insets)

fun View.applyTopMarginInset(insets: Insets) = PushUtils.applyTopMarginInset(this, insets)
