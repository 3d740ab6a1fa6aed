/*
 * Decides whether the server's OTA answer is newer than the installed build and shows one of two
 * dialogs. installedVersion reads the package's long version code, and onOta compares the server's
 * code with it. When the update is newer and has a download link, the dialog's "Atualizar" button
 * opens that link with an ACTION_VIEW intent; otherwise an already-up-to-date notice is shown.
 */
package update;

import android.content.Intent;
import android.net.Uri;

import androidx.appcompat.app.AlertDialog;

import com.mm.droid.livetv.btvapk.data.OtaResponse;
import com.mm.droid.livetv.btvapk.ui.LiveActivity;

/** Compares the server's OTA answer with the installed version and offers the download. */
public final class UpdateManager {
    public final LiveActivity activity;

    public UpdateManager(LiveActivity activity) {
        this.activity = activity;
    }

    /**
     * Any failure to read package info yields 0, so then any OTA answer with a positive version
     * code and a link is offered as an update.
     */
    public long installedVersion() {
        try {
            return activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).getLongVersionCode();
        } catch (Exception e) {
            return 0;
        }
    }

    public void onOta(OtaResponse ota) {
        // An equal version code counts as up to date, and an answer without an APK link falls into
        // the same branch, so no download button ever gets a null URI.
        if (ota.getVersionCode() <= installedVersion() || ota.getApkUrl() == null) {
            new AlertDialog.Builder(activity).setTitle("Atualização")
                    .setMessage("Você já está na versão mais recente.").setPositiveButton("OK", null).create().show();
            return;
        }
        // The notes are appended after a blank line only when present, giving for example "Versão
        // 2.1" or "Versão 2.1\n\nCorreções".
        String notes = ota.getNotes() != null ? "\n\n" + ota.getNotes() : "";
        new AlertDialog.Builder(activity).setTitle("Nova versão disponível")
                .setMessage("Versão " + ota.getVersionName() + notes)
                .setPositiveButton("Atualizar", (dialog, which) ->
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(ota.getApkUrl()))))
                .setNegativeButton("Depois", null).create().show();
    }
}
