/*
 * Holds the network's firm id and reads the SDK version by reflection, falling back to a fixed
 * string.
 */
package com.talraro.network.mytarget;

import java.lang.reflect.Field;

public class MyTargetHBConst {

    public static final int NETWORK_FIRM_ID = 32;

    public static String getNetworkVersion() {
        try { //Returns the network version.
            Class<?> MyTargetVersion = Class.forName("com.my.target.common.MyTargetVersion");
            Field field = MyTargetVersion.getDeclaredField("VERSION");
            field.setAccessible(true);
            // VERSION is read as a static field, so the object passed to get is ignored.
            return field.get(MyTargetVersion).toString();
        } catch (Throwable e) {
        }
        return "5.13.1";
    }
}
