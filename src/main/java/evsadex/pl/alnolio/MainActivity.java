package evsadex.pl.alnolio;

import garradex.pl.alnolio.ErrorMessage;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import pl.alnolio.app.R;
import pl.alnolio.app.Alnolio;
import pl.alnolio.app.utils.NetworkHelper;

/**
 * 
 * Klasa głównego menu aplikacji
 * 
 * Implementuje podstawowe metody do prawidłowego działania aplikacji 
 * takie jak obsługa menu czy pobieranie danych z systemu.
 * Dziedziczy po klasie ActivityGL
 * 
 *
 */
@SuppressLint("NewApi")
@TargetApi(Build.VERSION_CODES.GINGERBREAD)
public class MainActivity extends ActivityGL
{
	private EditText et_wyszukaj;   //obiekt klasy EditText wykorzystywany do wpisywania szukanej frazy
	private Button btn_lektury, btn_autorzy, btn_epoki, btn_motywy;   //obiekty klasy Button wykorzystywane do prawidłowego działania buttonów widocznych na ekranie
	private ImageButton ibtn_szukaj, ibtn_szukaj_kasuj;    //przyciski obsługujące wyszukiwanie oraz kasownaie zawartości edittext
	private SprawdzZnaki sprawdzZnaki = new SprawdzZnaki();    //obiekt odpowiedzialny za kasowanie, przy pomocy odpowiedniego przyycisku, zawartości edittext
	
	/**
	 * The ad loads in onCreate. It is shown only if loading has finished when displayInterstitial
	 * runs.
	 */
	public InterstitialAd interstitial;
	/**
	 * Set once in the constructor and cleared by the first click that finds the ad loaded. Only
	 * that click of this activity instance shows the ad.
	 */
	private boolean displayAd;  //czy wyświetlać reklame czy nie
	
	public MainActivity() {
	    super();
	    displayAd = true;   
	}
	
	/* ##################################################### NADPISANE METODY ##################################################### */
	
	/**
	 * metoda onCreate umożliwia:
	 * <ul>
	 * <li>przydzielenie do zmiennej layoutu, layoutu odpowiadającego obecnemu menu</li>
	 * <li>obsłużenie buttonów widocznych od razu na ekranie menu</li>
	 * </ul>
	 */
	@SuppressLint("NewApi")
	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
    @Override
	protected void onCreate(Bundle savedInstanceState)
	{  
	    super.onCreate(savedInstanceState);
	
		// Lifts the main thread's StrictMode limits so network and disk work there does not throw.
		// MainActivitySzukaj runs its database queries on this same main thread.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
			StrictMode.setThreadPolicy(policy); 
		}
		
		setContentView(R.layout.activity_main);
		
		et_wyszukaj = (EditText) findViewById(R.id.menu_szukaj);
		et_wyszukaj.addTextChangedListener(sprawdzZnaki);
		ibtn_szukaj = (ImageButton) findViewById(R.id.menu_ibtn_szukaj);
		ibtn_szukaj_kasuj = (ImageButton) findViewById(R.id.menu_ibtn_kasuj);
		// The clear button stays hidden until the field holds text. SprawdzZnaki.afterTextChanged
		// toggles it from then on.
		ibtn_szukaj_kasuj.setVisibility(View.GONE);
		
		btn_lektury = (Button) findViewById(R.id.menu_btn_opracowania_lektur);
		btn_autorzy = (Button) findViewById(R.id.menu_btn_biografie_autorow);
		btn_epoki = (Button) findViewById(R.id.menu_btn_epoki);
		btn_motywy = (Button) findViewById(R.id.menu_btn_motywy_literackie);
		
		ibtn_szukaj.setOnClickListener(mOnClickListener);
		ibtn_szukaj_kasuj.setOnClickListener(mOnClickListener);
		
		btn_lektury.setOnClickListener(mOnClickListener);
		btn_autorzy.setOnClickListener(mOnClickListener);
		btn_epoki.setOnClickListener(mOnClickListener);
		btn_motywy.setOnClickListener(mOnClickListener);
		
		// Create an ad.
		interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId(getString(R.string.interstitial_ad_unit_id));

		// Create ad request.
		AdRequest adRequest = new AdRequest.Builder().build();
		
		// Begin loading your interstitial.
		interstitial.loadAd(adRequest);
	
	    Tracker t = ((Alnolio)getApplication()).getTracker(Alnolio.TrackerName.APP_TRACKER);
	
	    // Set screen name.
	    t.setScreenName("MainActivity");
	
	    // Enable Display Features. Requires that the Google Play Services SDK is included
	    // in your app.
	    t.enableAdvertisingIdCollection(true);
	}
	
	@Override
	protected void onStart()
	{
		super.onStart();
		// Paired with reportActivityStop in onStop so analytics records visible time.
		GoogleAnalytics.getInstance(this).reportActivityStart(this);
	}
	
	@Override
	protected void onStop()
	{
		super.onStop();
		GoogleAnalytics.getInstance(this).reportActivityStop(this);
	}
	
	public void displayInterstitial()
	{
	  if (interstitial.isLoaded())
	  {
	    interstitial.show();
	  }
	}
	
	/* ##################################################### NADPISANE METODY ##################################################### */
	
	/* ##################################################### KLASY WEWNĘTRZNE ##################################################### */
	
	private View.OnClickListener mOnClickListener = new View.OnClickListener() {
	    public void onClick(View v) {
	    	
	    	// The first click on any button after the ad has loaded is spent on the ad and does
	    	// nothing else. Clicks before it has loaded search or navigate at once.
	    	if (displayAd && interstitial.isLoaded())
	    	{
	    		displayAd = false;
	    		MainActivity.this.displayInterstitial();
	    	}
	    	else
	    	{
	    		Intent i;
	    		String dane;
	    		
		    	switch (v.getId()) {
		        case R.id.menu_ibtn_szukaj:
		        	
		        	if (NetworkHelper.isOnline())
		        	{
		        		if (Alnolio.isConnected())
		        		{
			        		i = new Intent(getApplicationContext(),MainActivitySzukaj.class);
							
							//sprawdzanie, czy coś zostało wpisane w szukanej frazie
							dane = et_wyszukaj.getText().toString(); 
							// This marker must match the value MainActivitySzukaj compares
							// against. There it means "no phrase", so no search runs.
							if (dane.equals("")) dane = "brak_0099"; //znacznik pustej frazy dla MainActivitySzukaj
							
							i.putExtra("szukana_fraza", dane);
							
					        MainActivity.this.startActivity(i);
		        		}
		        		else
		        			ErrorMessage.showNoConnection(MainActivity.this);
		        	}
		        	else
		        		 ErrorMessage.Show(MainActivity.this, getString(R.string.brak_internetu));
		        	
		            break;
		        case R.id.menu_btn_opracowania_lektur:
		            i = new Intent(getApplicationContext(),Lektury.class);
		            MainActivity.this.startActivity(i);
		            break;
		        case R.id.menu_btn_epoki:
		            i = new Intent(getApplicationContext(),Epoki.class);
		            MainActivity.this.startActivity(i);
		            break;
		        case R.id.menu_btn_biografie_autorow:
		            i = new Intent(getApplicationContext(),Autorzy.class);
		            MainActivity.this.startActivity(i);
		            break;
		        case R.id.menu_btn_motywy_literackie:
		            i = new Intent(getApplicationContext(),Motywy.class);
		            MainActivity.this.startActivity(i);
		            break;
		        case R.id.menu_ibtn_kasuj:
		        	// The flag is set before clearing, so beforeTextChanged also clears the field
		        	// and resets the flag.
		        	sprawdzZnaki.wyczysc = true;
		        	et_wyszukaj.setText("");
		        	break;
	    		}
	    	}
	    }
	};
	
	class SprawdzZnaki implements TextWatcher{
		boolean wyczysc = false;
	
		@Override
		public void afterTextChanged(Editable s) {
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
			if (wyczysc){
				// The flag is reset before the nested setText, which fires beforeTextChanged
				// again. If the flag were still set, that call would clear and recurse without
				// end.
				wyczysc=false;
				et_wyszukaj.setText("");
			}
		}
	
		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}
	}
	
	@Override
	public void onBackPressed() {
		
		// Shows the ad only if it has loaded. The activity finishes either way.
		displayInterstitial();
		finish();
	}
	
	
	@Override
	protected void onResume() {
		super.onResume();

		// getIntent() keeps returning the starting intent. While it carries NO_CONNECTION=true,
		// the message appears on every resume.
		Intent intent = this.getIntent();
		if (intent != null)
		{
			if (intent.hasExtra("NO_CONNECTION"))
			{
				boolean hasNoConnection = intent.getBooleanExtra("NO_CONNECTION", false);
				if (hasNoConnection)
				{
					ErrorMessage.Show(MainActivity.this, getString(R.string.cannot_connect_to_db));
				}
			}
		}
	}

	/* ##################################################### KLASY WEWNĘTRZNE ##################################################### */
	
	
}
