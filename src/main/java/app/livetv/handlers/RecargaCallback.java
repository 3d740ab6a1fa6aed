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

import s5.h_2;
import s5.k_2;
import s5.w0_2;

/**
 * Callbacks de rede da RecargaActivity: o modo 0 carrega os planos, os
 * demais tratam a resposta da cobrança PIX.
 */
public final class RecargaCallback implements k_2 {

    public final RecargaActivity activity;
    /**
     * Selects the body type in b: 0 expects a PlanosResponse, any other value a PixResponse. A
     * mismatched call raises ClassCastException.
     */
    public final int mode;

    public RecargaCallback(RecargaActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public final void b(h_2 call, w0_2 response) {
        switch (mode) {
            case 0: {
                if (response.a.q()) {
                    PlanosResponse body = (PlanosResponse) response.b;
                    if (body != null && body.getSuccess()) {
                        List planos = body.getPlanos();
                        // A null plan list is treated as empty, so a successful response still
                        // installs an adapter and shows no error.
                        if (planos == null) {
                            planos = Collections.emptyList();
                        }
                        PlanAdapter adapter = new PlanAdapter(planos, new PlanActionListener(activity, 0), new PlanActionListener(activity, 1));
                        activity.binding.planList.setAdapter(adapter);
                        // Seleciona o primeiro plano e já pede a cobrança dele
                        if (!planos.isEmpty()) {
                            Plano plano = (Plano) g4.n_2.O(planos);
                            activity.binding.selectedPlanText.setText("Plano " + plano.getNome());
                            activity.selectedPlanId = String.valueOf(plano.getId());
                            activity.loadPix(String.valueOf(plano.getId()), false);
                        }
                        // Returning here limits the error toast below to a failed response or a
                        // missing or unsuccessful body.
                        return;
                    }
                }
                Toast.makeText(activity, "Erro ao carregar planos", Toast.LENGTH_SHORT).show();
                return;
            }
            default: {
                // The body is cast before response.a.q() is checked, so its type must match this
                // mode even when the call failed.
                PixResponse body = (PixResponse) response.b;
                if (response.a.q() && body != null && body.getSuccess()) {
                    String pixCopiaCola = body.getPixCopiaCola();
                    // pixCode is overwritten even with null or empty text, but the QR image is
                    // only redrawn for a non-empty code.
                    activity.pixCode = pixCopiaCola;
                    if (pixCopiaCola != null && pixCopiaCola.length() != 0) {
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
                    // Falls back to "Falha" when there is no body or the body carries no message.
                    if (body == null || (message = body.getMessage()) == null) {
                        message = "Falha";
                    }
                    Toast.makeText(activity, "Erro: ".concat(message), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    @Override
    public final void a(h_2 call, Throwable t) {
        // Only the PIX modes hide the progress bar. Mode 0 just reports the failure.
        switch (mode) {
            case 0:
                Toast.makeText(activity, "Falha na liga\u00e7\u00e3o ao servidor", Toast.LENGTH_SHORT).show();
                return;
            default:
                activity.binding.progressBar.setVisibility(View.GONE);
                Toast.makeText(activity, "Erro de rede", Toast.LENGTH_SHORT).show();
        }
    }
}
