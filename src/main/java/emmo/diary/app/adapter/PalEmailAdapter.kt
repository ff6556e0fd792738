/*
 * Shows one pal's letters. Row 0 is a header describing the pal and the load status. It is
 * followed by one row per PalEmail or, while loading with no letters yet, a single empty-state
 * row. submitList replaces the letters and clears loading; loading, loadState and busy are set
 * from outside and take effect on the next rebind. Header and letter holders are created with this
 * adapter as their owner, so binding reads the current flags through it. Taps send the load status
 * to palListener or the letter to emailListener.
 */
package emmo.diary.app.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.RecyclerView
import app.binding.CardTextBinding
import app.binding.LoadStateBinding2
import app.binding.PalCardBinding
import app.util2.setClickAction
import app.net.result.EMPal
import app.net.result.PalLoadStatus
import app.net.result.PalEmail
import app.pal.ui.PalMessageCallbacks
import emmo.diary.app.R

class PalEmailAdapter(
    var pal: EMPal,
    val palListener: PalMessageCallbacks,
    val emailListener: PalMessageCallbacks
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        private const val TYPE_HEADER = 0
        private const val TYPE_EMAIL = 1
        private const val TYPE_LOAD_STATE = 2
    }

    /**
     * The backing list; row n shows emails[n - 1] because row 0 is the header.
     */
    val emails = ArrayList<PalEmail>()
    /**
     * Shown as the loaded count in the header; submitList sets it to the list size.
     */
    var totalCount = 0
    var loading = false
    /**
     * Selects the header texts; null has its own branch.
     */
    var loadState: PalLoadStatus? = null
    /**
     * When true, the header's title button is disabled and dimmed.
     */
    var busy = false

    /** Shows [list] as the letters under the header. */
    fun submitList(list: List<PalEmail>?) {
        // A null list empties the adapter rather than keeping the old letters.
        emails.clear()
        list?.let { emails.addAll(it) }
        totalCount = emails.size
        loading = false
        // Every row is refreshed, including the header's count and loading views.
        notifyDataSetChanged()
    }

    /**
     * Example: loading with no letters gives 2 rows (header and state row), not loading with no
     * letters gives 1, and three letters give 4.
     */
    override fun getItemCount(): Int =
        1 + if (loading && emails.isEmpty()) 1 else emails.size

    /**
     * When there are no letters, any position after the header is the state row; otherwise
     * positions 1..size are letter rows.
     */
    override fun getItemViewType(position: Int): Int = when (position) {
        0 -> TYPE_HEADER
        else -> if (emails.isEmpty()) TYPE_LOAD_STATE else TYPE_EMAIL
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            TYPE_HEADER -> OwnedItemHolder(this, PalCardBinding.inflate(inflater, parent, false))
            // The state view's container and image are both set to dpToPx(40) square, the
            // container background is removed, and the empty-history texts are set once, when the
            // view is created.
            TYPE_LOAD_STATE -> ViewOnlyHolder(LoadStateBinding2.inflate(inflater, parent, false).apply {
                with(loadState) {
                    val p = dpToPx(40)
                    binding.container.updateLayoutParams<ViewGroup.LayoutParams> {
                        width = p
                        height = p
                    }
                    binding.imageView.updateLayoutParams<ViewGroup.LayoutParams> {
                        width = p
                        height = p
                    }
                    binding.container.setBackgroundResource(0)
                    setEmptyState(
                        root.context.getString(R.string.s_empty_history),
                        root.context.getString(R.string.label_empty))
                }
            }.root)
            else -> OwnedCardHolder(this, CardTextBinding.inflate(inflater, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is OwnedItemHolder -> {
                val currentPal = pal
                val count = totalCount
                with(holder.binding) {
                    val context = root.context

                    // The card and, below, the container are both shown only while loading.
                    card.visibility = if (holder.owner.loading) View.VISIBLE else View.GONE

                    body.setPal(currentPal)

                    labelFive.text = context.getString(R.string.label_email_count, currentPal.name)

                    // Each status maps to a pair of optional strings, and a null entry hides that
                    // label. Example: PAUSED_UNREAD shows labelTwo only, while a null status shows
                    // labelOne only.
                    val (labelTwoText, labelOneText) = when (holder.owner.loadState) {
                        PalLoadStatus.NORMAL -> Pair(R.string.s_load_email_default, R.string.s_load_email_dir)
                        PalLoadStatus.PAUSED_UNREAD -> Pair(R.string.s_attention_label, null)
                        PalLoadStatus.DIARY_REQUIRED -> Pair(R.string.s_error_load_notes, R.string.s_error_follows)
                        PalLoadStatus.CERTIFICATION_REQUIRED -> Pair(R.string.ste01, R.string.s_loading)
                        null -> Pair(null, R.string.s_emojid_library_empty)
                    }

                    labelTwo.visibility = if (labelTwoText != null) View.VISIBLE else View.GONE
                    labelTwoText?.let { labelTwo.setText(it) }

                    labelOne.visibility = if (labelOneText != null) View.VISIBLE else View.GONE
                    labelOneText?.let { labelOne.setText(it) }

                    // The title appears as an action only for these three statuses; NORMAL and
                    // null hide it.
                    val titleText = when (holder.owner.loadState) {
                        PalLoadStatus.CERTIFICATION_REQUIRED -> R.string.s_no_message
                        PalLoadStatus.PAUSED_UNREAD -> R.string.s_error
                        PalLoadStatus.DIARY_REQUIRED -> R.string.s_err
                        else -> null
                    }
                    title.visibility = if (titleText != null) View.VISIBLE else View.GONE
                    titleText?.let { title.setText(it) }

                    title.isEnabled = !holder.owner.busy
                    // Alpha 0.45 marks the disabled state while busy.
                    title.alpha = if (title.isEnabled) 1f else 0.45f

                    // The status is read through the owner when tapped, not when bound.
                    title.setClickAction { v ->
                        palListener(holder.owner.loadState)
                    }

                    labelThree.visibility = View.GONE

                    container.visibility = if (holder.owner.loading) View.VISIBLE else View.GONE

                    labelFour.text = context.getString(R.string.label_loaded_emails, count)
                }
            }
            is OwnedCardHolder -> {
                // Offset by one for the header row.
                val email = emails[position - 1]
                holder.apply {
                    with(binding) {
                        timeText.text = email.title
                        titleText.text = email.content
                        subtitleText.text = email.formatCreateTime()

                        // Any nonzero isRead counts as read. Read letters hide the divider and
                        // swap the title and time colors.
                        val read = (email.isRead!=0)
                        val ctx = rootLayout.context
                        divider.visibility = if (read) View.GONE else View.VISIBLE
                        val subtitleColor = ContextCompat.getColor(ctx,
                            if (read) R.color.ema_email
                            else R.color.ema_title
                        )
                        timeText.setTextColor(subtitleColor)

                        val titleColor = ContextCompat.getColor(ctx,
                            if (read) R.color.view_bg
                            else R.color.ema_email
                        )
                        titleText.setTextColor(titleColor)
                        // Passes the letter captured at bind time.
                        constraintLayout.setClickAction { v ->
                            emailListener(email)
                        }
                    }
                }
            }
        }
    }

}
