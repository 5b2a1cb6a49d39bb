/*
 * Builds the photo's target file, then asks PermissionManager for the camera and storage
 * permissions. On grant it starts the system camera writing into that file through a FileProvider
 * URI; on refusal it calls the nested callback's onDenied. The caller keeps the returned path and
 * reads the picture from it when requestCode comes back.
 */
package unnamed;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import java.io.File;
import java.util.List;

/**
 * Takes a photo with the system camera once the camera permission is granted. The photo's path
 * is chosen and returned at once; the picture is there when the activity gets requestCode back.
 */
public class PermissionHelper2 {
    /**
     * Made eagerly; the class has no fields, so the shared instance carries no state between
     * calls.
     */
    private static final PermissionHelper2 instance = new PermissionHelper2();

    public static PermissionHelper2 getInstance() {
        return instance;
    }

    public String takePhoto(final Activity activity, final int requestCode, final PermissionCallback callback) {
        final File dir = new File(AppConstants.cameraDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // Only a name: no file is created here, the camera app writes it. The name is the current
        // time in milliseconds plus .jpg.
        final File photoFile = new File(dir, System.currentTimeMillis() + ".jpg");
        PermissionManager.requesterForActivity(activity)
                .permission(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .onGranted(new PermissionResultListener() {
                    @Override
                    public void onPermissionsResult(List<String> permissions) {
                        if (!dir.exists()) {
                            dir.mkdirs();
                        }
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        // The authority must match a provider declared in the manifest as the
                        // package name plus .fileprovider, and the file must lie under that
                        // provider's configured paths, or getUriForFile throws
                        // IllegalArgumentException.
                        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", photoFile);
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                        // Lets the camera app write to the content URI.
                        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        activity.startActivityForResult(intent, requestCode);
                    }
                })
                .onDenied(new PermissionResultListener() {
                    @Override
                    public void onPermissionsResult(List<String> permissions) {
                        callback.onDenied();
                    }
                })
                .start();
        return photoFile.getAbsolutePath();
    }

    /**
     * Inside this class the simple name PermissionCallback means this nested type, not the
     * package's PermissionCallback with onResult.
     */
    public interface PermissionCallback {
        void onDenied();
    }
}
