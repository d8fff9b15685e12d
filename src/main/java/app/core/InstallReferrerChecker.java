/*
 * Checks whether the installed Play Store app is new enough for Install Referrer by reading its
 * package version code through a PackageManagerWrapper. A missing wrapper or any exception is
 * logged at debug level and gives false.
 */
package app.core;

import app.packages.PackageManagerWrapper;
import app.packages.PackageManagers;

public final class InstallReferrerChecker {

    public final AppContext app;

    public InstallReferrerChecker(final AppContainer container) {
        super();

        this.app = container.appContext;
    }

    public final boolean isPlayStoreCompatible() {
        try {
            final PackageManagerWrapper packageManager = PackageManagers.get(app.context);

            if (packageManager == null) {
                app.logger().debug.log("Failed to get PackageManager for Install Referrer Play Store compatibility check");

            } else {
                // Only this branch can return true: it needs the package's versionCode to be at
                // least the fixed threshold 80837300.
                return packageManager.getPackageInfo("com.android.vending", 128).versionCode >= 80837300;
            }
        } catch (final Exception exception) {
            app.logger().debug.log("Failed to retrieve Play Store version for Install Referrer", exception);
        }
        return false;
    }
}
