package app.activityresult

import app.activityresult.contract.ActivityResultContract

/**
 * Holder类, 将[ActivityResultCallback]与协议[ActivityResultContract]进行绑定
 */
class ActivityResultLauncherHolder<I, O>(
  val contract: ActivityResultContract<I, *>,
  val callback: ActivityResultCallback<O>
)
