/*
 * Covers searching from the main menu, through the results screen MainActivitySzukaj and the
 * category screen MainActivitySzukajKategorie, to Menu3. It also covers the error dialogs, the
 * options menu and the title bar. Results are read after idling the main looper, because they are
 * applied by posted work. Error cases read the latest AlertDialog through komunikat, which expects
 * that dialog's view to contain aboutbox_txt. Two tests change global state, the active network
 * and the database URL system property; the URL is put back in a finally block.
 */
package evsadex.pl.alnolio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;

import lannera.pl.alnolio.TitleBar;
import pl.alnolio.app.Alnolio;
import pl.alnolio.app.R;

/** Wyszukiwanie, jego kategorie, komunikaty błędów, okno "O programie" i pasek tytułowy. */
@RunWith(RobolectricTestRunner.class)
public class SzukajTest {

    /** Wpisuje frazę w menu głównym i naciska szukaj. */
    private static MainActivity szukajZMenu(String fraza) {
        // A fresh main menu is built each time. The search button's click starts the results
        // screen, and callers read that through the next started intent.
        MainActivity menu = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((EditText) menu.findViewById(R.id.menu_szukaj)).setText(fraza);
        menu.findViewById(R.id.menu_ibtn_szukaj).performClick();
        return menu;
    }

    private static MainActivitySzukaj wyniki(String fraza) {
        // One idle of the main looper lets queued result updates land before the test reads the
        // sections.
        Intent intent = Ekran.uruchomiona(szukajZMenu(fraza));
        MainActivitySzukaj ekran = Robolectric.buildActivity(MainActivitySzukaj.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return ekran;
    }

    private static String tekst(Activity ekran, int id) {
        return ((TextView) ekran.findViewById(id)).getText().toString();
    }

    private static String komunikat() {
        // Error messages use the about-box layout, so the text is read from aboutbox_txt of the
        // most recently shown dialog.
        AlertDialog okno = ShadowAlertDialog.getLatestAlertDialog();
        return ((TextView) okno.findViewById(R.id.aboutbox_txt)).getText().toString();
    }

    @Test
    public void phraseListsBooksAuthorsEpochsAndMotifsAndSearchesAgain() {
        // A one-letter phrase matches in all four categories. The info text stays empty while
        // anything was found.
        MainActivitySzukaj ekran = wyniki("p");
        assertEquals(Arrays.asList("Pan Tadeusz", "Przedwiośnie"), Ekran.napisy(ekran.findViewById(R.id.main_szukaj_lektury_cialo_ll)));
        assertEquals(Arrays.asList("Prus Bolesław"), Ekran.napisy(ekran.findViewById(R.id.main_szukaj_autorzy_cialo_ll)));
        assertEquals(Arrays.asList("Pozytywizm"), Ekran.napisy(ekran.findViewById(R.id.main_szukaj_epoki_cialo_ll)));
        assertEquals(Arrays.asList("Motyw pracy"), Ekran.napisy(ekran.findViewById(R.id.main_szukaj_motywy_cialo_ll)));
        assertEquals("", tekst(ekran, R.id.main_szukaj_informacje_txt));

        ((EditText) ekran.findViewById(R.id.menu_szukaj_szukaj)).setText("xyz");
        // A new search from the results screen replaces its contents in place. With no match, the
        // info text shows brak_powiazan and the books section is GONE.
        ekran.findViewById(R.id.menu_szukaj_ibtn_szukaj).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ekran.getString(R.string.brak_powiazan), tekst(ekran, R.id.main_szukaj_informacje_txt));
        assertEquals(View.GONE, ekran.findViewById(R.id.main_szukaj_lektury_ll).getVisibility());
    }

    @Test
    public void emptyPhraseRunsNoSearch() {
        // An empty phrase runs no search: the field stays empty and the books header is INVISIBLE
        // rather than GONE.
        MainActivitySzukaj ekran = wyniki("");
        assertEquals("", tekst(ekran, R.id.menu_szukaj_szukaj));
        assertEquals(View.INVISIBLE, ekran.findViewById(R.id.main_szukaj_lektury_txt).getVisibility());

        ekran = wyniki("Lalka");
        // Both "" and a single space leave the earlier "Lalka" results untouched, so
        // whitespace-only input counts as empty.
        for (String pusta : new String[] {"", " "}) {
            ((EditText) ekran.findViewById(R.id.menu_szukaj_szukaj)).setText(pusta);
            ekran.findViewById(R.id.menu_szukaj_ibtn_szukaj).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(Arrays.asList("Lalka"), Ekran.napisy(ekran.findViewById(R.id.main_szukaj_lektury_cialo_ll)));
        }
    }

    @Test
    public void foundBookOpensItsCategoriesAndEntriesOpenMenu3() {
        MainActivitySzukaj wyniki = wyniki("pan");
        Ekran.kliknij(wyniki.findViewById(R.id.main_szukaj_lektury_cialo_ll), "Pan Tadeusz");
        // The category screen is built from the intent the results screen started after the click.
        MainActivitySzukajKategorie ekran = Robolectric
                .buildActivity(MainActivitySzukajKategorie.class, Ekran.uruchomiona(wyniki)).setup().get();
        assertEquals(Arrays.asList("Tadeusz Soplica", "Zosia", "Jacek Soplica"), Ekran.napisy(ekran.kat_postacie_LL));
        assertEquals(Arrays.asList("Streszczenie", "Symbolika Soplicowa"), Ekran.napisy(ekran.kat_opracowanie_LL));
        assertEquals(Arrays.asList("Motyw miłości", "Motyw ojczyzny"), Ekran.napisy(ekran.kat_motywy_LL));

        // Clicking a character starts Menu3 with that character's description in the "tresc"
        // extra.
        Ekran.kliknij(ekran.kat_postacie_LL, "Zosia");
        Intent menu3 = Ekran.uruchomiona(ekran);
        assertEquals(Menu3.class.getName(), menu3.getComponent().getClassName());
        assertEquals("Wychowanica Telimeny, ukochana Tadeusza.", menu3.getStringExtra("tresc"));

        // Sections fold here as on the list screens. Back finishes at once, because a book is this
        // screen's top level.
        ekran.kat_motywy.performClick();
        assertEquals(View.GONE, ekran.kat_motywy_LL.getVisibility());
        ekran.onBackPressed();
        assertTrue(ekran.isFinishing());
    }

    @Test
    public void foundAuthorOpensBooksAndBackReturnsToThemBeforeLeaving() {
        MainActivitySzukaj wyniki = wyniki("prus");
        Ekran.kliknij(wyniki.findViewById(R.id.main_szukaj_autorzy_cialo_ll), "Prus Bolesław");
        MainActivitySzukajKategorie ekran = Robolectric
                .buildActivity(MainActivitySzukajKategorie.class, Ekran.uruchomiona(wyniki)).setup().get();
        // For an author, kat_informacje_LL holds that author's books as buttons. Choosing one
        // loads the book's sections into the same screen, with the title as subtitle.
        assertEquals(Arrays.asList("Kamizelka", "Lalka"), Ekran.napisy(ekran.kat_informacje_LL));

        Ekran.kliknij(ekran.kat_informacje_LL, "Lalka");
        assertEquals("Lalka", tekst(ekran, R.id.menu_3_podtytul));
        assertEquals(Arrays.asList("Stanisław Wokulski", "Izabela Łęcka"), Ekran.napisy(ekran.kat_postacie_LL));

        // The first back press returns to the author's book list instead of finishing; only the
        // second one finishes.
        ekran.onBackPressed();
        assertFalse(ekran.isFinishing());
        assertEquals(Arrays.asList("Kamizelka", "Lalka"), Ekran.napisy(ekran.kat_informacje_LL));
        ekran.onBackPressed();
        assertTrue(ekran.isFinishing());
    }

    @Test
    public void categoriesWithoutAnIdShowTheErrorInsteadOfCrashing() {
        // No id extra is supplied. The resulting NumberFormatException is expected to be shown in
        // a dialog while the screen stays open.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivitySzukajKategorie.class)
                .putExtra("tytul", "Lalka").putExtra("int_dzial", "1");
        MainActivitySzukajKategorie ekran = Robolectric.buildActivity(MainActivitySzukajKategorie.class, intent).setup().get();
        assertTrue(komunikat().contains("NumberFormatException"));
        assertFalse(ekran.isFinishing());
    }

    @Test
    public void withoutNetworkScreensShowNoInternet() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, NetworkHelper.isOnline returns false, since it requires a
        // non-null NetworkInfo.
        shadowOf(cm).setActiveNetworkInfo(null);

        MainActivity menu = szukajZMenu("p");
        // Offline, search starts no activity and shows brak_internetu. The book list shows the
        // same message, stays empty and disables its letter-bar button.
        assertNull(Ekran.uruchomiona(menu));
        assertTrue(komunikat().endsWith(menu.getString(R.string.brak_internetu)));

        Lektury lektury = Robolectric.buildActivity(Lektury.class).setup().get();
        assertTrue(komunikat().endsWith(lektury.getString(R.string.brak_internetu)));
        assertFalse(lektury.btn_pokaz_alfabet.isEnabled());
        assertEquals(0, lektury.LL.getChildCount());
    }

    @Test
    public void unreachableDatabaseReturnsToMainScreenWithMessage() throws Exception {
        String adres = System.getProperty("alnolio.db.url");
        // Closing the shared connection first forces the next query to open a new one, which uses
        // the overridden, unreachable URL.
        Alnolio.getConnectivity().zakonczPolaczenie();
        System.setProperty("alnolio.db.url", "jdbc:mysql://127.0.0.1:1/app_db");
        try {
            MainActivity menu = szukajZMenu("p");
            Intent powrot = Ekran.uruchomiona(menu);
            // On a failed connection the menu finishes itself and starts a new MainActivity.
            // Building that screen shows cannot_connect_to_db.
            assertEquals(MainActivity.class.getName(), powrot.getComponent().getClassName());
            assertTrue(menu.isFinishing());

            MainActivity nowe = Robolectric.buildActivity(MainActivity.class, powrot).setup().get();
            assertTrue(komunikat().endsWith(nowe.getString(R.string.cannot_connect_to_db)));
        } finally {
            System.setProperty("alnolio.db.url", adres);
        }
    }

    @Test
    public void optionsMenuOpensAboutWithVersionAndLinks() {
        MainActivity menu = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The options menu holds exactly one item, the entry added in
        // ActivityGL.onCreateOptionsMenu.
        Menu opcje = shadowOf(menu).getOptionsMenu();
        assertEquals(1, opcje.size());
        assertEquals(menu.getString(R.string.o_programie), opcje.getItem(0).getTitle().toString());

        // Selecting it returns true and opens the about dialog. Its view is a LinearLayout whose
        // first three children are TextViews: version text ending with the site and credits
        // strings, a name, and the support link.
        assertTrue(menu.onOptionsItemSelected(opcje.getItem(0)));
        AlertDialog okno = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("O programie Alnolio", shadowOf(okno).getTitle().toString());
        LinearLayout tresc = (LinearLayout) shadowOf(okno).getView();
        String wersja = ((TextView) tresc.getChildAt(0)).getText().toString();
        assertTrue(wersja, wersja.startsWith("Wersja: 1.0\nNumer wewnętrzny: 1"));
        assertTrue(wersja.endsWith(menu.getString(R.string.www) + "\n\n" + menu.getString(R.string.wykonanie) + " "));
        assertEquals("Jan Nowak", ((TextView) tresc.getChildAt(1)).getText().toString());
        assertTrue(((TextView) tresc.getChildAt(2)).getText().toString().endsWith(menu.getString(R.string.pomoc_techniczna_link)));
    }

    @Test
    public void mainScreenShowsTitleBar() {
        MainActivity menu = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The title bar is the first child of the layout root under android.R.id.content, and its
        // first child shows app_name.
        ViewGroup korzen = (ViewGroup) ((ViewGroup) menu.findViewById(android.R.id.content)).getChildAt(0);
        TitleBar pasek = (TitleBar) korzen.getChildAt(0);
        assertEquals(menu.getString(R.string.app_name), ((TextView) pasek.getChildAt(0)).getText().toString());
    }
}
