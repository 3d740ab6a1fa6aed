/*
 * Routes a view click to a branch chosen by kind, casting target and payload to the types that
 * branch expects; a mismatched pair throws ClassCastException only when the click happens. Tab and
 * date branches move the adapter's selected index, rebind the affected rows and notify a listener.
 * The channel branch either asks for a parental PIN or starts playback. The dialog, logout and
 * login branches dismiss, finish or restart activities, or drive an on-screen keyboard. Any kind
 * outside the named constants falls to the text-tab branch.
 */
package app.livetv.handlers

import android.app.AlertDialog
import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import app.epg.SessionStore
import app.leagues.EpgDateAdapter
import app.leagues.EpgDateViewHolder
import app.leagues.FootballAdapter
import app.leagues.LeagueTabAdapter
import app.leagues.ProgramAdapter
import app.leagues.TextViewHolder
import com.mm.droid.livetv.btvapk.data.FootballGame
import com.mm.droid.livetv.btvapk.data.Plano
import com.mm.droid.livetv.btvapk.data.XtreamStream
import com.mm.droid.livetv.btvapk.data.local.EpgEntity
import com.mm.droid.livetv.btvapk.ui.LiveActivity
import com.mm.droid.livetv.btvapk.ui.LoginActivity
import com.mm.droid.livetv.btvapk.ui.MinhaContaActivity
import com.mm.droid.livetv.btvapk.ui.PlayerActivity
import com.mm.droid.livetv.tve.R

class ClickHandler(
    val target: Any,
    val kind: Int,
    val payload: Any,
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (kind) {
            KIND_TABS -> {
                val holder = target as CategoryViewHolder
                val adapter = payload as LeagueTabAdapter
                // bindingAdapterPosition is NO_POSITION while the holder is unbound or pending
                // removal, so that click is dropped; a click on the tab already selected also does
                // nothing.
                val position = holder.bindingAdapterPosition
                if (position == RecyclerView.NO_POSITION) return
                if (position == adapter.selectedPosition) return

                val previousSelected = adapter.selectedPosition
                adapter.selectedPosition = position
                // Only the previous row is rebound; the newly selected row is recoloured directly
                // below, white while it holds focus and the accent colour otherwise.
                adapter.notifyItemChanged(previousSelected)
                if (holder.itemView.isFocused) {
                    holder.categoryName.setTextColor(Color.WHITE)
                } else {
                    holder.categoryName.setTextColor(holder.categoryName.context.getColor(R.color.c_accent))
                }

                @Suppress("UNCHECKED_CAST")
                (adapter.listener as (Any?) -> Any?)(adapter.tabs[position])
            }
            KIND_PROGRAM_REMINDER -> {
                val adapter = target as ProgramAdapter
                adapter.onReminderClick(payload as EpgEntity)
            }
            KIND_CHANNEL_SOURCE -> {
                val stream = target as XtreamStream
                val adapter = payload as ChannelListAdapter
                // Channels of the locked category ask for the parental PIN first
                if (stream.categoryId.toString() == adapter.lockedCategoryId && !ParentalLock.adultUnlocked) {
                    val context = adapter.context
                    val input = EditText(context)
                    input.inputType = 18
                    input.hint = "Introduza a senha de 4 dígitos"
                    input.setPadding(40, 20, 40, 20)
                    // The positive button hands the field, adapter and stream to
                    // PasswordConfirmListener; Cancel only closes the dialog, so nothing plays and
                    // the playing marker stays where it was.
                    AlertDialog.Builder(context).setTitle("Conteúdo Bloqueado")
                        .setMessage("Por favor, introduza a senha de controlo parental para aceder a este canal.")
                        .setView(input).setPositiveButton("Desbloquear", PasswordConfirmListener(input, adapter, stream))
                        .setNegativeButton("Cancelar", null).show()
                } else {
                    // A null streamId is stored as -1; the full data-set refresh redraws every row
                    // so the playing marker moves before the new source is started.
                    adapter.setPlayingStreamId(stream.streamId ?: -1)
                    adapter.notifyDataSetChanged()
                    adapter.channelSource(stream)
                }
            }
            KIND_EPG_DATE -> {
                val holder = target as EpgDateViewHolder
                val adapter = payload as EpgDateAdapter
                // Both the old and the new row are rebound, e.g. moving from index 2 to 5 rebinds
                // rows 2 and 5 before onDateClick receives dates[5]; clicking the selected date
                // does nothing.
                val position = holder.adapterPosition
                if (position == RecyclerView.NO_POSITION) return

                val previousSelected = adapter.selectedIndex
                if (position == previousSelected) return

                adapter.selectedIndex = position
                adapter.notifyItemChanged(previousSelected)
                adapter.notifyItemChanged(adapter.selectedIndex)
                adapter.onDateClick(adapter.dates[position])
            }
            KIND_PLAN_BUY -> {
                val adapter = target as PlanAdapter
                adapter.onPlanClick(payload as Plano)
            }
            KIND_NAV_DIALOG -> {
                val dialog = target as Dialog
                val activity = payload as LiveActivity
                // The dialog is dismissed before its activity finishes; finishAffinity also closes
                // the activities below this one in the same task.
                dialog.dismiss()
                activity.finishAffinity()
            }
            KIND_PLAYER_DIALOG -> {
                val dialog = target as AlertDialog
                val activity = payload as PlayerActivity
                dialog.dismiss()
                activity.finish()
            }
            KIND_FOOTBALL_GAME -> {
                val adapter = target as FootballAdapter
                adapter.onGameClick(payload as FootballGame)
            }
            KIND_ACCOUNT_LOGOUT -> {
                val session = target as SessionStore
                val activity = payload as MinhaContaActivity
                // The session is cleared before the login screen opens; NEW_TASK together with
                // CLEAR_TASK starts LoginActivity in a fresh task, and finishAffinity closes the
                // account screen's stack.
                session.clearSessionKeepingIdentity()
                val intent = Intent(activity, LoginActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                activity.startActivity(intent)
                activity.finishAffinity()
            }
            KIND_LOGIN_OSK -> {
                val activity = target as LoginActivity
                val key = payload as KeySpec
                // On-screen keyboard key types by ordinal
                when (key.type.ordinal) {
                    0 -> activity.typeText(key.label)
                    1 -> activity.typeText(" ")
                    2 -> {
                        val input = activity.currentInput()
                        val current = input.text?.toString() ?: ""
                        // Backspace on empty text does nothing; otherwise the last character is
                        // removed and the cursor is put at the end, e.g. "abc" becomes "ab" with
                        // the cursor at 2.
                        if (current.length > 0) {
                            input.setText(current.dropLast(1))
                            input.setSelection(input.text?.length ?: 0)
                        }
                    }
                    3 -> {
                        activity.shiftEnabled = !activity.shiftEnabled
                        activity.refreshKeyboard()
                    }
                    4 -> {
                        activity.symbolsEnabled = !activity.symbolsEnabled
                        activity.refreshKeyboard()
                    }
                    5 -> activity.binding.loginKeyboardContainer.visibility = View.GONE
                    else -> throw NoWhenBranchMatchedException()
                }
            }
            KIND_LOGIN_INPUT -> {
                val activity = target as LoginActivity
                val input = payload as EditText
                // The tapped field becomes the target for typeText; the system soft keyboard is
                // hidden so only the on-screen keyboard container is shown.
                activity.activeInput = input
                try {
                    val imm = activity.getSystemService("input_method") as InputMethodManager
                    imm.hideSoftInputFromWindow(input.windowToken, 0)
                } catch (e: Exception) {
                    // The system keyboard may be unavailable; the on-screen keyboard is shown anyway
                }
                activity.binding.loginKeyboardContainer.visibility = View.VISIBLE
            }
            else -> {
                val holder = target as TextViewHolder
                val adapter = payload as LeagueTabAdapter
                val position = holder.bindingAdapterPosition
                // Unlike KIND_TABS, clicking the current tab is not filtered out, so the listener
                // fires again with the same tab and position.
                if (position == RecyclerView.NO_POSITION) return

                val previousSelected = adapter.selectedPosition
                adapter.selectedPosition = position
                adapter.notifyItemChanged(previousSelected)
                holder.textView.setTextColor(Color.WHITE)
                @Suppress("UNCHECKED_CAST")
                (adapter.listener as (Any?, Int) -> Any?)(adapter.tabs[position], position)
            }
        }
    }

    /**
     * Kind codes given to the constructor; each selects the branch in onClick and with it the
     * types that target and payload must have.
     */
    companion object {
        const val KIND_TABS = 0
        const val KIND_NAV_DIALOG = 1
        const val KIND_LOGIN_INPUT = 2
        const val KIND_LOGIN_OSK = 3
        const val KIND_ACCOUNT_LOGOUT = 4
        const val KIND_PLAN_BUY = 5
        const val KIND_PLAYER_DIALOG = 6
        const val KIND_CHANNEL_SOURCE = 7
        const val KIND_EPG_DATE = 8
        const val KIND_PROGRAM_REMINDER = 9
        const val KIND_FOOTBALL_GAME = 10
    }
}
