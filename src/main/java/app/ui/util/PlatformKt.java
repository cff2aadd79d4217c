package app.ui.util;

import android.os.Build;

public abstract class PlatformKt {

    private static final boolean isApi33OrHigher;

    public static final boolean isApi33OrHigher() {

        return isApi33OrHigher;
    }

    static {

        // This is read once at class load, since SDK_INT cannot change while the process runs.
        isApi33OrHigher = Build.VERSION.SDK_INT >= 33;
    }
}
