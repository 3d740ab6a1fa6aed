/*
 * Recharge screen: lists plans, creates a payment code for a chosen plan and checks whether it has
 * been paid. onCreate requests the plans, and RecargaCallback with id 0 handles the answer.
 * selectPlan asks the server for a payment code for the plan and the stored username, and
 * RecargaCallback with id 1 handles that answer. The confirm button checks the current pixCode's
 * status and closes the screen once payment is confirmed.
 */
package com.mm.droid.livetv.btvapk.ui;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.mm.droid.livetv.btvapk.data.ApiClient;
import com.mm.droid.livetv.btvapk.data.PixResponse;

import app.epg.SessionStore;
import app.livetv.handlers.RecargaCallback;
import databinding.RecargaBinding;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import tasks.DelayedTask;

public class RecargaActivity extends AppCompatActivity {
    public RecargaBinding binding;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public String selectedPlanId;
    public DelayedTask pendingPlanTask;
    public String pixCode;
    /**
     * Holds the focusConfirm flag from selectPlan for use after the payment code arrives.
     */
    public boolean focusEnabled;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = RecargaBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.planList.setLayoutManager(new LinearLayoutManager(this));
        binding.confirmButton.setOnClickListener(v -> confirmPayment());
        ApiClient.INSTANCE.getInstance().getPlanos().enqueue(new RecargaCallback(this, 0));
    }

    public void selectPlan(String planId, boolean focusConfirm) {
        selectedPlanId = planId;
        focusEnabled = focusConfirm;
        // The old QR image is hidden and the spinner shown until the new payment code's answer
        // arrives.
        binding.qrCodeImage.setVisibility(View.INVISIBLE);
        binding.progressBar.setVisibility(View.VISIBLE);
        // The username comes straight from the session preferences and is null when none is
        // stored.
        ApiClient.INSTANCE.getInstance().gerarPix(planId, new SessionStore(this).prefs.getString("username", null)).enqueue(new RecargaCallback(this, 1));
    }

    private void confirmPayment() {
        // Checks the pixCode that the last plan selection produced. Each press sends one status
        // request.
        ApiClient.INSTANCE.getInstance().getPixStatus(pixCode).enqueue(new Callback<PixResponse>() {
            @Override
            public void onResponse(Call<PixResponse> call, Response<PixResponse> response) {
                PixResponse body = response.body();
                // Counts as paid only with a successful HTTP status, a non-null body and getPaid()
                // true. Anything else, including an error status, shows the "not yet identified"
                // toast.
                if (response.isSuccessful() && body != null && body.getPaid()) {
                    Toast.makeText(RecargaActivity.this, "Pagamento confirmado!", Toast.LENGTH_LONG).show();
                    finish();
                } else {
                    Toast.makeText(RecargaActivity.this, "Pagamento ainda não identificado", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<PixResponse> call, Throwable t) {
                Toast.makeText(RecargaActivity.this, "Erro de rede", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Encodes the text as a 512x512 QR matrix and copies it into an ARGB_8888 bitmap, black for
     * set modules and white otherwise. A WriterException from encoding reaches the caller.
     */
    public static Bitmap generateQrCode(String text) throws WriterException {
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 512, 512);
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Row-major index: with width 512, pixel (x=3, y=2) lands at 2*512+3 = 1027.
                pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }

    @Override
    protected void onDestroy() {
        // Drops queued posts, such as a pending plan task, so none runs after the activity is
        // gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
