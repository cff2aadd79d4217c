/*
 * Returns null when the Intent has no extras or an empty bundle. Otherwise it returns an EnumMap
 * filled only from extras whose key equals a hint's enum name, and that map may be empty.
 */
package app.alerts;

import android.content.Intent;
import android.os.BaseBundle;
import android.util.Log;

import com.google.zxing.DecodeHintType;

import java.util.EnumMap;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Reads the {@link DecodeHintType} values that are passed as extras of an {@link Intent}.
 */
public abstract class IntentHints {
   private static final String TAG = "g";
   private static final Pattern COMMA_PATTERN = Pattern.compile(",");

   public static Map getHints(Intent intent) {
      BaseBundle bundle = intent.getExtras();
      if (bundle != null && !bundle.isEmpty()) {
         Map hints = new EnumMap(DecodeHintType.class);
         DecodeHintType[] hintTypes = DecodeHintType.values();
         int si = 0;

         for(int len = hintTypes.length; si < len; ++si) {
            DecodeHintType hint = hintTypes[si];
            // Character set, result point callback and possible formats are never read from the
            // extras, even when keys for them are present.
            if (hint != DecodeHintType.CHARACTER_SET && hint != DecodeHintType.NEED_RESULT_POINT_CALLBACK && hint != DecodeHintType.POSSIBLE_FORMATS) {
               String key = hint.name();
               if (bundle.containsKey(key)) {
                  // Hints typed Void are flags: the key's presence alone stores TRUE, whatever the
                  // extra holds, even false or null.
                  if (hint.getValueType().equals(Void.class)) {
                     hints.put(hint, Boolean.TRUE);
                  } else {
                     Object value = bundle.get(key);
                     // Other extras are kept only when they are instances of the hint's value
                     // type; a mismatch is logged and skipped, and no exception is thrown.
                     if (hint.getValueType().isInstance(value)) {
                        hints.put(hint, value);
                     } else {
                        Log.w(TAG, "Ignoring hint " + hint + " because it is not assignable from " + value);
                     }
                  }
               }
            }
         }

         (new StringBuilder()).append("Hints from the Intent: ").append(hints);
         return hints;
      } else {
         return null;
      }
   }
}
