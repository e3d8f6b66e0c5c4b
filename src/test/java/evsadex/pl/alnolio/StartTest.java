/*
 * Starts the app the way a launcher would: it asks the package manager for the package's launch
 * intent and builds MainActivity from it. It then checks the search field and the four main-menu
 * buttons against their string resources.
 */
package evsadex.pl.alnolio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import pl.alnolio.app.Alnolio;
import pl.alnolio.app.R;

/** Uruchamia aplikację tak jak host: aktywność startowa z manifestu, z klasą Alnolio. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherOpensMainScreen() {
        // The cast fails the test if the running application is not an Alnolio.
        Alnolio app = (Alnolio) RuntimeEnvironment.getApplication();
        Intent start = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity main = Robolectric.buildActivity(MainActivity.class, start).setup().get();

        assertTrue(main instanceof MainActivity);
        assertTrue(main.findViewById(R.id.menu_szukaj) instanceof EditText);
        assertEquals(app.getString(R.string.opracowania_lektur), text(main, R.id.menu_btn_opracowania_lektur));
        assertEquals(app.getString(R.string.biografie_autorow), text(main, R.id.menu_btn_biografie_autorow));
        assertEquals(app.getString(R.string.epoki), text(main, R.id.menu_btn_epoki));
        assertEquals(app.getString(R.string.motywy_literackie), text(main, R.id.menu_btn_motywy_literackie));
    }

    /**
     * An id that points at a widget other than a Button throws ClassCastException here.
     */
    private static String text(Activity activity, int id) {
        return ((Button) activity.findViewById(id)).getText().toString();
    }
}
