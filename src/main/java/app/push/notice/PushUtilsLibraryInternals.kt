/*
 * Gathers unrelated helpers as extensions of PushUtils.Companion: tree and cache lookups, a
 * suspending call, two composable-style bodies, JVM signature and reflection accessors, a MIME
 * guess, per-view and layout helpers, and a stream reader. Most work alone. getJvmSignature builds
 * on jvmSignature, and getAudioManager keeps its result in the companion's audioManager field. No
 * call order is needed between them.
 */
package app.push.notice

// Members of PushUtils that are decompiled library internals (Compose layout/composer code, Kotlin reflection signatures, a media3 audio-manager lookup, a mime table, RecyclerView and view helpers). Nothing of the app calls them and the library classes they were written against are not in the tree, so this file stays on excluded-sources.txt.

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.media.AudioManager
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import android.webkit.MimeTypeMap
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.ListScreenBinding
import app.AppBootstrap
import app.diary.media.NotificationParser
import app.datastore.preferences.SocialModeManager
import app.diary.media.UserSessionManager
import app.diary.ui.BannerPresenter
import app.diary.ui.NoticeSession
import app.net.result.StickerStoreGroup
import app.util2.AppUtils2
import cn.jpush.android.api.NotificationMessage
import emmo.diary.app.activity.setting.WebviewActivity
import emmo.diary.app.receiver.ForegroundNoticeProvider
import emmo.diary.app.view.theme.ThemeLinearLayout
import java.io.DataInputStream
import java.io.IOException
import java.io.InputStream
import java.lang.reflect.Field
import java.lang.reflect.Method
import java.util.Locale
import java.util.concurrent.FutureTask
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import kotlin.reflect.KFunction


/**
 * Depth-first search that returns true as soon as a z0.C_2 node is met. Only x0.j nodes have their
 * b children searched. Any other node that is not z0.C_2 gives false.
 */
fun PushUtils.Companion.containsTarget(element: x0.h_2): Boolean {
    if (element is z0.C_2) return true
    if (element is x0.j) {
        val children = element.b as ArrayList<x0.h_2>
        if (children.isEmpty()) return false
        for (child in children) {
            if (containsTarget(child)) return true
        }
    }
    return false
}


/**
 * A hit in da.o_2.d is returned as is. A miss is computed by U9.o_2.f and is not stored here, so
 * repeated misses compute again.
 */
fun PushUtils.Companion.resolveCached(visibility: U9.d0_2): U9.n_2 {
    val cached = da.o_2.d.get(visibility) as U9.n_2?
    if (cached == null) return U9.o_2.f(visibility)
    return cached
}


/**
 * Yields whatever Xa.A_2.k returns for a new F0.S_2 wrapping owner and action, or null on the
 * swallowed abort. Exceptions that are not F0.L_2 propagate unchanged.
 */
suspend fun PushUtils.Companion.callSuspending(action: E1.d_2, owner: F0.z_2): Any? {
    return try {
        Xa.A_2.k(F0.S_2(owner, action, null))
    } catch (e: F0.L_2) {
        // Only the abort raised for this owner is swallowed
        if (e.c != owner.hashCode()) throw e
        null
    }
}


fun PushUtils.Companion.ThemedContent(
    modifier: x0.m_2,
    policy: D0.c_2?,
    content: D.e_2,
    composer: w.k_2,
    changed: Int,
    defaults: Int,
) {
    var currentPolicy = policy
    composer.P(1959221577)
    // 4 when composer.e(modifier) is true, else 2, merged with the caller's changed bits.
    val dirty = (if (composer.e(modifier)) 4 else 2) or changed
    val policyDefaulted = defaults and 2
    // A defaulted policy (defaults bit 2) sets both policy bits, 0x30. Otherwise 32 or 16 is
    // added, depending on composer.e(policy).
    val dirtyWithPolicy = if (policyDefaulted != 0) dirty or 0x30 else dirty or (if (composer.e(currentPolicy)) 32 else 16)
    // 0x93 keeps bits 1, 2, 16 and 128, and the result is 146 only with 2, 16 and 128 set and 1
    // clear. Example: changed 128 with both e calls false gives 2|128|16 = 146, so the body is
    // skipped if composer.v() is true. Changed 0 gives 18, so the body runs.
    if ((dirtyWithPolicy and 0x93) == 146 && composer.v()) {
        composer.J()
    } else {
        if (policyDefaulted != 0) {
            // The default D0.c_2.c replaces the policy only when the body runs. On the skip path
            // currentPolicy keeps the passed value, and that is what the scope's D0.f_2 receives.
            currentPolicy = D0.c_2.c
        }
        val factory = D0.d_2.b
        composer.O(578571862)
        composer.O(-548224868)
        composer.L()
        if (composer.N) {
            composer.j(factory)
        } else {
            composer.Z()
        }
        w.b_2.e(composer, modifier, D0.e_2.e)
        w.b_2.e(composer, currentPolicy, D0.e_2.f)
        content.invoke(composer, 6)
        composer.o(true)
        composer.o(false)
        composer.o(false)
    }
    val finalPolicy = currentPolicy
    val scope = composer.p()
    if (scope != null) {
        scope.d = D0.f_2(modifier, finalPolicy, content, changed, defaults)
    }
}


/**
 * Same shape as ThemedContent without inputs. The body is skipped only when changed is 0 and
 * composer.v() is true, and the scope receives z0.o0_2 with the same changed.
 */
fun PushUtils.Companion.PreviewTheme(composer: w.k_2, changed: Int) {
    composer.P(1257244356)
    if (changed == 0 && composer.v()) {
        composer.J()
    } else {
        z0.h0_2.b
        composer.O(-1115894518)
        composer.O(1886828752)
        composer.L()
        if (composer.N) {
            composer.j(z0.v_2(0, 1))
        } else {
            composer.Z()
        }
        composer.o(true)
        composer.o(false)
        composer.o(false)
    }
    val scope = composer.p()
    if (scope != null) {
        scope.d = z0.o0_2(changed)
    }
}


/**
 * Bit 2 of flags writes the name ("<init>" for U9.i_2), then the receiver and parameters mapped by
 * L8.l3_2.u go inside parentheses, and bit 1 appends the return type. Example: flags 3 on a U9.i_2
 * with no receiver or parameters gives <init>()V, and flags 0 gives ().
 */
fun PushUtils.Companion.jvmSignature(descriptor: U9.t_2, flags: Int): String {
    val withReturnType = (flags and 1) != 0
    val withName = (flags and 2) != 0
    val builder = StringBuilder()
    if (withName) {
        val s: String
        if (descriptor is U9.i_2) {
            s = "<init>"
        } else {
            s = (descriptor as X9.n_2).name.b()
        }
        builder.append(s)
    }
    builder.append("(")
    val receiver = descriptor.V()
    val mode = Sa.d_2.d
    if (receiver != null) {
        builder.append(L8.l3_2.u(receiver.type, la.p_2.k, mode) as la.j)
    }
    for (parameter in descriptor.K()) {
        builder.append(L8.l3_2.u((parameter as X9.T).type, la.p_2.k, mode) as la.j)
    }
    builder.append(")")
    if (withReturnType) {
        // A U9.i_2 always gets V. Other descriptors get V instead of the mapped return type only
        // when all three checks below hold.
        if (descriptor !is U9.i_2) {
            val returnType = descriptor.returnType!!
            if (R9.i_2.D(returnType, R9.n_2.d) && !Ja.Y.e(descriptor.returnType!!) && descriptor !is X9.J_2) {
                builder.append("V")
            } else {
                builder.append(L8.l3_2.u(descriptor.returnType!!, la.p_2.k, mode) as la.j)
            }
        } else {
            builder.append("V")
        }
    }
    return builder.toString()
}


/**
 * Returns non-null only when va.d_2.o is false, the container is a U9.e_2 whose name.c is false,
 * and a() is an X9.L_2. The name-and-return form (flags 3) is then joined with the class by
 * P5.l_2.k0.
 */
fun PushUtils.Companion.getJvmSignature(descriptor: U9.b_2): String? {
    if (!va.d_2.o(descriptor)) {
        val container = descriptor.h_4()
        val classDescriptor: U9.e_2? = if (container is U9.e_2) container else null
        if (classDescriptor != null && !classDescriptor.name.c) {
            val original = descriptor.a()
            val property: X9.L_2? = if (original is X9.L_2) original else null
            if (property != null) {
                return P5.l_2.k0(classDescriptor, jvmSignature(property, 3))
            }
        }
    }
    return null
}


@Synchronized
fun PushUtils.Companion.getAudioManager(context: Context): AudioManager {
    val applicationContext = context.applicationContext
    if (applicationContext != null) {
        audioManager = null
    }
    val cached = audioManager
    if (cached != null) return cached
    val myLooper = Looper.myLooper()
    // With no looper, or on the main looper, the service is fetched directly and cached.
    if (myLooper == null || myLooper == Looper.getMainLooper()) {
        val systemService = applicationContext.getSystemService("audio") as AudioManager
        audioManager = systemService
        return systemService
    }
    // Off the main looper the lookup runs on a background executor and is awaited
    val condition = S0.e_2()
    S0.a_2.E().execute(A2.f_2(16, applicationContext, condition))
    // After the wait, audioManager must already be set. If it is still null, the !! throws
    // NullPointerException.
    condition.b()
    return audioManager!!
}


/**
 * Reading the Lazy in k computes it on first access. The Field? cast lets that value be null.
 */
fun PushUtils.Companion.getBackingField(property: L9.r_2): Field? {
    val impl = O9.v0_2.c(property) ?: return null
    return (impl.k as Lazy<*>).value as Field?
}


/**
 * A null at any step, or a member that is not a java.lang.reflect.Method, gives null.
 */
fun PushUtils.Companion.getJavaMethod(function: KFunction<*>): Method? {
    val impl = O9.v0_2.a(function)
    val caller = impl?.l()
    val member = caller?.b()
    if (member is Method) return member
    return null
}


/**
 * Returns null when Ua.m_2.p0 holds for the input or for the extension. The extension is
 * lowercased with Locale.ROOT so the result does not follow the device locale. It is looked up in
 * g3.k_2.a first, and only on a miss in the platform MimeTypeMap.
 */
fun PushUtils.Companion.guessMimeType(s: String): String? {
    if (Ua.m_2.p0(s)) return null
    val s1 = Ua.m_2.K0(Ua.m_2.K0(s, '#'), '?')
    val extension = Ua.m_2.G0('.', Ua.m_2.G0('/', s1, s1), "")
    if (Ua.m_2.p0(extension)) return null
    val lowercase = extension.lowercase(Locale.ROOT)
    val known = g3.k_2.a.get(lowercase) as String?
    if (known == null) {
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(lowercase)
    }
    return known
}


/**
 * The tag is read without a lock, and read again inside synchronized(view) so that two threads
 * cannot both create a helper. A created helper is registered as an attach-state listener and
 * stored under the same tag id, so later calls reuse it.
 */
fun PushUtils.Companion.getOrCreateViewHelper(view: View): b3.v_2 {
    val tag: Any? = view.getTag(2131362288)
    val existing: b3.v_2? = if (tag is b3.v_2) tag else null
    if (existing == null) {
        var manager: b3.v_2? = null
        synchronized(view) {
            val currentTag: Any? = view.getTag(2131362288)
            if (currentTag is b3.v_2) {
                manager = currentTag
            }
            if (manager == null) {
                val created = b3.v_2(view)
                view.addOnAttachStateChangeListener(created)
                view.setTag(2131362288, created)
                manager = created
            }
        }
        return manager!!
    }
    return existing
}


/**
 * Gives 1 or 2 per axis, with 2 where that axis is reversed. orientation 1 is
 * LinearLayoutManager.VERTICAL and layoutDirection 1 is RTL. Example: a horizontal RTL list with
 * reverseLayout gives (1, 1), because RTL xor reversed is false. A vertical LTR list with
 * reverseLayout gives (1, 2).
 */
fun PushUtils.Companion.getLayoutDirections(manager: LinearLayoutManager): Q3.g_2 {
    val orientation: Boolean = manager.orientation == 1
    val reverseLayout = manager.reverseLayout
    val horizontalReversed: Boolean
    if (orientation) {
        horizontalReversed = manager.layoutDirection == 1
    } else {
        val rtl = manager.layoutDirection == 1
        horizontalReversed = rtl xor reverseLayout
    }
    val horizontal: Int
    if (horizontalReversed) {
        horizontal = 2
    } else {
        horizontal = 1
    }
    val vertical: Int
    if (orientation && reverseLayout) {
        vertical = 2
    } else {
        vertical = 1
    }
    return Q3.g_2(horizontal, vertical)
}


/**
 * Reads a big-endian int count, then that many big-endian ints. A count of 0 or less gives an
 * empty array, and a stream that ends early throws EOFException.
 */
@Throws(IOException::class)
fun PushUtils.Companion.readIntArray(stream: InputStream): oa.a_2 {
    val dataStream = DataInputStream(stream)
    val values = (1..dataStream.readInt()).map { dataStream.readInt() }
    return oa.a_2(*values.toIntArray())
}

