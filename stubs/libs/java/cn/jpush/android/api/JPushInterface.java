// Stand-in for the JPush SDK's JPushInterface (cn.jpush.android.api), written for this project
// (only the members the app calls, and those its jpush.TagAliasOperatorHelper will call). There is
// no push service here: the device's tags and alias are kept in memory.
package cn.jpush.android.api;

import android.content.Context;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.UUID;

/** Push registration, tags and alias of this device, kept in memory. */
public class JPushInterface {

    private static String registrationId;
    private static final Set<String> tags = new LinkedHashSet<>();
    private static String alias;

    private JPushInterface() {
    }

    /** This device's registration id (made up once per process). */
    public static synchronized String getRegistrationID(Context context) {
        if (registrationId == null) {
            registrationId = UUID.randomUUID().toString().replace("-", "").substring(0, 19);
        }
        return registrationId;
    }

    /** Replaces the device's tags. */
    public static synchronized void setTags(Context context, int sequence, Set<String> newTags) {
        tags.clear();
        if (newTags != null) {
            tags.addAll(newTags);
        }
    }

    /** Removes all the device's tags. */
    public static synchronized void cleanTags(Context context, int sequence) {
        tags.clear();
    }

    /** Asks for the device's tags; with no push service to report them to, they stay here. */
    public static synchronized void getAllTags(Context context, int sequence) {
        // the real SDK reports the tags to the app's receiver; nothing receives them here
    }

    public static synchronized void setAlias(Context context, int sequence, String newAlias) {
        alias = newAlias;
    }

    public static synchronized void deleteAlias(Context context, int sequence) {
        alias = null;
    }
}
