/*
 * Handles dialog buttons shown by LoginActivity, picked by mode. Mode 0 closes the dialog and
 * requests the app config again. Every other mode closes the dialog and calls finishAffinity,
 * which finishes this activity and the activities below it in the same task.
 */
package app.livetv.handlers;

import android.app.Activity;
import android.content.DialogInterface;

import com.mm.droid.livetv.btvapk.data.ApiClient;
import com.mm.droid.livetv.btvapk.ui.LoginActivity;

public final class LoginDialogListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final LoginActivity activity;

    public LoginDialogListener(LoginActivity loginActivity, int mode) {
        this.mode = mode;
        this.activity = loginActivity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        Activity loginActivity = this.activity;
        switch (this.mode) {
            case 0:
                int requestCode = LoginActivity.REQUEST_CODE;
                dialogInterface.dismiss();
                loginActivity.getClass();
                // Sends the config request again. Its result is handled by a ConfigCallback built
                // with the value 2 and this activity.
                ApiClient.INSTANCE.getInstance().getAppConfig().enqueue(new ConfigCallback(2, loginActivity));
                return;
            default:
                int requestCode2 = LoginActivity.REQUEST_CODE;
                dialogInterface.dismiss();
                loginActivity.finishAffinity();
                return;
        }
    }
}
