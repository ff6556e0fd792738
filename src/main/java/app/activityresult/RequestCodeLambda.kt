/*
 * Exposes a no-argument function that returns a random request code, each at least 0x10000.
 */
package app.activityresult

import kotlin.jvm.functions.Function0
import kotlin.random.Random
import kotlin.jvm.internal.Lambda

object RequestCodeLambda : Lambda<Int>(0), Function0<Int> {
  override operator fun invoke(): Int {
    // 生成一个范围在[0x10000, Int.MAX_VALUE]内的随机requestCode
    return Random.nextInt(Int.MAX_VALUE - 0xffff) + 0x10000
  }
}
