package app.games.helpers;

import android.app.Activity;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * Ends the Google Play review flow: once it completes, the Play rating is not asked for again
 * ("is_allready_googleplay_rate", the flag MainActivity.CheckRateUsGP reads).
 */
public class ReviewCallback implements OnCompleteListener<Void> {
    private final Activity activity;

    public ReviewCallback(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(@NonNull Task<Void> task) {
        Log.d("REVIEW", "COMPLETE REVIEW GP");
        new SaveLoadData(activity.getApplicationContext()).saveBoolean("is_allready_googleplay_rate", true);
    }
}
