/*
 * Shows the stored account's username, expiry and status from SessionStore, and wires the exit
 * button to a ClickHandler (id 4) that is given the session and this activity.
 */
package com.mm.droid.livetv.btvapk.ui;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.mm.droid.livetv.tve.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import app.epg.SessionStore;
import app.livetv.handlers.ClickHandler;

public class MinhaContaActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_minha_conta);
        SessionStore session = new SessionStore(this);
        HashMap account = session.getAccountDetails();
        ((TextView) findViewById(R.id.tv_usuario)).setText("Usuário: " + account.get("username"));
        ((TextView) findViewById(R.id.tv_validade)).setText("Validade: " + formatExpiry((String) account.get("expDate")));
        ((TextView) findViewById(R.id.tv_status)).setText("Status: " + account.get("status"));
        findViewById(R.id.btn_sair).setOnClickListener(new ClickHandler(session, 4, this));
        // Focus starts on the exit button, so a remote can act without navigating first.
        findViewById(R.id.btn_sair).requestFocus();
    }

    // expDate holds epoch seconds; 0 means the account never expires.
    static String formatExpiry(String expDate) {
        // A null or non-numeric value makes parseLong throw, and the raw value is shown instead:
        // "abc" stays "abc" and null becomes "null".
        try {
            long seconds = Long.parseLong(expDate);
            // Seconds are multiplied by 1000 as a long because Date takes milliseconds. The date
            // is formatted in the device's default locale.
            return seconds == 0 ? "Ilimitado" : new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(new Date(seconds * 1000));
        } catch (NumberFormatException e) {
            return String.valueOf(expDate);
        }
    }
}
