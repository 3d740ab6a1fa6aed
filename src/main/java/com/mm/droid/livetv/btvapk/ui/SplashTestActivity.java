/*
 * Shows the splash layout, gives its button a SplashButtonListener chosen by the stored login
 * flag, and posts a 5-second timeout that opens SplashActivity. The handler, runnable and
 * navigated flag are shared state: once finishSplash has run, showNextScreen returns without
 * starting anything.
 */
package com.mm.droid.livetv.btvapk.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import app.epg.SessionStore;
import app.livetv.handlers.SplashButtonListener;
import viewbinding.SplashTestBinding;

/**
 * Promo splash: after 5 s, or on its button with a stored session, the app starts as usual; the
 * button takes a device with no session to login.
 */
public class SplashTestActivity extends AppCompatActivity {
    public SplashTestBinding binding;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Runnable timeoutRunnable = this::showNextScreen;
    public boolean navigated;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = SplashTestBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // The flag is read fresh on each creation and defaults to false when never stored, so a
        // device with no saved session passes 1 to the listener.
        boolean loggedIn = new SessionStore(this).prefs.getBoolean("isLoggedIn", false);
        binding.actionButton.setOnClickListener(new SplashButtonListener(this, loggedIn ? 0 : 1));
        binding.actionButton.requestFocus();
        // The handler uses the main looper, so showNextScreen runs on the UI thread.
        handler.postDelayed(timeoutRunnable, 5000L);
    }

    public void showNextScreen() {
        if (navigated) {
            return;
        }
        finishSplash();
        startActivity(new Intent(this, SplashActivity.class));
        finish();
    }

    public void finishSplash() {
        navigated = true;
        handler.removeCallbacks(timeoutRunnable);
    }
}
