/*
 * Declares an Activity that adds nothing to the platform Activity.
 */
package com.zalritro.games2020;

import android.app.Activity;

public class GameActivityWeb extends Activity {
}
