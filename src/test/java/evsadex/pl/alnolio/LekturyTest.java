/*
 * Drives the book list screen opened from the main menu. LL holds 27 groups containing the 10
 * sample titles. The tests cover opening a book into its character, study and motif sections,
 * folding a section, the letter bar, the title search box and leaving with the back key. Each test
 * starts from a fresh screen via otworz, which waits for the list to load.
 */
package evsadex.pl.alnolio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import pl.alnolio.app.R;

@RunWith(RobolectricTestRunner.class)
public class LekturyTest {

    private Lektury otworz() {
        return Ekran.zMenu(Lektury.class, R.id.menu_btn_opracowania_lektur);
    }

    @Test
    public void bookOpensItsCategoriesAndEachEntryOpensMenu3() {
        Lektury ekran = otworz();
        // LL keeps one child per group, 27 in all. The group at index 16 holds the two titles
        // starting with P.
        assertEquals(27, ekran.LL.getChildCount());
        assertEquals(Arrays.asList("Pan Tadeusz", "Przedwiośnie"), Ekran.napisy(ekran.tablica_LL[16]));

        // Clicking a title replaces the list with that book's sections on the same activity and
        // puts the title on btn_tytul. For a book, the information section stays GONE.
        Ekran.kliknij(ekran.LL, "Pan Tadeusz");
        assertEquals("Pan Tadeusz", ekran.btn_tytul.getText().toString());
        assertEquals(Arrays.asList("Tadeusz Soplica", "Zosia", "Jacek Soplica"), Ekran.napisy(ekran.kat_postacie_LL));
        assertEquals(Arrays.asList("Streszczenie", "Symbolika Soplicowa"), Ekran.napisy(ekran.kat_opracowanie_LL));
        assertEquals(Arrays.asList("Motyw miłości", "Motyw ojczyzny"), Ekran.napisy(ekran.kat_motywy_LL));
        assertEquals(View.GONE, ekran.kat_informacje.getVisibility());

        Ekran.kliknij(ekran.kat_opracowanie_LL, "Streszczenie");
        Intent menu3 = Ekran.uruchomiona(ekran);
        assertEquals(Menu3.class.getName(), menu3.getComponent().getClassName());
        assertEquals("Pan Tadeusz", menu3.getStringExtra("tytul"));
        assertTrue(menu3.getStringExtra("tresc").contains("Akcja toczy się na Litwie"));

        // Tapping the title button returns to the full 27-group list and restores the screen title
        // without starting a new activity.
        ekran.btn_tytul.performClick();
        assertEquals(ekran.getString(R.string.opracowania_lektur), ekran.btn_tytul.getText().toString());
        assertEquals(27, ekran.LL.getChildCount());
    }

    @Test
    public void categoryHeaderFoldsAndUnfoldsItsSection() {
        Lektury ekran = otworz();
        Ekran.kliknij(ekran.LL, "Lalka");
        ekran.kat_postacie.performClick();
        assertEquals(View.GONE, ekran.kat_postacie_LL.getVisibility());
        ekran.kat_postacie.performClick();
        assertEquals(View.VISIBLE, ekran.kat_postacie_LL.getVisibility());
    }

    @Test
    public void letterBarShowsOneGroupEachAndRestoresAll() {
        Lektury ekran = otworz();
        ekran.btn_pokaz_alfabet.performClick();
        assertEquals(View.VISIBLE, ekran.alfabet_hsv.getVisibility());

        // A letter button leaves only its own group in LL. The z3 press leaves exactly the last
        // group, tablica_LL[26].
        ekran.findViewById(R.id.menu_2_alfabet_z2).performClick();
        assertEquals(Arrays.asList("Żywot człowieka poczciwego"), Ekran.napisy(ekran.LL));

        ekran.findViewById(R.id.menu_2_alfabet_z3).performClick();
        assertEquals(1, ekran.LL.getChildCount());
        assertEquals(ekran.tablica_LL[26], ekran.LL.getChildAt(0));

        // z litery wchodzimy w lekturę i wracamy do tej samej grupy
        ekran.findViewById(R.id.menu_2_alfabet_q).performClick();
        // Back from a book opened through a letter returns to that same single group with the
        // letter bar still shown, not to the full list.
        Ekran.kliknij(ekran.LL, "Quo vadis");
        ekran.onBackPressed();
        assertEquals(Arrays.asList("Quo vadis"), Ekran.napisy(ekran.LL));
        assertEquals(View.VISIBLE, ekran.alfabet_hsv.getVisibility());

        // Toggling the bar off hides it and puts all 27 groups back, still holding the 10 titles.
        ekran.btn_pokaz_alfabet.performClick();
        assertEquals(View.GONE, ekran.alfabet_hsv.getVisibility());
        assertEquals(27, ekran.LL.getChildCount());
        assertEquals(10, Ekran.napisy(ekran.LL).size());
    }

    @Test
    public void typingFiltersByTitlePrefixAndClearEmptiesTheField() {
        Lektury ekran = otworz();
        // Typing keeps only titles starting with the text regardless of case: "pr" matches one
        // title. It also shows the clear button. Clearing empties the field, hides the button
        // again and restores all 10 titles.
        ekran.et_szukaj.setText("pr");
        assertEquals(Arrays.asList("Przedwiośnie"), Ekran.napisy(ekran.LL));
        assertEquals(View.VISIBLE, ekran.ibtn_szukaj_kasuj.getVisibility());

        ekran.ibtn_szukaj_kasuj.performClick();
        assertEquals("", ekran.et_szukaj.getText().toString());
        assertEquals(View.GONE, ekran.ibtn_szukaj_kasuj.getVisibility());
        assertEquals(10, Ekran.napisy(ekran.LL).size());
    }

    @Test
    public void backAtTopLeavesOnlyOnSecondPressWithinTwoSeconds() {
        Lektury ekran = otworz();
        // The first back press only arms the exit. Once the main looper advances two seconds the
        // arm is dropped, so the next press arms it again. Only a second press inside that window
        // finishes the activity.
        ekran.onBackPressed();
        assertFalse(ekran.isFinishing());
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        ekran.onBackPressed();
        assertFalse(ekran.isFinishing());
        ekran.onBackPressed();
        assertTrue(ekran.isFinishing());
    }
}
