package com.zalritro.games2020;

import android.os.Bundle;
import android.os.SystemClock;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.zalritro.games2020.databinding.ActivityGameBinding;

import app.games.helpers.SaveLoadData;

/**
 * V1's game screen, opened by MainActivity with the game's url ("www") and title ("gameName"): it plays the game in
 * its WebView and records the time played, which MainActivity's rating and present popups wait for (seconds of the
 * last game in MainActivity.timePlayedInLastGame, the total under "time_played_in_all_games").
 */
public class GameActivity extends AppCompatActivity {
    public static Boolean isScreenRefreshed = false;

    private ActivityGameBinding binding;
    private long resumedAt;
    private int playedSeconds;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityGameBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }

        binding.textViewId.setText(getIntent().getStringExtra("gameName"));
        binding.webView.getSettings().setJavaScriptEnabled(true);
        binding.webView.getSettings().setDomStorageEnabled(true);
        binding.webView.setWebViewClient(new WebViewClient());
        binding.webView.loadUrl(getIntent().getStringExtra("www"));

        binding.backBtn.setOnClickListener(v -> finish());
        binding.reloadActivityBtn.setOnClickListener(v -> {
            isScreenRefreshed = true;
            binding.webView.reload();
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumedAt = SystemClock.elapsedRealtime();
    }

    @Override
    protected void onPause() {
        super.onPause();
        int seconds = (int) ((SystemClock.elapsedRealtime() - resumedAt) / 1000);
        playedSeconds += seconds;
        MainActivity.timePlayedInLastGame = playedSeconds;
        SaveLoadData saveLoadData = new SaveLoadData(getApplicationContext());
        saveLoadData.saveInt("time_played_in_all_games", saveLoadData.loadInt("time_played_in_all_games") + seconds);
    }
}
