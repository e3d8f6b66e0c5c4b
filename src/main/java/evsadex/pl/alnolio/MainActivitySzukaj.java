/*
 * Searches four kinds of content (books, authors, epochs and motifs) for a phrase and lists the
 * hits as generated buttons under four sections. The phrase arrives from MainActivity in the
 * "szukana_fraza" extra, or is typed here and sent with the search button. WyszukajPowiazania
 * fills the sections, and CzyCosZnaleziono then shows a notice when all of them ended up hidden. A
 * new search has to reset the shared section layouts first, because WyszukajPowiazania only adds
 * buttons and hides sections, and never restores them.
 */
package evsadex.pl.alnolio;

import garradex.pl.alnolio.ErrorMessage;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import java.sql.ResultSet;
import java.sql.SQLException;

import pl.alnolio.app.R;
import pl.alnolio.app.Alnolio;
import pl.alnolio.app.utils.NetworkHelper;

public class MainActivitySzukaj extends ActivityGL
{
	/**
	 * Search field. Its SprawdzZnaki watcher shows the clear button only while the field holds
	 * text.
	 */
	private EditText et_szukaj;
	private ImageButton ibtn_szukaj, ibtn_szukaj_kasuj;
	/**
	 * txt_informacje holds the "nothing found" notice. The other four are section headers, kept
	 * INVISIBLE until that section's query returns a result set.
	 */
	private TextView txt_informacje, txt_lektury,txt_autorzy,txt_epoki,txt_motywy;
	/**
	 * Whole result sections. One is set GONE when its query yields no rows, and CzyCosZnaleziono
	 * counts these GONE states.
	 */
	private LinearLayout ll_lektury,ll_autorzy,ll_epoki,ll_motywy;
	/**
	 * Containers that receive one generated button per result row, one container per section.
	 */
	private LinearLayout ll_cialo,ll_cialo_lektury, ll_cialo_autorzy, ll_cialo_epoki, ll_cialo_motywy;
	/**
	 * Last phrase searched. It is set from the intent extra or from the field when the search
	 * button is clicked.
	 */
	private String szukana_fraza;
	
	/**
	 * Watcher shared by the field and the clear button through its wyczysc flag.
	 */
	private SprawdzZnaki sprawdzZnaki = new SprawdzZnaki();
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
	    super.onCreate(savedInstanceState);
	    
	    UstawienieSposobyPobnieraniaDanych();
	    
	    setContentView(R.layout.activity_main_szukaj);
	    
	    PobranieRozmiarowEkranu();
	
	    et_szukaj = (EditText) findViewById(R.id.menu_szukaj_szukaj);
	    et_szukaj.addTextChangedListener(sprawdzZnaki);
	    
	    ibtn_szukaj = (ImageButton) findViewById(R.id.menu_szukaj_ibtn_szukaj);
	    ibtn_szukaj_kasuj = (ImageButton) findViewById(R.id.main_szukaj_ibtn_kasuj);
	    ibtn_szukaj_kasuj.setVisibility(View.GONE);
	    
	    txt_informacje = (TextView) findViewById(R.id.main_szukaj_informacje_txt);
	    
	    ll_cialo = (LinearLayout) findViewById(R.id.main_szukaj_tresc_ll);
	    
	    ll_lektury = (LinearLayout) findViewById(R.id.main_szukaj_lektury_ll);
	    ll_autorzy = (LinearLayout) findViewById(R.id.main_szukaj_autorzy_ll);
	    ll_epoki = (LinearLayout) findViewById(R.id.main_szukaj_epoki_ll);
	    ll_motywy = (LinearLayout) findViewById(R.id.main_szukaj_motywy_ll);
	    
	    ll_cialo_lektury = (LinearLayout) findViewById(R.id.main_szukaj_lektury_cialo_ll);
	    ll_cialo_autorzy = (LinearLayout) findViewById(R.id.main_szukaj_autorzy_cialo_ll);
	    ll_cialo_epoki = (LinearLayout) findViewById(R.id.main_szukaj_epoki_cialo_ll);
	    ll_cialo_motywy = (LinearLayout) findViewById(R.id.main_szukaj_motywy_cialo_ll);
	    
	    txt_lektury = (TextView) findViewById(R.id.main_szukaj_lektury_txt);
	    txt_autorzy = (TextView) findViewById(R.id.main_szukaj_autorzy_txt);
	    txt_epoki = (TextView) findViewById(R.id.main_szukaj_epoki_txt);
	    txt_motywy = (TextView) findViewById(R.id.main_szukaj_motywy_txt);
	    
	    // Headers start hidden so that a section shows a header only once its query has produced a
	    // result set.
	    txt_lektury.setVisibility(View.INVISIBLE);
	    txt_autorzy.setVisibility(View.INVISIBLE);
	    txt_epoki.setVisibility(View.INVISIBLE);
	    txt_motywy.setVisibility(View.INVISIBLE);
	    
	    ibtn_szukaj.setOnClickListener(mOnClickListener);
	    ibtn_szukaj_kasuj.setOnClickListener(mOnClickListener);
	    
	    // A null extras bundle only shows an error, and the screen stays empty with no search run.
	    Bundle extras = getIntent().getExtras();
		if (extras!=null)
		{
			String dane = extras.getString("szukana_fraza");
			
			// "brak_0099" is the marker MainActivity sends when its search field was empty. In
			// that case the field is left blank and no search runs.
			if (!dane.equals("brak_0099"))
			{
				szukana_fraza=dane;
				
			    et_szukaj.setText(szukana_fraza);
				
				WyszukajPowiazania(szukana_fraza);
			}
		}
		else
			ErrorMessage.Show(this, getString(R.string.nieoczekiwany_blad));
		
	    // The same tracker setup as in MainActivity, tagged with this screen's name.
	    Tracker t = ((Alnolio)getApplication()).getTracker(Alnolio.TrackerName.APP_TRACKER);
	
	    // Set screen name.
	    t.setScreenName("MainActivitySzukaj");
	
	    // Enable Display Features. Requires that the Google Play Services SDK is included
	    // in your app.
	    t.enableAdvertisingIdCollection(true);
	}
	
	@Override
	protected void onStart()
	{
		super.onStart();
		// Paired with reportActivityStop in onStop so analytics sees the visible span of this
		// activity.
		GoogleAnalytics.getInstance(this).reportActivityStart(this);
	}
	
	@Override
	protected void onStop()
	{
		super.onStop();
		GoogleAnalytics.getInstance(this).reportActivityStop(this);
	}
	
	
	@SuppressLint("NewApi")
	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	private void WyszukajPowiazania(final String szukana_fraza) {
		
		if (NetworkHelper.isOnline())
		{
			// The Handler is created on the calling thread, which here is the main thread from
			// onCreate or onClick. The posted queries therefore run on the main thread after the
			// current message finishes.
			final Handler handler = new Handler();
			
			handler.post(new Runnable() {
			    public void run() {
			    	
			    	// Each category has its own try block, so an SQLException or a null result in
			    	// one category shows its error and the remaining categories are still queried.
			    	try
			    	{
			    		ResultSet rs = Alnolio.getConnectivity().getKsiazki(szukana_fraza);
				    	// A null result set is treated as a lost connection. The section then
				    	// stays VISIBLE with its header hidden, so CzyCosZnaleziono will not
				    	// report "nothing found".
				    	if (rs != null)
				    	{
				    		while (rs.next())
				    		{
				    			// Values are copied into final locals so each button's click
				    			// listener keeps its own row's title and id after the cursor moves
				    			// on.
				    			final String tytul = rs.getString("name");
				    			final int idKsiazki = rs.getInt("id");
				    			
				    		    Button b = new Button(getApplicationContext());
				    		    b.setWidth(rozmiar_x);
				    		    b.setTextColor(Color.BLACK);
				    		    b.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
				    		    b.setBackgroundResource(R.drawable.selector_menu2_btn_tlo);
				    		    b.setPadding(PADDING, PADDING_TOP, PADDING, PADDING_TOP);
				    	        b.setText(tytul);
				    	        b.setOnClickListener(new View.OnClickListener() {
						            public void onClick(View v) {
						            	Intent i = new Intent(getApplicationContext(),MainActivitySzukajKategorie.class);
						            	i.putExtra("tytul", tytul);
						            	// The id is sent as a string, so a row id of 42 becomes
						            	// "42". An int_dzial of "1" marks a book, where authors
						            	// below send "0".
						            	i.putExtra("przeslane_id", ""+idKsiazki);
						            	i.putExtra("int_dzial", "1");
						            	MainActivitySzukaj.this.startActivity(i);
						            }
						        });
				    	        ll_cialo_lektury.addView(b);
				    		}
				    		// Closing the statement after the loop is also expected to release
				    		// this result set.
				    		rs.getStatement().close();
				    		
				    		txt_lektury.setVisibility(View.VISIBLE);
				    		
				    		// No rows means no buttons, so the whole book section is removed from
				    		// the layout.
				    		if (ll_cialo_lektury.getChildCount()<1)
				    			ll_lektury.setVisibility(View.GONE);
				    	}
				    	else ErrorMessage.showNoConnection(MainActivitySzukaj.this);
			    	}
			    	catch(SQLException e)
			    	{
			    		ErrorMessage.Show(MainActivitySzukaj.this, e.toString());
			    	}
			    	
			    	try
			    	{
			    		// Same flow as the book block, but clicks open MainActivitySzukajKategorie
			    		// with int_dzial "0".
			    		ResultSet rs = Alnolio.getConnectivity().getAutorzy(szukana_fraza);
				    	if (rs != null)
				    	{
				    		while (rs.next())
				    		{
				    		    Button b = new Button(getApplicationContext());
				    		    final int idAutora = rs.getInt("id");
				    		    final String tytul = rs.getString("name");
				    		    
				    		    b.setWidth(rozmiar_x);
				    		    b.setTextColor(Color.BLACK);
				    		    b.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
				    		    b.setBackgroundResource(R.drawable.selector_menu2_btn_tlo);
				    		    b.setPadding(PADDING, PADDING_TOP, PADDING, PADDING_TOP);
				    	        b.setText(tytul);
				    	        b.setOnClickListener(new View.OnClickListener() {
						            public void onClick(View v) {
						            	Intent i = new Intent(getApplicationContext(),MainActivitySzukajKategorie.class);
						            	i.putExtra("tytul", tytul);
						            	i.putExtra("przeslane_id", ""+idAutora);
						            	i.putExtra("int_dzial", "0");
						            	MainActivitySzukaj.this.startActivity(i);
						            }
						        });
				    	        ll_cialo_autorzy.addView(b);
				    		}
				    		rs.getStatement().close();
				    		
				    		txt_autorzy.setVisibility(View.VISIBLE);
				    		
				    		if (ll_cialo_autorzy.getChildCount()<1)
				    			ll_autorzy.setVisibility(View.GONE);
				    	}
				    	else ErrorMessage.showNoConnection(MainActivitySzukaj.this);
			    	}
			    	catch(SQLException e)
			    	{
			    		ErrorMessage.Show(MainActivitySzukaj.this, e.toString());
			    	}
			    	
			    	try
			    	{
			    		// Epoch hits carry their description text in the button's listener, and a
			    		// click opens Menu3 directly with an empty subtitle instead of a category
			    		// list.
			    		ResultSet rs = Alnolio.getConnectivity().getEpoki(szukana_fraza);
				    	if (rs != null)
				    	{
				    		while (rs.next())
				    		{
				    		    Button b = new Button(getApplicationContext());
				    		    final String tytul = rs.getString("name");
				    		    final String opis = rs.getString("description");
				    		    
				    		    b.setWidth(rozmiar_x);
				    		    b.setTextColor(Color.BLACK);
				    		    b.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
				    		    b.setBackgroundResource(R.drawable.selector_menu2_btn_tlo);
				    		    b.setPadding(PADDING, PADDING_TOP, PADDING, PADDING_TOP);
				    	        b.setText(tytul);
				    	        b.setOnClickListener(new View.OnClickListener() {
						            public void onClick(View v) {
						            	Intent i = new Intent(getApplicationContext(),Menu3.class);
						            	i.putExtra("tytul", tytul);
						            	i.putExtra("podtytul", "");
						            	i.putExtra("tresc", opis);
						            	MainActivitySzukaj.this.startActivity(i);
						            }
						        });
				    	        ll_cialo_epoki.addView(b);
				    		}
				    		rs.getStatement().close();
				    		
				    		txt_epoki.setVisibility(View.VISIBLE);
				    		
				    		if (ll_cialo_epoki.getChildCount()<1)
				    			ll_epoki.setVisibility(View.GONE);
				    	}
				    	else ErrorMessage.showNoConnection(MainActivitySzukaj.this);
			    	}
			    	catch(SQLException e)
			    	{
			    		ErrorMessage.Show(MainActivitySzukaj.this, e.toString());
			    	}
			    	
			    	try
			    	{
			    		// The motif query prepends "Motyw ", so a typed phrase "x" is looked up as
			    		// "Motyw x". The "text" column becomes the content shown in Menu3.
			    		ResultSet rs = Alnolio.getConnectivity().getMotywy("Motyw " +szukana_fraza);
				    	if (rs != null)
				    	{
				    		while (rs.next())
				    		{
				    		    Button b = new Button(getApplicationContext());
				    		    final String tytul = rs.getString("name");
				    		    final String opis = rs.getString("text");
				    		    
				    		    b.setWidth(rozmiar_x);
				    		    b.setTextColor(Color.BLACK);
				    		    b.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
				    		    b.setBackgroundResource(R.drawable.selector_menu2_btn_tlo);
				    		    b.setPadding(PADDING, PADDING_TOP, PADDING, PADDING_TOP);
				    		    b.setText(tytul);
				    	        b.setOnClickListener(new View.OnClickListener() {
						            public void onClick(View v) {
						            	Intent i = new Intent(getApplicationContext(),Menu3.class);
						            	i.putExtra("tytul", tytul);
						            	i.putExtra("podtytul", "");
						            	i.putExtra("tresc", opis);
						            	MainActivitySzukaj.this.startActivity(i);
						            }
						        });
				    	        ll_cialo_motywy.addView(b);
				    		}
				    		rs.getStatement().close();
				    		
				    		txt_motywy.setVisibility(View.VISIBLE);
				    		
				    		if (ll_cialo_motywy.getChildCount()<1)
				    			ll_motywy.setVisibility(View.GONE);
				    	}
				    	else ErrorMessage.showNoConnection(MainActivitySzukaj.this);
			    	}
			    	catch(SQLException e)
			    	{
			    		ErrorMessage.Show(MainActivitySzukaj.this, e.toString());
			    	}
			    	
			    	// Runs last, after all four sections have had their visibility decided.
			    	CzyCosZnaleziono();
			    }
			});
		}
		else
		{
			ErrorMessage.Show(this, getString(R.string.brak_internetu));
			
			txt_informacje.setText("");
			
			ll_lektury.setVisibility(View.GONE);
	    	ll_autorzy.setVisibility(View.GONE);
	    	ll_epoki.setVisibility(View.GONE);
	    	ll_motywy.setVisibility(View.GONE);
		}
	}

	/**
	 * Counts hidden sections, so with 4 sections all GONE licznik reaches 4 and the "no links"
	 * text is shown. Any section still visible leaves the notice unchanged.
	 */
	private void CzyCosZnaleziono() {
		int licznik=0;
		
		if (ll_lektury.getVisibility()==View.GONE)
			licznik++;
		if (ll_autorzy.getVisibility()==View.GONE)
			licznik++;
		if (ll_motywy.getVisibility()==View.GONE)
			licznik++;
		if (ll_epoki.getVisibility()==View.GONE)
			licznik++;
		
		if (licznik==4) 
			txt_informacje.setText(getString(R.string.brak_powiazan));
	}
	
	/* ##################################################### KLASY WEWNĘTRZNE ##################################################### */
	
	
	private View.OnClickListener mOnClickListener = new View.OnClickListener() {
	    // Handles the search and clear buttons. Other views are not wired to this listener.
	    public void onClick(View v) {
	    	
	    	switch (v.getId()) {
	        case R.id.menu_szukaj_ibtn_szukaj:
	        	String dane = et_szukaj.getText().toString(); 
	            // Rejects an empty field and a field holding exactly one space. Any other text,
	            // including two spaces, starts a search.
	            if (dane!=null & !dane.equals(" ") & !dane.equals("")){
					
					szukana_fraza = dane;
	            	
	            	txt_informacje.setText("");
	            	
	            	// Old buttons must be removed and sections made visible again, because
	            	// WyszukajPowiazania only adds buttons and only ever hides sections.
	            	ll_cialo_lektury.removeAllViews();
	        		ll_cialo_autorzy.removeAllViews();
	        		ll_cialo_epoki.removeAllViews();
	        		ll_cialo_motywy.removeAllViews();
	            	
	            	ll_lektury.setVisibility(View.VISIBLE);
	        		ll_autorzy.setVisibility(View.VISIBLE);
	        		ll_epoki.setVisibility(View.VISIBLE);
	        		ll_motywy.setVisibility(View.VISIBLE);

	        		// Headers are hidden again so that each one reappears only for a query that
	        		// returns a result set.
	        		txt_lektury.setVisibility(View.INVISIBLE);
	        		txt_autorzy.setVisibility(View.INVISIBLE);
	        		txt_epoki.setVisibility(View.INVISIBLE);
	        		txt_motywy.setVisibility(View.INVISIBLE);
					
		        	WyszukajPowiazania(szukana_fraza);
		        }
	            break;
	        case R.id.main_szukaj_ibtn_kasuj:
	        	// The flag is set before clearing so that beforeTextChanged sees it during this
	        	// setText call.
	        	sprawdzZnaki.wyczysc = true;
	        	et_szukaj.setText("");
	        	break;
	    	}
	    }
	};
	
	/**
	 * Keeps the clear button's visibility in step with the field's length and carries the one-shot
	 * wyczysc flag used by the clear button.
	 */
	class SprawdzZnaki implements TextWatcher{
    	boolean wyczysc = false;

		@Override
		public void afterTextChanged(Editable s) {
	    	// The clear button is shown only while the field is non-empty.
	    	if (s.length()==0){
	    		ibtn_szukaj_kasuj.setVisibility(View.GONE);
	    	}
	    	else{
	    		ibtn_szukaj_kasuj.setVisibility(View.VISIBLE);
	    	}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			// The flag is reset before the nested setText(""). That call fires this watcher again,
			// and with the flag already false it does not recurse.
			if (wyczysc){
				wyczysc=false;
				et_szukaj.setText("");
			}
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}
    }
}
