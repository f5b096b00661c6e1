/*
 * Screen that only inflates the activity_game_page layout when created and adds no logic of its
 * own.
 */
package com.zalritro.games2020;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.Nullable;

public class GamePageActivity extends Activity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_page);
    }

}
