/*
 * Shows a browsable, searchable list of book study guides fetched from a database, and a detail
 * screen of categories for one chosen book. On creation it wires the header, search field and
 * buttons; then, if the network is up, an AsyncTask queries titles key by key. It fills one
 * vertical group per letter, plus parallel button and name arrays that the prefix search reads.
 * Tapping a title calls WczytajKategorie, which sets poziom to 1, replaces the list with a detail
 * layout and runs the character, summary, symbolism and motif queries on the calling thread. Back
 * at level 1 restores the list and its scroll offset; back at level 0 needs a second press within
 * two seconds to leave.
 */
package evsadex.pl.alnolio;

import garradex.pl.alnolio.ErrorMessage;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import java.sql.ResultSet;
import java.sql.SQLException;

import pl.alnolio.app.R;
import pl.alnolio.app.Alnolio;
import pl.alnolio.app.utils.Loger;
import pl.alnolio.app.utils.NetworkHelper;

@SuppressLint("NewApi")
@TargetApi(Build.VERSION_CODES.GINGERBREAD)
public class Lektury extends ActivityKategorie {
	// <editor-fold desc="zmienne">
	private ScrollView SV;
	/**
	 * Shared with the click listener: the clear button sets its wyczysc flag before emptying the
	 * search field.
	 */
	private SprawdzZnaki sprawdzZnaki=new SprawdzZnaki();
	/**
	 * Screen level read by onBackPressed: 0 while the list of all books is shown, 1 after
	 * WczytajKategorie has opened one book.
	 */
	private int poziom = 0;
	// </editor-fold>

	/**
	 * <p>
	 *     Ustawia rozmiary ekranu, alfabet, pola i przyciski. Jeśli wykryto sieć uruchamia wątek pobierający wszystkie dostępne lektury i zapisuje je do tablicy.
	 * </p>
	 *
	 * */
	@SuppressLint("NewApi")
	@TargetApi(android.os.Build.VERSION_CODES.GINGERBREAD)

	@Override
	protected void onCreate(final Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// <editor-fold desc="Ustawienie przeglądarki lektur">
		UstawienieSposobyPobnieraniaDanych();
		// The layout must be set before any findViewById below, otherwise every lookup returns
		// null.
		setContentView(R.layout.activity_menu_2);

		PobranieRozmiarowEkranu();
		// <editor-fold desc="kategorie">
		btn_tytul = (Button) findViewById(R.id.menu_2_nazwa_dzialu);
		btn_tytul.setText(getString(R.string.opracowania_lektur));

		txt_autor = (TextView) findViewById(R.id.menu_2_autor);

		DolaczAlfabet();

		// </editor-fold>

		// <editor-fold desc="szukaj">
		szukaj_RL = (RelativeLayout) findViewById(R.id.menu_2_zawezanie_rl);
		szukaj_RL.setVisibility(View.VISIBLE);

		et_szukaj = (EditText) findViewById(R.id.menu2_szukaj);
		et_szukaj.addTextChangedListener(sprawdzZnaki);

		ibtn_szukaj_kasuj = (ImageButton) findViewById(R.id.menu_2_ibtn_kasuj);
		ibtn_szukaj_kasuj.setOnClickListener(mOnClickListener);
		// Hidden at start; afterTextChanged shows it only while the query is non-empty.
		ibtn_szukaj_kasuj.setVisibility(View.GONE);

		btn_pokaz_alfabet = (Button) findViewById(R.id.menu2_btn_pokaz_alfabet);

		ibtn_szukaj = (ImageButton) findViewById(R.id.menu2_ibtn_szukaj);

		SV = (ScrollView) findViewById(R.id.menu_2_ScrollView);
		// </editor-fold>

		btn_tytul.setOnClickListener(mOnClickListener);
		btn_pokaz_alfabet.setOnClickListener(mOnClickListener);
		ibtn_szukaj.setOnClickListener(mOnClickListener);



		// Assigned before WczytajWszystkieLektury because the task's onPostExecute adds the letter
		// groups to this container.
		LL = (LinearLayout) findViewById(R.id.menu_2_cialo_ll);

		WczytajWszystkieLektury();

		// </editor-fold>

		// <editor-fold desc="Google Analitics">
		// Get tracker.
        Tracker t = ((Alnolio) getApplication()).getTracker(
                Alnolio.TrackerName.APP_TRACKER);

        // Set screen name.
        t.setScreenName("Lektury");

        // Enable Advertising Features
        t.enableAdvertisingIdCollection(true);
        // </editor-fold>

	}

	// <editor-fold desc="Google Analitics">
	@Override
	protected void onStart() {
		// Starts the Analytics session for this screen; onStop reports the matching stop.
		super.onStart();

		// Report the activity start to Analytics
        GoogleAnalytics.getInstance(this).reportActivityStart(this);
	}

	@Override
	protected void onStop() {
		super.onStop();

		// Stop the analytics tracking
        GoogleAnalytics.getInstance(this).reportActivityStop(this);
	}
	// </editor-fold>

	/**
	 *  Jeśli poziom listy kategorii jest zero wyświetla toast z informacją o możliwości wyjścia naciśnięciem klawisza wstecz. Jeśli poziom listy kategorii jest jeden to wraca do pełnej listy lektur.
	 */
	@Override
	public void onBackPressed() {
		// Example: a first press at level 0 sets onBackPressedOne and shows a toast. A second
		// press within 2000 ms finds it true and leaves through the default back handling. A later
		// press finds it reset by the delayed runnable and starts over.
		switch (poziom) {
			case 0: // lista wszystkich lektur
				if (onBackPressedOne) {
					super.onBackPressed();
				} else {
					onBackPressedOne = true;
					Toast.makeText(this, getString(R.string.wyjscie_do_menu), Toast.LENGTH_SHORT).show();

					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							onBackPressedOne = false;
						}
					}, 2000);
				}
				break;
			case 1: // kategorie wybranej lektury
				// Restores the scroll offset saved when the book was opened once the list below is
				// laid out again, then resets it so a stale value is not reused.
				SV.post(new Runnable() {
					public void run() {
						SV.scrollTo(0, pozycja_scrollView);
						pozycja_scrollView = 0;
					}
				});
				btn_tytul.setText(getString(R.string.opracowania_lektur));
				txt_autor.setText("");
				LL.removeAllViews();
				szukaj_RL.setVisibility(View.VISIBLE);
				poziom = 0;
				// When fint_widocznosc_hsv is 0, every letter group from tablica_LL is shown
				// again. Otherwise only the group at index fint_numer_znaku is restored, and the
				// alphabet bar hidden by WczytajKategorie reappears.
				if (fint_widocznosc_hsv == 0) {
					for (int i = 0; i < tablica_LL.length; i++)
						LL.addView(tablica_LL[i]);
				} else {
					LL.addView(tablica_LL[fint_numer_znaku]);
					alfabet_hsv.setVisibility(View.VISIBLE);
				}
				break;
		}
	}

	// <editor-fold desc="wszystkie lektury">
	// <editor-fold desc="zmienne">
	private void WczytajWszystkieLektury() {
		// Offline, the buttons are disabled, an error is shown and no task starts, so the list
		// stays empty.
		if(NetworkHelper.isOnline()) {
			WlaczPrzyciski();
			poziom = 0;

			// Fresh groups are created on each call and must exist before TheTask is constructed.
			// Its field initializer copies the current LL_a_ references into tablica_LL2 at that
			// moment, so assigning them later would leave it with the old or null values.
			LL_a_0_9 = new LinearLayout(getApplicationContext());
			LL_a_a = new LinearLayout(getApplicationContext());
			LL_a_b = new LinearLayout(getApplicationContext());
			LL_a_c = new LinearLayout(getApplicationContext());
			LL_a_d = new LinearLayout(getApplicationContext());
			LL_a_e = new LinearLayout(getApplicationContext());
			LL_a_f = new LinearLayout(getApplicationContext());
			LL_a_g = new LinearLayout(getApplicationContext());
			LL_a_h = new LinearLayout(getApplicationContext());
			LL_a_i = new LinearLayout(getApplicationContext());
			LL_a_j = new LinearLayout(getApplicationContext());
			LL_a_k = new LinearLayout(getApplicationContext());
			LL_a_l = new LinearLayout(getApplicationContext());
			LL_a_m = new LinearLayout(getApplicationContext());
			LL_a_n = new LinearLayout(getApplicationContext());
			LL_a_o = new LinearLayout(getApplicationContext());
			LL_a_p = new LinearLayout(getApplicationContext());
			LL_a_q = new LinearLayout(getApplicationContext());
			LL_a_r = new LinearLayout(getApplicationContext());
			LL_a_s = new LinearLayout(getApplicationContext());
			LL_a_t = new LinearLayout(getApplicationContext());
			LL_a_u = new LinearLayout(getApplicationContext());
			LL_a_v = new LinearLayout(getApplicationContext());
			LL_a_w = new LinearLayout(getApplicationContext());
			LL_a_z = new LinearLayout(getApplicationContext());
			LL_a_z2 = new LinearLayout(getApplicationContext());
			LL_a_z3 = new LinearLayout(getApplicationContext());

			// Constructing the task already shows the progress dialog; execute then runs
			// onPreExecute, the queries in the background and onPostExecute.
			TheTask task = new TheTask();
			task.execute();
		}else{
			WylaczPrzyciski();
			ErrorMessage.Show(this,getString(R.string.brak_internetu));
		}
	}

    // </editor-fold>

	/**
	 * <p>
	 *     Wątek pobierający listę wszystkich lektur dogrupowanych pod literki. Najpierw pobiera dane z bazy danych a następnie tworzy i ustawia je w polach tablicy LinearLayout.
	 * </p>
	 */
	class TheTask extends AsyncTask<Void, Integer, Boolean> {
		// <editor-fold desc="zmienne">
		LinearLayout []tablica_LL2= {LL_a_0_9,LL_a_a,LL_a_b,LL_a_c,LL_a_d,LL_a_e,LL_a_f,LL_a_g,LL_a_h,LL_a_i,LL_a_j,LL_a_k,LL_a_l,LL_a_m,LL_a_n,LL_a_o,LL_a_p,LL_a_q,LL_a_r,LL_a_s,LL_a_t,LL_a_u,LL_a_v,LL_a_w,LL_a_z,LL_a_z2,LL_a_z3};
		/**
		 * Index i of tablica_znakow is the query key for the group at index i of tablica_LL2; both
		 * hold 27 entries, so the first key, "1", fills the first group.
		 */
		String []tablica_znakow={"1","A","B","C","D","E","F","G","H","I","J","K","L","M","N","O","P","Q","R","S","T","U","V","W","Z","\u017b","\u0179"};
		public ProgressDialog pd = new ProgressDialog(Lektury.this);
		// </editor-fold>

		public TheTask() {
			// The dialog is shown from the constructor, so the task must be created on the UI
			// thread. It cannot be cancelled, which leaves onPostExecute as the only place that
			// dismisses it.
			pd.setMessage(getString(R.string.laczenie_z_serwerem));
			pd.setCancelable(false);
			pd.show();
		}

		@Override
		protected void onPreExecute() {
			pd.setMessage(getString(R.string.pobieranie_danych));
		}

		@Override
		protected void onProgressUpdate(Integer... values) {

		}

		@Override
		protected Boolean doInBackground(Void... params) {
			try {
				// Counts books across all keys and serves as the shared index into tablica_btn and
				// tablica_nazw; e.g. after three titles under the first key and two under the
				// next, it is 5.
				int licznik=0;

				for (int i = 0; i < tablica_LL2.length; i++) {
					try {

						ResultSet rs = Alnolio.getConnectivity().getKsiazki(tablica_znakow[i]);

						// A null result for any key ends the whole task with false, so later keys
						// are not queried and onPostExecute reports no connection.
						if (rs == null) {
							return false;
						} else {
							tablica_LL2[i].setOrientation(LinearLayout.VERTICAL);
							LinearLayout tLL = tablica_LL2[i];

							while (rs.next()) {
								// <editor-fold desc="zmienne">
								Button b = new Button(getApplicationContext());
								final String tytul = rs.getString("name");
								final String opis = rs.getString("description");
								final int idKsiazki = rs.getInt("id");
								final int idAutora = rs.getInt("author_id");
								final int idEpoki = rs.getInt("age_id");
								// </editor-fold>

								b.setWidth(rozmiar_x);
								b.setTextColor(Color.BLACK);
								b.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
								b.setBackgroundResource(R.drawable.selector_menu2_btn_tlo);
								b.setPadding(PADDING, PADDING_TOP, PADDING, PADDING_TOP);
								b.setText(tytul);

								b.setOnClickListener(new OnClickListener() {
									@Override
									public void onClick(View v) {

										// Saves the current scroll offset so onBackPressed can
										// restore it, then jumps to the top for the detail view.
										pozycja_scrollView = SV.getScrollY();
										SV.fullScroll(ScrollView.FOCUS_UP);// polecenie dla ustawienie scrollowania na początku widoku
										WczytajKategorie(idKsiazki, idAutora, idEpoki, tytul, opis);
									}
								});

								// A second button with the same title and click action is built
								// because a View can have only one parent: b goes into the letter
								// group, while tb is kept for the search results list.
								Button tb = new Button(getApplicationContext());

								tb.setWidth(rozmiar_x);
								tb.setTextColor(Color.BLACK);
								tb.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
								tb.setBackgroundResource(R.drawable.selector_menu2_btn_tlo);
								tb.setPadding(PADDING, PADDING_TOP, PADDING, PADDING_TOP);
								tb.setText(tytul);

								tb.setOnClickListener(new OnClickListener() {
									@Override
									public void onClick(View v) {

										pozycja_scrollView = SV.getScrollY();
										SV.fullScroll(ScrollView.FOCUS_UP);// polecenie dla ustawienie scrollowania na początku widoku
										WczytajKategorie(idKsiazki, idAutora, idEpoki, tytul, opis);
									}
								});

								tablica_btn[licznik] = tb;
								tablica_nazw[licznik++]=tytul;
								// przyciski i nazwy kolejno dodawanych książek trafiają do tablic używanych przy wyszukiwaniu
								tLL.addView(b);

							}
							// Closing the statement releases this key's result set before the next
							// query.
							rs.getStatement().close();
						}
					} catch (NullPointerException e) {// jeżeli zapytanie do bazy
														// zwraca null
						Loger.e("brak literki w bazie danych" + e);
						return false;
					}

				}
			} catch (SQLException e) {
				Loger.e(e);
				return false;
			}
			return true;
		}

		@Override
		protected void onPostExecute(Boolean wynik) {
			if (wynik) {

				pd.setMessage(getString(R.string.przetwarzanie_danych));
				// Copies the filled groups into tablica_LL, which onBackPressed reads to rebuild
				// the list, then shows them in LL in key order.
				for (int i = 0; i < tablica_LL.length; i++) {
					tablica_LL[i] = tablica_LL2[i];
				}
				for (int i = 0; i < tablica_LL2.length; i++)

					LL.addView(tablica_LL2[i]);

				pd.dismiss();

			} else {
				// On false the dialog is still dismissed, so the screen is not left blocked behind
				// it.
				pd.dismiss();
				ErrorMessage.showNoConnection(Lektury.this);

			}
		}
	}

	// </editor-fold>

	/**
	 * Wyświetla kategorie opracowania wybranej lektury: bohaterów, streszczenie, symbolikę i motywy.
	 * @param idKsiazki id pozycji
	 * @param idAutora id autora
	 * @param idEpoki id epoki
	 * @param tytul tytuł opracowania do wyświetlenia na górze
	 * @param opis opis opracowania
	 * */
	@SuppressLint("NewApi")
	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	private void WczytajKategorie(final int idKsiazki, final int idAutora, final int idEpoki,final String tytul,final String opis) {
		// Setting poziom first makes both the back key and the title button return to the list.
		poziom = 1;
		btn_tytul.setText(tytul);
		ibtn_szukaj_kasuj.setVisibility(View.GONE);

		alfabet_hsv.setVisibility(View.GONE);
		szukaj_RL.setVisibility(View.GONE);
		// The detail layout is attached to LL before the findViewById calls below, because those
		// search the activity's view hierarchy and would not find ids inside an unattached view.
		final View view = getLayoutInflater().inflate(R.layout.fragment_lektury_cialo, LL, false);
		LL.removeAllViews();
		LL.addView(view);

		// <editor-fold desc="Kategorie alnolio">
		kat_informacje = (TextView) findViewById(R.id.pb_lektury_informacje_txt);
		kat_opracowanie = (TextView) findViewById(R.id.pb_lektury_opracowanie_txt);
		kat_postacie = (TextView) findViewById(R.id.pb_lektury_postacie_txt);
		kat_motywy = (TextView) findViewById(R.id.pb_lektury_motywy_txt);
		kat_inne_autora = (TextView) findViewById(R.id.pb_lektury_inne_lektury_autora_txt);
		kat_inne_epoki = (TextView) findViewById(R.id.pb_lektury_inne_lektury_epoki_txt);

		kat_informacje_LL = (LinearLayout) findViewById(R.id.pb_lektury_informacje);
		kat_opracowanie_LL = (LinearLayout) findViewById(R.id.pb_lektury_opracowanie);
		kat_postacie_LL = (LinearLayout) findViewById(R.id.pb_lektury_postacie);
		kat_motywy_LL = (LinearLayout) findViewById(R.id.pb_lektury_motywy);
		kat_inne_autora_LL = (LinearLayout) findViewById(R.id.pb_lektury_inne_lektury_autora);
		kat_inne_epoki_LL = (LinearLayout) findViewById(R.id.pb_lektury_inne_lektury_epoki);
		// </editor-fold>

		kat_informacje_LL.removeAllViews();
		kat_opracowanie_LL.removeAllViews();
		kat_postacie_LL.removeAllViews();
		kat_motywy_LL.removeAllViews();
		kat_inne_autora_LL.removeAllViews();
		kat_inne_epoki_LL.removeAllViews();

		kat_informacje.setOnClickListener(katOnClickListener);
		kat_opracowanie.setOnClickListener(katOnClickListener);
		kat_postacie.setOnClickListener(katOnClickListener);
		kat_motywy.setOnClickListener(katOnClickListener);
		kat_inne_autora.setOnClickListener(katOnClickListener);
		kat_inne_epoki.setOnClickListener(katOnClickListener);

		if(NetworkHelper.isOnline()) {

			// <editor-fold desc="Pobranie Bohaterowie lektury">
			try {
				// The queries run one after another on the calling thread, here the click handler.
				// Each builds a temporary vertical layout of buttons and attaches it only when at
				// least one row was read.
				ResultSet rs = Alnolio.getConnectivity().getBohaterowieKsiazki(idKsiazki);

				if (rs != null) {
					LinearLayout tempLL = new LinearLayout(Lektury.this);
					tempLL.setOrientation(LinearLayout.VERTICAL);
					while (rs.next()) {

						// <editor-fold desc="deklaracje zmiennych">
						final String wynik = rs.getString("name");
						final String opis_bohatera = rs.getString("text");
						// </editor-fold>

						Button b = new Button(Lektury.this);
						b.setWidth(rozmiar_x);
						b.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
						b.setBackgroundResource(R.drawable.selector_menu2_btn_tlo);
						b.setPadding(PADDING, PADDING_TOP, PADDING, PADDING_TOP);
						b.setTextColor(Color.BLACK);

						b.setText(wynik);

						// Each button opens Menu3 with the book title as tytul, the row name as
						// podtytul and the row text as tresc.
						b.setOnClickListener(new OnClickListener() {
							public void onClick(View v) {
								Intent i = new Intent(getApplicationContext(), Menu3.class);
								i.putExtra("tytul", tytul);
								i.putExtra("podtytul", wynik);
								i.putExtra("tresc", opis_bohatera);
								startActivity(i);
							}
						});
						tempLL.addView(b);
					}
					rs.getStatement().close();

					if (tempLL.getChildCount() > 0) {

						kat_postacie_LL.addView(tempLL);
					}
				} else {
					// A null result set shows a no-connection message and disables the buttons;
					// the remaining queries still run.
					ErrorMessage.showNoConnection(Lektury.this);
					WylaczPrzyciski();
				}
			} catch (SQLException e) {
				ErrorMessage.Show(Lektury.this, e.toString());
			} catch (NullPointerException e) {
				ErrorMessage.showNoConnection(Lektury.this);
			}
			// </editor-fold>

			// <editor-fold desc="Pobranie alnolio">
			try {
				ResultSet rs = Alnolio.getConnectivity().getStreszczenie(idKsiazki);

				if (rs != null) {
					LinearLayout tempLL = new LinearLayout(Lektury.this);
					tempLL.setOrientation(LinearLayout.VERTICAL);
					while (rs.next()) {

						// Every summary row gets the same fixed label, so these buttons differ
						// only in the text they open.
						final String wynik = getString(R.string.streszczenie);
						final String streszczenie = rs.getString("text");
						// <editor-fold desc="Streszczenie">
						Button b = new Button(Lektury.this);
						b.setWidth(rozmiar_x);
						b.setTextColor(Color.BLACK);
						b.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
						b.setBackgroundResource(R.drawable.selector_menu2_btn_tlo);
						b.setPadding(PADDING, PADDING_TOP, PADDING, PADDING_TOP);
						b.setText(wynik);
						b.setOnClickListener(new OnClickListener() {
							public void onClick(View v) {
								Intent i = new Intent(getApplicationContext(), Menu3.class);
								i.putExtra("tytul", tytul);
								i.putExtra("podtytul", wynik);
								i.putExtra("tresc", streszczenie);
								startActivity(i);
							}
						});
						// </editor-fold>

						tempLL.addView(b);

					}
					rs.getStatement().close();

					if (tempLL.getChildCount() > 0) {
						kat_opracowanie_LL.addView(tempLL);
					}

				} else {
					ErrorMessage.showNoConnection(Lektury.this);
					WylaczPrzyciski();
				}
			} catch (SQLException e) {
				ErrorMessage.Show(Lektury.this, e.toString());
			}
			// </editor-fold>

			// <editor-fold desc="Pobranie symbolika w lekturze">
			try {
				ResultSet rs = Alnolio.getConnectivity().getSymbolikiKsiazki(idKsiazki);

				if (rs != null) {
					LinearLayout tempLL = new LinearLayout(Lektury.this);
					tempLL.setOrientation(LinearLayout.VERTICAL);
					while (rs.next()) {
						// <editor-fold desc="deklaracje zmiennych">
						final String wynik = rs.getString("name");
						final String streszczenie = rs.getString("text");
						// </editor-fold>
						Button b = new Button(Lektury.this);
						b.setWidth(rozmiar_x);
						b.setTextColor(Color.BLACK);
						b.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
						b.setBackgroundResource(R.drawable.selector_menu2_btn_tlo);
						b.setPadding(PADDING, PADDING_TOP, PADDING, PADDING_TOP);

						b.setText(wynik);
						b.setOnClickListener(new OnClickListener() {
							public void onClick(View v) {
								Intent i = new Intent(getApplicationContext(), Menu3.class);
								i.putExtra("tytul", tytul);
								i.putExtra("podtytul", wynik);
								i.putExtra("tresc", streszczenie);
								startActivity(i);
							}
						});
						tempLL.addView(b);

					}
					rs.getStatement().close();

					if (tempLL.getChildCount() > 0) {
						// Symbolism rows go into the same container as the summary, after it.
						kat_opracowanie_LL.addView(tempLL);
					}
				} else {
					ErrorMessage.showNoConnection(Lektury.this);
					WylaczPrzyciski();
				}
			} catch (SQLException e) {
				ErrorMessage.Show(Lektury.this, e.toString());
			}
			// </editor-fold>

			// <editor-fold desc="Pobranie Motywy lektury">
			try {
				ResultSet rs = Alnolio.getConnectivity().getMotywyKsiazki(idKsiazki);

				if (rs != null) {
					LinearLayout tempLL = new LinearLayout(Lektury.this);
					tempLL.setOrientation(LinearLayout.VERTICAL);

					while (rs.next()) {
						// <editor-fold desc="deklaracje zmiennych">
						final String wynik = rs.getString("name");
						final String opis_motywu = rs.getString("text");
						// </editor-fold>
						Button b = new Button(Lektury.this);
						b.setWidth(rozmiar_x);
						b.setTextColor(Color.BLACK);
						b.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
						b.setBackgroundResource(R.drawable.selector_menu2_btn_tlo);
						b.setPadding(PADDING, PADDING_TOP, PADDING, PADDING_TOP);
						b.setText(wynik);
						b.setOnClickListener(new OnClickListener() {
							public void onClick(View v) {
								Intent i = new Intent(getApplicationContext(), Menu3.class);
								i.putExtra("tytul", tytul);
								i.putExtra("podtytul", wynik);
								i.putExtra("tresc", opis_motywu);
								startActivity(i);
							}
						});
						tempLL.addView(b);

					}
					rs.getStatement().close();

					if (tempLL.getChildCount() > 0) {
						kat_motywy_LL.addView(tempLL);
					}

				} else {
					ErrorMessage.showNoConnection(Lektury.this);
					WylaczPrzyciski();
				}
			} catch (SQLException e) {
				ErrorMessage.Show(Lektury.this, e.toString());
			}
			// </editor-fold>
		}else{
			WylaczPrzyciski();
			ErrorMessage.Show(Lektury.this,getString(R.string.brak_internetu));
		}

		// <editor-fold desc="Ukrycie pustych kategorii">
		if (kat_informacje_LL.getChildCount() < 1) {
			kat_informacje.setVisibility(View.GONE);
			kat_informacje_LL.setVisibility(View.GONE);
		} else {
			kat_informacje.setVisibility(View.VISIBLE);
			kat_informacje_LL.setVisibility(View.VISIBLE);
		}
		if (kat_postacie_LL.getChildCount() < 1) {
			kat_postacie.setVisibility(View.GONE);
			kat_postacie_LL.setVisibility(View.GONE);
		} else {
			kat_postacie.setVisibility(View.VISIBLE);
			kat_postacie_LL.setVisibility(View.VISIBLE);
		}
		if (kat_opracowanie_LL.getChildCount() < 1) {
			kat_opracowanie.setVisibility(View.GONE);
			kat_opracowanie_LL.setVisibility(View.GONE);
		} else {

			kat_opracowanie.setVisibility(View.VISIBLE);
			kat_opracowanie_LL.setVisibility(View.VISIBLE);
		}
		if (kat_motywy_LL.getChildCount() < 1) {
			kat_motywy.setVisibility(View.GONE);
			kat_motywy_LL.setVisibility(View.GONE);
		} else {
			kat_motywy.setVisibility(View.VISIBLE);
			kat_motywy_LL.setVisibility(View.VISIBLE);
		}
		if (kat_inne_autora_LL.getChildCount() < 1) {// ukrycie kategorii, kiedy
														// nie zawiera obiektów
			kat_inne_autora.setVisibility(View.GONE);
			kat_inne_autora_LL.setVisibility(View.GONE);
		} else {
			kat_inne_autora.setVisibility(View.VISIBLE);
			kat_inne_autora_LL.setVisibility(View.VISIBLE);
		}
		if (kat_inne_epoki_LL.getChildCount() < 1) {
			kat_inne_epoki.setVisibility(View.GONE);
			kat_inne_epoki_LL.setVisibility(View.GONE);
		} else {
			kat_inne_epoki.setVisibility(View.VISIBLE);
			kat_inne_epoki_LL.setVisibility(View.VISIBLE);
		}
		// </editor-fold>

	}

	// <editor-fold desc="pole szukania">
	/**
	 * <p>
	 *     Sprawdza zmiany znaków w EditText i na bieżąco wyświetla pasujące do wyszukiwania lektury
	 * </p>
	 */
	class SprawdzZnaki implements TextWatcher {
		/**
		 * Set by the clear button just before it empties the field; consumed and reset in
		 * beforeTextChanged.
		 */
		boolean wyczysc=false;
		// <editor-fold desc="deklaracje zmiennych">
		boolean zakonczono_dodawanie = true;
		// </editor-fold>

		@Override
		public void afterTextChanged(Editable s) {
			// Guards against re-entry while LL is being rebuilt; it is set back to true at the
			// end, so the next edit is handled.
			if (zakonczono_dodawanie) {
				zakonczono_dodawanie = false;

				if (s.length() == 0) {// działa przy usunieciu całego wyrazu z EditText
					ibtn_szukaj_kasuj.setVisibility(View.GONE);
				} else {
					ibtn_szukaj_kasuj.setVisibility(View.VISIBLE);
				}

				// Search results go straight into LL, replacing the letter groups.
				LL.removeAllViews();

				// Case-insensitive prefix match over the titles gathered by TheTask. Example: "pa"
				// matches a title starting "Pan", since substring(0, 2) is "Pa". A query longer
				// than the title makes substring throw, which is caught, and that title is
				// skipped. An empty query matches every title, so all search buttons are shown.
				// Null entries are skipped.
				for (int i = 0; i < tablica_nazw.length; i++) {
					if(tablica_nazw[i]!=null){
						try {
							if(s.toString().equalsIgnoreCase(tablica_nazw[i].substring(0, s.length())))
								LL.addView(tablica_btn[i]);
						}
						catch (StringIndexOutOfBoundsException e){}
					}
				}
				zakonczono_dodawanie = true;
			}
		}
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,	int after) {
			// When wyczysc is set, the flag is reset and the field is cleared before the next
			// change. The reset comes first, or the nested setText would land here again.
			if(wyczysc){
				wyczysc=false;
				et_szukaj.setText("");
			}
			}
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {		}
	}
	// </editor-fold>

	/**
	 * <p>Obsługa zdarzeń kliknięcia przycisków i text view w ekranie listy lektur</p>
	 */
	private View.OnClickListener mOnClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			switch (v.getId()) {
				// The title button acts as the back key: at level 1 it returns to the list, and at
				// level 0 it starts the double-press exit.
				case R.id.menu_2_nazwa_dzialu:
					Lektury.this.onBackPressed();
					break;

				case R.id.menu2_ibtn_szukaj:
					// Only hides the soft keyboard; matching already happens as the user types.
					InputMethodManager imm = (InputMethodManager)getSystemService(
							Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(et_szukaj.getWindowToken(), 0);
					break;
				case R.id.menu2_btn_pokaz_alfabet:
					PokazAlfabet();
					break;
				case R.id.menu_2_ibtn_kasuj:
					// The flag is set before setText, so the beforeTextChanged this triggers sees
					// wyczysc and clears once more after resetting it. afterTextChanged then gets
					// an empty query, hides this button and lists every search button.
					sprawdzZnaki.wyczysc=true;
					et_szukaj.setText("");
					break;
			}
		}
	};
}
