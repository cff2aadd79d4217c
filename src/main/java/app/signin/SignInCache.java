/*
 * Process-wide cache reading the saved sign-in account from the "com.google.android.gms.signin"
 * SharedPreferences file. getInstance creates the single instance lazily under a static lock,
 * using the application context. getSavedAccount looks up the default account id, then the JSON
 * stored under the key for that id, and parses it with GoogleSignInAccount.F.
 */
package app.signin;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONException;

import v1.p_2;

public class SignInCache {
    private static SignInCache instance;
    private static final Lock INSTANCE_LOCK = new ReentrantLock();

    private final Lock lock = new ReentrantLock();
    private final SharedPreferences prefs;

    SignInCache(Context context) {
        prefs = context.getSharedPreferences("com.google.android.gms.signin", 0);
    }

    public static SignInCache getInstance(Context context) {
        p_2.l(context);
        INSTANCE_LOCK.lock();
        try {
            if (instance == null) {
                instance = new SignInCache(context.getApplicationContext());
            }
            return instance;
        } finally {
            INSTANCE_LOCK.unlock();
        }
    }

    private static final String buildKey(String a, String b) {
        return a + ":" + b;
    }

    public GoogleSignInAccount getSavedAccount() {
        String defaultAccountId = getString("defaultGoogleSignInAccount");
        GoogleSignInAccount result = null;
        // Returns null when no default id is stored or it is empty, when no JSON is stored under
        // the account key, or when parsing throws JSONException.
        if (TextUtils.isEmpty(defaultAccountId)) return null;

        // For an id of abc the key is googleSignInAccount:abc.
        String key = buildKey("googleSignInAccount", defaultAccountId);
        String json = getString(key);
        if (json != null) {
            try {
                GoogleSignInAccount acc = GoogleSignInAccount.F(json);
                result = acc;
            } catch (JSONException ignored) {
            }
        }
        return result;
    }

    protected final String getString(String key) {
        // Each preference read is taken under the instance lock.
        lock.lock();
        try {
            return prefs.getString(key, null);
        } finally {
            lock.unlock();
        }
    }
}
