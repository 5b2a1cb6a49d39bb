package unnamed;

import android.content.Context;

import java.util.List;

/**
 * Explains to the user why permissions that were refused before are asked again. The request
 * goes on only when the executor is run.
 */
public interface PermissionRationale {
    void showRationale(Context context, List<String> permissions, PermissionExecutor executor);
}
