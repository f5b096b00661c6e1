package app.games.helpers;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * V1's saved settings: flags and counters in the preferences file "settings" (the file MainActivity's present
 * no-ads timer writes beside them), and the user's games list that MainActivity saves as JSON.
 */
public class SaveLoadData {
    public final Context context;
    private final SharedPreferences preferences;

    public SaveLoadData(Context context) {
        this.context = context;
        preferences = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    /** Reads the user's games list (file "shared preferences", key "your_games_v2") into GameItem.downloadedGames. */
    public void load() {
        String json = context.getSharedPreferences("shared preferences", Context.MODE_PRIVATE).getString("your_games_v2", null);
        GameItem.downloadedGames.clear();
        if (json != null) {
            List<GameEntry> games = new Gson().fromJson(json, new TypeToken<List<GameEntry>>() {}.getType());
            GameItem.downloadedGames.addAll(games);
        }
    }

    public int loadInt(String key) {
        return preferences.getInt(key, 0);
    }

    public void saveInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public boolean loadBoolean(String key) {
        return preferences.getBoolean(key, false);
    }

    public void saveBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }
}
