/*
 * Shows authors grouped by first character, with live prefix search, and lets the user drill down
 * from an author to their books and from a book to its characters, summary, symbolism and motifs.
 * WczytajWszystkichAutorow creates one layout per group, and TheTask fills them from
 * Alnolio.getConnectivity() in the background. TheTask also records a second button and the name
 * of each author in tablica_btn and tablica_nazw, which SprawdzZnaki filters. Clicking an author
 * calls WczytajKategorieAutora, and clicking one of that author's books calls WczytajKategorie;
 * both replace the contents of LL and set poziom to 1, which onBackPressed reads to restore the
 * group list. Detail entries open Menu3 with the book or author title, the entry label and its
 * text as extras.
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
import android.text.Html;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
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

/**
 * Activity screen for author biographies; layout fields such as LL, tablica_LL, tablica_btn,
 * tablica_nazw, alfabet_hsv and the kat_ views are inherited and are reassigned here as the screen
 * switches between the list and detail views.
 */
@SuppressLint("NewApi") 
@TargetApi(Build.VERSION_CODES.GINGERBREAD)
public class Autorzy extends ActivityKategorie {	
	/** GLOBALNE ZMIENNE LOKALNE **/
	private ScrollView SV;
	
	/**
	 * One shared watcher instance, so that the clear button in myOnClickListener can set its
	 * wyczysc flag before clearing the search field.
	 */
	private SprawdzZnaki sprawdzZnaki = new SprawdzZnaki();
	/**
	 * Written by WczytajWszystkichAutorow (0) and by both detail loaders (1); read only by
	 * onBackPressed to decide between leaving and going back to the list.
	 */
	private int poziom = 0; // 0 - pokazuje wszystkich autorów / 1 - lektury konkretnego autora
	
	/** Metoda onCreate **/
	@SuppressLint("NewApi") 
	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// UstawienieSposobyPobnieraniaDanych runs before setContentView, and the view lookups
		// below need the layout, so this order must be kept.
		super.onCreate(savedInstanceState);
		UstawienieSposobyPobnieraniaDanych();
		setContentView(R.layout.activity_menu_2);
		
		// Called before any button is built; the buttons created later use rozmiar_x, PADDING and
		// PADDING_TOP as they stand at that point.
		PobranieRozmiarowEkranu();
		
		btn_tytul = (Button) findViewById(R.id.menu_2_nazwa_dzialu);
		btn_tytul.setText(getString(R.string.biografie_autorow));
		
		txt_autor = (TextView) findViewById(R.id.menu_2_autor);
		
		// The alphabet bar is attached before the list is loaded, because onBackPressed and the
		// detail loaders show or hide alfabet_hsv.
		DolaczAlfabet();
		
		szukaj_RL = (RelativeLayout) findViewById(R.id.menu_2_zawezanie_rl);
		szukaj_RL.setVisibility(RelativeLayout.VISIBLE);
		
		et_szukaj = (EditText) findViewById(R.id.menu2_szukaj);
		et_szukaj.addTextChangedListener(sprawdzZnaki);
		
		btn_pokaz_alfabet = (Button) findViewById(R.id.menu2_btn_pokaz_alfabet);
		ibtn_szukaj = (ImageButton) findViewById(R.id.menu2_ibtn_szukaj);
		ibtn_szukaj_kasuj = (ImageButton) findViewById(R.id.menu_2_ibtn_kasuj);
		// The clear button starts hidden; SprawdzZnaki shows it whenever the search text is not
		// empty.
		ibtn_szukaj_kasuj.setVisibility(Button.GONE);
		SV = (ScrollView) findViewById(R.id.menu_2_ScrollView);		
		
		// All four header controls share one listener, which switches on the view id.
		btn_tytul.setOnClickListener(myOnClickListener);
		btn_pokaz_alfabet.setOnClickListener(myOnClickListener);
		ibtn_szukaj.setOnClickListener(myOnClickListener);
		ibtn_szukaj_kasuj.setOnClickListener(myOnClickListener);
	
		LL = (LinearLayout) findViewById(R.id.menu_2_cialo_ll);

		// Starts the asynchronous load; the list appears only after TheTask.onPostExecute adds the
		// group layouts to LL.
		WczytajWszystkichAutorow();

		// Tags this screen as "Autorzy" on the application's tracker and enables advertising-id
		// collection for it.
		Tracker t = ((Alnolio) getApplication()).getTracker(Alnolio.TrackerName.APP_TRACKER);
		t.setScreenName("Autorzy");
		t.enableAdvertisingIdCollection(true);
	}
	
	/** Metoda onStart **/
	@Override
	protected void onStart() {
	    super.onStart();
	    // Reports the activity's visible lifetime to GoogleAnalytics, paired with
	    // reportActivityStop in onStop.
	    GoogleAnalytics.getInstance(this).reportActivityStart(this);
	}
	
	/** Metoda onStop **/
	@Override
	protected void onStop() {
	    super.onStop();
	    GoogleAnalytics.getInstance(this).reportActivityStop(this);
	}
	
	@Override
	public void onBackPressed() {
		// Level 0 is the author list, level 1 any detail view; no other value is ever assigned.
		switch (poziom) {
		case 0: {
			// Exit needs two presses: the first sets onBackPressedOne and shows a toast, and a
			// posted Runnable resets the flag after 2000 ms, so only a second press within that
			// window calls super.onBackPressed.
			if(onBackPressedOne) {
				super.onBackPressed();
			} else {
				onBackPressedOne = true;
				Toast.makeText(this, getString(R.string.wyjscie_do_menu), Toast.LENGTH_SHORT).show();
				new Handler().postDelayed(new Runnable() {public void run() { onBackPressedOne = false;	}}, 2000L);
			}
			break;
		}
		// Going back from an author or a book always returns to the full author list, not to the
		// previous detail view, because every level-1 view shares poziom 1.
		case 1: {
			// Restores the scroll offset saved when an author or book button was clicked, once the
			// list below is laid out again, then resets it.
			SV.post(new Runnable() {
				public void run() {
					SV.scrollTo(0, pozycja_scrollView);
					pozycja_scrollView = 0;
				}
			});
			btn_tytul.setText(getString(R.string.biografie_autorow));
			// Clears the detail header and shows the search row again, which both detail loaders
			// hide.
			txt_autor.setText("");
			LL.removeAllViews();
			szukaj_RL.setVisibility(RelativeLayout.VISIBLE);
			poziom = 0;
			
			// When fint_widocznosc_hsv is 0, all group layouts are re-added in order; otherwise
			// only the one at fint_numer_znaku is shown, together with the alphabet bar.
			if(fint_widocznosc_hsv == 0) {
				for(int i=0; i<tablica_LL.length; i++) {
					LL.addView(tablica_LL[i]);
				}
			} else {
				LL.addView(tablica_LL[fint_numer_znaku]);
				alfabet_hsv.setVisibility(HorizontalScrollView.VISIBLE);
			}

			break;
		}
		default: break;
		}
	}
	
	/** Metoda, która tworzy od nowa WSZYSTKIE linearlayouty i wypełnia je w tle **/
	private void WczytajWszystkichAutorow() {
		// When offline, the buttons are disabled and an error is shown; LL and the layout fields
		// keep whatever they held before.
		if(NetworkHelper.isOnline()) { // jest internet
		
			WlaczPrzyciski();
			
			poziom = 0;

			// Fresh layouts must be assigned before new TheTask() runs, because the task's
			// tablica_LL2 initializer reads these fields when the task is constructed, not when it
			// executes.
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

			// Constructing the task shows its progress dialog right away on the UI thread; execute
			// then runs onPreExecute and the background query loop.
			TheTask task = new TheTask();
			task.execute();

		} else {
			WylaczPrzyciski();
			ErrorMessage.Show(this, getString(R.string.brak_internetu));
		}
	}
	

	/**
	 * Builds the author detail view: the author's text under the information section and one
	 * button per book under the author-books section, then hides every section left empty.
	 */
	@SuppressLint("NewApi") 
	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	private void WczytajKategorieAutora(int idAutora, String tytul, String opis, String text) {
		poziom = 1;
		btn_tytul.setText(tytul);
		
		// The search row is hidden here, so its clear button is hidden too.
		ibtn_szukaj_kasuj.setVisibility(ImageButton.GONE);
		
		alfabet_hsv.setVisibility(HorizontalScrollView.GONE);
		szukaj_RL.setVisibility(RelativeLayout.GONE);
		
		//Inflater do ładowania fragmentu_lektury_cialo
		View view = getLayoutInflater().inflate(R.layout.fragment_lektury_cialo, LL, false);
		LL.removeAllViews();
		LL.addView(view);
		
		//Zainicjalizowanie przycisków
		kat_informacje = (TextView) findViewById(R.id.pb_lektury_informacje_txt);
		kat_opracowanie = (TextView) findViewById(R.id.pb_lektury_opracowanie_txt);
		kat_postacie = (TextView) findViewById(R.id.pb_lektury_postacie_txt);
		kat_motywy = (TextView) findViewById(R.id.pb_lektury_motywy_txt);
		kat_inne_autora = (TextView) findViewById(R.id.pb_lektury_inne_lektury_autora_txt);
		kat_inne_epoki = (TextView) findViewById(R.id.pb_lektury_inne_lektury_epoki_txt);
		//Zainicjlizowanie LL
		kat_informacje_LL = (LinearLayout) findViewById(R.id.pb_lektury_informacje);
		kat_opracowanie_LL = (LinearLayout) findViewById(R.id.pb_lektury_opracowanie);
		kat_postacie_LL = (LinearLayout) findViewById(R.id.pb_lektury_postacie);
		kat_motywy_LL = (LinearLayout) findViewById(R.id.pb_lektury_motywy);
		kat_inne_autora_LL = (LinearLayout) findViewById(R.id.pb_lektury_inne_lektury_autora);
		kat_inne_epoki_LL = (LinearLayout) findViewById(R.id.pb_lektury_inne_lektury_epoki);
		
		// The sections are emptied in case the inflated layout itself declares children, so the
		// emptiness check at the end reflects only the data added here.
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
		
		if(NetworkHelper.isOnline()) { // jest internet
			/* Lektury autora oraz informacje o nim */
			try {
				ResultSet rs = Alnolio.getConnectivity().getKsiazkiAutora(idAutora);
				
				// A null result is treated as a lost connection, not as an author with no books.
				if(rs != null) {
					LinearLayout tempLL = new LinearLayout(this);
					tempLL.setOrientation(LinearLayout.VERTICAL);
					
					kat_inne_autora.setText(Html.fromHtml("<b>" + getString(R.string.btn_lektury) + "</b>"));
					
					// Each book row becomes one button; its click saves the scroll offset for
					// onBackPressed, scrolls to the top and opens the book view with that row's id
					// and age_id.
					while(rs.next()) {
						final String wynik = rs.getString("name");
						final int nowe_idKsiazki = rs.getInt("id");
						final int nowe_idEpoki = rs.getInt("age_id");
						final String nowy_opis = rs.getString("description");

						Button b = new Button(this);
						b.setWidth(rozmiar_x);
						b.setTextColor(Color.BLACK);
						b.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
						b.setBackgroundResource(R.drawable.selector_menu2_btn_tlo);
						b.setPadding(PADDING, PADDING_TOP, PADDING, PADDING_TOP);						
						b.setText(wynik);

						b.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								pozycja_scrollView = SV.getScrollY();
								SV.fullScroll(ScrollView.FOCUS_UP);
								WczytajKategorie(nowe_idKsiazki, idAutora, nowe_idEpoki, wynik, nowy_opis);
							}
						});
						
						tempLL.addView(b);
					}
					// Closing the statement also closes its ResultSet under JDBC, so the row loop
					// must finish before this call.
					rs.getStatement().close();
					
					// The author text is added only when at least one book exists; an author with
					// zero books ends with both sections empty, and the block below hides them.
					if(tempLL.getChildCount() > 0) {
						TextView tv = new TextView(getApplicationContext());
						tv.setText(dodatekA.UsuniecieKomentarzaZHTML(text));
						tv.setTextColor(Color.BLACK);
						kat_informacje_LL.setVisibility(LinearLayout.VISIBLE);
						kat_informacje_LL.addView(tv);
						
						kat_informacje.setVisibility(TextView.VISIBLE);
						kat_informacje.setText(Html.fromHtml("<b>" + getString(R.string.informacje) + "</b>"));						
						kat_inne_autora_LL.addView(tempLL);
					}
				} else {
					ErrorMessage.showNoConnection(this);
				}
			} catch (SQLException e) {
				ErrorMessage.Show(this, e.toString());
			}
			
		} else {
			WylaczPrzyciski();
			ErrorMessage.Show(this, getString(R.string.brak_internetu));
		}
		
		
		// In this method only the information and author-books sections can receive children; the
		// other four always end hidden here.
		if(kat_informacje_LL.getChildCount()<1) { // Brak treści
			kat_informacje.setVisibility(TextView.GONE);
			kat_informacje_LL.setVisibility(LinearLayout.GONE);
		} else {
			kat_informacje.setVisibility(TextView.VISIBLE);
			kat_informacje_LL.setVisibility(LinearLayout.VISIBLE);
		}
		
		if(kat_postacie_LL.getChildCount()<1) { // Brak treści
			kat_postacie.setVisibility(TextView.GONE);
			kat_postacie_LL.setVisibility(LinearLayout.GONE);
		} else {
			kat_postacie.setVisibility(TextView.VISIBLE);
			kat_postacie_LL.setVisibility(LinearLayout.VISIBLE);
		}
		
		if(kat_opracowanie_LL.getChildCount()<1) { // Brak treści
			kat_opracowanie.setVisibility(TextView.GONE);
			kat_opracowanie_LL.setVisibility(LinearLayout.GONE);
		} else {
			kat_opracowanie.setVisibility(TextView.VISIBLE);
			kat_opracowanie_LL.setVisibility(LinearLayout.VISIBLE);
		}
		
		if(kat_motywy_LL.getChildCount()<1) { // Brak treści
			kat_motywy.setVisibility(TextView.GONE);
			kat_motywy_LL.setVisibility(LinearLayout.GONE);
		} else {
			kat_motywy.setVisibility(TextView.VISIBLE);
			kat_motywy_LL.setVisibility(LinearLayout.VISIBLE);
		}
		
		if(kat_inne_autora_LL.getChildCount()<1) { // Brak treści
			kat_inne_autora.setVisibility(TextView.GONE);
			kat_inne_autora_LL.setVisibility(LinearLayout.GONE);
		} else {
			kat_inne_autora.setVisibility(TextView.VISIBLE);
			kat_inne_autora_LL.setVisibility(LinearLayout.VISIBLE);
		}
		
		if(kat_inne_epoki_LL.getChildCount()<1) { // Brak treści
			kat_inne_epoki.setVisibility(TextView.GONE);
			kat_inne_epoki_LL.setVisibility(LinearLayout.GONE);
		} else {
			kat_inne_epoki.setVisibility(TextView.VISIBLE);
			kat_inne_epoki_LL.setVisibility(LinearLayout.VISIBLE);
		}


	}
	
	/**
	 * Builds the book detail view from four queries on idKsiazki: characters, summary, symbolism
	 * and motifs, each becoming a column of buttons that open Menu3.
	 */
	@SuppressLint("NewApi") 
	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	private void WczytajKategorie(int idKsiazki, int idAutora, int idEpoki, String tytul, String opis) {
		poziom = 1;
		btn_tytul.setText(tytul);
		
		// The clear button is not hidden here, unlike in WczytajKategorieAutora, so it keeps
		// whatever state it had.
		alfabet_hsv.setVisibility(HorizontalScrollView.GONE);
		szukaj_RL.setVisibility(RelativeLayout.GONE);
		
		//Inflater do ładowania fragmentu_lektury_cialo
		View view = getLayoutInflater().inflate(R.layout.fragment_lektury_cialo, LL, false);
		LL.removeAllViews();
		LL.addView(view);
		
		//Zainicjalizowanie przycisków
		kat_informacje = (TextView) findViewById(R.id.pb_lektury_informacje_txt);
		kat_opracowanie = (TextView) findViewById(R.id.pb_lektury_opracowanie_txt);
		kat_postacie = (TextView) findViewById(R.id.pb_lektury_postacie_txt);
		kat_motywy = (TextView) findViewById(R.id.pb_lektury_motywy_txt);
		kat_inne_autora = (TextView) findViewById(R.id.pb_lektury_inne_lektury_autora_txt);
		kat_inne_epoki = (TextView) findViewById(R.id.pb_lektury_inne_lektury_epoki_txt);
		//Zainicjlizowanie LL
		kat_informacje_LL = (LinearLayout) findViewById(R.id.pb_lektury_informacje);
		kat_opracowanie_LL = (LinearLayout) findViewById(R.id.pb_lektury_opracowanie);
		kat_postacie_LL = (LinearLayout) findViewById(R.id.pb_lektury_postacie);
		kat_motywy_LL = (LinearLayout) findViewById(R.id.pb_lektury_motywy);
		kat_inne_autora_LL = (LinearLayout) findViewById(R.id.pb_lektury_inne_lektury_autora);
		kat_inne_epoki_LL = (LinearLayout) findViewById(R.id.pb_lektury_inne_lektury_epoki);
		
		
		kat_informacje.setOnClickListener(katOnClickListener);
		kat_opracowanie.setOnClickListener(katOnClickListener);
		kat_postacie.setOnClickListener(katOnClickListener);
		kat_motywy.setOnClickListener(katOnClickListener);
		kat_inne_autora.setOnClickListener(katOnClickListener);
		kat_inne_epoki.setOnClickListener(katOnClickListener);
		
		kat_informacje_LL.removeAllViews();
		kat_opracowanie_LL.removeAllViews();
		kat_postacie_LL.removeAllViews();
		kat_motywy_LL.removeAllViews();
		kat_inne_autora_LL.removeAllViews(); 
		kat_inne_epoki_LL.removeAllViews();

		if(NetworkHelper.isOnline()) { // jest internet
			
			try {
				// Each of the four blocks below has its own try, so a failed query shows an error
				// and the next query still runs.
				ResultSet rs = Alnolio.getConnectivity().getBohaterowieKsiazki(idKsiazki);
				
				if(rs != null) {
				
					LinearLayout tempLL = new LinearLayout(this);
					tempLL.setOrientation(LinearLayout.VERTICAL);
					

					while(rs.next()) {
						final String wynik = rs.getString("name");
						final String opis_bohatera = rs.getString("text");

						Button b = new Button(this);
						b.setWidth(rozmiar_x);
						b.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
						b.setBackgroundResource(R.drawable.selector_menu2_btn_tlo);
						b.setTextColor(Color.BLACK);
						b.setPadding(PADDING, PADDING_TOP, PADDING, PADDING_TOP);						
						b.setText(wynik);

						b.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// Menu3 receives the book title as tytul, the character name as
								// podtytul and its text as tresc.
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
					// The column is attached only when at least one row produced a button, so an
					// empty result leaves the section empty and it is hidden later.
					if(tempLL.getChildCount() > 0)
						kat_postacie_LL.addView(tempLL);
				} else {
					ErrorMessage.showNoConnection(this);
				}
			} catch (SQLException e) {
				ErrorMessage.Show(this, e.toString());
			} catch (NullPointerException e1) {
				ErrorMessage.showNoConnection(this);
			}
			
			try {
				ResultSet rs = Alnolio.getConnectivity().getStreszczenie(idKsiazki);
				
				if(rs != null) {
					LinearLayout tempLL = new LinearLayout(this);
					tempLL.setOrientation(LinearLayout.VERTICAL);

					while(rs.next()) {
						// The summary button label is always the fixed streszczenie string, so a
						// result with several rows produces several buttons with the same label.
						final String wynik = getString(R.string.streszczenie);
						final String streszczenie = rs.getString("text");

						Button b = new Button(this);
						b.setWidth(rozmiar_x);
						b.setTextColor(Color.BLACK);
						b.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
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
					rs.getStatement().close();
					// Summary buttons go into the opracowanie section.
					if(tempLL.getChildCount() > 0)
						kat_opracowanie_LL.addView(tempLL);
				} else {
					ErrorMessage.showNoConnection(this);
				}
			} catch (SQLException e) {
				ErrorMessage.Show(this, e.toString());
			}
			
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
						b.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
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
					rs.getStatement().close();
					
					// Symbolism buttons are added to the same opracowanie section as the summary,
					// so the section shows if either query returned rows.
					if(tempLL.getChildCount() > 0)
						kat_opracowanie_LL.addView(tempLL);
				} else {
					ErrorMessage.showNoConnection(this);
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
						final String opis_motywu= rs.getString("text");

						Button b = new Button(this);
						b.setWidth(rozmiar_x);
						b.setTextColor(Color.BLACK);
						b.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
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
					rs.getStatement().close();
					
					// Motif buttons fill kat_motywy_LL; the information, author-books and same-age
					// sections are never filled in this method and always end hidden.
					if(tempLL.getChildCount() > 0)
						kat_motywy_LL.addView(tempLL);
				} else {
					ErrorMessage.showNoConnection(this);
				}
			} catch (SQLException e) {
				ErrorMessage.Show(this, e.toString());
			}
			
			
		} else {
			WylaczPrzyciski();
			ErrorMessage.Show(this, getString(R.string.brak_internetu));
		}
		
		// Same emptiness pass as in WczytajKategorieAutora: a header and its section are shown
		// only if the section has at least one child.
		if(kat_informacje_LL.getChildCount()<1) { // Brak treści
			kat_informacje.setVisibility(TextView.GONE);
			kat_informacje_LL.setVisibility(LinearLayout.GONE);
		} else {
			kat_informacje.setVisibility(TextView.VISIBLE);
			kat_informacje_LL.setVisibility(LinearLayout.VISIBLE);
		}
		
		if(kat_postacie_LL.getChildCount()<1) { // Brak treści
			kat_postacie.setVisibility(TextView.GONE);
			kat_postacie_LL.setVisibility(LinearLayout.GONE);
		} else {
			kat_postacie.setVisibility(TextView.VISIBLE);
			kat_postacie_LL.setVisibility(LinearLayout.VISIBLE);
		}
		
		if(kat_opracowanie_LL.getChildCount()<1) { // Brak treści
			kat_opracowanie.setVisibility(TextView.GONE);
			kat_opracowanie_LL.setVisibility(LinearLayout.GONE);
		} else {
			kat_opracowanie.setVisibility(TextView.VISIBLE);
			kat_opracowanie_LL.setVisibility(LinearLayout.VISIBLE);
		}
		
		if(kat_motywy_LL.getChildCount()<1) { // Brak treści
			kat_motywy.setVisibility(TextView.GONE);
			kat_motywy_LL.setVisibility(LinearLayout.GONE);
		} else {
			kat_motywy.setVisibility(TextView.VISIBLE);
			kat_motywy_LL.setVisibility(LinearLayout.VISIBLE);
		}
		
		if(kat_inne_autora_LL.getChildCount()<1) { // Brak treści
			kat_inne_autora.setVisibility(TextView.GONE);
			kat_inne_autora_LL.setVisibility(LinearLayout.GONE);
		} else {
			kat_inne_autora.setVisibility(TextView.VISIBLE);
			kat_inne_autora_LL.setVisibility(LinearLayout.VISIBLE);
		}
		
		if(kat_inne_epoki_LL.getChildCount()<1) { // Brak treści
			kat_inne_epoki.setVisibility(TextView.GONE);
			kat_inne_epoki_LL.setVisibility(LinearLayout.GONE);
		} else {
			kat_inne_epoki.setVisibility(TextView.VISIBLE);
			kat_inne_epoki_LL.setVisibility(LinearLayout.VISIBLE);
		}
	}
	
	/**
	 * Queries the authors for each group in doInBackground and hands the filled layouts to the
	 * activity in onPostExecute, with a non-cancelable progress dialog open throughout.
	 */
	class TheTask extends AsyncTask<Void, Integer, Boolean> {
		
		/** Tablica layoutów z autorami, po jednym na każdy znak z tablica_znakow **/
		LinearLayout[] tablica_LL2 = {
				LL_a_0_9, LL_a_a, LL_a_b, LL_a_c, LL_a_d, LL_a_e, LL_a_f, LL_a_g, LL_a_h, LL_a_i, LL_a_j, LL_a_k, LL_a_l, LL_a_m,
				LL_a_n, LL_a_o, LL_a_p, LL_a_q, LL_a_r,  LL_a_s, LL_a_t, LL_a_u, LL_a_v, LL_a_w, LL_a_z, LL_a_z2, LL_a_z3
		};
		/**
		 * Index i of this array is the query key for the layout at index i of tablica_LL2; both
		 * hold 27 entries and must keep the same order and length, since the loop bound is
		 * tablica_LL2.length.
		 */
		String[] tablica_znakow = { 
				"1", 	"A", "B", "C", "D", "E", 	"F", "G", "H", "I", "J", "K", "L", "M", 
				"N", 	"O", "P", "Q", "R", "S", 	"T", "U", "V", "W", "Z", "\u017b", "\u0179"};
		
		/**
		 * Created and shown in the constructor, before execute, so the dialog is already up while
		 * the first query starts.
		 */
		public ProgressDialog pd;
		
		public TheTask() {
			pd = new ProgressDialog(Autorzy.this);
			pd.setMessage(getString(R.string.laczenie_z_serwerem));
			pd.setCancelable(false);
			pd.show();
		}
		
		@Override
		protected void onPreExecute() {
			// Only the dialog message changes here; the dialog itself was shown by the
			// constructor.
			pd.setMessage(getString(R.string.pobieranie_danych));
		}

		@Override
		protected void onProgressUpdate(Integer... values) {}

		@Override
		protected Boolean doInBackground(Void... params) {
			try {
				
				// licznik runs across all groups, so tablica_btn and tablica_nazw use one index
				// space: for example, 3 authors under "1" and 2 under "A" fill indices 0–2 and
				// then 3–4.
				int licznik = 0;
				for(int i=0; i<tablica_LL2.length; i++) {
					ResultSet rs = Alnolio.getConnectivity().getAutorzy(tablica_znakow[i]);
					// A null result stops the whole load and returns false; layouts filled so far
					// are never attached.
					if(rs == null)
						return false;
					
					
					tablica_LL2[i].setOrientation(LinearLayout.VERTICAL);
					final LinearLayout tLL = tablica_LL2[i];
					while(rs.next()) {
						final Button b = new Button(getApplicationContext());
						final int idAutora = rs.getInt("id");
						final String tytul = rs.getString("name");
						final String text = rs.getString("text");
						final String opis = rs.getString("description");
	
						b.setWidth(rozmiar_x);
						b.setTextColor(Color.BLACK);
						b.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
						b.setBackgroundResource(R.drawable.selector_menu2_btn_tlo);
						b.setPadding(PADDING, PADDING_TOP, PADDING, PADDING_TOP);
						b.setText(tytul);
	
						b.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								pozycja_scrollView = SV.getScrollY();
								SV.fullScroll(ScrollView.FOCUS_UP);
								WczytajKategorieAutora(idAutora, tytul, opis, text);
							}
						});
						
						// kopia przycisku używana przy wyszukiwaniu
						final Button tb = new Button(getApplicationContext());
						tb.setWidth(rozmiar_x);
						tb.setTextColor(Color.BLACK);
						tb.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
						tb.setBackgroundResource(R.drawable.selector_menu2_btn_tlo);
						tb.setPadding(PADDING, PADDING_TOP, PADDING, PADDING_TOP); 
						tb.setText(tytul);
						
						tb.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								pozycja_scrollView = SV.getScrollY();
								SV.fullScroll(ScrollView.FOCUS_UP);
								WczytajKategorieAutora(idAutora, tytul, opis, text);
							}
						});
						
						// The names stored here are what SprawdzZnaki compares the search text
						// against; the entries must line up with tablica_btn index by index.
						tablica_btn[licznik] = tb;
						tablica_nazw[licznik++] = tytul;
							
						tLL.addView(b);
					}
					// The statement is closed after each group's rows are read; a SQLException in
					// any group is logged and ends the load with false.
					rs.getStatement().close();
				}
				return true;
			} catch (SQLException e) {
				Loger.e(e);
				return false;
			}
		}

		@Override
		protected void onPostExecute(Boolean wynik) {
			if(wynik) {
				pd.setMessage(getString(R.string.przetwarzanie_danych));
				
				// Publishes the filled layouts into tablica_LL, which onBackPressed uses to
				// rebuild the list; this loop is bounded by tablica_LL.length, the next one by
				// tablica_LL2.length.
				for(int i=0; i<tablica_LL.length; i++)
					tablica_LL[i] = tablica_LL2[i];
				
				for(int i=0; i<tablica_LL2.length; i++)
					LL.addView(tablica_LL2[i]);
				pd.dismiss();
			} else {
				// On failure the dialog is dismissed first, then the no-connection message is
				// shown.
				pd.dismiss();
				ErrorMessage.showNoConnection(Autorzy.this);
			}
		}
		
	}
	
	/**
	 * Filters the author list by case-insensitive prefix after every change to the search text.
	 */
	class SprawdzZnaki implements TextWatcher {

		/**
		 * wyczysc is set by the clear button; zakonczono_dodawanie is false while LL is being
		 * rebuilt, so a change made during that rebuild does not start a nested one.
		 */
		boolean
			wyczysc = false,
			zakonczono_dodawanie = true;
		
		@Override
		public void afterTextChanged(Editable s) {
			if(zakonczono_dodawanie) {
				if(s.length() == 0)
					ibtn_szukaj_kasuj.setVisibility(Button.GONE);
				else
					ibtn_szukaj_kasuj.setVisibility(Button.VISIBLE);
					
				zakonczono_dodawanie = false;
				LL.removeAllViews();
				// Null entries are skipped, so unused slots of tablica_nazw never match.
				for(int i=0; i<tablica_nazw.length; i++) {
					if(tablica_nazw[i] != null){
						try {
							// A name matches when its first s.length() characters equal the query
							// ignoring case: "mi" matches "Mickiewicz", and an empty query matches
							// every name, since substring(0, 0) is empty.
							if(s.toString().equalsIgnoreCase(tablica_nazw[i].substring(0, s.length()))) { 
								LL.addView(tablica_btn[i]);
							}
						} catch (StringIndexOutOfBoundsException e) {
						}
					}
				}
				zakonczono_dodawanie = true;
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			// The flag is reset before setText, because setText fires this watcher again and would
			// otherwise repeat this branch.
			if(wyczysc) {
				wyczysc = false;
				et_szukaj.setText("");
			}
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {}
		
	}
	
	private View.OnClickListener myOnClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// The title button acts as back; the search icon only hides the keyboard, because
			// filtering already happens on each keystroke.
			switch(v.getId()) {
			case R.id.menu_2_nazwa_dzialu:
				onBackPressed();
				break;
			case R.id.menu2_ibtn_szukaj:
				InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(et_szukaj.getWindowToken(), 0);
				break;
			case R.id.menu2_btn_pokaz_alfabet:
				PokazAlfabet();
				break;
			case R.id.menu_2_ibtn_kasuj:
				// The flag is set before the text is cleared, so beforeTextChanged sees it during
				// this very setText call.
				sprawdzZnaki.wyczysc = true;
				et_szukaj.setText("");
				break;
			}
		}
	};
}
