/*
 * Wraps a function object as a LiveData Observer, with the int mode choosing which concrete type
 * the target is cast to. onChanged casts the target and calls it with each emitted value.
 * getFunctionDelegate returns that same target, and equals and hashCode are both built on it, so
 * two adapters around one function compare equal and hash alike. The constructor stores the target
 * without checking it. If the mode does not match the target's real type, a ClassCastException
 * comes from the first call to any of these methods, not at construction.
 */
package app.diary.ui

import app.diary.edit.ClickHandler
import app.diary.edit.DiaryListLoadHandler
import app.draw.GreetingClickHandler
import app.pal.ui.GemstoneHandler
import app.pal.ui.PalExtractResultCallback
import app.pal.ui.PalPreferenceClickListener
import app.pal.ui.PalSetClickHandler
import app.ui.ActionDispatcher
import app.ui.warehouse.WarehouseFragmentCallback
import app.world.flower.WorldCallbacks
import activityaction.BackupActionHandler
import activityaction.ClickActionHandler
import activityaction.OtherActivityClickHandler
import activityaction.PreferenceSettingHandler
import activityaction.PrivacySettingHandler
import androidx.lifecycle.Observer
import app.sync2.LoadState
import kotlin.jvm.internal.FunctionAdapter

/**
 * Observer that forwards each change to a function; [mode] selects the
 * function type [target] is treated as.
 */
class ObserverFunctionAdapter(val target: Function1<*, *>, val mode: Int) :
    Observer<Any?>,
    FunctionAdapter {
    /**
     * Defaults to mode 15, which treats the target as a plain Function1, so any function value is
     * accepted without a narrower type check.
     */
    constructor(function: Function1<*, *>) : this(function, 15)

    /**
     * Returns target itself after a type check chosen by mode. The outer cast cannot fail once the
     * inner one succeeds, because target is declared as Function1. Any mode outside 0 to 28,
     * including negative values, falls to the else branch and must hold a
     * WarehouseFragmentCallback. equals and hashCode both call this, so a mismatched mode also
     * makes them throw.
     */
    override fun getFunctionDelegate(): Function1<*, *> = (when (mode) {
        0 -> target as LoadStateCallback
        1 -> target as CallbackHandler
        2 -> target as CallbackHandler
        3 -> target as GreetingClickHandler
        4 -> target as DiaryListLoadHandler
        5 -> target as ActionDispatcher
        6 -> target as CallbackHandler
        7 -> target as ClickHandler
        8 -> target as CallbackAdapter
        9 -> target as CallbackAdapter
        10 -> target as PalPreferenceClickListener
        11 -> target as PalSetClickHandler
        12 -> target as GemstoneHandler
        13 -> target as PalExtractResultCallback
        14 -> target as ClickHandler
        // This branch cannot fail, since target is already declared as Function1.
        15 -> target as Function1<*, *>
        16 -> target as BackupActionHandler
        17 -> target as ClickHandler
        18 -> target as OtherActivityClickHandler
        19 -> target as PreferenceSettingHandler
        20 -> target as PrivacySettingHandler
        21 -> target as ClickActionHandler
        22 -> target as WorldCallbacks
        23 -> target as WorldCallbacks
        24 -> target as ClickActionHandler
        25 -> target as WorldCallbacks
        26 -> target as CallbackAdapter
        27 -> target as WorldCallbacks
        28 -> target as CallbackAdapter
        else -> target as WarehouseFragmentCallback
    }) as Function1<*, *>

    /**
     * Called with each value the observed source emits, which may be null. Every mode except 0
     * passes the value on exactly as received. The unchecked cast in mode 15 is what the
     * suppression covers.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onChanged(pObj: Any?) {
        when (mode) {
            // Mode 0 also narrows the emitted value. A null or non-LoadState value sent to a
            // mode-0 adapter fails this cast before the callback runs.
            0 -> (target as LoadStateCallback).invoke(pObj as LoadState)
            1 -> (target as CallbackHandler).invoke(pObj)
            2 -> (target as CallbackHandler).invoke(pObj)
            3 -> (target as GreetingClickHandler).invoke(pObj)
            4 -> (target as DiaryListLoadHandler).invoke(pObj)
            5 -> (target as ActionDispatcher).invoke(pObj)
            6 -> (target as CallbackHandler).invoke(pObj)
            7 -> (target as ClickHandler).invoke(pObj)
            8 -> (target as CallbackAdapter).invoke(pObj)
            9 -> (target as CallbackAdapter).invoke(pObj)
            10 -> (target as PalPreferenceClickListener).invoke(pObj)
            11 -> (target as PalSetClickHandler).invoke(pObj)
            12 -> (target as GemstoneHandler).invoke(pObj)
            13 -> (target as PalExtractResultCallback).invoke(pObj)
            14 -> (target as ClickHandler).invoke(pObj)
            // Because of type erasure, the cast to Function1<Any?, *> only checks that target is a
            // Function1. The argument type is never verified here, so a value the function does
            // not accept fails inside the function itself.
            15 -> (target as Function1<Any?, *>).invoke(pObj)
            16 -> (target as BackupActionHandler).invoke(pObj)
            17 -> (target as ClickHandler).invoke(pObj)
            18 -> (target as OtherActivityClickHandler).invoke(pObj)
            19 -> (target as PreferenceSettingHandler).invoke(pObj)
            20 -> (target as PrivacySettingHandler).invoke(pObj)
            21 -> (target as ClickActionHandler).invoke(pObj)
            22 -> (target as WorldCallbacks).invoke(pObj)
            23 -> (target as WorldCallbacks).invoke(pObj)
            24 -> (target as ClickActionHandler).invoke(pObj)
            25 -> (target as WorldCallbacks).invoke(pObj)
            26 -> (target as CallbackAdapter).invoke(pObj)
            27 -> (target as WorldCallbacks).invoke(pObj)
            28 -> (target as CallbackAdapter).invoke(pObj)
            else -> (target as WarehouseFragmentCallback).invoke(pObj)
        }
    }

    /**
     * True only when other is an Observer that also implements FunctionAdapter and its delegate
     * equals this target. Any class meeting that can match, not only this one, and a null other
     * gives false. The modes of the two objects are never compared. The cast of this target throws
     * on a mismatched mode instead of returning false.
     */
    override fun equals(other: Any?): Boolean = when (mode) {
        // Example: take a = ObserverFunctionAdapter(f, 0) and b = ObserverFunctionAdapter(f, 15).
        // a.equals(b) is true when f is a LoadStateCallback, because b's delegate is f itself. If
        // f were not a LoadStateCallback, the cast here would throw.
        0 -> other is Observer<*> &&
             other is FunctionAdapter &&
             (target as LoadStateCallback).equals(other.getFunctionDelegate())
        1 -> other is Observer<*> &&
             other is FunctionAdapter &&
             (target as CallbackHandler).equals(other.getFunctionDelegate())
        2 -> other is Observer<*> &&
             other is FunctionAdapter &&
             (target as CallbackHandler).equals(other.getFunctionDelegate())
        3 -> other is Observer<*> &&
             other is FunctionAdapter &&
             (target as GreetingClickHandler).equals(other.getFunctionDelegate())
        4 -> other is Observer<*> &&
             other is FunctionAdapter &&
             (target as DiaryListLoadHandler).equals(other.getFunctionDelegate())
        5 -> other is Observer<*> &&
             other is FunctionAdapter &&
             (target as ActionDispatcher).equals(other.getFunctionDelegate())
        6 -> other is Observer<*> &&
             other is FunctionAdapter &&
             (target as CallbackHandler).equals(other.getFunctionDelegate())
        7 -> other is Observer<*> &&
             other is FunctionAdapter &&
             (target as ClickHandler).equals(other.getFunctionDelegate())
        8 -> other is Observer<*> &&
             other is FunctionAdapter &&
             (target as CallbackAdapter).equals(other.getFunctionDelegate())
        9 -> other is Observer<*> &&
             other is FunctionAdapter &&
             (target as CallbackAdapter).equals(other.getFunctionDelegate())
        10 -> other is Observer<*> &&
             other is FunctionAdapter &&
             (target as PalPreferenceClickListener).equals(other.getFunctionDelegate())
        11 -> other is Observer<*> &&
             other is FunctionAdapter &&
             (target as PalSetClickHandler).equals(other.getFunctionDelegate())
        12 -> other is Observer<*> &&
             other is FunctionAdapter &&
             (target as GemstoneHandler).equals(other.getFunctionDelegate())
        13 -> other is Observer<*> &&
             other is FunctionAdapter &&
             (target as PalExtractResultCallback).equals(other.getFunctionDelegate())
        14 -> other is Observer<*> &&
             other is FunctionAdapter &&
             (target as ClickHandler).equals(other.getFunctionDelegate())
        15 -> other is Observer<*> &&
             other is FunctionAdapter &&
             (target as Function1<*, *>).equals(other.getFunctionDelegate())
        16 -> other is Observer<*> &&
             other is FunctionAdapter &&
             (target as BackupActionHandler).equals(other.getFunctionDelegate())
        17 -> other is Observer<*> &&
             other is FunctionAdapter &&
             (target as ClickHandler).equals(other.getFunctionDelegate())
        18 -> other is Observer<*> &&
             other is FunctionAdapter &&
             (target as OtherActivityClickHandler).equals(other.getFunctionDelegate())
        19 -> other is Observer<*> &&
             other is FunctionAdapter &&
             (target as PreferenceSettingHandler).equals(other.getFunctionDelegate())
        20 -> other is Observer<*> &&
             other is FunctionAdapter &&
             (target as PrivacySettingHandler).equals(other.getFunctionDelegate())
        21 -> other is Observer<*> &&
             other is FunctionAdapter &&
             (target as ClickActionHandler).equals(other.getFunctionDelegate())
        22 -> other is Observer<*> &&
             other is FunctionAdapter &&
             (target as WorldCallbacks).equals(other.getFunctionDelegate())
        23 -> other is Observer<*> &&
             other is FunctionAdapter &&
             (target as WorldCallbacks).equals(other.getFunctionDelegate())
        24 -> other is Observer<*> &&
             other is FunctionAdapter &&
             (target as ClickActionHandler).equals(other.getFunctionDelegate())
        25 -> other is Observer<*> &&
             other is FunctionAdapter &&
             (target as WorldCallbacks).equals(other.getFunctionDelegate())
        26 -> other is Observer<*> &&
             other is FunctionAdapter &&
             (target as CallbackAdapter).equals(other.getFunctionDelegate())
        27 -> other is Observer<*> &&
             other is FunctionAdapter &&
             (target as WorldCallbacks).equals(other.getFunctionDelegate())
        28 -> other is Observer<*> &&
             other is FunctionAdapter &&
             (target as CallbackAdapter).equals(other.getFunctionDelegate())
        else -> other is Observer<*> && other is FunctionAdapter && (target as WarehouseFragmentCallback).equals(other.getFunctionDelegate())
    }

    /**
     * Hashes the delegate and ignores the mode, matching equals, so adapters wrapping the same
     * target land in the same hash bucket. Like equals, it throws when the target does not fit the
     * mode's type.
     */
    override fun hashCode(): Int = getFunctionDelegate().hashCode()
}
