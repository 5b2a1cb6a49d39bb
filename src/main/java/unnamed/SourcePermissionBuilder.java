/*
 * Instead of a runtime prompt, sends the user to the app's system settings page, where permissions
 * can be switched on by hand; start(int) launches it for a result that comes back to the source
 * under that request code.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

class SourcePermissionBuilder extends PermissionBuilder {
    private final PermissionSource source;

    SourcePermissionBuilder(PermissionSource source) {
        this.source = source;
    }

    private Intent settingsIntent() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", source.getContext().getPackageName(), null));
        return intent;
    }

    @Override
    public void start() {
        source.startActivity(settingsIntent());
    }

    @Override
    public void start(int requestCode) {
        source.startActivityForResult(settingsIntent(), requestCode);
    }
}
