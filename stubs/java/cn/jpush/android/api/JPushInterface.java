// Stand-in for the JPush push service (a push server can't be had): keeps the alias and tags it is given and answers.
package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.Set;

public class JPushInterface {
    private static final String PREFS = "jpush_stand_in";

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** There is no push connection here to resume. */
    public static void resumePush(Context context) {
    }

    /** Stores the alias and tags, then answers on the main thread with code 0. */
    public static void setAliasAndTags(Context context, final String alias, final Set<String> tags, final TagAliasCallback callback) {
        // JPush leaves the alias or tags unchanged when given null, but this stub clears them.
        prefs(context).edit().putString("alias", alias).putStringSet("tags", tags == null ? new HashSet<String>() : tags).apply();
        if (callback != null) new Handler(Looper.getMainLooper()).post(() -> callback.gotResult(0, alias, tags));
    }
}
