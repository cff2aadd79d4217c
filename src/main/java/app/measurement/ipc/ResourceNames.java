/*
 * Static helpers for string resource lookup by name: one finds the package that owns
 * ResourceIds.anchor, the other resolves a string name in a given package.
 */
package app.measurement.ipc;

import android.content.Context;
import android.content.res.Resources;

import app.resources.ResourceIds;

public abstract class ResourceNames {
    public static String getResourcePackageName2(Context context) {
        String resourcePackageName;
        try {
            // resolve the package that holds the library's resources
            resourcePackageName = context.getResources().getResourcePackageName(ResourceIds.anchor);
        } catch (Resources.NotFoundException e) {
            // When the anchor id cannot be resolved, the app's own package name is used instead.
            resourcePackageName = context.getPackageName();
        }

        return resourcePackageName;
    }

    public static final String getResourceString(String uri, Resources resources, String resourcePackageName) {
        int identifier = resources.getIdentifier(uri, "string", resourcePackageName);
        // getIdentifier returns 0 when no string of that name exists in the package, and that case
        // returns null.
        if (identifier != 0) {
            try {
                return resources.getString(identifier);
            } catch (Resources.NotFoundException e) {
                // a missing string yields null
            }
        }
        return null;
    }
}
