/*
 * Checks under Robolectric that the app's generated resources resolve at runtime: the manifest
 * label, icon and theme, the dev-server settings, the splash theme attributes, drawables and raw
 * files. Every test reads through the shared Application and its Resources. The last test reflects
 * over each nested class of R to confirm that every id maps back to its type and entry name, and
 * it pins the total count.
 */
package com.prilevik.apigtutor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.view.ContextThemeWrapper;
import java.io.InputStream;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {
    /**
     * JUnit builds a new instance for each test, so these fields are read after Robolectric has
     * set up that test's application.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final Resources res = app.getResources();

    @Test
    public void labelIsAppNameAndRuntimeVersionResolves() {
        ApplicationInfo info = app.getApplicationInfo();
        assertEquals(R.string.app_name, info.labelRes);
        assertEquals("apigtutor", info.loadLabel(app.getPackageManager()).toString());
        assertEquals("1.0.0", app.getString(R.string.expo_runtime_version));
    }

    @Test
    public void devServerPointsAtThisMachine() {
        assertEquals("localhost", app.getString(R.string.react_native_dev_server_ip));
        assertEquals(8081, res.getInteger(R.integer.react_native_dev_server_port));
    }

    @Test
    public void launcherIconLoads() {
        assertEquals(R.mipmap.ic_launcher, app.getApplicationInfo().icon);
        assertNotNull(app.getDrawable(R.mipmap.ic_launcher_round));
        assertNotNull(app.getDrawable(R.mipmap.ic_launcher_foreground));
        assertNotNull(app.getDrawable(R.drawable.ic_launcher_background));
        // 0xffffffff is opaque white as an ARGB int.
        assertEquals(0xffffffff, app.getColor(R.color.iconBackground));
    }

    @Test
    public void splashThemeExtendsAppTheme() {
        assertEquals(R.style.AppTheme, app.getApplicationInfo().theme);
        // Wrapping the app in the splash theme makes the attributes resolve through that theme's
        // parent chain.
        TypedArray a = new ContextThemeWrapper(app, R.style.Theme_App_SplashScreen).getTheme()
                .obtainStyledAttributes(new int[] {android.R.attr.windowBackground, android.R.attr.colorPrimary});
        // The default of 0 makes a missing attribute fail the assertion instead of passing
        // silently.
        assertEquals(app.getColor(R.color.splashscreen_background), a.getColor(0, 0));
        assertEquals(app.getColor(R.color.colorPrimary), a.getColor(1, 0));
        a.recycle();
        assertNotNull(app.getDrawable(R.drawable.splashscreen_logo));
    }

    @Test
    public void artDrawablesLoad() {
        for (int id : new int[] {R.drawable.assets_blender_atlas, R.drawable.assets_icons_buildings_castle,
                R.drawable.assets_icons_kingdom_crown, R.drawable.node_modules_exporouter_assets_checkmark,
                R.drawable.rn_edit_text_material}) {
            assertNotNull(app.getDrawable(id));
        }
    }

    @Test
    public void rawAssetsOpen() throws Exception {
        for (int id : new int[] {R.raw.assets_blender_castle, R.raw.keep,
                R.raw.node_modules_expogooglefonts_materialsymbols_400regular_materialsymbols_400regular}) {
            // try-with-resources closes each stream even when the assertion throws.
            try (InputStream in = res.openRawResource(id)) {
                assertNotNull(in);
            }
        }
    }

    @Test
    public void everyIdNamesItsResource() throws Exception {
        int count = 0;
        for (Class<?> type : R.class.getDeclaredClasses()) {
            for (Field field : type.getFields()) {
                int id = field.getInt(null);
                assertEquals(field.getName(), type.getSimpleName(), res.getResourceTypeName(id));
                // aapt turns dots in entry names into underscores in R field names, so
                // Theme.App.SplashScreen becomes Theme_App_SplashScreen.
                assertEquals(field.getName(), res.getResourceEntryName(id).replace('.', '_'));
                count++;
            }
        }
        // Adding or removing any resource changes this total, so it must be updated with it.
        assertEquals(503, count);
    }
}
