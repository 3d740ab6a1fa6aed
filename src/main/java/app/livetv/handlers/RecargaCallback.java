/*
 * Handles Retrofit responses for the recharge screen in two modes that share one activity
 * reference. Mode 0 receives the plan list, installs the plan adapter and auto-selects the first
 * plan through selectPlan. Any other mode receives a PIX charge, draws its QR code, shows or hides
 * the contact text and re-enables the confirm button. Failures in either mode end in a short
 * toast, and only the charge mode also hides the progress bar.
 */
package app.livetv.handlers;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.Toast;

import com.mm.droid.livetv.btvapk.data.PixResponse;
import com.mm.droid.livetv.btvapk.data.Plano;
import com.mm.droid.livetv.btvapk.data.PlanosResponse;
import com.mm.droid.livetv.btvapk.ui.RecargaActivity;

import java.util.Collections;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Callbacks de rede da RecargaActivity: o modo 0 carrega os planos, os
 * demais tratam a resposta da cobrança PIX.
 */
public final class RecargaCallback implements Callback {

    public final RecargaActivity activity;
    /**
     * Selects the body type in onResponse: 0 expects a PlanosResponse, any other value a PixResponse. A
     * mismatched call raises ClassCastException.
     */
    public final int mode;

    public RecargaCallback(RecargaActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public final void onResponse(Call call, Response response) {
        switch (mode) {
            case 0: {
                if (response.isSuccessful()) {
                    PlanosResponse body = (PlanosResponse) response.body();
                    if (body != null && body.getSuccess()) {
                        // A missing list is treated as empty, so the adapter is still set, just
                        // with no rows, and the first-plan selection below is skipped.
                        List planos = body.getPlanos();
                        if (planos == null) {
                            planos = Collections.emptyList();
                        }
                        PlanAdapter adapter = new PlanAdapter(planos, new PlanSelectCallback(activity, 0), new PlanSelectCallback(activity, 1));
                        activity.binding.planList.setAdapter(adapter);
                        // Seleciona o primeiro plano e já pede a cobrança dele
                        if (!planos.isEmpty()) {
                            Plano plano = (Plano) kotlin.collections.CollectionsKt.first(planos);
                            activity.binding.planTitle.setText("Plano " + plano.getNome());
                            // The id is kept as a string, for example id 3 becomes "3", the same
                            // value passed on to selectPlan.
                            activity.selectedPlanId = String.valueOf(plano.getId());
                            activity.selectPlan(String.valueOf(plano.getId()), false);
                        }
                        return;
                    }
                }
                // Reached when the HTTP status is not successful, the body is null or its success
                // flag is false.
                Toast.makeText(activity, "Erro ao carregar planos", Toast.LENGTH_SHORT).show();
                return;
            }
            default: {
                // The body is cast before response.isSuccessful() is checked, so its type must match this
                // mode even when the call failed.
                PixResponse body = (PixResponse) response.body();
                if (response.isSuccessful() && body != null && body.getSuccess()) {
                    String pixCopiaCola = body.getPixCopiaCola();
                    // pixCode is overwritten even with null or empty, so an earlier code does not
                    // survive a charge that returned none.
                    activity.pixCode = pixCopiaCola;
                    if (pixCopiaCola != null && pixCopiaCola.length() != 0) {
                        // QR drawing errors are caught here so the contact text and confirm button
                        // steps below still run.
                        try {
                            Bitmap bitmap = RecargaActivity.generateQrCode(activity.pixCode);
                            activity.binding.qrCodeImage.setImageBitmap(bitmap);
                            activity.binding.qrCodeImage.setVisibility(View.VISIBLE);
                        } catch (Exception e) {
                            Toast.makeText(activity, "Erro ao desenhar QR Code", Toast.LENGTH_SHORT).show();
                        }
                    }
                    String whatsapp = body.getWhatsapp();
                    if (whatsapp != null && whatsapp.length() != 0) {
                        activity.binding.whatsappText.setText(body.getWhatsapp());
                        activity.binding.whatsappContainer.setVisibility(View.VISIBLE);
                    } else {
                        activity.binding.whatsappContainer.setVisibility(View.GONE);
                    }
                    activity.binding.progressBar.setVisibility(View.GONE);
                    activity.binding.confirmButton.setEnabled(true);
                    if (activity.focusEnabled) {
                        activity.binding.confirmButton.requestFocus();
                    }
                } else {
                    activity.binding.progressBar.setVisibility(View.GONE);
                    String message;
                    // The assignment inside the condition takes the server message when present; a
                    // null body or a null message both fall back, giving the toast "Erro: Falha".
                    if (body == null || (message = body.getMessage()) == null) {
                        message = "Falha";
                    }
                    Toast.makeText(activity, "Erro: ".concat(message), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    @Override
    public final void onFailure(Call call, Throwable t) {
        switch (mode) {
            // Covers transport errors such as no connection, which never reach onResponse.
            case 0:
                Toast.makeText(activity, "Falha na liga\u00e7\u00e3o ao servidor", Toast.LENGTH_SHORT).show();
                return;
            default:
                activity.binding.progressBar.setVisibility(View.GONE);
                Toast.makeText(activity, "Erro de rede", Toast.LENGTH_SHORT).show();
        }
    }
}
