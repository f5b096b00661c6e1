// Stand-in for Firebase Cloud Messaging's token API (com.google.firebase.messaging.FirebaseMessaging): served, but it
// cannot start without a Firebase project's FirebaseApp. Asking for the token fails, as on a device that cannot
// register; the failure is recorded to Logcat under the tag "FirebaseMessaging". The rest of firebase-messaging (the
// messaging service, RemoteMessage) is the served library; this class takes the place of its class of the same name.
package com.google.firebase.messaging;

import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseMessaging {
    private static final FirebaseMessaging instance = new FirebaseMessaging();

    public static FirebaseMessaging getInstance() {
        return instance;
    }

    public Task<String> getToken() {
        Log.i("FirebaseMessaging", "getToken: no Firebase project here");
        return Tasks.forException(new IllegalStateException("no Firebase project here"));
    }
}
