/*
 * Runs one startup step of SplashActivity, chosen by the integer given at construction, and
 * coordinates through the activity's navigated and errorShown flags. Selectors 0, 2, 5 and 6
 * continue startup only while neither flag is set, so a late callback does nothing after
 * navigation or while the error dialog is shown. Selector 7 and any value above it set navigated
 * and open LiveActivity, which turns those guarded steps into no-ops.
 */
package app.livetv.handlers;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.Toast;

import app.epg.SessionStore;
import com.mm.droid.livetv.btvapk.ui.LiveActivity;
import com.mm.droid.livetv.btvapk.ui.SplashActivity;

/**
 * Ações executadas na SplashActivity: seguir com a inicialização, aviso de acesso expirado,
 * limpeza da sessão, diálogo de erro de conexão e abertura do LiveActivity.
 */
public final class SplashActionTask implements Runnable {
    /**
     * Chooses the step; it is fixed per instance.
     */
    public final int seletor;
    public final SplashActivity atividade;

    public SplashActionTask(SplashActivity splashActivity, int seletor) {
        this.seletor = seletor;
        this.atividade = splashActivity;
    }

    @Override
    public final void run() {
        SplashActivity splashActivity = this.atividade;
        switch (this.seletor) {
            case 0:
                // Skips startup once the screen has navigated away or is showing the connection
                // error.
                if (splashActivity.navigated || splashActivity.errorShown) {
                    return;
                }
                splashActivity.continueStartup();
                return;
            case 1:
                Toast.makeText(splashActivity, "Seu acesso expirou. Renove para continuar!", Toast.LENGTH_LONG).show();
                return;
            case 2:
                if (splashActivity.navigated || splashActivity.errorShown) {
                    return;
                }
                splashActivity.continueStartup();
                return;
            case 3:
                // The session data is cleared, keeping the identity, before the login screen
                // opens.
                SessionStore sessionStore = splashActivity.sessionManager;
                sessionStore.clearSessionKeepingIdentity();
                splashActivity.openLogin();
                return;
            case 4:
                AlertDialog.Builder builder = new AlertDialog.Builder(splashActivity, android.R.style.Theme_DeviceDefault_Dialog_Alert);
                builder.setTitle("Sem Conexão");
                builder.setMessage("Não foi possível conectar ao servidor.\nVerifique sua conexão com a internet e tente novamente.");
                // The dialog cannot be cancelled, so it closes only through its two buttons, whose
                // listeners either retry loading the config or exit.
                builder.setCancelable(false);
                builder.setPositiveButton("Tentar Novamente", new SplashDialogClickListener(splashActivity, 0));
                builder.setNegativeButton("Sair do App", new SplashDialogClickListener(splashActivity, 1));
                builder.create().show();
                return;
            case 5:
                if (splashActivity.navigated || splashActivity.errorShown) {
                    return;
                }
                splashActivity.continueStartup();
                return;
            case 6:
                if (splashActivity.navigated || splashActivity.errorShown) {
                    return;
                }
                splashActivity.continueStartup();
                return;
            case 7:
                // Set before starting the next activity, so any pending startup step sees it and
                // returns.
                splashActivity.navigated = true;
                splashActivity.startActivity(new Intent(splashActivity, LiveActivity.class));
                // Finishing removes the splash screen from the back stack.
                splashActivity.finish();
                return;
            default:
                splashActivity.navigated = true;
                splashActivity.startActivity(new Intent(splashActivity, LiveActivity.class));
                splashActivity.finish();
                return;
        }
    }
}
