/*
 * Lists the rows returned by Alnolio.getConnectivity().getEpoki() as buttons in the container LL,
 * and builds detail views in that same container. TheTask runs the list query on a background
 * thread and adds the buttons in onPostExecute. Tapping a list button calls WczytajKategorieEpoki,
 * whose buttons call WczytajKategorie, whose buttons start Menu3. The poziom field records list
 * (0) or detail (1), and onBackPressed rebuilds the list from level 1. Each detail method inflates
 * a fresh body, looks up and clears its sections, runs its queries, then hides each section left
 * empty.
 */
package evsadex.pl.alnolio;

import garradex.pl.alnolio.ErrorMessage;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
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
import java.util.Arrays;

import pl.alnolio.app.R;
import pl.alnolio.app.Alnolio;
import pl.alnolio.app.utils.Loger;
import pl.alnolio.app.utils.NetworkHelper;

/**
 * Activity built on ActivityKategorie, whose inherited fields (btn_tytul, LL, the kat_ views,
 * pozycja_scrollView, rozmiar_x, the padding constants) it assigns and reads. The lint suppression
 * and target API annotations cover the whole class.
 */
@SuppressLint("NewApi")
@TargetApi(Build.VERSION_CODES.GINGERBREAD)
public class Epoki extends ActivityKategorie
{
	/**
	 * Screen level: 0 while the top list is shown, 1 once any detail method has run. onBackPressed
	 * switches on it. Only WczytajWszystkieEpoki (when online) and the back handler reset it to 0.
	 */
	private int poziom = 0; 

	/**
	 * Scroll container of the layout. Its offset is saved before a detail view opens from a list
	 * button and restored after the list is reloaded.
	 */
	private ScrollView SV;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		UstawienieSposobyPobnieraniaDanych();
		setContentView(R.layout.activity_menu_2);
		PobranieRozmiarowEkranu();

		btn_tytul = (Button) findViewById(R.id.menu_2_nazwa_dzialu);
		btn_tytul.setText(getString(R.string.epoki));

		txt_autor = (TextView) findViewById(R.id.menu_2_autor);

		DolaczAlfabet();
		szukaj_RL = (RelativeLayout) findViewById(R.id.menu_2_zawezanie_rl);
		et_szukaj = (EditText) findViewById(R.id.menu2_szukaj);
		btn_pokaz_alfabet = (Button) findViewById(R.id.menu2_btn_pokaz_alfabet);
		ibtn_szukaj = (ImageButton) findViewById(R.id.menu2_ibtn_szukaj);
		// The search row and its clear button are hidden right after lookup, and nothing in this
		// class makes them visible again.
		szukaj_RL.setVisibility(View.GONE);

		ibtn_szukaj_kasuj = (ImageButton) findViewById(R.id.menu_2_ibtn_kasuj);
		ibtn_szukaj_kasuj.setVisibility(View.GONE);

		SV = (ScrollView) findViewById(R.id.menu_2_ScrollView);

		// mOnClickListener handles only the title id, so clicks on the alphabet and search buttons
		// reach it but trigger nothing here.
		btn_tytul.setOnClickListener(mOnClickListener);
		btn_pokaz_alfabet.setOnClickListener(mOnClickListener);
		ibtn_szukaj.setOnClickListener(mOnClickListener);

		LL = (LinearLayout) findViewById(R.id.menu_2_cialo_ll);

		// The list load is started before the alphabet strip is turned off. WczytajWszystkieEpoki
		// only starts the task, so the buttons arrive later, in onPostExecute.
		WczytajWszystkieEpoki();
		WylaczAlfabetNaStale();

		// Sets the app tracker's screen name to "Epoki" and turns on advertising ID collection.
		Tracker t = ((Alnolio) getApplication()).getTracker(Alnolio.TrackerName.APP_TRACKER);
		t.setScreenName("Epoki");
		t.enableAdvertisingIdCollection(true);
	}

	@Override
	protected void onStart()
	{
		super.onStart();
		// Paired with reportActivityStop in onStop, so the analytics library sees the span between
		// start and stop.
		GoogleAnalytics.getInstance(this).reportActivityStart(this);
	}

	@Override
	protected void onStop()
	{
		super.onStop();
		GoogleAnalytics.getInstance(this).reportActivityStop(this);
	}


	/**
	 * At level 0 the first press only shows a toast and arms onBackPressedOne; a second press
	 * while it is armed reaches the default back handling. At level 1 it clears the detail view
	 * and restarts the list load. Back from any detail depth, including a view opened from another
	 * detail view, therefore returns straight to the top list.
	 */
	@Override
	public void onBackPressed() 
	{
		switch(poziom)
		{
		case 0:
			if(onBackPressedOne) super.onBackPressed();
			else
			{
				onBackPressedOne = true;
				Toast.makeText(this, getString(R.string.wyjscie_do_menu), Toast.LENGTH_SHORT).show();
				// Disarms the flag after 2000 ms. For example, presses 1500 ms apart exit, while
				// presses 2500 ms apart just show the toast again.
				new Handler().postDelayed(new Runnable() 
				{
					@Override
					public void run() 
					{
						onBackPressedOne=false;
					}
				},2000);
			}
			break;
		case 1:
			btn_tytul.setText(getString(R.string.epoki));
			txt_autor.setText("");
			// The container is emptied before the task runs again, because onPostExecute only
			// appends to it.
			LL.removeAllViews();
			poziom = 0;
			WczytajWszystkieEpoki();
			break;
		}
	}

	/**
	 * Shared listener for the title, alphabet and search buttons. Tapping the title acts like a
	 * back press: from a detail view it returns to the list, and at the list it counts toward the
	 * double-press exit.
	 */
	private OnClickListener mOnClickListener = new OnClickListener() 
	{			
		@Override
		public void onClick(View v) 
		{
			switch (v.getId()) 
			{
			case R.id.menu_2_nazwa_dzialu:
				onBackPressed();
				break;
			}
		}
	};

	///////////////////////////////////////////////////////////////
	/*
	 *
	 * 
	 * Wczytywanie Kategorii
	 * 
	 */
	///////////////////////////////////////////////////////////////

	private void WczytajWszystkieEpoki()
	{
		// When offline the task is never started, poziom is left unchanged and LL is not touched
		// here; only the error message appears.
		if(NetworkHelper.isOnline())
		{
			poziom = 0;
			TheTask task = new TheTask();
			task.execute();
		}
		else ErrorMessage.Show(Epoki.this, getString(R.string.brak_internetu));
	}

	/**
	 * Loads the list off the UI thread. The constructor shows the progress dialog, doInBackground
	 * builds one button per row, and onPostExecute adds the buttons to LL in a fixed order and
	 * dismisses the dialog. An AsyncTask executes only once, so WczytajWszystkieEpoki creates a
	 * new instance on each call.
	 */
	class TheTask extends AsyncTask<Void,Integer,Boolean>
	{
		/**
		 * Non-cancelable dialog, shown from construction until onPostExecute dismisses it on
		 * either outcome.
		 */
		public ProgressDialog pd;
		private LinearLayout tt_LL;
		Button b1,b2,b3,b4,b5,b6,b7,b8,b9,b10,b11;
		/**
		 * The fields b1 to b11 are still null when this runs, so this starts as 11 null slots.
		 * doInBackground fills one slot per row and grows the array past the eleventh row, and
		 * onPostExecute adds the filled slots of the eleven, then any rows after them.
		 */
		Button[] tablica_b = {b1,b2,b3,b4,b5,b6,b7,b8,b9,b10,b11};
		/**
		 * Shows a dialog, so it has to be constructed on the UI thread. Its only caller,
		 * WczytajWszystkieEpoki, is reached from onCreate and onBackPressed.
		 */
		public TheTask() 
		{
			pd = new ProgressDialog(Epoki.this);
			pd.setMessage(getString(R.string.laczenie_z_serwerem));
			pd.setCancelable(false);
			pd.show();
			tt_LL = new LinearLayout(Epoki.this);
			tt_LL.setOrientation(LinearLayout.VERTICAL);
		}

		@Override
		protected void onPreExecute() 
		{
			// Runs on the UI thread after the constructor, so it replaces the connecting message
			// before the query starts.
			pd.setMessage(getString(R.string.pobieranie_danych));
		}

		@Override
		protected void onProgressUpdate(Integer...values)  
		{

		}

		@Override
		protected Boolean doInBackground(Void... params) 
		{
			try 
			{
				// A null result set is handled like a failed query: the method returns false and
				// onPostExecute shows the no-connection message.
				ResultSet rs = Alnolio.getConnectivity().getEpoki();
				
				if (rs != null)
				{
					int licznik = 0;
					while (rs.next()) 
					{
						// Each row gets its own button plus final copies of id, name, text and
						// description, which its click listener captures. The local b1 shadows the
						// field of the same name.
						final Button b1 = new Button(getApplicationContext());
						final int idEpoki = rs.getInt("id");
						final String tytul = rs.getString("name");
						final String text = rs.getString("text");
						final String opis = rs.getString("description");

						b1.setWidth(rozmiar_x);
						b1.setTextColor(Color.BLACK);
						b1.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
						b1.setBackgroundResource(R.drawable.selector_menu2_btn_tlo);
						b1.setPadding(PADDING, PADDING_TOP, PADDING, PADDING_TOP);
						b1.setText(tytul);
						b1.setOnClickListener(new OnClickListener()
						{
							@Override
							public void onClick(View v)
							{
								// Saves the list's scroll offset and jumps to the top before the
								// detail view is built. The detail view then starts at its top,
								// and the list position can be restored on return.
								pozycja_scrollView = SV.getScrollY();
								SV.fullScroll(ScrollView.FOCUS_UP);
								WczytajKategorieEpoki(idEpoki,tytul,text,opis);
							}
						});
						// licznik is the row index, so the array keeps the query's row order.
						if (licznik == tablica_b.length) tablica_b = Arrays.copyOf(tablica_b, licznik + 1);
						tablica_b[licznik] = b1;				
						licznik++;

					}
					// Closing the statement also closes this result set, so this runs only after
					// the loop has read every row.
					rs.getStatement().close();
					return true;

				}
				else return false;
			} 
			catch (SQLException e) 
			{
				Loger.e(e);
				// On an SQL error, even partway through the rows, the method returns false and the
				// buttons built so far are never added.
				return false;
			}
		}

		@Override
		protected void onPostExecute(Boolean wynik)
		{
			// On failure the dialog is dismissed and nothing is added to LL, so the container
			// stays as it was.
			if(!wynik)
			{
				pd.dismiss();
				ErrorMessage.showNoConnection(Epoki.this);
			}
			else
			{
				
				// Shown while the buttons are attached; the dialog is dismissed at the end of this
				// branch.
				pd.setMessage(getString(R.string.przetwarzanie_danych));
				
				// Display order differs from query order: row 8 first, then rows 0 to 7, then row
				// 10, then row 9, then any later rows. A slot the query did not fill is skipped.
				if (tablica_b[8] != null) LL.addView(tablica_b[8]);
				if (tablica_b[0] != null) LL.addView(tablica_b[0]);
				if (tablica_b[1] != null) LL.addView(tablica_b[1]);
				if (tablica_b[2] != null) LL.addView(tablica_b[2]);
				if (tablica_b[3] != null) LL.addView(tablica_b[3]);
				if (tablica_b[4] != null) LL.addView(tablica_b[4]);
				if (tablica_b[5] != null) LL.addView(tablica_b[5]);
				if (tablica_b[6] != null) LL.addView(tablica_b[6]);
				if (tablica_b[7] != null) LL.addView(tablica_b[7]);
				if (tablica_b[10] != null) LL.addView(tablica_b[10]);
				if (tablica_b[9] != null) LL.addView(tablica_b[9]);
				// The loop starts at 11 because slots 0 to 10 are handled above. Slots past 10 are
				// never null, since the array grows only when a row fills the new slot. With 13
				// rows the display order is 8, 0 to 7, 10, 9, 11, 12.
				for (int k = 11; k < tablica_b.length; k++) LL.addView(tablica_b[k]);
				// Restores the offset saved when the detail view was opened, once the reloaded list
				// is laid out, then clears it so a stale offset is not reused.
				SV.post(new Runnable()
				{
					@Override
					public void run()
					{
						SV.scrollTo(0, pozycja_scrollView);
						pozycja_scrollView = 0;
					}
				});
				// Dismissed right after posting the scroll restore; the posted runnable runs on a
				// later pass, after the new buttons are laid out.
				pd.dismiss();
			}
			
		}
	}


	/**
	 * Detail view reached from a button in WczytajKategorieEpoki or WczytajKategorieAutora. Four
	 * queries keyed by idKsiazki fill kat_postacie_LL, kat_opracowanie_LL (two queries) and
	 * kat_motywy_LL with buttons. Each button starts Menu3 with tytul as "tytul", its label as
	 * "podtytul" and its row text as "tresc". The queries run on the calling thread, poziom is set
	 * to 1, and the alphabet strip and search row are hidden.
	 */
	@SuppressLint("NewApi")
	private void WczytajKategorie(int idKsiazki, int idAutora, int idEpoki, String tytul, String opis)
	{
		poziom = 1;

		btn_tytul.setText(tytul);

		alfabet_hsv.setVisibility(View.GONE);
		szukaj_RL.setVisibility(View.GONE);

		// Inflated against LL with attachToRoot false, so it gets LL's layout params; it is added
		// by hand once LL is cleared.
		View view = getLayoutInflater().inflate(R.layout.fragment_lektury_cialo, LL,false);
		LL.removeAllViews();
		LL.addView(view);

		// These lookups run after the new body is attached, so they resolve to its views; the
		// previous body was removed from LL just above.
		kat_informacje 		= (TextView) findViewById(R.id.pb_lektury_informacje_txt);
		kat_opracowanie 	= (TextView) findViewById(R.id.pb_lektury_opracowanie_txt);
		kat_postacie 		= (TextView) findViewById(R.id.pb_lektury_postacie_txt);
		kat_motywy			= (TextView) findViewById(R.id.pb_lektury_motywy_txt);
		kat_inne_autora 	= (TextView) findViewById(R.id.pb_lektury_inne_lektury_autora_txt);
		kat_inne_epoki 		= (TextView) findViewById(R.id.pb_lektury_inne_lektury_epoki_txt);

		kat_informacje_LL 		= (LinearLayout) findViewById(R.id.pb_lektury_informacje);
		kat_opracowanie_LL 		= (LinearLayout) findViewById(R.id.pb_lektury_opracowanie);
		kat_postacie_LL 		= (LinearLayout) findViewById(R.id.pb_lektury_postacie);
		kat_motywy_LL			= (LinearLayout) findViewById(R.id.pb_lektury_motywy);
		kat_inne_autora_LL 		= (LinearLayout) findViewById(R.id.pb_lektury_inne_lektury_autora);
		kat_inne_epoki_LL 		= (LinearLayout) findViewById(R.id.pb_lektury_inne_lektury_epoki);

		// Section containers start empty, so the child-count checks at the end count only what
		// this call adds.
		kat_informacje_LL.removeAllViews();
		kat_opracowanie_LL.removeAllViews();
		kat_postacie_LL.removeAllViews();
		kat_motywy_LL.removeAllViews();
		kat_inne_autora_LL.removeAllViews();
		kat_inne_epoki_LL.removeAllViews();

		// Every section header shares the inherited katOnClickListener.
		kat_informacje.setOnClickListener(katOnClickListener);
		kat_opracowanie.setOnClickListener(katOnClickListener);
		kat_postacie.setOnClickListener(katOnClickListener);
		kat_motywy.setOnClickListener(katOnClickListener);
		kat_inne_autora.setOnClickListener(katOnClickListener);
		kat_inne_epoki.setOnClickListener(katOnClickListener);

		// Each query has its own try block, so an SQL error in one section is shown and the later
		// sections still load. Of the four blocks here, only this one also reports a
		// NullPointerException raised inside it as no connection.
		try 
		{
			ResultSet rs = Alnolio.getConnectivity().getBohaterowieKsiazki(idKsiazki);

			if(rs != null)
			{
				LinearLayout tempLL = new LinearLayout(this);
				tempLL.setOrientation(LinearLayout.VERTICAL);

				while(rs.next())
				{
					final String wynik = rs.getString("name");
					final String opis_bohatera  = rs.getString("text");

					final Button b = new Button(this);
					b.setWidth(rozmiar_x);
					b.setTextColor(Color.BLACK);
					b.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
					b.setBackgroundResource(R.drawable.selector_menu2_btn_tlo);
					b.setPadding(PADDING, PADDING_TOP, PADDING, PADDING_TOP);
					b.setText(wynik);
					b.setOnClickListener(new OnClickListener() 
					{
						public void onClick(View v) 
						{	

							Intent i = new Intent (getApplicationContext(),Menu3.class);
							i.putExtra("tytul",tytul);
							i.putExtra("podtytul",wynik);
							i.putExtra("tresc",opis_bohatera);
							startActivity(i);
						}
					});

					tempLL.addView(b);
				}
				rs.getStatement().close();
				// The wrapper is added only when at least one row came back. An empty result
				// leaves the section with no children, and the section is hidden below.
				if (tempLL.getChildCount() > 0)
				{
					kat_postacie_LL.addView(tempLL);
				}
			}
			else
			{
				ErrorMessage.showNoConnection(Epoki.this);
			}
		} 
		catch (SQLException e) 
		{
			ErrorMessage.Show(this, e.toString());
		}
		catch (NullPointerException e)
		{
			ErrorMessage.showNoConnection(this);
		}
		
		try
		{
			ResultSet rs = Alnolio.getConnectivity().getStreszczenie(idKsiazki);

			if(rs != null)
			{
				LinearLayout tempLL = new LinearLayout(this);
				tempLL.setOrientation(LinearLayout.VERTICAL);

				while(rs.next())
				{
					// Every row of this query gets the same label from resources and only the text
					// differs, so several rows show as identically labelled buttons.
					final String wynik = getString(R.string.streszczenie);
					final String streszczenie = rs.getString("text");

					final Button b = new Button(this);
					b.setWidth(rozmiar_x);
					b.setTextColor(Color.BLACK);
					b.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
					b.setBackgroundResource(R.drawable.selector_menu2_btn_tlo);
					b.setPadding(PADDING, PADDING_TOP, PADDING, PADDING_TOP);
					b.setText(wynik);
					b.setOnClickListener(new OnClickListener() 
					{
						public void onClick(View v) 
						{	
							Intent i = new Intent(getApplicationContext(),Menu3.class);
							i.putExtra("tytul",tytul);
							i.putExtra("podtytul",wynik);
							i.putExtra("tresc",streszczenie);
							startActivity(i);
						}
					});

					tempLL.addView(b);
				}
				rs.getStatement().close();
				if (tempLL.getChildCount() > 0)
				{
					kat_opracowanie_LL.addView(tempLL);
				}
			}
			else
			{
				ErrorMessage.showNoConnection(Epoki.this);
			}
		}
		catch (SQLException e)
		{
			ErrorMessage.Show(this, e.toString());
		}

		// Its buttons go into the same container as the summary buttons, after them. When both
		// queries return rows, kat_opracowanie_LL holds two wrappers.
		try
		{
			ResultSet rs = Alnolio.getConnectivity().getSymbolikiKsiazki(idKsiazki);

			if(rs != null)
			{
				LinearLayout tempLL = new LinearLayout(this);
				tempLL.setOrientation(LinearLayout.VERTICAL);

				while(rs.next())
				{
					final String wynik = rs.getString("name");
					final String streszczenie = rs.getString("text");

					final Button b = new Button(this);
					b.setWidth(rozmiar_x);
					b.setTextColor(Color.BLACK);
					b.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
					b.setBackgroundResource(R.drawable.selector_menu2_btn_tlo);
					b.setPadding(PADDING, PADDING_TOP, PADDING, PADDING_TOP);
					b.setText(wynik);
					b.setOnClickListener(new OnClickListener() 
					{
						public void onClick(View v) 
						{	
							Intent i = new Intent(getApplicationContext(),Menu3.class);
							i.putExtra("tytul",tytul);
							i.putExtra("podtytul",wynik);
							i.putExtra("tresc",streszczenie);
							startActivity(i);
						}
					});

					tempLL.addView(b);
				}
				rs.getStatement().close();
				if (tempLL.getChildCount() > 0)
				{
					kat_opracowanie_LL.addView(tempLL);
				}
			}
			else
			{
				ErrorMessage.showNoConnection(Epoki.this);
			}
		}
		catch (SQLException e)
		{
			ErrorMessage.Show(this, e.toString());
		}
		
		try
		{
			ResultSet rs = Alnolio.getConnectivity().getMotywyKsiazki(idKsiazki);

			if(rs != null)
			{
				LinearLayout tempLL = new LinearLayout(this);
				tempLL.setOrientation(LinearLayout.VERTICAL);

				while(rs.next())
				{
					final String wynik = rs.getString("name");
					final String opis_motywu  = rs.getString("text");

					final Button b = new Button(this);
					b.setWidth(rozmiar_x);
					b.setTextColor(Color.BLACK);
					b.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
					b.setBackgroundResource(R.drawable.selector_menu2_btn_tlo);
					b.setPadding(PADDING, PADDING_TOP, PADDING, PADDING_TOP);
					b.setText(wynik);
					b.setOnClickListener(new OnClickListener() 
					{
						public void onClick(View v) 
						{	
							Intent i = new Intent (getApplicationContext(),Menu3.class);
							i.putExtra("tytul",tytul);
							i.putExtra("podtytul",wynik);
							i.putExtra("tresc",opis_motywu);
							startActivity(i);
						}
					});

					tempLL.addView(b);
				}
				rs.getStatement().close();
				if (tempLL.getChildCount() > 0)
				{
					kat_motywy_LL.addView(tempLL);
				}
			}
			else
			{
				ErrorMessage.showNoConnection(Epoki.this);
			}
		}
		catch(SQLException e)
		{
			ErrorMessage.Show(this, e.toString());
		}
		
		// Runs after all four queries because it reads child counts. Nothing in this method adds
		// to kat_informacje_LL, kat_inne_autora_LL or kat_inne_epoki_LL after they are cleared, so
		// those three sections end hidden here. The other sections show only when their query
		// returned rows.
		if(kat_informacje_LL.getChildCount() < 1)
		{
			kat_informacje.setVisibility(View.GONE);
			kat_informacje_LL.setVisibility(View.GONE);
		}
		else 
		{
			kat_informacje.setVisibility(View.VISIBLE);
			kat_informacje_LL.setVisibility(View.VISIBLE);
		}

		if(kat_postacie_LL.getChildCount() < 1)
		{
			kat_postacie.setVisibility(View.GONE);
			kat_postacie_LL.setVisibility(View.GONE);
		}
		else 
		{
			kat_postacie.setVisibility(View.VISIBLE);
			kat_postacie_LL.setVisibility(View.VISIBLE);
		}
		
		if(kat_opracowanie_LL.getChildCount() < 1)
		{
			kat_opracowanie.setVisibility(View.GONE);
			kat_opracowanie_LL.setVisibility(View.GONE);
		}
		else 
		{
			kat_opracowanie.setVisibility(View.VISIBLE);
			kat_opracowanie_LL.setVisibility(View.VISIBLE);
		}

		if(kat_motywy_LL.getChildCount() < 1)
		{
			kat_motywy.setVisibility(View.GONE);
			kat_motywy_LL.setVisibility(View.GONE);
		}
		else 
		{
			kat_motywy.setVisibility(View.VISIBLE);
			kat_motywy_LL.setVisibility(View.VISIBLE);
		}

		if(kat_inne_autora_LL.getChildCount() < 1)
		{
			kat_inne_autora.setVisibility(View.GONE);
			kat_inne_autora_LL.setVisibility(View.GONE);
		}
		else 
		{
			kat_inne_autora.setVisibility(View.VISIBLE);
			kat_inne_autora_LL.setVisibility(View.VISIBLE);
		}

		if(kat_inne_epoki_LL.getChildCount() < 1)
		{
			kat_inne_epoki.setVisibility(View.GONE);
			kat_inne_epoki_LL.setVisibility(View.GONE);
		}
		else 
		{
			kat_inne_epoki.setVisibility(View.VISIBLE);
			kat_inne_epoki_LL.setVisibility(View.VISIBLE);
		}

	}
	
	
	/**
	 * Detail view for one top-list button. The rows from getKsiazkiEpoki(idEpoki) become buttons
	 * in kat_inne_autora_LL, and the text argument is shown in the information section. Tapping a
	 * row button saves the scroll offset and calls WczytajKategorie with that row's id, author_id
	 * and description, plus idEpoki. Unlike WczytajKategorie, this method leaves the alphabet
	 * strip and search row as they are.
	 */
	@SuppressLint("NewApi")
	private void WczytajKategorieEpoki(int idEpoki, String tytul, String text, String opis)
	{
		poziom = 1;

		btn_tytul.setText(tytul);

		View view = getLayoutInflater().inflate(R.layout.fragment_lektury_cialo, LL,false);
		LL.removeAllViews();
		LL.addView(view);

		kat_informacje 		= (TextView) findViewById(R.id.pb_lektury_informacje_txt);
		kat_opracowanie 	= (TextView) findViewById(R.id.pb_lektury_opracowanie_txt);
		kat_postacie 		= (TextView) findViewById(R.id.pb_lektury_postacie_txt);
		kat_motywy			= (TextView) findViewById(R.id.pb_lektury_motywy_txt);
		kat_inne_autora 	= (TextView) findViewById(R.id.pb_lektury_inne_lektury_autora_txt);
		kat_inne_epoki 		= (TextView) findViewById(R.id.pb_lektury_inne_lektury_epoki_txt);

		kat_informacje_LL 		= (LinearLayout) findViewById(R.id.pb_lektury_informacje);
		kat_opracowanie_LL 		= (LinearLayout) findViewById(R.id.pb_lektury_opracowanie);
		kat_postacie_LL 		= (LinearLayout) findViewById(R.id.pb_lektury_postacie);
		kat_motywy_LL			= (LinearLayout) findViewById(R.id.pb_lektury_motywy);
		kat_inne_autora_LL 		= (LinearLayout) findViewById(R.id.pb_lektury_inne_lektury_autora);
		kat_inne_epoki_LL 		= (LinearLayout) findViewById(R.id.pb_lektury_inne_lektury_epoki);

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


		try 
		{
			ResultSet rs = Alnolio.getConnectivity().getKsiazkiEpoki(idEpoki);
			if(rs != null)
			{
				LinearLayout tempLL = new LinearLayout(this);
				tempLL.setOrientation(LinearLayout.VERTICAL);

				// The header text is set before the rows are read, even if none come back; in that
				// case the section is hidden at the end.
				kat_inne_autora.setText(Html.fromHtml("<b>"+getString(R.string.btn_lektury)+"</b>"));

				while(rs.next())
				{
					final String wynik = rs.getString("name");
					final int nowe_idKsiazki = rs.getInt("id");
					final int nowe_idAutora = rs.getInt("author_id");
					final String nowy_opis = rs.getString("description");

					final Button b = new Button(this);
					b.setWidth(rozmiar_x);
					b.setTextColor(Color.BLACK);
					b.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
					b.setBackgroundResource(R.drawable.selector_menu2_btn_tlo);
					b.setPadding(PADDING, PADDING_TOP, PADDING, PADDING_TOP);
					b.setText(wynik);
					b.setOnClickListener(new OnClickListener() 
					{
						public void onClick(View v) 
						{	
							// poziom stays 1 on this path, so back from the nested view goes to
							// the top list, not to this view.
							pozycja_scrollView = SV.getScrollY();
							SV.fullScroll(ScrollView.FOCUS_UP);
							WczytajKategorie(nowe_idKsiazki,nowe_idAutora,idEpoki,wynik,nowy_opis);
						}
					});

					tempLL.addView(b);
				}
				rs.getStatement().close();
				// The text and its header appear only when at least one row exists. With zero
				// rows, this method neither fills the information section nor changes its
				// visibility.
				if(tempLL.getChildCount() > 0)
					{
						TextView tv = new TextView(getApplicationContext());
						// Shows the text argument taken from the list row, not a query result,
						// after it passes through dodatekA.UsuniecieKomentarzaZHTML.
						tv.setText(dodatekA.UsuniecieKomentarzaZHTML(text));
						tv.setTextColor(Color.BLACK);
						kat_informacje_LL.setVisibility(View.VISIBLE);
						kat_informacje_LL.addView(tv);
						kat_informacje.setVisibility(View.VISIBLE);
						kat_informacje.setText(Html.fromHtml("<b>"+getString(R.string.informacje)+"</b>"));
						kat_inne_autora_LL.addView(tempLL);
					}
			}
			else
			{
				ErrorMessage.showNoConnection(Epoki.this);
			}
		} 
		catch (SQLException e) 
		{
			ErrorMessage.Show(this, e.toString());
		}
		catch (NullPointerException e)
		{
			ErrorMessage.showNoConnection(this);
		}
		
		// There is no kat_informacje check here because its visibility is set inside the query
		// block. kat_postacie_LL, kat_opracowanie_LL, kat_motywy_LL and kat_inne_epoki_LL get no
		// children in this method, so they end hidden. kat_inne_autora_LL shows only if the query
		// returned rows.
		if(kat_postacie_LL.getChildCount() < 1)
		{
			kat_postacie.setVisibility(View.GONE);
			kat_postacie_LL.setVisibility(View.GONE);
		}
		else 
		{
			kat_postacie.setVisibility(View.VISIBLE);
			kat_postacie_LL.setVisibility(View.VISIBLE);
		}

		if(kat_opracowanie_LL.getChildCount() < 1)
		{
			kat_opracowanie.setVisibility(View.GONE);
			kat_opracowanie_LL.setVisibility(View.GONE);
		}
		else 
		{
			kat_opracowanie.setVisibility(View.VISIBLE);
			kat_opracowanie_LL.setVisibility(View.VISIBLE);
		}

		if(kat_motywy_LL.getChildCount() < 1)
		{
			kat_motywy.setVisibility(View.GONE);
			kat_motywy_LL.setVisibility(View.GONE);
		}
		else 
		{
			kat_motywy.setVisibility(View.VISIBLE);
			kat_motywy_LL.setVisibility(View.VISIBLE);
		}

		if(kat_inne_autora_LL.getChildCount() < 1)
		{
			kat_inne_autora.setVisibility(View.GONE);
			kat_inne_autora_LL.setVisibility(View.GONE);
		}
		else 
		{
			kat_inne_autora.setVisibility(View.VISIBLE);
			kat_inne_autora_LL.setVisibility(View.VISIBLE);
		}

		if(kat_inne_epoki_LL.getChildCount() < 1)
		{
			kat_inne_epoki.setVisibility(View.GONE);
			kat_inne_epoki_LL.setVisibility(View.GONE);
		}
		else 
		{
			kat_inne_epoki.setVisibility(View.VISIBLE);
			kat_inne_epoki_LL.setVisibility(View.VISIBLE);
		}

	}
	/**
	 * Detail view keyed by an author id: that author's rows fill kat_inne_autora_LL, and the rows
	 * for idEpoki fill kat_inne_epoki_LL. Each button calls WczytajKategorie without saving the
	 * scroll offset, and poziom is set to 1.
	 */
	@SuppressLint("NewApi")
	private void WczytajKategorieAutora(int idAutora, String tytul, int idEpoki)
	{
		poziom = 1;

		btn_tytul.setText(tytul);

		View view = getLayoutInflater().inflate(R.layout.fragment_lektury_cialo, LL,false);
		LL.removeAllViews();
		LL.addView(view);

		kat_informacje 		= (TextView) findViewById(R.id.pb_lektury_informacje_txt);
		kat_opracowanie 	= (TextView) findViewById(R.id.pb_lektury_opracowanie_txt);
		kat_postacie 		= (TextView) findViewById(R.id.pb_lektury_postacie_txt);
		kat_motywy			= (TextView) findViewById(R.id.pb_lektury_motywy_txt);
		kat_inne_autora 	= (TextView) findViewById(R.id.pb_lektury_inne_lektury_autora_txt);
		kat_inne_epoki 		= (TextView) findViewById(R.id.pb_lektury_inne_lektury_epoki_txt);

		kat_informacje_LL 		= (LinearLayout) findViewById(R.id.pb_lektury_informacje);
		kat_opracowanie_LL 		= (LinearLayout) findViewById(R.id.pb_lektury_opracowanie);
		kat_postacie_LL 		= (LinearLayout) findViewById(R.id.pb_lektury_postacie);
		kat_motywy_LL			= (LinearLayout) findViewById(R.id.pb_lektury_motywy);
		kat_inne_autora_LL 		= (LinearLayout) findViewById(R.id.pb_lektury_inne_lektury_autora);
		kat_inne_epoki_LL 		= (LinearLayout) findViewById(R.id.pb_lektury_inne_lektury_epoki);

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

			// The author block catches only SQLException, and its wrapper is added only when it
			// holds at least one button.
			try 
			{
				ResultSet rs = Alnolio.getConnectivity().getKsiazkiAutora(idAutora);
				if(rs != null)
				{
					LinearLayout tempLL = new LinearLayout(this);
					tempLL.setOrientation(LinearLayout.VERTICAL);

					kat_inne_autora.setText(Html.fromHtml("<b>"+getString(R.string.btn_lektury)+"</b>"));

					while(rs.next())
					{
						final String wynik = rs.getString("name");
						final int nowe_idKsiazki = rs.getInt("id");
						final int nowe_idAutora = rs.getInt("author_id");
						final String nowy_opis = rs.getString("description");

						final Button b = new Button(this);
						b.setWidth(rozmiar_x);
						b.setTextColor(Color.BLACK);
						b.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
						b.setBackgroundResource(R.drawable.selector_menu2_btn_tlo);
						b.setPadding(PADDING, PADDING_TOP, PADDING, PADDING_TOP);
						b.setText(wynik);
						b.setOnClickListener(new OnClickListener() 
						{
							public void onClick(View v) 
							{	
								WczytajKategorie(nowe_idKsiazki,nowe_idAutora,idEpoki,wynik,nowy_opis);
							}
						});

						tempLL.addView(b);
					}
					if (tempLL.getChildCount() > 0)
					{
						kat_inne_autora_LL.addView(tempLL);
					}
				}
				else
				{
					ErrorMessage.showNoConnection(Epoki.this);
				}
			} 
			catch (SQLException e) 
			{
				ErrorMessage.Show(this, e.toString());
			}

		try 
		{
			ResultSet rs = Alnolio.getConnectivity().getKsiazkiEpoki(idEpoki);
			if(rs != null)
			{
				LinearLayout tempLL = new LinearLayout(this);
				tempLL.setOrientation(LinearLayout.VERTICAL);

				kat_inne_epoki.setText(Html.fromHtml("<b>"+getString(R.string.btn_epoki)+"</b>"));

				while(rs.next())
				{
					final String wynik = rs.getString("name");
					final int nowe_idKsiazki = rs.getInt("id");
					final int nowe_idAutora = rs.getInt("author_id");
					final String nowy_opis = rs.getString("description");

					final Button b = new Button(this);
					b.setWidth(rozmiar_x);
					b.setTextColor(Color.BLACK);
					b.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
					b.setBackgroundResource(R.drawable.selector_menu2_btn_tlo);
					b.setPadding(PADDING, PADDING_TOP, PADDING, PADDING_TOP);
					b.setText(wynik);
					b.setOnClickListener(new OnClickListener() 
					{
						public void onClick(View v) 
						{	
							WczytajKategorie(nowe_idKsiazki,nowe_idAutora,idEpoki,wynik,nowy_opis);
						}
					});

					tempLL.addView(b);
				}
				// Unlike the author block, this wrapper is added even when no rows came back. The
				// check below then counts one child and keeps the header and empty container
				// visible.
				kat_inne_epoki_LL.addView(tempLL);
			}
			else
			{
				ErrorMessage.showNoConnection(Epoki.this);
			}
		} 
		catch (SQLException e) 
		{
			ErrorMessage.Show(this, e.toString());
		}
		catch (NullPointerException e)
		{
			ErrorMessage.showNoConnection(this);
		}

		// Runs after both queries. The informacje, postacie, opracowanie and motywy containers
		// receive nothing in this method and end hidden.
		if(kat_informacje_LL.getChildCount() < 1)
		{
			kat_informacje.setVisibility(View.GONE);
			kat_informacje_LL.setVisibility(View.GONE);
		}
		else 
		{
			kat_informacje.setVisibility(View.VISIBLE);
			kat_informacje_LL.setVisibility(View.VISIBLE);
		}

		if(kat_postacie_LL.getChildCount() < 1)
		{
			kat_postacie.setVisibility(View.GONE);
			kat_postacie_LL.setVisibility(View.GONE);
		}
		else 
		{
			kat_postacie.setVisibility(View.VISIBLE);
			kat_postacie_LL.setVisibility(View.VISIBLE);
		}

		if(kat_opracowanie_LL.getChildCount() < 1)
		{
			kat_opracowanie.setVisibility(View.GONE);
			kat_opracowanie_LL.setVisibility(View.GONE);
		}
		else 
		{
			kat_opracowanie.setVisibility(View.VISIBLE);
			kat_opracowanie_LL.setVisibility(View.VISIBLE);
		}

		if(kat_motywy_LL.getChildCount() < 1)
		{
			kat_motywy.setVisibility(View.GONE);
			kat_motywy_LL.setVisibility(View.GONE);
		}
		else 
		{
			kat_motywy.setVisibility(View.VISIBLE);
			kat_motywy_LL.setVisibility(View.VISIBLE);
		}

		if(kat_inne_autora_LL.getChildCount() < 1)
		{
			kat_inne_autora.setVisibility(View.GONE);
			kat_inne_autora_LL.setVisibility(View.GONE);
		}
		else 
		{
			kat_inne_autora.setVisibility(View.VISIBLE);
			kat_inne_autora_LL.setVisibility(View.VISIBLE);
		}

		if(kat_inne_epoki_LL.getChildCount() < 1)
		{
			kat_inne_epoki.setVisibility(View.GONE);
			kat_inne_epoki_LL.setVisibility(View.GONE);
		}
		else 
		{
			kat_inne_epoki.setVisibility(View.VISIBLE);
			kat_inne_epoki_LL.setVisibility(View.VISIBLE);
		}

	}

	
}
