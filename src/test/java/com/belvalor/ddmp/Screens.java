package com.belvalor.ddmp;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.location.Location;
import android.location.LocationManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.belvalor.ddmp.service.TIMService;
import com.belvalor.ddmp.view.activity.OpenCompanyActivity;
import com.belvalor.ddmp.view.activity.plantTrees.EnvironmentalProtectionActivity;
import com.weltelio.basetool.library.function.bottomnavigation.navigationtab.BottomNavigationTab;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.Scanner;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Test helper: drives the app's screens under Robolectric as a user would. It starts activities
 * the way Android would, follows the ones that a screen starts, grants the permissions that a
 * screen asks for, and reads or saves what the screen on top shows.
 */
public final class Screens {
    private Screens() {
    }

    /**
     * Starts the launcher activity of the manifest, as a tap on the app's icon would. Each test
     * runs on a freshly installed app, so the saved-settings singleton that a previous test
     * created (and that holds that test's context) is dropped first.
     */
    public static Activity launch() {
        try {
            java.lang.reflect.Field instance = Class.forName("unnamed.AppPrefs").getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        Application app = RuntimeEnvironment.getApplication();
        // Android's part: bindService reaches the app's own IM service
        TIMService service = Robolectric.setupService(TIMService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, TIMService.class), service.onBind(null));
        return start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    public static Activity start(Intent intent) {
        // Android's part: the task on top is the activity being started (BaseActivity asks)
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = intent.getComponent();
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Lets the main looper run for the given time, answering permission requests with "allow",
     * then opens each activity that was started meanwhile; returns the screen on top.
     */
    public static Activity follow(Activity top, long millis) {
        grantRequestedPermissions(top);
        shadowOf(Looper.getMainLooper()).idleFor(millis, TimeUnit.MILLISECONDS);
        Intent next;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (next.getComponent() == null) {
                continue; // the system's permission screen or another app: nothing of this app to open
            }
            top = start(next);
            grantRequestedPermissions(top);
            shadowOf(Looper.getMainLooper()).idleFor(millis, TimeUnit.MILLISECONDS);
        }
        return top;
    }

    /** Answers the activity's last permission request as a user tapping "allow" would. */
    public static void grantRequestedPermissions(Activity activity) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        if (request == null || activity.checkSelfPermission(request.requestedPermissions[0]) == PackageManager.PERMISSION_GRANTED) {
            return;
        }
        shadowOf(activity.getApplication()).grantPermissions(request.requestedPermissions);
        int[] results = new int[request.requestedPermissions.length];
        java.util.Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Signs in from the app's start (with the password of most of the stand-in server's accounts),
     * as a user does on the login screens; returns the home screen that the login's answer opens.
     */
    public static Activity signIn(String phone) {
        return signIn(phone, "123456");
    }

    public static Activity signIn(String phone, String password) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_PHONE_STATE);
        Activity login = click(follow(launch(), 3500), R.id.login_user);
        type(login, R.id.phone, phone);
        type(login, R.id.password, password);
        tap(login, R.id.login);
        return started(login);
    }

    /** Signs in and opens the home screen's 我的 (MineActivity). */
    public static Activity signInToMine(String phone) {
        return click(signIn(phone), R.id.mine_button);
    }

    /** A tap as a user makes it, after what ran before has settled. */
    public static void tap(Activity activity, int id) {
        shadowOf(Looper.getMainLooper()).idle();
        rearmClicks();
        activity.findViewById(id).performClick();
    }

    /**
     * ButterKnife ignores a click until the frame after the previous one (its guard is re-armed by a
     * post on the clicked view); a user's next tap always comes later than that, so it is re-armed.
     */
    private static void rearmClicks() {
        try {
            java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Taps the view and opens the screen that the tap starts, if any; returns the screen on top. */
    public static Activity click(Activity activity, int id) {
        tap(activity, id);
        return follow(activity, 0);
    }

    /** Taps the tab of MainActivity's bottom navigation that shows the title. */
    public static void tapTab(Activity main, String title) {
        View view = find(main.findViewById(R.id.main_menu_bottom_navigation_bar), title);
        while (!(view instanceof BottomNavigationTab)) {
            view = (View) view.getParent();
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the grid's item that shows the name, and opens what it starts. */
    public static Activity clickItem(Activity activity, GridView grid, String name) {
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            View item = grid.getAdapter().getView(i, null, grid);
            if (find(item, name) != null) {
                grid.performItemClick(item, i, i);
                return follow(activity, 0);
            }
        }
        throw new AssertionError(name);
    }

    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The first view of the type under root, depth first. */
    public static <T extends View> T find(ViewGroup root, Class<T> type) {
        for (int i = 0; i < root.getChildCount(); i++) {
            View child = root.getChildAt(i);
            if (type.isInstance(child)) {
                return type.cast(child);
            }
            if (child instanceof ViewGroup) {
                T found = find((ViewGroup) child, type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The first TextView under root showing that text. */
    public static View find(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The row of the list that shows the text. */
    public static View row(ListView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++)
            if (find(list.getChildAt(i), text) != null)
                return list.getChildAt(i);
        throw new AssertionError("no row " + text);
    }

    /** The row of the order list that shows the order's number. */
    public static View row(Activity list, String sn) {
        View view = find(list.getWindow().getDecorView(), sn);
        while (!(view.getParent() instanceof ListView))
            view = (View) view.getParent();
        return view;
    }

    public static String label(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** 开通企业 for the user signed in: 示例云科技, with 张伟 as contact, sent from its form. */
    public static void applyForCompany() {
        Activity apply = click(start(new Intent(RuntimeEnvironment.getApplication(), OpenCompanyActivity.class)), R.id.tv_open);
        waitFor(() -> text(apply).contains("400-800-0000"));
        type(apply, R.id.et_company_name, "示例云科技");
        type(apply, R.id.et_contact_name, "张伟");
        type(apply, R.id.et_ctact_phone, "13800000001");
        type(apply, R.id.et_person_count, "20");
        apply.findViewById(R.id.et_address).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.region_picker_confirm).performClick();
        apply.findViewById(R.id.tv_btn_submit).performClick();
        waitFor(apply::isFinishing);
    }

    /** Waits for the child screen to finish and hands its result to the parent, as Android does. */
    public static void handBack(Activity parent, Activity child) {
        waitFor(child::isFinishing);
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for the stand-in's answer to start a screen, and returns its intent without opening it. */
    public static Intent startedIntent() {
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The texts of the dialogs on screen, one a line. */
    public static String dialogText() {
        shadowOf(Looper.getMainLooper()).idle();
        StringBuilder out = new StringBuilder();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                collect(dialog.getWindow().getDecorView(), out);
            }
        }
        return out.toString();
    }

    /** The device's media store holds these photos, newest first. */
    public static void gallery(final File... photos) {
        ShadowContentResolver.registerProviderInternal("media", new ContentProvider() {
            @Override
            public boolean onCreate() {
                return true;
            }

            @Override
            public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
                MatrixCursor cursor = new MatrixCursor(projection);
                for (File photo : photos) {
                        cursor.addRow(new Object[]{photo.getPath()});
                }
                return cursor;
            }

            @Override
            public String getType(Uri uri) {
                return "image/png";
            }

            @Override
            public Uri insert(Uri uri, ContentValues values) {
                return null;
            }

            @Override
            public int delete(Uri uri, String selection, String[] args) {
                return 0;
            }

            @Override
            public int update(Uri uri, ContentValues values, String selection, String[] args) {
                return 0;
            }
        });
    }

    /** The dialog of the type that is on screen, or null. */
    public static Dialog shownDialog(Class<? extends Dialog> type) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (type.isInstance(dialog) && dialog.isShowing()) {
                return dialog;
            }
        }
        return null;
    }

    /** Asks the stand-in as the user signed in with that phone (the token of the last sign-in). */
    public static String post(StubServer server, String phone, String path, String params) throws IOException {
        String token = null;
        for (java.util.Map.Entry<String, String> entry : server.tokens.entrySet()) {
            if (phone.equals(entry.getValue())) {
                token = entry.getKey();
            }
        }
        HttpURLConnection connection = (HttpURLConnection) new URL("http://" + server.host() + path).openConnection();
        connection.setDoOutput(true);
        connection.getOutputStream().write(("access_token=" + URLEncoder.encode(token, "UTF-8") + params).getBytes("UTF-8"));
        try (InputStream in = connection.getInputStream(); Scanner scanner = new Scanner(in, "UTF-8")) {
            return scanner.useDelimiter("\\A").next();
        }
    }

    /** Lays the screen out at a phone's size, as drawing it would. */
    public static void layout(Activity activity) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    /** The picture of the home screen's page at the position, which opens that page's screen. */
    public static View imageOfPage(ViewPager pager, int position) throws ReflectiveOperationException {
        java.lang.reflect.Field field = ViewPager.LayoutParams.class.getDeclaredField("position");
        field.setAccessible(true);
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (field.getInt(page.getLayoutParams()) == position) {
                return ((ViewGroup) page).getChildAt(0);
            }
        }
        throw new AssertionError("no page " + position);
    }

    /** 首页第五页: the tree page, whose 环保资产 button calls the app's goAssetAction. */
    public static Activity trees(Activity home) throws ReflectiveOperationException {
        ViewPager pages = home.findViewById(R.id.vertical_viewpager);
        pages.setCurrentItem(4, false);
        shadowOf(Looper.getMainLooper()).idle();
        imageOfPage(pages, 4).performClick();
        Activity trees = follow(home, 0);
        assertEquals(EnvironmentalProtectionActivity.class, trees.getClass());
        return trees;
    }

    /** Waits for the stand-in's answer to start a screen, and opens it. */
    public static Activity started(Activity top) {
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return follow(top, 0);
    }

    /** Runs the main looper (and its frames) while the requests run on their threads, for at most 10 s. */
    public static void waitFor(BooleanSupplier done) {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        if (!done.getAsBoolean()) {
            throw new AssertionError("timed out; last toast: " + ShadowToast.getTextOfLatestToast());
        }
    }

    /** The texts (or hints of empty fields) that the screen shows, one a line. */
    public static String text(Activity activity) {
        StringBuilder out = new StringBuilder();
        collect(activity.getWindow().getDecorView(), out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            CharSequence shown = text.getText().length() > 0 ? text.getText() : text.getHint();
            if (shown != null && shown.length() > 0) {
                out.append(shown).append('\n');
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /** Draws the screen into target/screens/NAME.png (needs @GraphicsMode(NATIVE)). */
    public static File savePng(Activity activity, String name) throws IOException {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        return file;
    }

    /** Allows the location permissions and puts the device's GPS fix at latitude, longitude. */
    public static void locateAt(double latitude, double longitude) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
    }
}
