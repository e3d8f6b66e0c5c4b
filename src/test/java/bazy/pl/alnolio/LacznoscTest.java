/*
 * Checks the query methods of Lacznosc against the sample rows. It uses the connection the
 * application object hands out through Alnolio.getConnectivity. Each test reads result sets
 * through small helpers that either collect the "name" column or demand exactly one row, then
 * compares counts, prefix matches, rows by id and join results. The last test closes the shared
 * connection and expects the next getConnectivity call to return a different, connected object, so
 * tests that run after it still get a working one.
 */
package bazy.pl.alnolio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import pl.alnolio.app.Alnolio;

/** Zapytania Lacznosc na schemacie z src/main/sql/app_db.sql. */
@RunWith(RobolectricTestRunner.class)
public class LacznoscTest {

    /**
     * Drains the cursor in the order the query returned it, so the list keeps that order. A result
     * set without a "name" column makes getString throw SQLException.
     */
    private static List<String> nazwy(ResultSet rs) throws SQLException {
        List<String> wynik = new ArrayList<>();
        while (rs.next()) {
            wynik.add(rs.getString("name"));
        }
        return wynik;
    }

    /** Złączenia nie mają ORDER BY: porównujemy je bez kolejności. */
    private static List<String> posortowane(ResultSet rs) throws SQLException {
        // Sorting after reading lets join results match whatever order the rows arrive in. For
        // example, motifs 2 and 1 arriving in either order still equal the sorted expected list.
        List<String> wynik = nazwy(rs);
        Collections.sort(wynik);
        return wynik;
    }

    /**
     * Requires exactly one row: the first next() must succeed and the second must fail. An id that
     * matches zero or several rows therefore fails the test instead of quietly returning a value.
     */
    private static String jedno(ResultSet rs, String kolumna) throws SQLException {
        assertTrue(rs.next());
        String wynik = rs.getString(kolumna);
        assertFalse(rs.next());
        return wynik;
    }

    @Test
    public void listsAndPrefixesReturnTheSampleRows() throws SQLException {
        Lacznosc baza = Alnolio.getConnectivity();
        // Only counts are checked here, so adding or removing a sample row in any table means
        // changing the matching number.
        assertEquals(8, nazwy(baza.getAutorzy()).size());
        assertEquals(10, nazwy(baza.getKsiazki()).size());
        assertEquals(11, nazwy(baza.getEpoki()).size());
        assertEquals(2, nazwy(baza.getArtykuly()).size());
        assertEquals(5, nazwy(baza.getMotywy()).size());
        assertEquals(9, nazwy(baza.getBohaterowie()).size());
        assertEquals(3, nazwy(baza.getSymboliki()).size());

        // The test expects prefix lookups to ignore case, including for Polish letters: the
        // lowercase "ż" and "p" must find capitalised names.
        assertEquals(Arrays.asList("Żeromski Stefan"), nazwy(baza.getAutorzy("ż")));
        assertEquals(Arrays.asList("Pan Tadeusz", "Przedwiośnie"), nazwy(baza.getKsiazki("p")));
        assertEquals(Arrays.asList("Renesans", "Romantyzm"), nazwy(baza.getEpoki("R")));
        assertEquals(Arrays.asList("Jak czytać lektury"), nazwy(baza.getArtykuly("Jak")));
        assertEquals(Arrays.asList("Motyw śmierci"), nazwy(baza.getMotywy("Motyw ś")));
        assertEquals(Arrays.asList("Zosia"), nazwy(baza.getBohaterowie("Z")));
        assertEquals(Arrays.asList("Symbolika lalki"), nazwy(baza.getSymboliki("Symbolika l")));
    }

    @Test
    public void rowsById() throws SQLException {
        Lacznosc baza = Alnolio.getConnectivity();
        // Each call fetches one row by its key and reads a single column. The summary is checked
        // only by the start of its "text" column.
        assertEquals("Romantyzm", jedno(baza.getEpoka(5), "name"));
        assertEquals("Jak czytać lektury", jedno(baza.getArtykul(1), "name"));
        assertEquals("Prus Bolesław", jedno(baza.getAutor(2), "name"));
        assertEquals("Lalka", jedno(baza.getKsiazka(3), "name"));
        assertTrue(jedno(baza.getStreszczenie(3), "text").startsWith("Dzieje Stanisława Wokulskiego"));
        assertEquals("Symbolika lalki", jedno(baza.getSymbolika(2), "name"));
        assertEquals("Stanisław Wokulski", jedno(baza.getBohater(5), "name"));
        assertEquals("Motyw miłości", jedno(baza.getMotyw(1), "name"));
    }

    @Test
    public void joinsFollowTheirKeys() throws SQLException {
        Lacznosc baza = Alnolio.getConnectivity();
        // These first three joins are compared in the order returned, so those queries are
        // expected to sort their rows. The unordered ones go through posortowane.
        assertEquals(Arrays.asList("Dziady cz. III", "Pan Tadeusz"), nazwy(baza.getKsiazkiAutora(1)));
        assertEquals(Arrays.asList("Kamizelka", "Lalka", "Nad Niemnem", "Quo vadis"), nazwy(baza.getKsiazkiEpoki(6)));
        assertEquals(Arrays.asList("Orzeszkowa Eliza", "Prus Bolesław", "Sienkiewicz Henryk"), nazwy(baza.getAutorzyEpoki(6)));
        assertEquals(Arrays.asList("Motyw miłości", "Motyw pracy"), posortowane(baza.getMotywyKsiazki(3)));

        // This link query yields theme ids rather than names, so the ids are read as integers and
        // sorted before comparing with 2 and 3.
        ResultSet powiazania = baza.getPowiazaniaMotywowKsiazki(6);
        List<Integer> motywy = new ArrayList<>();
        while (powiazania.next()) {
            motywy.add(powiazania.getInt("theme_id"));
        }
        Collections.sort(motywy);
        assertEquals(Arrays.asList(2, 3), motywy);

        assertEquals(Arrays.asList("Kamizelka", "Lalka", "Pan Tadeusz", "Quo vadis"), posortowane(baza.getKsiazkiMotywu(1)));
        assertEquals(Arrays.asList("Symbolika szklanych domów"), nazwy(baza.getSymbolikiKsiazki(6)));
        assertEquals(Arrays.asList("Jacek Soplica", "Tadeusz Soplica", "Zosia"), posortowane(baza.getBohaterowieKsiazki(1)));
    }

    @Test
    public void closedConnectionIsReplacedByANewOne() throws SQLException {
        // Closing the cached object directly must not leave the application holding a dead
        // connection. getConnectivity is expected to see isConnected() as false and build a
        // replacement.
        Lacznosc stara = Alnolio.getConnectivity();
        assertTrue(Alnolio.isConnected());
        stara.zakonczPolaczenie();
        assertFalse(stara.isConnected());

        Lacznosc nowa = Alnolio.getConnectivity();
        assertNotSame(stara, nowa);
        assertTrue(nowa.isConnected());
        // A raw statement on Alnolio.getConnection() confirms the replacement actually answers
        // queries, not just that it reports itself connected.
        assertEquals(Arrays.asList("Lalka"), nazwy(Alnolio.getConnection().createStatement()
                .executeQuery("select name from books where id=3")));
    }
}
