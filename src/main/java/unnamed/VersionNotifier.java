package unnamed;

import android.content.Context;
import android.widget.Toast;

/**
 * Tells the user the result of an update check that found nothing newer (UpdateManager).
 */
public class VersionNotifier {
    private Context context;

    public VersionNotifier(Context context) {
        this.context = context;
    }

    public void showLatestVersionTip() {
        Toast.makeText(context, "当前已是最新版本", Toast.LENGTH_SHORT).show();
    }
}
