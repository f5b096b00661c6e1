package com.zalritro.games2020;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

/**
 * V1's settings, opened from MainActivity's menu: its two rows (bound by SettingsActivity_ViewBinding) open the
 * privacy policy and go back.
 */
public class SettingsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        ButterKnife.bind(this);
    }

    public void onBtn2Clicked() {
        startActivity(new Intent(this, PolTermsActivity.class));
    }

    public void onBtn3Clicked() {
        finish();
    }
}
