/*
 * Shows a searchable list of literary motifs loaded from a remote database and grouped by first
 * character. onCreate builds the views and starts TheTask. TheTask queries each character group on
 * a background thread and fills one LinearLayout per group. It also stores a second button and the
 * name of each motif in the shared tablica_btn/tablica_nazw arrays. onPostExecute copies the
 * groups into tablica_LL and shows them in LL. SprawdzZnaki filters the stored search buttons as
 * text is typed, and poziom tells onBackPressed whether to require a second press to leave or to
 * rebuild the alphabet list.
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
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
public class Motywy extends ActivityKategorie {


	/**
	 * The clear button handler shares this single watcher instance and sets its wyczysc flag
	 * directly.
	 */
	private SprawdzZnaki sprawdzZnaki = new SprawdzZnaki();
	private int poziom = 0; // 0 - alfabet, 1 - kategorie wybranej pozycji


	@Override
	@SuppressLint("NewApi")
	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		UstawienieSposobyPobnieraniaDanych();
		setContentView(R.layout.activity_menu_2);
		PobranieRozmiarowEkranu();
		btn_tytul = (Button) this.findViewById(R.id.menu_2_nazwa_dzialu);
		btn_tytul.setText(getString(R.string.motywy_literackie));
		txt_autor = (TextView) this.findViewById(R.id.menu_2_autor);
		DolaczAlfabet();
		szukaj_RL = (RelativeLayout) this.findViewById(R.id.menu_2_zawezanie_rl);
		// The search row is shown from the start.
		szukaj_RL.setVisibility(View.VISIBLE);
		et_szukaj = (EditText) this.findViewById(R.id.menu2_szukaj);
		et_szukaj.addTextChangedListener(sprawdzZnaki);
		btn_pokaz_alfabet = (Button) this.findViewById(R.id.menu2_btn_pokaz_alfabet);
		ibtn_szukaj = (ImageButton) this.findViewById(R.id.menu2_ibtn_szukaj);
		ibtn_szukaj_kasuj = (ImageButton) this.findViewById(R.id.menu_2_ibtn_kasuj);
		// The clear button appears only once text has been entered.
		ibtn_szukaj_kasuj.setVisibility(View.GONE);
		btn_tytul.setOnClickListener(mOnClickListener);
		btn_pokaz_alfabet.setOnClickListener(mOnClickListener);
		ibtn_szukaj.setOnClickListener(mOnClickListener);
		ibtn_szukaj_kasuj.setOnClickListener(mOnClickListener);

		// LL must be found before WczytajWszystkieMotywy runs, because the task's onPostExecute
		// and the search watcher both add views to it.
		LL = (LinearLayout) this.findViewById(R.id.menu_2_cialo_ll);
		WylaczAlfabetNaStale();
		WczytajWszystkieMotywy();
		
		// Google Analytics
		Tracker t = ((Alnolio) getApplication()).getTracker(Alnolio.TrackerName.APP_TRACKER);
		t.setScreenName("Motywy");
		t.enableAdvertisingIdCollection(true);
	}


	@Override
	protected void onStart() {
		super.onStart();
		// Paired with reportActivityStop in onStop, so analytics records the span in which this
		// screen is visible.
		GoogleAnalytics.getInstance(this).reportActivityStart(this);
	}


	@Override
	protected void onStop() {
		super.onStop();
		GoogleAnalytics.getInstance(this).reportActivityStop(this);
	}


	@Override
	public void onBackPressed() {
		// At level 0 a single press only warns; at level 1 the press returns to the alphabet list
		// instead of leaving the activity.
		switch(poziom) {
		case 0: //jesteśmy na głównym poziomie - dwa przyciśnięcia, by wyjść
			// The first press shows the toast and sets the flag. A second press within 2000 ms
			// finds the flag true and leaves. Once 2000 ms pass, the posted Runnable clears the
			// flag, so the next press starts over.
			if(onBackPressedOne) {
				super.onBackPressed();
			}else {
				onBackPressedOne = true;
				Toast.makeText(this, getString(R.string.wyjscie_do_menu), Toast.LENGTH_SHORT).show();
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						onBackPressedOne = false;
					}
				} , 2000);
			}
			break;
		case 1: //jesteśmy w kategoriach wybranej pozycji, powrót do poziomu alfabet
			btn_tytul.setText(getString(R.string.opracowania_lektur));
			txt_autor.setText("");
			// Removes the category fragment. The letter groups stay referenced in tablica_LL, so
			// they can be added back without querying again.
			LL.removeAllViews();
			szukaj_RL.setVisibility(View.VISIBLE);
			poziom = 0;
			// A value of 0 restores every group in order. Any other value restores only the group
			// at fint_numer_znaku and shows the alphabet strip again.
			if(fint_widocznosc_hsv == 0) {
				for(int i=0;i<tablica_LL.length;i++) {
					LL.addView(tablica_LL[i]);
				}
			}else {
				LL.addView(tablica_LL[fint_numer_znaku]);
				alfabet_hsv.setVisibility(View.VISIBLE);
			}
			break;
		}
	}


	private View.OnClickListener mOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch(v.getId()) {
			// The title button acts as a back button, so it follows the same poziom logic.
			case R.id.menu_2_nazwa_dzialu:
				onBackPressed();
				break;
			// Filtering already happens live in SprawdzZnaki, so the search icon only dismisses
			// the keyboard.
			case  R.id.menu2_ibtn_szukaj: //ukrywa klawiaturę, jeśli była widoczna
				InputMethodManager imm = (InputMethodManager)Motywy.this.getSystemService(
						Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(et_szukaj.getWindowToken(), 0);
				break;
			case R.id.menu2_btn_pokaz_alfabet:
				PokazAlfabet();
				break;
			case R.id.menu_2_ibtn_kasuj:
				// The flag is set before setText, so the watcher's beforeTextChanged sees it
				// during this very change.
				sprawdzZnaki.wyczysc = true;
				et_szukaj.setText("");
				break;
			}
		}
	};


	/**
	 * Wczytuje do poziomu 0 wszystkie motywy
	 */
	private void WczytajWszystkieMotywy() {
		// When offline nothing is created or queried and only an error is shown, so LL stays
		// empty.
		if(NetworkHelper.isOnline()) {
			poziom = 0;
			// These layouts must be created before new TheTask(). TheTask's field initializer
			// copies these references into tablica_LL2 when the task is constructed, so layouts
			// created afterwards would never be filled or shown.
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
			// The constructor shows the progress dialog at once on the calling thread, before
			// execute starts the background work.
			TheTask task = new TheTask();
			task.execute();
		}else {
			ErrorMessage.Show(Motywy.this, getString(R.string.brak_internetu));
		}
	}


	/**
	 * Ładuje wszystko, co potrzebne jest w sekcjach: postacie, opracowanie, motywy
	 * wybranej pozycji
	 * @param idKsiazki
	 * @param idAutora
	 * @param idEpoki
	 * @param tytul
	 * @param opis nieużywany
	 */
	@SuppressLint("NewApi")
	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	private void WczytajKategorie(final int idKsiazki, final int idAutora, final int idEpoki, final String tytul, String opis) {
		// Level 1 is set first, so a back press from here restores the alphabet list.
		poziom = 1;
		btn_tytul.setText(tytul);
		alfabet_hsv.setVisibility(View.GONE);
		szukaj_RL.setVisibility(View.GONE);
		
		// The view is inflated with LL for its layout params but not attached, then added once LL
		// is emptied. The findViewById calls below find its children through the activity window
		// only because it has just been added.
		View view = getLayoutInflater().inflate(R.layout.fragment_lektury_cialo, LL, false);
		LL.removeAllViews();
		LL.addView(view);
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
		// Every call starts from empty sections, because visibility at the end is decided by child
		// count alone.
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
			try {
				// Each query has its own try block, so an SQL failure in one section still lets
				// the later sections load. Only this block also catches NullPointerException and
				// reports it as no connection.
				ResultSet rs = Alnolio.getConnectivity().getBohaterowieKsiazki(idKsiazki);
				if(rs != null) {
					LinearLayout tempLL = new LinearLayout(this);
					tempLL.setOrientation(LinearLayout.VERTICAL);
					while(rs.next()) {
						final String wynik = rs.getString("name");						
						final String opis_bohatera = rs.getString("text");
						// One button per character row. The name and text are captured as final
						// locals, so each listener opens Menu3 with its own row's values.
						Button b = new Button(this);
						b.setWidth(rozmiar_x);
						b.setGravity(Gravity.CENTER|Gravity.LEFT);
						b.setBackgroundResource(R.drawable.selector_menu2_btn_tlo);
						b.setPadding(PADDING, PADDING_TOP, PADDING, PADDING_TOP);
						b.setTextColor(Color.BLACK);
						b.setText(wynik);
						b.setOnClickListener(new View.OnClickListener() {
							@Override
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
					if(tempLL.getChildCount() > 0) {
						kat_postacie_LL.addView(tempLL);
					}
				}else {
					ErrorMessage.showNoConnection(Motywy.this);
				}
			} catch (SQLException e) {
				ErrorMessage.Show(this, e.toString());
			} catch(NullPointerException e1) {
				ErrorMessage.showNoConnection(Motywy.this);
			}
			
			try {
				ResultSet rs = Alnolio.getConnectivity().getStreszczenie(idKsiazki);
				if(rs != null) {
					LinearLayout tempLL = new LinearLayout(this);
					tempLL.setOrientation(LinearLayout.VERTICAL);
					while(rs.next()) {
						// Every summary row gets the same fixed label; only the text passed to
						// Menu3 differs.
						final String wynik = getString(R.string.streszczenie);
						final String streszczenie = rs.getString("text");
						Button b = new Button(this);
						b.setWidth(rozmiar_x);
						b.setTextColor(Color.BLACK);
						b.setGravity(Gravity.CENTER|Gravity.LEFT);
						b.setBackgroundResource(R.drawable.selector_menu2_btn_tlo);
						b.setPadding(PADDING, PADDING_TOP, PADDING, PADDING_TOP);
						b.setText(wynik);
						b.setOnClickListener(new View.OnClickListener() {
							@Override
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
					// Unlike the other sections, this container is added even when no rows came
					// back. The study section therefore has a child whenever getStreszczenie
					// returns non-null.
					kat_opracowanie_LL.addView(tempLL);
				}else {
					ErrorMessage.showNoConnection(Motywy.this);
				}
			} catch (SQLException e) {
				ErrorMessage.Show(this, e.toString());
			}
			
			// Symbolism rows go into the same study section as the summary, below it.
			try {
				ResultSet rs = Alnolio.getConnectivity().getSymbolikiKsiazki(idKsiazki);
				if(rs != null) {
					LinearLayout tempLL = new LinearLayout(this);
					tempLL.setOrientation(LinearLayout.VERTICAL);
					while(rs.next()) {
						final String wynik = rs.getString("name");
						final String streszczenie = rs.getString("text");
						Button b = new Button(this);
						b.setWidth(rozmiar_x);
						b.setTextColor(Color.BLACK);
						b.setGravity(Gravity.CENTER|Gravity.LEFT);
						b.setBackgroundResource(R.drawable.selector_menu2_btn_tlo);
						b.setPadding(PADDING, PADDING_TOP, PADDING, PADDING_TOP);
						b.setText(wynik);
						b.setOnClickListener(new View.OnClickListener() {
							@Override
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
					if(tempLL.getChildCount() > 0) {
						kat_opracowanie_LL.addView(tempLL);
					}
				}else {
					ErrorMessage.showNoConnection(Motywy.this);
				}
			} catch (SQLException e) {
				ErrorMessage.Show(this, e.toString());
			}
			
			try {
				ResultSet rs = Alnolio.getConnectivity().getMotywyKsiazki(idKsiazki);
				if(rs != null) {
					LinearLayout tempLL = new LinearLayout(this);
					tempLL.setOrientation(LinearLayout.VERTICAL);
					while(rs.next()) {
						final String wynik = rs.getString("name");
						final String opis_motywu = rs.getString("text");
						Button b = new Button(this);
						b.setWidth(rozmiar_x);
						b.setTextColor(Color.BLACK);
						b.setGravity(Gravity.CENTER|Gravity.LEFT);
						b.setBackgroundResource(R.drawable.selector_menu2_btn_tlo);
						b.setPadding(PADDING, PADDING_TOP, PADDING, PADDING_TOP);
						b.setText(wynik);
						b.setOnClickListener(new View.OnClickListener() {
							@Override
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
					if(tempLL.getChildCount() > 0) {
						kat_motywy_LL.addView(tempLL);
					}
				}else {
					ErrorMessage.showNoConnection(Motywy.this);
				}
			} catch (SQLException e) {
				ErrorMessage.Show(this, e.toString());
			}
			
		}else {
			ErrorMessage.Show(Motywy.this, getString(R.string.brak_internetu));
		}
	

		// A section header and its list are shown only when the list has at least one child. This
		// method never fills the information, other-by-author or other-from-epoch lists, so those
		// three are hidden whenever it finishes.
		if(kat_informacje_LL.getChildCount() < 1) {
			kat_informacje.setVisibility(View.GONE);
			kat_informacje_LL.setVisibility(View.GONE);
		}else {
			kat_informacje.setVisibility(View.VISIBLE);
			kat_informacje_LL.setVisibility(View.VISIBLE);
		}
		if(kat_postacie_LL.getChildCount() < 1) {
			kat_postacie.setVisibility(View.GONE);
			kat_postacie_LL.setVisibility(View.GONE);
		}else {
			kat_postacie.setVisibility(View.VISIBLE);
			kat_postacie_LL.setVisibility(View.VISIBLE);
		}		
		if(kat_opracowanie_LL.getChildCount() < 1) {
			kat_opracowanie.setVisibility(View.GONE);
			kat_opracowanie_LL.setVisibility(View.GONE);
		}else {
			kat_opracowanie.setVisibility(View.VISIBLE);
			kat_opracowanie_LL.setVisibility(View.VISIBLE);
		}		
		if(kat_motywy_LL.getChildCount() < 1) {
			kat_motywy.setVisibility(View.GONE);
			kat_motywy_LL.setVisibility(View.GONE);
		}else {
			kat_motywy.setVisibility(View.VISIBLE);
			kat_motywy_LL.setVisibility(View.VISIBLE);
		}		
		if(kat_inne_autora_LL.getChildCount() < 1) {
			kat_inne_autora.setVisibility(View.GONE);
			kat_inne_autora_LL.setVisibility(View.GONE);
		}else {
			kat_inne_autora.setVisibility(View.VISIBLE);
			kat_inne_autora_LL.setVisibility(View.VISIBLE);
		}
		if(kat_inne_epoki_LL.getChildCount() < 1) {
			kat_inne_epoki.setVisibility(View.GONE);
			kat_inne_epoki_LL.setVisibility(View.GONE);
		}else {
			kat_inne_epoki.setVisibility(View.VISIBLE);
			kat_inne_epoki_LL.setVisibility(View.VISIBLE);
		}
	}

	
	/*
	 * Asynchroniczne zadanie służące do pobrania z bazy wszystkich dostępnych motywów
	 */
	class TheTask extends  AsyncTask<Void, Integer, Boolean> {
		/**
		 * Field initializers run at construction, so this array holds the LL_a_* references that
		 * exist when new TheTask() is called. Index i here pairs with index i of tablica_znakow.
		 */
		LinearLayout[] tablica_LL2 = {LL_a_0_9, LL_a_a, LL_a_b, LL_a_c, LL_a_d, LL_a_e, LL_a_f, LL_a_g, LL_a_h, LL_a_i, LL_a_j, LL_a_k,			
				LL_a_l, LL_a_m, LL_a_n, LL_a_o, LL_a_p, LL_a_q, LL_a_r, LL_a_s, LL_a_t, LL_a_u, LL_a_v,
				LL_a_w, LL_a_z, LL_a_z2, LL_a_z3};
		/**
		 * Holds one query key per group, in the same order as tablica_LL2: 27 keys for 27 layouts,
		 * with "1" as the key for the digit group.
		 */
		String[] tablica_znakow = {"1", "A", "B", "C", "D", "E", "F", "G", "H", "I",
				"J", "K", "L", "M", "N", "O", "P", "Q", "R",
				"S", "T", "U", "V", "W", "Z", "\u017b", "\u0179"};
		/**
		 * The dialog is built with the activity as its context, since a dialog needs an activity
		 * window to be shown.
		 */
		public ProgressDialog pd = new ProgressDialog(Motywy.this);


		/**
		 * Włączenie paska ładowania
		 */
		public TheTask() {
			pd.setMessage(getString(R.string.laczenie_z_serwerem));
			pd.setCancelable(false);
			pd.show();
		}


		/**
		 * Zmiana napisu u dołu paska ładowania
		 */
		@Override
		protected void onPreExecute() {
			pd.setMessage(getString(R.string.pobieranie_danych));

		}


		/**
		 * Nie używane
		 */
		@Override
		protected void onProgressUpdate(Integer... values) {

		}


		/**
		 * po kolei dla każdego znaku pobiera motywy i tworzy dla nich przyciski
		 */
		@Override
		protected Boolean doInBackground(Void... params) {
			try {
				// licznik runs across all groups, so tablica_btn and tablica_nazw end up holding
				// every motif in query order. Their length must cover the total row count, since
				// only SQLException is caught here.
				int licznik = 0;
				for(int i=0;i<tablica_LL2.length;i++) {
					// A null result for any group ends the whole task with false, and the later
					// groups are never queried.
					ResultSet rs = Alnolio.getConnectivity().getMotywy(tablica_znakow[i]);
					if(rs != null) {
						tablica_LL2[i].setOrientation(LinearLayout.VERTICAL);
						final LinearLayout tLL = tablica_LL2[i];
						while(rs.next()) {
							// Two buttons are made per row because a View can have only one
							// parent. b stays in its letter group, while tb is kept for the search
							// results that SprawdzZnaki puts straight into LL.
							Button b = new Button(getApplicationContext());
							final String tytul = rs.getString("name");
							final String opis = rs.getString("text");
							b.setWidth(rozmiar_x);
							b.setTextColor(Color.BLACK);
							b.setGravity(Gravity.CENTER|Gravity.LEFT);
							b.setBackgroundResource(R.drawable.selector_menu2_btn_tlo);
							b.setPadding(PADDING, PADDING_TOP, PADDING, PADDING_TOP);
							b.setText(tytul);
							b.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									Intent i = new Intent(getApplicationContext(), Menu3.class);
									i.putExtra("tytul", tytul);
									i.putExtra("podtytul", "");
									i.putExtra("tresc", opis);
									startActivity(i);
								}
							});
							//przycisk listy wyszukiwania
							Button tb = new Button(getApplicationContext());
							tb.setWidth(rozmiar_x);
							tb.setTextColor(Color.BLACK);
							tb.setGravity(Gravity.CENTER|Gravity.LEFT);
							tb.setBackgroundResource(R.drawable.selector_menu2_btn_tlo);
							tb.setPadding(PADDING, PADDING_TOP, PADDING, PADDING_TOP);
							tb.setText(tytul);
							tb.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									Intent i = new Intent(getApplicationContext(), Menu3.class);
									i.putExtra("tytul", tytul);
									i.putExtra("podtytul", "");
									i.putExtra("tresc", opis);
									startActivity(i);
								}
							});
							tablica_btn[licznik] = tb;
							tablica_nazw[licznik++] = tytul;
							tLL.addView(b);
						}
						// The statement is closed after each group; under JDBC, closing a
						// statement also closes its result set.
						rs.getStatement().close();
					}else {
						return false;
					}
				}
			} catch (SQLException e) {
				Loger.e(e);
				// On an SQL error the partly filled groups are still copied into tablica_LL for
				// onBackPressed. onPostExecute with false does not put them on screen.
				for(int i=0;i<tablica_LL.length;i++) {
					tablica_LL[i] = tablica_LL2[i];
				}
				return false;
			}
			return true;
		}


		/**
		 * jeśli wątek zakończył się powodzeniem to wynik = true
		 */
		@Override
		protected void onPostExecute(Boolean wynik) {
			// Runs on the UI thread. It copies the groups into the shared tablica_LL that
			// onBackPressed reads, then adds all of them to LL in order.
			if(wynik) {
				pd.setMessage(getString(R.string.przetwarzanie_danych));
				for(int i=0;i<tablica_LL.length;i++) {
					tablica_LL[i] = tablica_LL2[i];
				}
				for(int i=0;i<tablica_LL2.length;i++) {
					LL.addView(tablica_LL2[i]);
				}
				pd.dismiss();
			}else {
				pd.dismiss();
				ErrorMessage.showNoConnection(Motywy.this);
			}
		}
	}


	/**
	 * filtruje listę motywów według wpisanego tekstu
	 */
	class SprawdzZnaki implements TextWatcher {
		boolean wyczysc = false; //do szybkiego czyszczenia listy
		boolean zakonczono_dodawanie = true;

		@Override
		public void afterTextChanged(Editable s) {
			// Guards against re-entry: the flag is false while the list is rebuilt, so a nested
			// change notification is ignored.
			if(zakonczono_dodawanie) {
				zakonczono_dodawanie = false;
				if(s.length() == 0) {
					ibtn_szukaj_kasuj.setVisibility(View.GONE);
				}else{
					ibtn_szukaj_kasuj.setVisibility(View.VISIBLE);
				}
				// Search results replace the letter groups entirely. The stored tb buttons can be
				// re-added each time because removeAllViews has detached them from LL.
				LL.removeAllViews();
				for(int i=0;i<tablica_nazw.length;i++) {
					if(tablica_nazw[i] != null) {
						try {
							// The six-character "Motyw " prefix is prepended to the query and
							// compared, ignoring case, with the same number of leading characters
							// of each name. For example, typing "mi" compares "Motyw mi" with the
							// first 8 characters of each name. Empty input compares "Motyw " with
							// the first 6, so every name starting that way is shown.
							if(("Motyw " + s.toString()).equalsIgnoreCase(tablica_nazw[i].substring(0, s.length()+6))) {
								LL.addView(tablica_btn[i]);
							}
						}catch(StringIndexOutOfBoundsException e) {

						}
					}
				}
				zakonczono_dodawanie = true;
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			// The flag is reset before the nested setText(""), so that inner change does not clear
			// the text again. The text is thus cleared and the list refiltered with empty input.
			if(wyczysc) {
				wyczysc = false;
				et_szukaj.setText("");
			}
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {}
	}
}
