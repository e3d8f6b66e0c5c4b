/*
 * Exercises the author, epoch and motif list screens and the text screen Menu3 against the sample
 * database. Author and epoch entries expand within one activity into an information block and a
 * list of linked books, and each book expands further into its sections. One test swaps the
 * application's cached Lacznosc by reflection to feed the epoch screen a custom query. It restores
 * the original in a finally block, because later tests share that static field.
 */
package evsadex.pl.alnolio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Arrays;
import java.util.List;

import bazy.pl.alnolio.Lacznosc;
import pl.alnolio.app.Alnolio;
import pl.alnolio.app.R;

/** Autorzy, Epoki, Motywy i Menu3 na lokalnej bazie. */
@RunWith(RobolectricTestRunner.class)
public class PrzegladanieTest {

    /**
     * The container must be a ViewGroup whose child 0 is a TextView; otherwise a cast throws
     * ClassCastException.
     */
    private static String tekst(View widok) {
        return ((TextView) ((ViewGroup) widok).getChildAt(0)).getText().toString();
    }

    @Test
    public void authorOpensInformationAndBooksAndBookItsCategories() {
        Autorzy ekran = Ekran.zMenu(Autorzy.class, R.id.menu_btn_biografie_autorow);
        // Authors are grouped like the book list, and the group at index 25 holds a single author.
        assertEquals(Arrays.asList("Żeromski Stefan"), Ekran.napisy(ekran.tablica_LL[25]));

        // Choosing an author fills kat_informacje_LL with the biography and kat_inne_autora_LL
        // with that author's books. Clicking one of those books switches to the book's sections.
        Ekran.kliknij(ekran.LL, "Mickiewicz Adam");
        assertTrue(tekst(ekran.kat_informacje_LL).startsWith("Adam Mickiewicz (1798-1855)"));
        assertEquals(Arrays.asList("Dziady cz. III", "Pan Tadeusz"), Ekran.napisy(ekran.kat_inne_autora_LL));

        Ekran.kliknij(ekran.kat_inne_autora_LL, "Dziady cz. III");
        assertEquals(Arrays.asList("Konrad"), Ekran.napisy(ekran.kat_postacie_LL));
        assertEquals(Arrays.asList("Streszczenie"), Ekran.napisy(ekran.kat_opracowanie_LL));
        assertEquals(Arrays.asList("Motyw ojczyzny"), Ekran.napisy(ekran.kat_motywy_LL));

        // A single back press from the book view goes straight to the full author list of 27
        // groups and resets the screen title.
        ekran.onBackPressed();
        assertEquals(ekran.getString(R.string.biografie_autorow), ekran.btn_tytul.getText().toString());
        assertEquals(27, ekran.LL.getChildCount());
    }

    @Test
    public void epochsShowInOrderAndBackReloadsTheList() {
        Epoki ekran = Ekran.zMenu(Epoki.class, R.id.menu_btn_epoki);
        // Epochs are not grouped: all 11 appear directly in LL in the listed order.
        assertEquals(Arrays.asList("Starożytność", "Średniowiecze", "Renesans", "Barok", "Oświecenie",
                "Romantyzm", "Pozytywizm", "Młoda Polska", "Dwudziestolecie międzywojenne",
                "Wojna i okupacja", "Współczesność"), Ekran.napisy(ekran.LL));

        // An epoch reuses the author layout, with its description in kat_informacje_LL and its
        // books in kat_inne_autora_LL.
        Ekran.kliknij(ekran.LL, "Renesans");
        assertTrue(tekst(ekran.kat_informacje_LL).startsWith("Renesans zwrócił się"));
        assertEquals(Arrays.asList("Treny", "Żywot człowieka poczciwego"), Ekran.napisy(ekran.kat_inne_autora_LL));
        Ekran.kliknij(ekran.kat_inne_autora_LL, "Treny");
        assertEquals(Arrays.asList("Streszczenie"), Ekran.napisy(ekran.kat_opracowanie_LL));
        assertEquals(Arrays.asList("Motyw śmierci"), Ekran.napisy(ekran.kat_motywy_LL));

        // Back here reloads the epoch list in the background, so the test waits until 11 buttons
        // are back before checking the title.
        ekran.onBackPressed();
        Ekran.czekaj(() -> ekran.LL.getChildCount() == 11);
        assertEquals(ekran.getString(R.string.epoki), ekran.btn_tytul.getText().toString());
    }

    /** Podstawia aplikacji połączenie, którego lista epok to podane zapytanie (null: zwykłe). */
    private static void epokiZ(final String zapytanie) throws Exception {
        // The field is private, so it is opened with setAccessible. The anonymous subclass
        // overrides only getEpoki, and every other query behaves as in Lacznosc.
        Field pole = Alnolio.class.getDeclaredField("sConnectivity");
        pole.setAccessible(true);
        pole.set(null, zapytanie == null ? null : new Lacznosc() {
            @Override
            public ResultSet getEpoki() throws SQLException {
                return getConnection().createStatement().executeQuery(zapytanie);
            }
        });
    }

    @Test
    public void epochListShowsEveryRowWhenThereAreMoreOrFewerThanEleven() throws Exception {
        try {
            // Adding a twelfth row, and then keeping only ids below 11, checks that the screen
            // lists however many rows arrive (12, then 10) rather than a fixed eleven.
            epokiZ("select * from ages union all select 12, 'Epoka dwunasta', '', ''");
            List<String> wiecej = Ekran.napisy(Ekran.zMenu(Epoki.class, R.id.menu_btn_epoki).LL);
            assertEquals(12, wiecej.size());
            assertEquals("Epoka dwunasta", wiecej.get(11));

            epokiZ("select * from ages where id < 11");
            assertEquals(10, Ekran.napisy(Ekran.zMenu(Epoki.class, R.id.menu_btn_epoki).LL).size());
        } finally {
            // Resetting in finally stops the substitute from leaking into later tests even when an
            // assertion above fails.
            epokiZ(null);
        }
    }

    @Test
    public void motifsFilterByWordAfterMotywAndOpenMenu3() {
        Motywy ekran = Ekran.zMenu(Motywy.class, R.id.menu_btn_motywy_literackie);
        assertEquals(Arrays.asList("Motyw miłości", "Motyw ojczyzny", "Motyw pracy", "Motyw śmierci", "Motyw wojny"),
                Ekran.napisy(ekran.LL));

        // The filter matches the word after "Motyw", so "Wo" keeps one motif even though every
        // name starts with "Motyw".
        ekran.et_szukaj.setText("Wo");
        assertEquals(Arrays.asList("Motyw wojny"), Ekran.napisy(ekran.LL));

        Ekran.kliknij(ekran.LL, "Motyw wojny");
        // Menu3 is built from the intent the motif screen started. A motif has no subtitle, so
        // that view is GONE and the body holds the motif's text.
        Menu3 menu3 = Robolectric.buildActivity(Menu3.class, Ekran.uruchomiona(ekran)).setup().get();
        assertEquals("Motyw wojny", ((TextView) menu3.findViewById(R.id.menu_3_tytul)).getText().toString());
        assertEquals(View.GONE, menu3.findViewById(R.id.menu_3_podtytul).getVisibility());
        assertEquals("Wojna jako próba człowieka i źródło cierpienia.",
                ((TextView) menu3.findViewById(R.id.menu_3_cialo_txt)).getText().toString());
    }

    @Test
    public void menu3ShowsTextWithoutLeadingCommentAndTitleGoesBack() {
        Lektury lektury = Ekran.zMenu(Lektury.class, R.id.menu_btn_opracowania_lektur);
        Ekran.kliknij(lektury.LL, "Pan Tadeusz");
        Ekran.kliknij(lektury.kat_opracowanie_LL, "Streszczenie");
        Intent intent = Ekran.uruchomiona(lektury);

        Menu3 menu3 = Robolectric.buildActivity(Menu3.class, intent).setup().get();
        // Coming from a book section, the subtitle shows the section name and the body starts with
        // the summary text. Tapping the title finishes Menu3.
        assertEquals("Streszczenie", ((TextView) menu3.findViewById(R.id.menu_3_podtytul)).getText().toString());
        assertTrue(((TextView) menu3.findViewById(R.id.menu_3_cialo_txt)).getText().toString()
                .startsWith("Akcja toczy się na Litwie"));
        assertFalse(menu3.isFinishing());
        menu3.findViewById(R.id.menu_3_tytul).performClick();
        assertTrue(menu3.isFinishing());
    }
}
