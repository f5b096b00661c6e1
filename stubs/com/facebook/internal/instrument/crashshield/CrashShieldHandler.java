// Stand-in for the Facebook SDK's crash shield (facebook-core cannot start here, see FacebookSdk): an object that
// threw is marked and skipped afterwards; the throwable is recorded to Logcat under the tag "CrashShieldHandler".
package com.facebook.internal.instrument.crashshield;

import android.util.Log;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;

public class CrashShieldHandler {
    private static final Set<Object> crashingObjects = Collections.newSetFromMap(new IdentityHashMap<>());

    public static boolean isObjectCrashing(Object o) {
        return crashingObjects.contains(o);
    }

    public static void handleThrowable(Throwable e, Object o) {
        crashingObjects.add(o);
        Log.w("CrashShieldHandler", "object marked as crashing", e);
    }
}
