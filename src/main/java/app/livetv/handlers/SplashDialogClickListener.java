/*
 * Handles the two buttons of the splash connection error dialog: selector 0 retries loading the
 * app configuration, and any other value exits the app.
 */
package app.livetv.handlers;

import android.content.DialogInterface;

import com.mm.droid.livetv.btvapk.data.ApiClient;
import com.mm.droid.livetv.btvapk.ui.SplashActivity;

/**
 * Botões do diálogo de erro de conexão da SplashActivity: tentar carregar a
 * configuração de novo ou sair do aplicativo.
 */
public final class SplashDialogClickListener implements DialogInterface.OnClickListener {
    public final int seletor;
    public final SplashActivity atividade;

    public SplashDialogClickListener(SplashActivity splashActivity, int seletor) {
        this.seletor = seletor;
        this.atividade = splashActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        SplashActivity splashActivity = this.atividade;
        switch (this.seletor) {
            case 0:
                dialogInterface.dismiss();
                // Both flags are cleared, so the guarded startup steps can run again and the
                // configuration is treated as not yet loaded.
                splashActivity.errorShown = false;
                splashActivity.configLoaded = false;
                splashActivity.setStatusText("Verificando configurações...");
                // The request runs asynchronously, and its result goes to ConfigCallback with
                // selector 5.
                ApiClient.INSTANCE.getInstance().getAppConfig().enqueue(new ConfigCallback(5, splashActivity));
                return;
            default:
                dialogInterface.dismiss();
                // finishAffinity closes this activity and those below it in the same task.
                splashActivity.finishAffinity();
                return;
        }
    }
}
