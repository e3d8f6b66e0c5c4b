package evsadex.pl.alnolio;

import garradex.pl.alnolio.AboutBox;

import android.app.Activity;
import android.os.Build;
import android.os.StrictMode;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;

import pl.alnolio.app.R;

/**
 * Klasa bazowa wszystkich ekranów aplikacji: ustawia sposób pobierania danych,
 * rozmiary przycisków, wspólne zmienne nawigacji oraz menu z pozycją "O programie".
 */
public class ActivityGL extends Activity
{
	private static final int MENU_O_PROGRAMIE = Menu.FIRST;

	/** szerokość przycisków list (szerokość ekranu w pikselach) */
	protected int rozmiar_x;
	/** odstęp tekstu przycisku od lewej i prawej krawędzi */
	protected int PADDING;
	/** odstęp tekstu przycisku od górnej i dolnej krawędzi */
	protected int PADDING_TOP;
	/** zapamiętana pozycja przewinięcia listy, przywracana po powrocie */
	protected int pozycja_scrollView = 0;
	/** czy wstecz zostało już raz naciśnięte (wyjście po drugim naciśnięciu) */
	protected boolean onBackPressedOne = false;

	/**
	 * Ekrany wykonują zapytania do bazy w wątku głównym, więc znosimy ograniczenia
	 * StrictMode dla sieci i dysku.
	 */
	protected void UstawienieSposobyPobnieraniaDanych()
	{
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}
	}

	/**
	 * Pobiera rozmiary ekranu: przyciski list zajmują całą jego szerokość.
	 */
	protected void PobranieRozmiarowEkranu()
	{
		DisplayMetrics dm = getResources().getDisplayMetrics();
		rozmiar_x = dm.widthPixels;
		PADDING = (int) (10 * dm.density);
		PADDING_TOP = (int) (5 * dm.density);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		menu.add(Menu.NONE, MENU_O_PROGRAMIE, Menu.NONE, R.string.o_programie);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		if (item.getItemId() == MENU_O_PROGRAMIE) {
			AboutBox.Show(this);
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
