/*
 * Helpers shared by the Robolectric screen tests. They open a list screen from the main menu, pump
 * the main looper until background loading finishes, and read or click buttons by their text.
 * Button lookup walks the view tree recursively and skips any branch that is not VISIBLE, so tests
 * see only what a user would.
 */
package evsadex.pl.alnolio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Pomoc testów: czekanie na wątki ekranów, odczyt i klikanie przycisków list. */
final class Ekran {

    private Ekran() {
    }

    /**
     * Otwiera ekran tak jak użytkownik: z menu głównego, dotknięciem przycisku (reklama się nie
     * wczytała, więc nie zabiera dotknięcia), i czeka na wczytanie listy.
     */
    static <T extends ActivityKategorie> T zMenu(Class<T> klasa, int przycisk) {
        // The main menu is fully set up so that the click runs its real handler. The started
        // intent is then checked to target the requested class before the screen is built from it.
        MainActivity menu = Robolectric.buildActivity(MainActivity.class).setup().get();
        menu.findViewById(przycisk).performClick();
        Intent intent = uruchomiona(menu);
        assertEquals(klasa.getName(), intent.getComponent().getClassName());
        final T ekran = Robolectric.buildActivity(klasa, intent).setup().get();
        // The list container starts empty and is filled by work posted to the main thread, so the
        // helper waits for at least one child.
        czekaj(() -> ekran.LL.getChildCount() > 0);
        return ekran;
    }

    /** Czeka (do 20 s), aż wątek pobierający dane wyśle wynik do wątku głównego. */
    static void czekaj(BooleanSupplier gotowe) {
        // Polls every 20 ms for up to 20000 ms. Each pass first runs the queued main-looper tasks,
        // because results posted from a worker thread show up only after the looper is idled.
        long koniec = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < koniec) {
            shadowOf(Looper.getMainLooper()).idle();
            if (gotowe.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Restores the interrupt flag and keeps polling until the deadline.
                Thread.currentThread().interrupt();
            }
        }
        fail("ekran nie wczytał danych");
    }

    /** Napisy widocznych przycisków pod widokiem, w kolejności. */
    static List<String> napisy(View widok) {
        List<String> wynik = new ArrayList<>();
        for (Button b : przyciski(widok)) {
            wynik.add(b.getText().toString());
        }
        return wynik;
    }

    /**
     * Clicks the first visible button whose text equals the label exactly. If none matches, the
     * failure message lists the labels that were visible.
     */
    static void kliknij(View widok, String napis) {
        for (Button b : przyciski(widok)) {
            if (b.getText().toString().equals(napis)) {
                assertTrue(b.performClick());
                return;
            }
        }
        fail("brak przycisku " + napis + " w " + napisy(widok));
    }

    /** Następna aktywność uruchomiona przez ekran. */
    static Intent uruchomiona(Activity ekran) {
        return shadowOf(ekran).getNextStartedActivity();
    }

    private static List<Button> przyciski(View widok) {
        List<Button> wynik = new ArrayList<>();
        // For a GONE or INVISIBLE view, nothing beneath it is collected, even if its children are
        // themselves marked visible.
        if (widok.getVisibility() != View.VISIBLE) {
            return wynik;
        }
        if (widok instanceof Button) {
            wynik.add((Button) widok);
        } else if (widok instanceof ViewGroup) {
            ViewGroup grupa = (ViewGroup) widok;
            for (int i = 0; i < grupa.getChildCount(); i++) {
                wynik.addAll(przyciski(grupa.getChildAt(i)));
            }
        }
        return wynik;
    }
}
