/*
 * Buys a world from a template with gems or crystals, then renames it, reporting each stage
 * through the owner's purchaseState. run() first fetches the wallet and checks the balance for the
 * chosen currency against the threshold. It then creates the world and renames it using the
 * returned id. Business errors post a message and return the state to Idle. An exception result
 * from creation leaves the state Unconfirmed instead.
 */
package app.sync2

import kotlin.NoWhenBranchMatchedException
import app.net.params.EditUserWorldParams
import app.net.result.CurrencyType
import app.net.result.OwnedWorld
import app.net.result.Wallet
import app.net.result.WorldTemplate
import app.util2.AppUtils
import emmo.diary.app.network.BizError
import emmo.diary.app.network.ExceptionResult
import emmo.diary.app.network.Ok
import text.StringUtils
import emmo.diary.app.R

internal class RenameSubmitJob(
    private val owner: PurchaseViewModel,
    /** Selected currency type. */
    private val mode: CurrencyType,
    /** Minimum balance required in the selected currency. */
    private val threshold: Int,
    /** Template the world is created from. */
    private val request: WorldTemplate,
    /** Name given to the created world. */
    private val newName: String
) {
    suspend fun run() {
        val repository = this.owner.billingHelper
        val status = this.owner.purchaseState
        val defaults = repository.fetchDefault()
        if (defaults is Ok<*>) {
            val wallet = defaults.data as Wallet
            val balance: Int = when (this.mode) {
                CurrencyType.GEM -> wallet.gem
                CurrencyType.CRYSTAL -> wallet.crystal
            }
            // With threshold 100 and 80 gems, the state becomes Idle, the mode is published to
            // mutableResult, and createDiary is never called.
            if (balance < this.threshold) {
                status.value = CreateWorldResult.Idle
                this.owner.mutableResult.value = this.mode
                return
            }
            status.value = CreateWorldResult.Submitting
            val created = repository.createDiary(this.request.id, this.mode)
            if (created is Ok<*>) {
                val id = (created.data as OwnedWorld).id
                // A blank id skips the rename call entirely and reports RenameFailed.
                if (StringUtils.isBlank(id)) {
                    status.value = CreateWorldResult.RenameFailed
                    return
                }
                val renamed = repository.submitAndNotify(EditUserWorldParams(name = this.newName, worldId = id))
                status.value = if (renamed is Ok<*>) CreateWorldResult.Complete else CreateWorldResult.RenameFailed
            } else if (created is BizError) {
                // A null or blank server message falls back to the msg_op_failed text.
                var msg: String? = created.msg
                if (msg != null && StringUtils.isBlank(msg)) msg = null
                if (msg == null) msg = AppUtils.getFormattedString(R.string.msg_op_failed)

                this.owner.postError(msg)
                status.value = CreateWorldResult.Idle
            } else if (created !is ExceptionResult) {
                throw NoWhenBranchMatchedException()
            } else {
                status.value = CreateWorldResult.Unconfirmed
            }
        } else if (defaults is BizError || defaults is ExceptionResult) {
            status.value = CreateWorldResult.Idle
            this.owner.postError(
                AppUtils.getFormattedString(R.string.err_fetch_currency)
            )
        } else {
            throw NoWhenBranchMatchedException()
        }
    }
}
