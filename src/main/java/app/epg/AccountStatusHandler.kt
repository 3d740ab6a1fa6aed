/*
 * Checks connectivity and handles accounts whose status is Expired, Banned or Disabled by showing
 * a full-screen dialog that blocks the app. The status comes from the caller, or from the
 * "accountStatus" value in the session preferences when the caller passes null. The expiry date is
 * read from the same preferences. The dialog's only exit is a button that calls redirectToLogin,
 * which restarts the app at the login screen and finishes the given activity.
 */
package app.epg

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.mm.droid.livetv.btvapk.ui.LoginActivity
import com.mm.droid.livetv.tve.R

class AccountStatusHandler(val context: Context) {

    /**
     * Verifica se a rede ativa tem acesso à internet
     */
    fun isNetworkAvailable(): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Returns false when there is no active network or when its capabilities can't be read.
        // Only the internet capability is checked, not whether the connection has been validated.
        val activeNetwork = manager.activeNetwork ?: return false
        val networkCapabilities = manager.getNetworkCapabilities(activeNetwork) ?: return false
        return networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    }

    /**
     * Limpa a sessão e volta para a tela de login
     */
    fun redirectToLogin(activity: Activity) {
        val sessionStore = SessionStore(context)
        sessionStore.clearSessionKeepingIdentity()

        val intent = Intent(context, LoginActivity::class.java).apply {
            // CLEAR_TASK together with NEW_TASK discards the existing activity stack, so Back
            // can't return to the blocked screens. NEW_TASK is also needed when the context is not
            // an Activity.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        }
        context.startActivity(intent)
        activity.finish()
    }

    /**
     * Mostra um dialog de conta bloqueada (Vencida/Banida/Desativada)
     */
    fun showAccountExpiredDialog(activity: Activity, status: String?) {
        // Nothing is shown over an activity that is already finishing, because its window is going
        // away.
        if (activity.isFinishing) return

        val sharedPreferences = context.getSharedPreferences("ApolloVivoTvSession", Context.MODE_PRIVATE)
        sharedPreferences.edit()

        // An explicit status takes precedence over the stored one. For example, a null status with
        // "Banned" stored shows the suspension text.
        val accountStatus = status ?: sharedPreferences.getString("accountStatus", null)

        // Any other value, including null, returns without a dialog. The comparison is
        // case-sensitive, so "expired" would not match.
        if (accountStatus != "Expired" && accountStatus != "Banned" && accountStatus != "Disabled") {
            return
        }

        val dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_account_expired, null)
        val dialog = Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen).apply {
            setContentView(dialogView)
            // With cancelling and outside touches both disabled, the dialog stays up until the
            // exit button is pressed.
            setCancelable(false)
            setCanceledOnTouchOutside(false)
        }
        
        val tvTitle = dialogView.findViewById<TextView>(R.id.tvExpiredTitle)!!
        val tvMessage = dialogView.findViewById<TextView>(R.id.tvExpiredMessage)!!
        val tvDate = dialogView.findViewById<TextView>(R.id.tvExpiredDate)!!
        val btnExit = dialogView.findViewById<Button>(R.id.btnExpiredExit)!!

        when (accountStatus) {
            "Banned" -> {
                tvTitle.text = "Conta Suspensa"
                tvMessage.text = "Sua conta foi suspensa. Entre em contato com o suporte."
            }
            "Expired" -> {
                tvTitle.text = "Assinatura Vencida"
                tvMessage.text = "Sua assinatura expirou. Por favor, renove para continuar usando o serviço."
            }
            "Disabled" -> {
                tvTitle.text = "Conta Desativada"
                tvMessage.text = "Sua conta está desativada. Entre em contato com o suporte."
            }
        }

        val expiryDateStr = sharedPreferences.getString("expDate", null)
        // The date is shown only when it is non-empty and is not the literal text "null" or "0".
        // Otherwise the date line is hidden.
        if (!expiryDateStr.isNullOrEmpty() && expiryDateStr != "null" && expiryDateStr != "0") {
            tvDate.text = "Data: $expiryDateStr"
            tvDate.visibility = View.VISIBLE
        } else {
            tvDate.visibility = View.GONE
        }

        btnExit.setOnClickListener {
            // redirectToLogin finishes the activity before the dialog is dismissed.
            redirectToLogin(activity)
            dialog.dismiss()
        }

        // Focus starts on the button so remote or keyboard navigation reaches it directly.
        btnExit.requestFocus()

        // Returning true for the Back key's release consumes it. All other keys fall through to
        // the default handling.
        dialog.setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                true
            } else {
                false
            }
        }

        // A transparent window background lets the inflated layout supply its own look.
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.show()
    }
}
