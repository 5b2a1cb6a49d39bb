/*
 * Entry point for permission work: static factories wrap an Activity or Context into a source
 * object and hand it to a builder or to a requester, and further factories build the rationale and
 * settings dialogs. Which requester class is used is fixed once, when the class loads, by the
 * platform level.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;

public class PermissionManager {
    private static PermissionFactory factory;

    static {
        // API 23 is the first level with runtime permission requests, so below it the legacy
        // requester is used; this check keeps the RequiresApi factory off older devices.
        if (Build.VERSION.SDK_INT >= 23) {
            factory = new MarshmallowFactory();
        } else {
            factory = new LegacyFactory();
        }
    }


    /**
     * Builder over an Activity source; unlike requesterForActivity it does not go through the
     * version-specific factory.
     */
    @NonNull
    public static PermissionBuilder withActivity(@NonNull Activity activity) {
        return new SourcePermissionBuilder(new ActivitySource(activity));
    }


    @NonNull
    public static PermissionBuilder withContext(@NonNull Context context) {
        return new SourcePermissionBuilder(new ContextSource(context));
    }


    /**
     * A new source and requester are made on every call.
     */
    @NonNull
    public static PermissionRequester requesterForActivity(@NonNull Activity activity) {
        return factory.create(new ActivitySource(activity));
    }


    @NonNull
    public static PermissionRequester requesterForContext(@NonNull Context context) {
        return factory.create(new ContextSource(context));
    }


    public static PermissionSettingDialog createSettingDialog(Context context){
        return new PermissionSettingDialog(context);
    }
    public static PermissionSettingDialog createSettingDialogForRequest(Activity activity,int requestCode){
        return new PermissionSettingDialog(activity,requestCode);
    }

    public static PermissionRationaleDialog createRationaleDialog(Context context,PermissionExecutor executor){
        return new PermissionRationaleDialog(context,executor);
    }
    /**
     * Package-private seam between the version check and the requester classes.
     */
    interface PermissionFactory {
        PermissionRequester create(PermissionSource source);
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    static class MarshmallowFactory implements PermissionFactory {

        /**
         * Private constructors leave the enclosing class's static block as the only place
         * factories are created.
         */
        private MarshmallowFactory() {
        }

        @Override
        public PermissionRequester create(PermissionSource source) {
            return new MarshmallowRequester(source);
        }

    }

    static class LegacyFactory implements PermissionFactory {

        private LegacyFactory() {
        }

        @Override
        public PermissionRequester create(PermissionSource source) {
            return new LegacyRequester(source);
        }
    }
}
