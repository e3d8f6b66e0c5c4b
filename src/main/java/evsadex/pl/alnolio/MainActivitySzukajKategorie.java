/*
 * Shows, in one screen, either the books of one author or the study categories of one book, loaded
 * from a remote database, and opens a detail screen for a chosen entry. onCreate reads the extras
 * tytul, przeslane_id and int_dzial, then calls WczytajLekturyAutora when int_dzial is 0 or
 * WczytajKategorie when it is 1. Tapping a book button in the author list calls WczytajKategorie
 * for that book and sets poziom to 1, so onBackPressed rebuilds the list instead of closing the
 * Activity. Each category button starts Menu3 with the book title, the entry name and its text.
 */
package evsadex.pl.alnolio;

import garradex.pl.alnolio.ErrorMessage;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import java.sql.ResultSet;
import java.sql.SQLException;

import pl.alnolio.app.R;
import pl.alnolio.app.Alnolio;
import pl.alnolio.app.utils.NetworkHelper;

/**
 * <h1>Ogólny, szukanie kategorii</h1>
 * Activity służący szukaniu poszczególnych kategorii
 */
public class MainActivitySzukajKategorie extends ActivityKategorie {

    /**
     * Container from the activity_menu_3 layout into which fragment_lektury_cialo is inflated; it
     * holds every section below.
     */
    private LinearLayout LL_cialo;
    /**
     * Section headers. In onCreate each one is also stored in the matching kat_ field of
     * ActivityKategorie, so the parent class refers to the same views.
     */
    private TextView txt_informacje
            , txt_opracowanie
            , txt_postacie
            , txt_motywy
            , txt_inne_autora
            , txt_inne_epoki
            , txt_podtytul;
    /**
     * Section bodies that receive the generated button lists; at the end of WczytajKategorie each
     * body is shown or hidden together with its header.
     */
    private LinearLayout ll_informacje
            , ll_opracowanie
            , ll_postacie
            , ll_motywy
            , ll_inne_autora
            , ll_inne_epoki;
    /**
     * tytul is the title from the extras; it labels the top button and, when int_dzial is 1, is
     * passed to WczytajKategorie as the book title.
     */
    private String tytul, podtytul;
    /**
     * Set in the finally block after int_dzial is parsed, so it is true whenever extras exist,
     * even when parsing failed.
     */
    private boolean pobrano_dane = false;
    /**
     * Author id when int_dzial is 0, book id when it is 1; it stays 0 if przeslane_id is missing
     * or not a number.
     */
    private int id = 0;
    /**
     * int_dzial picks the starting mode (0 for an author's books, 1 for one book's categories).
     * poziom is the navigation depth read by onBackPressed: it is 1 only after a book was chosen
     * from the author list, otherwise 0.
     */
    private int int_dzial = 0, poziom = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        /*Pobieranie odpowiednich ustawień*/
        UstawienieSposobyPobnieraniaDanych();
        /*Wczytanie widoków*/
        setContentView(R.layout.activity_menu_3);
        //Pobieranie rozmiarów ekranu
        PobranieRozmiarowEkranu();

        // The title button works as a Back control; it goes through onBackPressed so that the
        // poziom handling applies.
        btn_tytul = (Button) findViewById(R.id.menu_3_tytul);
        btn_tytul.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        txt_podtytul = (TextView) findViewById(R.id.menu_3_podtytul);
        // Hidden until a book is chosen from the author list; WczytajKategorie then shows it with
        // that book's title.
        txt_podtytul.setVisibility(View.GONE);

        LL_cialo = (LinearLayout) findViewById(R.id.menu_3_cialo_ll);
        LL_cialo.removeAllViews();

        // attachToRoot is false, so the inflated view is not yet a child; LL_cialo only supplies
        // layout parameters, and addView below attaches it.
        View view = getLayoutInflater().inflate(R.layout.fragment_lektury_cialo, LL_cialo, false);

        LL_cialo.removeAllViews();
        LL_cialo.addView(view);
        // These lookups run after addView, so findViewById reaches the views inside the inflated
        // fragment.
        txt_informacje = kat_informacje = (TextView) findViewById(R.id.pb_lektury_informacje_txt);
        txt_opracowanie = kat_opracowanie = (TextView) findViewById(R.id.pb_lektury_opracowanie_txt);
        txt_postacie = kat_postacie = (TextView) findViewById(R.id.pb_lektury_postacie_txt);
        txt_motywy = kat_motywy = (TextView) findViewById(R.id.pb_lektury_motywy_txt);
        txt_inne_autora = kat_inne_autora = (TextView) findViewById(R.id.pb_lektury_inne_lektury_autora_txt);
        txt_inne_epoki = kat_inne_epoki = (TextView) findViewById(R.id.pb_lektury_inne_lektury_epoki_txt);
        ll_informacje = kat_informacje_LL = (LinearLayout) findViewById(R.id.pb_lektury_informacje);
        ll_opracowanie = kat_opracowanie_LL = (LinearLayout) findViewById(R.id.pb_lektury_opracowanie);
        ll_postacie = kat_postacie_LL = (LinearLayout) findViewById(R.id.pb_lektury_postacie);
        ll_motywy = kat_motywy_LL = (LinearLayout) findViewById(R.id.pb_lektury_motywy);
        ll_inne_autora = kat_inne_autora_LL = (LinearLayout) findViewById(R.id.pb_lektury_inne_lektury_autora);
        ll_inne_epoki = kat_inne_epoki_LL = (LinearLayout) findViewById(R.id.pb_lektury_inne_lektury_epoki);
        // Wyciąganie danych przekazanych przez poprzedni layout
        Bundle extras = getIntent().getExtras();
        // Without extras the title reads Error and nothing is loaded, because every later step
        // depends on the extras.
        if (extras != null) {
            tytul = extras.getString("tytul");
            btn_tytul.setText(tytul);
        } else {
            btn_tytul.setText("Error");
        }
        // Wyciąganie danych przekazanych przez poprzedni layout
        if (extras != null) {// pobrać Id i dowiedzieć się co ma wyciągnąć
            // The id arrives as a String. Integer.parseInt throws NumberFormatException on null or
            // non-numeric text; that is shown as an error and leaves id at 0.
            String dane = extras.getString("przeslane_id");
            try{
            id = Integer.parseInt(dane);}catch (NumberFormatException e){ErrorMessage.Show(this,e.toString());}

        }
        // Wyciąganie danych przekazanych przez poprzedni layout
        if (extras != null) {
            try {
                // If int_dzial is absent or not a number, the error is shown and int_dzial stays
                // 0, so the author list is loaded below.
                int_dzial = Integer.parseInt(extras.getString("int_dzial"));
            }catch (NumberFormatException e){
                ErrorMessage.Show(this,e.toString());
            }finally {
                pobrano_dane = true;
            }
            if (pobrano_dane) {
                // Example: int_dzial "1" with przeslane_id "42" loads the categories of book 42
                // with tytul as its title; any value other than 0 or 1 only shows an error.
                switch (int_dzial) {
                    case 0://wczytywanie lektur autora
                        WczytajLekturyAutora();
                        break;
                    case 1://wczytywanie kategorii byłe dotyczące tej lektury
                        WczytajKategorie(id,tytul);
                        break;
                    default:
                        ErrorMessage.Show(this,getString(R.string.blad_przekazania_danych));
                        break;
                }

            }

        }
        /*URUCHAMIANIE ANALYTICS*/
        Tracker t = ((Alnolio)getApplication()).getTracker(Alnolio.TrackerName.APP_TRACKER);
        // Screen name attached to analytics hits from the shared application tracker; onStart and
        // onStop report the visible period separately.
        t.setScreenName("MainActivitySzukajKategorie");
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

    /**
     * <h1>Wczytywanie lektur autora</h1>
     * Ta metoda zajmuje się wczytywaniem listy lektur dla autora razem z obsłużeniem buttonów
     */
    private void WczytajLekturyAutora(){
        //wsytawienie layoutów w odpowiedni pozycjach
        ll_informacje.setVisibility(View.VISIBLE);
        // Only ll_informacje, which holds the book list, stays visible. This also undoes the
        // sections WczytajKategorie showed when Back returns here.
        ll_opracowanie.setVisibility(View.GONE);
        ll_postacie.setVisibility(View.GONE);
        ll_motywy.setVisibility(View.GONE);
        ll_inne_autora.setVisibility(View.GONE);
        ll_inne_epoki.setVisibility(View.GONE);
        //wsytawienie layoutów w odpowiedni pozycjach

        //wsytawienie Napisów w odpowiedni pozycjach
        txt_informacje.setVisibility(View.GONE);
        // All headers are hidden, txt_informacje included, so the book list appears without a
        // section title even though its text is set below.
        txt_opracowanie.setVisibility(View.GONE);
        txt_postacie.setVisibility(View.GONE);
        txt_motywy.setVisibility(View.GONE);
        txt_inne_autora.setVisibility(View.GONE);
        txt_inne_epoki.setVisibility(View.GONE);
        //wsytawienie Napisów w odpowiedni pozycjach

        txt_informacje.setText(Html.fromHtml("<b>" + getString(R.string.btn_lektury) + "</b>"));
        //jeżeli jest internet
        if (NetworkHelper.isOnline()) {
            //To wpowadzanie wszystkich informacji, które należą do tej kategorii
            try {
                // Each row must provide name and id columns. A null result set is reported as a
                // lost connection.
                ResultSet rs = Alnolio.getConnectivity().getKsiazkiAutora(id);
                //jeżeli zawiera wpis
                if (rs != null) {
                    // Rows are gathered in one vertical wrapper first, so the section gets a
                    // single child, and only when at least one row exists.
                    LinearLayout tempLL = new LinearLayout(this);
                    tempLL.setOrientation(LinearLayout.VERTICAL);
                    while (rs.next()) {
                        // Copied into final locals so each click listener keeps its own row's id
                        // and title; this local shadows the tytul field, which keeps the title
                        // from the extras.
                        final String tytul = rs.getString("name");
                        final int idKsiazki = rs.getInt("id");

                        Button button = new Button(this);
                        // rozmiar_x, PADDING and PADDING_TOP come from the parent class; setWidth
                        // takes rozmiar_x in pixels.
                        button.setWidth(rozmiar_x);
                        button.setTextColor(Color.BLACK);
                        button.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                        button.setBackgroundResource(R.drawable.selector_menu2_btn_tlo);
                        button.setPadding(PADDING, PADDING_TOP, PADDING, PADDING_TOP);
                        button.setText(tytul);
                        button.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Switches this same Activity to the chosen book's categories
                                // instead of starting a new screen.
                                WczytajKategorie(idKsiazki, tytul);
                            }
                        });
                        tempLL.addView(button);
                    }
                    // Closing the statement also closes this result set under JDBC rules.
                    rs.getStatement().close();
                    // An author with no books adds nothing, so the section stays empty.
                    if (tempLL.getChildCount() > 0) {
                        ll_informacje.addView(tempLL);
                    }
                } else {ErrorMessage.showNoConnection(this);}
            } catch (SQLException e) {
                ErrorMessage.Show(this,e.toString());
            }
        } else {
            // Offline, nothing is queried and the section keeps whatever it already holds.
            ErrorMessage.Show(this,getString(R.string.brak_internetu));
        }

    }
    /**
     * <h1>Wczytywanie odpowiednich kategorii dotyczących tej lektury</h1>
     * Ta metoda zajmuje wczytywaniem odpowiednich kategorii z bazy i w razie kliknięcia przekazuje ich zawartość do dalej.
     * @param id_ksiazki - id wybranej lektury
     * @param tytul_ks - tytul wybranej lektury
     */
    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    @SuppressLint("NewApi")
    private void WczytajKategorie(int id_ksiazki, final String tytul_ks){
        // The subtitle and depth 1 apply only when the author list led here; entered directly with
        // int_dzial 1, poziom stays 0 and Back closes the Activity.
        if (int_dzial == 0) {
            poziom = 1;
            txt_podtytul.setVisibility(View.VISIBLE);
            txt_podtytul.setText(Html.fromHtml("<b>" + tytul_ks + "</b>"));
        } else {
            poziom = 0;
            txt_podtytul.setVisibility(View.GONE);
        }
        // Every section is first shown and emptied, then filled, then hidden again at the end if
        // it received no children.
        ll_informacje.setVisibility(View.VISIBLE);
        ll_opracowanie.setVisibility(View.VISIBLE);
        ll_postacie.setVisibility(View.VISIBLE);
        ll_motywy.setVisibility(View.VISIBLE);
        ll_inne_autora.setVisibility(View.VISIBLE);
        ll_inne_epoki.setVisibility(View.VISIBLE);

        txt_informacje.setVisibility(View.VISIBLE);
        txt_opracowanie.setVisibility(View.VISIBLE);
        txt_postacie.setVisibility(View.VISIBLE);
        txt_motywy.setVisibility(View.VISIBLE);
        txt_inne_autora.setVisibility(View.VISIBLE);
        txt_inne_epoki.setVisibility(View.VISIBLE);

        // Clearing removes the author's book list from ll_informacje and any lists from an earlier
        // call, so repeated calls do not stack buttons.
        ll_informacje.removeAllViews();
        ll_opracowanie.removeAllViews();
        ll_postacie.removeAllViews();
        ll_motywy.removeAllViews();
        ll_inne_autora.removeAllViews();
        ll_inne_epoki.removeAllViews();
        // Header taps are handled by katOnClickListener from the parent class.
        txt_opracowanie.setOnClickListener(katOnClickListener);
        txt_opracowanie.setOnClickListener(katOnClickListener);
        txt_postacie.setOnClickListener(katOnClickListener);
        txt_motywy.setOnClickListener(katOnClickListener);
        txt_inne_autora.setOnClickListener(katOnClickListener);
        txt_inne_epoki.setOnClickListener(katOnClickListener);

        if (NetworkHelper.isOnline()) {
            try {
                // Characters: one button per row, labelled with the name column, whose click opens
                // Menu3 with the book title, that name and the text column.
                ResultSet rs = Alnolio.getConnectivity().getBohaterowieKsiazki(id_ksiazki);
                if (rs != null) {
                    LinearLayout tempLL = new LinearLayout(this);
                    tempLL.setOrientation(LinearLayout.VERTICAL);
                    while (rs.next()) {
                        final String wynik = rs.getString("name");
                        final String opis_bohatera = rs.getString("text");

                        Button button = new Button(this);
                        button.setWidth(rozmiar_x);
                        button.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                        button.setBackgroundResource(R.drawable.selector_menu2_btn_tlo);
                        button.setPadding(PADDING, PADDING_TOP, PADDING, PADDING_TOP);
                        button.setTextColor(Color.BLACK);
                        button.setText(wynik);
                        button.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Menu3 reads the extras tytul, podtytul and tresc under exactly
                                // these keys.
                                Intent i = new Intent(getApplicationContext(), Menu3.class);
                                i.putExtra("tytul", tytul_ks);
                                i.putExtra("podtytul", wynik);
                                i.putExtra("tresc", opis_bohatera);
                                startActivity(i);
                            }
                        });
                        tempLL.addView(button);
                    }
                    rs.getStatement().close();
                    if (tempLL.getChildCount() > 0) {
                        ll_postacie.addView(tempLL);
                    }
                } else {ErrorMessage.showNoConnection(this);}
            } catch (SQLException e) {
                ErrorMessage.Show(this,e.toString());
            }catch (NullPointerException e){
                ErrorMessage.showNoConnection(this);
            }
            //streszczenie
            try {
                // Summary: each row gets a button with the fixed streszczenie label, so several
                // rows give several buttons with the same label.
                ResultSet rs = Alnolio.getConnectivity().getStreszczenie(id_ksiazki);
                if (rs != null) {
                    LinearLayout tempLL = new LinearLayout(this);
                    tempLL.setOrientation(LinearLayout.VERTICAL);
                    while (rs.next()) {
                        final String wynik = getString(R.string.streszczenie);
                        // wyciąganie infomracji z bazy danych
                        final String streszczenie = rs.getString("text");
                        // tworzenie przycisków dla menu
                        Button button = new Button(this);
                        button.setWidth(rozmiar_x);
                        button.setTextColor(Color.BLACK);
                        button.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                        button.setBackgroundResource(R.drawable.selector_menu2_btn_tlo);
                        button.setPadding(PADDING, PADDING_TOP, PADDING, PADDING_TOP);
                        button.setText(wynik);
                        button.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent i = new Intent(getApplicationContext(), Menu3.class);
                                i.putExtra("tytul", tytul_ks);
                                i.putExtra("podtytul", wynik);
                                i.putExtra("tresc", streszczenie);
                                startActivity(i);
                            }
                        });
                        tempLL.addView(button);
                    }
                    rs.getStatement().close();
                    if (tempLL.getChildCount() > 0) {
                        ll_opracowanie.addView(tempLL);
                    }

                } else {ErrorMessage.showNoConnection(this);}
            } catch (SQLException e) {
                ErrorMessage.Show(this,e.toString());
            }
            //symbole
            try {
                // Symbols also go into ll_opracowanie, after the summary wrapper, so that section
                // can hold two wrappers.
                ResultSet rs = Alnolio.getConnectivity().getSymbolikiKsiazki(id_ksiazki);
                if (rs != null) {
                    LinearLayout tempLL = new LinearLayout(this);
                    tempLL.setOrientation(LinearLayout.VERTICAL);
                    while (rs.next()) {
                        final String wynik = rs.getString("name");
                        // wyciąganie infomracji z bazy danych
                        final String streszczenie = rs.getString("text");
                        // tworzenie przycisków dla menu

                        Button button = new Button(this);
                        button.setWidth(rozmiar_x);
                        button.setTextColor(Color.BLACK);
                        button.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                        button.setBackgroundResource(R.drawable.selector_menu2_btn_tlo);
                        button.setPadding(PADDING, PADDING_TOP, PADDING, PADDING_TOP);
                        button.setText(wynik);

                        button.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent i = new Intent(getApplicationContext(), Menu3.class);
                                i.putExtra("tytul", tytul_ks);
                                i.putExtra("podtytul", wynik);
                                i.putExtra("tresc", streszczenie);
                                startActivity(i);
                            }
                        });

                        tempLL.addView(button);
                    }
                    rs.getStatement().close();
                    if (tempLL.getChildCount() > 0) {
                        ll_opracowanie.addView(tempLL);
                    }
                } else {ErrorMessage.showNoConnection(this);}
            } catch (SQLException e) {
                ErrorMessage.Show(this,e.toString());
            }
            //motywy
            try {
                // Motifs follow the same pattern and are added to ll_motywy.
                ResultSet rs = Alnolio.getConnectivity().getMotywyKsiazki(id_ksiazki);
                if (rs != null) {
                    LinearLayout tempLL = new LinearLayout(this);
                    tempLL.setOrientation(LinearLayout.VERTICAL);
                    while (rs.next()) {
                        final String wynik = rs.getString("name");
                        // wyciąganie infomracji z bazy danych
                        final String opis_motywu = rs.getString("text");
                        // tworzenie przycisków dla menu

                        Button button = new Button(this);
                        button.setWidth(rozmiar_x);
                        button.setTextColor(Color.BLACK);
                        button.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                        button.setBackgroundResource(R.drawable.selector_menu2_btn_tlo);
                        button.setPadding(PADDING, PADDING_TOP, PADDING, PADDING_TOP);
                        button.setText(wynik);

                        button.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent i = new Intent(getApplicationContext(), Menu3.class);
                                i.putExtra("tytul", tytul_ks);
                                i.putExtra("podtytul", wynik);
                                i.putExtra("tresc", opis_motywu);
                                startActivity(i);
                            }
                        });

                        tempLL.addView(button);
                    }
                    rs.getStatement().close();
                    if (tempLL.getChildCount() > 0) {
                        ll_motywy.addView(tempLL);
                    }
                } else {ErrorMessage.showNoConnection(this);}
            } catch (SQLException e) {
                ErrorMessage.Show(this,e.toString());
            }

        } else {
            // Offline, every section stays empty, so the checks below hide all of them.
            ErrorMessage.Show(this,getString(R.string.brak_internetu));
        }
        // getChildCount counts wrappers, not buttons: one filled query gives 1, and summary plus
        // symbols give 2. ll_informacje receives nothing in this method, so this branch always
        // hides it.
        if (ll_informacje.getChildCount() < 1) {
            txt_informacje.setVisibility(View.GONE);
            ll_informacje.setVisibility(View.GONE);
        } else {
            txt_informacje.setVisibility(View.VISIBLE);
            ll_informacje.setVisibility(View.VISIBLE);
        }
        if (ll_postacie.getChildCount() < 1) {
            txt_postacie.setVisibility(View.GONE);
            ll_postacie.setVisibility(View.GONE);
        } else {
            txt_postacie.setVisibility(View.VISIBLE);
            ll_postacie.setVisibility(View.VISIBLE);
        }
        if (ll_opracowanie.getChildCount() < 1) {
            txt_opracowanie.setVisibility(View.GONE);
            ll_opracowanie.setVisibility(View.GONE);
        } else {
            txt_opracowanie.setVisibility(View.VISIBLE);
            ll_opracowanie.setVisibility(View.VISIBLE);
        }
        if (ll_motywy.getChildCount() < 1) {
            txt_motywy.setVisibility(View.GONE);
            ll_motywy.setVisibility(View.GONE);
        } else {
            txt_motywy.setVisibility(View.VISIBLE);
            ll_motywy.setVisibility(View.VISIBLE);
        }
        // Nothing in this method adds to ll_inne_autora or ll_inne_epoki after they were cleared,
        // so both of these sections end up hidden.
        if (ll_inne_autora.getChildCount() < 1) {
            txt_inne_autora.setVisibility(View.GONE);
            ll_inne_autora.setVisibility(View.GONE);
        } else {
            txt_inne_autora.setVisibility(View.VISIBLE);
            ll_inne_autora.setVisibility(View.VISIBLE);
        }
        if (ll_inne_epoki.getChildCount() < 1) {
            txt_inne_epoki.setVisibility(View.GONE);
            ll_inne_epoki.setVisibility(View.GONE);
        } else {
            txt_inne_epoki.setVisibility(View.VISIBLE);
            ll_inne_epoki.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Back leaves the Activity unless a book was opened from the author list (poziom 1); in that
     * case the author list is rebuilt in place.
     */
    @Override
    public void onBackPressed(){
        switch (poziom){
            case 0:
                super.onBackPressed();
                break;
            case 1:
                // Queries the author's books again over the network. ll_informacje was emptied by
                // WczytajKategorie, so the list is not duplicated.
                WczytajLekturyAutora();
                // Clears the book title shown as the subtitle, because WczytajLekturyAutora does
                // not touch txt_podtytul.
                txt_podtytul.setText("");
                txt_podtytul.setVisibility(View.GONE);
                poziom = 0;
                break;
            default:
                super.onBackPressed();
                break;
        }
    }
}
