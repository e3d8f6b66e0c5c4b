/*
 * Displays one text entry read from the Intent extras tytul, podtytul and tresc: the title on a
 * top button that acts as Back, an optional subtitle and a body. The body is passed through
 * DodatekA before display, and each start and stop of the Activity is reported to Google
 * Analytics.
 */
package evsadex.pl.alnolio;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import lannera.pl.alnolio.DodatekA;

import pl.alnolio.app.R;
import pl.alnolio.app.Alnolio;

/**
 * Activity wyświetlające tytuł, podtytuł i treść przekazane przez poprzednie Activity.
 */
public class Menu3 extends ActivityGL {

    private TextView txt_cialo, txt_podtytul;
    private Button btn_tytul;

    // obiekt pomocniczy do usuwania komentarzy z HTML
    private DodatekA dodatekA = new DodatekA();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // wczytanie layoutu
        setContentView(R.layout.activity_menu_3);

        // definiowanie przycisków
        btn_tytul = (Button) findViewById(R.id.menu_3_tytul);
        // definiowanie TextView
        txt_podtytul = (TextView) findViewById(R.id.menu_3_podtytul);
        txt_cialo = (TextView) findViewById(R.id.menu_3_cialo_txt);

        // wykonywanie metody wsteczna na kliknięcie w przycisk z tytułem
        btn_tytul.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


        // Wyciąganie danych przekazywanych z poprzedniej prezentacji(Activity)
        Bundle extras = getIntent().getExtras();
        // jeżeli coś zostało przekazane
        if (extras != null) {
            String tytul = extras.getString("tytul");
            btn_tytul.setText(tytul);
        } else {
            // Without extras, each of the three views shows the blad_przekazania_danych message
            // instead.
            btn_tytul.setText(getString(R.string.blad_przekazania_danych));
        }
        if (extras != null) {
            String podtytul = extras.getString("podtytul");
            // An empty subtitle hides the view, so the screen shows only the title and the body.
            if (podtytul.equals("")) {
                txt_podtytul.setVisibility(View.GONE);

            } else {
                txt_podtytul.setText(podtytul);
            }
        } else {
            txt_podtytul.setText(getString(R.string.blad_przekazania_danych));
        }
        if (extras != null) {
            String cialo = extras.getString("tresc");
            // tresc is the text column sent by the caller; DodatekA processes it before it is set
            // on the body view.
            txt_cialo.setText(dodatekA.UsuniecieKomentarzaZHTML(cialo));
        } else {
            txt_cialo.setText(getString(R.string.blad_przekazania_danych));

        }

        Tracker t = ((Alnolio)getApplication()).getTracker(Alnolio.TrackerName.APP_TRACKER);
        // Screen name attached to analytics hits from the shared application tracker.
        t.setScreenName("Menu3");
        t.enableAdvertisingIdCollection(true);
    }

    @Override
    protected void onStart(){
        super.onStart();
        // Raportowanie rozpoczęcia Activity.
        GoogleAnalytics.getInstance(this).reportActivityStart(this);
    }
    @Override
    protected void onStop() {
        super.onStop();
        // Raportowanie zatrzymania Activity.
        GoogleAnalytics.getInstance(this).reportActivityStop(this);
    }

}
