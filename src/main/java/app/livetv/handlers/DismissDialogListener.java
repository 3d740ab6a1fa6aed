/*
 * Closes the dialog whose button was clicked, whichever button it was, and does nothing else.
 */
package app.livetv.handlers;

import android.content.DialogInterface;

import com.mm.droid.livetv.btvapk.ui.LoginActivity;

public final class DismissDialogListener implements DialogInterface.OnClickListener {
    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        int requestCode = LoginActivity.REQUEST_CODE;
        dialogInterface.dismiss();
    }
}
