/*
 * Drives a screen with a 27-button alphabet strip inside a horizontal scroll view and a set of
 * collapsible category sections. DolaczAlfabet looks up the letter buttons and gives them one
 * shared listener, which maps each button id to an index from 0 to 26 and calls ZamianaIkon to
 * frame that button and show only the matching group from tablica_LL inside LL. PokazAlfabet
 * switches between two states: strip shown with one group, or strip hidden with all groups
 * stacked. State shared across calls lives in fbtn_biezaca_litera, fint_numer_znaku and LL.
 * DolaczAlfabet must run before the enable, disable and toggle methods, because they dereference
 * the buttons and scroll view it assigns.
 */
package evsadex.pl.alnolio;

import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import lannera.pl.alnolio.DodatekA;

import pl.alnolio.app.R;

public class ActivityKategorie extends ActivityGL {

	HorizontalScrollView alfabet_hsv;
	Button btn_a_0_9;
	Button btn_a_a;
	Button btn_a_b;
	Button btn_a_c;
	Button btn_a_d;
	Button btn_a_e;
	Button btn_a_f;
	Button btn_a_g;
	Button btn_a_h;
	Button btn_a_i;
	Button btn_a_j;
	Button btn_a_k;
	Button btn_a_l;
	Button btn_a_m;
	Button btn_a_n;
	Button btn_a_o;
	Button btn_a_p;
	Button btn_a_q;
	Button btn_a_r;
	Button btn_a_s;
	Button btn_a_t;
	Button btn_a_u;
	Button btn_a_v;
	Button btn_a_w;
	Button btn_a_z;
	Button btn_a_z2;
	Button btn_a_z3;
	LinearLayout LL_a_0_9;
	LinearLayout LL_a_a;
	LinearLayout LL_a_b;
	LinearLayout LL_a_c;
	LinearLayout LL_a_d;
	LinearLayout LL_a_e;
	LinearLayout LL_a_f;
	LinearLayout LL_a_g;
	LinearLayout LL_a_h;
	LinearLayout LL_a_i;
	LinearLayout LL_a_j;
	LinearLayout LL_a_k;
	LinearLayout LL_a_l;
	LinearLayout LL_a_m;
	LinearLayout LL_a_n;
	LinearLayout LL_a_o;
	LinearLayout LL_a_p;
	LinearLayout LL_a_q;
	LinearLayout LL_a_r;
	LinearLayout LL_a_s;
	LinearLayout LL_a_t;
	LinearLayout LL_a_u;
	LinearLayout LL_a_v;
	LinearLayout LL_a_w;
	LinearLayout LL_a_z;
	LinearLayout LL_a_z2;
	LinearLayout LL_a_z3;
	/**
	 * One group layout per letter slot; an index here matches the same index in tablica_znakow and
	 * the number the alphabet listener passes to ZamianaIkon.
	 */
	LinearLayout		[]	tablica_LL = new LinearLayout[27];
	/**
	 * Index 0 ("1") belongs to the 0–9 button, and indexes 24–26 belong to the three Z buttons, so
	 * the array lines up with the 27 listener cases.
	 */
	String		[]	tablica_znakow = {"1","A","B","C","D","E","F","G","H","I","J","K","L","M","N","O","P","Q","R","S","T","U","V","W","Z","Ż","Ź"};
	Button				[]	tablica_btn = new Button[500];
	String []	tablica_nazw = new String[500];
	/**
	 * Button that currently has the frame background; null until the first letter tap after
	 * DolaczAlfabet.
	 */
	Button fbtn_biezaca_litera;
	/**
	 * Index of the last chosen group; it starts at 0, so showing the strip before any tap displays
	 * the 0–9 group.
	 */
	int fint_numer_znaku;
	LinearLayout LL;
	
	DodatekA			dodatekA = new DodatekA();
	RelativeLayout		szukaj_RL;
	EditText			et_szukaj;
	ImageButton			ibtn_szukaj;
	ImageButton			ibtn_szukaj_kasuj;
	TextView			kat_informacje;
	TextView			kat_opracowanie;
	TextView			kat_postacie;
	TextView			kat_motywy;
	TextView			kat_inne_autora;
	TextView			kat_inne_epoki;
	LinearLayout		kat_informacje_LL;
	LinearLayout		kat_opracowanie_LL;
	LinearLayout		kat_postacie_LL;
	LinearLayout		kat_motywy_LL;
	LinearLayout		kat_inne_autora_LL;
	LinearLayout		kat_inne_epoki_LL;
	TextView			txt_autor;
	Button btn_tytul;
	/**
	 * Set to 1 when PokazAlfabet shows the strip and to 0 when it hides it.
	 */
	int fint_widocznosc_hsv;
	Button btn_pokaz_alfabet;

	void DolaczAlfabet ()
	{
		alfabet_hsv = (HorizontalScrollView) findViewById(R.id.menu_2_horizontalScrollView); 
			btn_a_0_9  = (Button) findViewById(R.id.menu_2_alfabet_0_9);
			btn_a_a = (Button) findViewById(R.id.menu_2_alfabet_a);
			btn_a_b = (Button) findViewById(R.id.menu_2_alfabet_b);
			btn_a_c = (Button) findViewById(R.id.menu_2_alfabet_c);
			btn_a_d = (Button) findViewById(R.id.menu_2_alfabet_d);
			btn_a_e = (Button) findViewById(R.id.menu_2_alfabet_e);
			btn_a_f = (Button) findViewById(R.id.menu_2_alfabet_f);
			btn_a_g = (Button) findViewById(R.id.menu_2_alfabet_g);
			btn_a_h = (Button) findViewById(R.id.menu_2_alfabet_h);
			btn_a_i = (Button) findViewById(R.id.menu_2_alfabet_i);
			btn_a_j = (Button) findViewById(R.id.menu_2_alfabet_j);
			btn_a_k = (Button) findViewById(R.id.menu_2_alfabet_k);
			btn_a_l = (Button) findViewById(R.id.menu_2_alfabet_l);
			btn_a_m = (Button) findViewById(R.id.menu_2_alfabet_m);
			btn_a_n = (Button) findViewById(R.id.menu_2_alfabet_n);
			btn_a_o = (Button) findViewById(R.id.menu_2_alfabet_o);
			btn_a_p = (Button) findViewById(R.id.menu_2_alfabet_p);
			btn_a_q = (Button) findViewById(R.id.menu_2_alfabet_q);
			btn_a_r = (Button) findViewById(R.id.menu_2_alfabet_r);
			btn_a_s = (Button) findViewById(R.id.menu_2_alfabet_s);
			btn_a_t = (Button) findViewById(R.id.menu_2_alfabet_t);
			btn_a_u = (Button) findViewById(R.id.menu_2_alfabet_u);
			btn_a_v = (Button) findViewById(R.id.menu_2_alfabet_v);
			btn_a_w = (Button) findViewById(R.id.menu_2_alfabet_w);
			btn_a_z = (Button) findViewById(R.id.menu_2_alfabet_z);
			btn_a_z2 = (Button) findViewById(R.id.menu_2_alfabet_z2);
			btn_a_z3 = (Button) findViewById(R.id.menu_2_alfabet_z3);
			
			// Clearing this means the first tap has no previous button whose background must be
			// restored.
			fbtn_biezaca_litera = null;

			btn_a_0_9.setOnClickListener(AlfabetOnClickListener);
			btn_a_a.setOnClickListener(AlfabetOnClickListener);
			btn_a_b.setOnClickListener(AlfabetOnClickListener);
			btn_a_c.setOnClickListener(AlfabetOnClickListener);
			btn_a_d.setOnClickListener(AlfabetOnClickListener);
			btn_a_e.setOnClickListener(AlfabetOnClickListener);
			btn_a_f.setOnClickListener(AlfabetOnClickListener);
			btn_a_g.setOnClickListener(AlfabetOnClickListener);
			btn_a_h.setOnClickListener(AlfabetOnClickListener);
			btn_a_i.setOnClickListener(AlfabetOnClickListener);
			btn_a_j.setOnClickListener(AlfabetOnClickListener);
			btn_a_k.setOnClickListener(AlfabetOnClickListener);
			btn_a_l.setOnClickListener(AlfabetOnClickListener);
			btn_a_m.setOnClickListener(AlfabetOnClickListener);
			btn_a_n.setOnClickListener(AlfabetOnClickListener);
			btn_a_o.setOnClickListener(AlfabetOnClickListener);
			btn_a_p.setOnClickListener(AlfabetOnClickListener);
			btn_a_q.setOnClickListener(AlfabetOnClickListener);
			btn_a_r.setOnClickListener(AlfabetOnClickListener);
			btn_a_s.setOnClickListener(AlfabetOnClickListener);
			btn_a_t.setOnClickListener(AlfabetOnClickListener);
			btn_a_u.setOnClickListener(AlfabetOnClickListener);
			btn_a_v.setOnClickListener(AlfabetOnClickListener);
			btn_a_w.setOnClickListener(AlfabetOnClickListener);
			btn_a_z.setOnClickListener(AlfabetOnClickListener);
			btn_a_z2.setOnClickListener(AlfabetOnClickListener);
			btn_a_z3.setOnClickListener(AlfabetOnClickListener);
			
			// The strip starts hidden, so the first PokazAlfabet call takes its show branch.
			alfabet_hsv.setVisibility(View.GONE);
	}

	private void ZamianaIkon (Button przyciskany_button, int numer_znaku)
	{
		przyciskany_button.setBackgroundResource(R.drawable.ramka);
		
		// The identity check keeps a re-tapped button framed instead of resetting it. The right
		// side is only a reference comparison, so evaluating it with the non-short-circuit &
		// cannot throw when the field is null.
		if ((fbtn_biezaca_litera != null) & (fbtn_biezaca_litera != przyciskany_button))
		{
			fbtn_biezaca_litera.setBackgroundResource(R.drawable.selector_menu2_alfabet);
		}
		
		fbtn_biezaca_litera = przyciskany_button;
		fint_numer_znaku = numer_znaku;
		// Clearing LL first detaches the previously shown group, since a view can have only one
		// parent and adding an attached view throws.
		LL.removeAllViews();
		LL.addView(tablica_LL[numer_znaku]);
	}

	View.OnClickListener AlfabetOnClickListener = new View.OnClickListener ()
	{
		@Override
		public void onClick(View view) 
		{
			// Example: tapping B yields menu_2_alfabet_b, which calls ZamianaIkon(btn_a_b, 2), and
			// tablica_znakow[2] is "B". Ids that match no case do nothing.
			switch(view.getId())
			{
			case R.id.menu_2_alfabet_0_9:
				ZamianaIkon(btn_a_0_9,0);
				break;
			case R.id.menu_2_alfabet_a:
				ZamianaIkon(btn_a_a,1);
				break;
			case R.id.menu_2_alfabet_b:
				ZamianaIkon(btn_a_b,2);
				break;
			case R.id.menu_2_alfabet_c:
				ZamianaIkon(btn_a_c,3);
				break;
			case R.id.menu_2_alfabet_d:
				ZamianaIkon(btn_a_d,4);
				break;
			case R.id.menu_2_alfabet_e:
				ZamianaIkon(btn_a_e,5);
				break;
			case R.id.menu_2_alfabet_f:
				ZamianaIkon(btn_a_f,6);
				break;
			case R.id.menu_2_alfabet_g:
				ZamianaIkon(btn_a_g,7);
				break;
			case R.id.menu_2_alfabet_h:
				ZamianaIkon(btn_a_h,8);
				break;
			case R.id.menu_2_alfabet_i:
				ZamianaIkon(btn_a_i,9);
				break;
			case R.id.menu_2_alfabet_j:
				ZamianaIkon(btn_a_j,10);
				break;
			case R.id.menu_2_alfabet_k:
				ZamianaIkon(btn_a_k,11);
				break;
			case R.id.menu_2_alfabet_l:
				ZamianaIkon(btn_a_l,12);
				break;
			case R.id.menu_2_alfabet_m:
				ZamianaIkon(btn_a_m,13);
				break;
			case R.id.menu_2_alfabet_n:
				ZamianaIkon(btn_a_n,14);
				break;
			case R.id.menu_2_alfabet_o:
				ZamianaIkon(btn_a_o,15);
				break;
			case R.id.menu_2_alfabet_p:
				ZamianaIkon(btn_a_p,16);
				break;
			case R.id.menu_2_alfabet_q:
				ZamianaIkon(btn_a_q,17);
				break;
			case R.id.menu_2_alfabet_r:
				ZamianaIkon(btn_a_r,18);
				break;
			case R.id.menu_2_alfabet_s:
				ZamianaIkon(btn_a_s,19);
				break;
			case R.id.menu_2_alfabet_t:
				ZamianaIkon(btn_a_t,20);
				break;
			case R.id.menu_2_alfabet_u:
				ZamianaIkon(btn_a_u,21);
				break;
			case R.id.menu_2_alfabet_v:
				ZamianaIkon(btn_a_v,22);
				break;
			case R.id.menu_2_alfabet_w:
				ZamianaIkon(btn_a_w,23);
				break;
			case R.id.menu_2_alfabet_z:
				ZamianaIkon(btn_a_z,24);
				break;
			case R.id.menu_2_alfabet_z2:
				ZamianaIkon(btn_a_z2,25);
				break;
			case R.id.menu_2_alfabet_z3:
				ZamianaIkon(btn_a_z3,26);
				break;
			}
		}
	};

	void PokazAlfabet ()
	{
		// INVISIBLE also counts as not GONE, so a strip that is merely invisible takes the hide
		// branch.
		if (alfabet_hsv.getVisibility() != View.GONE)
		{
			alfabet_hsv.setVisibility(View.GONE);
			fint_widocznosc_hsv = 0;
			LL.removeAllViews();
			// With the strip hidden, all 27 groups are added in index order, so every slot of
			// tablica_LL must hold a view that has no other parent.
			for (int i = 0; i<tablica_LL.length;i++)
			{
				LL.addView(tablica_LL[i]);
			}
		}
		else
		{
			// Showing the strip restores the single group for the last chosen index, which keeps
			// the view in step with the framed button.
			alfabet_hsv.setVisibility(View.VISIBLE);
			fint_widocznosc_hsv = 1;
			LL.removeAllViews();
			LL.addView(tablica_LL[fint_numer_znaku]);
		}
	}

	/**
	 * Disables the strip's toggle button and all 27 letter buttons; btn_pokaz_alfabet must already
	 * be assigned or this throws before any letter is touched.
	 */
	void WylaczPrzyciski ()
	{
		btn_pokaz_alfabet.setEnabled(false);
		btn_a_0_9.setEnabled(false);
		btn_a_a.setEnabled(false);
		btn_a_b.setEnabled(false);
		btn_a_c.setEnabled(false);
		btn_a_d.setEnabled(false);
		btn_a_e.setEnabled(false);
		btn_a_f.setEnabled(false);
		btn_a_g.setEnabled(false);
		btn_a_h.setEnabled(false);
		btn_a_i.setEnabled(false);
		btn_a_j.setEnabled(false);
		btn_a_k.setEnabled(false);
		btn_a_l.setEnabled(false);
		btn_a_m.setEnabled(false);
		btn_a_n.setEnabled(false);
		btn_a_o.setEnabled(false);
		btn_a_p.setEnabled(false);
		btn_a_q.setEnabled(false);
		btn_a_r.setEnabled(false);
		btn_a_s.setEnabled(false);
		btn_a_t.setEnabled(false);
		btn_a_u.setEnabled(false);
		btn_a_v.setEnabled(false);
		btn_a_w.setEnabled(false);
		btn_a_z.setEnabled(false);
		btn_a_z2.setEnabled(false);
		btn_a_z3.setEnabled(false);		
	}

	/**
	 * Exact mirror of WylaczPrzyciski, re-enabling the toggle button and every letter button.
	 */
	void WlaczPrzyciski ()
	{
		btn_pokaz_alfabet.setEnabled(true);
		btn_a_0_9.setEnabled(true);
		btn_a_a.setEnabled(true);
		btn_a_b.setEnabled(true);
		btn_a_c.setEnabled(true);
		btn_a_d.setEnabled(true);
		btn_a_e.setEnabled(true);
		btn_a_f.setEnabled(true);
		btn_a_g.setEnabled(true);
		btn_a_h.setEnabled(true);
		btn_a_i.setEnabled(true);
		btn_a_j.setEnabled(true);
		btn_a_k.setEnabled(true);
		btn_a_l.setEnabled(true);
		btn_a_m.setEnabled(true);
		btn_a_n.setEnabled(true);
		btn_a_o.setEnabled(true);
		btn_a_p.setEnabled(true);
		btn_a_q.setEnabled(true);
		btn_a_r.setEnabled(true);
		btn_a_s.setEnabled(true);
		btn_a_t.setEnabled(true);
		btn_a_u.setEnabled(true);
		btn_a_v.setEnabled(true);
		btn_a_w.setEnabled(true);
		btn_a_z.setEnabled(true);
		btn_a_z2.setEnabled(true);
		btn_a_z3.setEnabled(true);		
	}

	void WylaczAlfabetNaStale ()
	{
		// The height is written straight into the existing params object and is not passed back
		// through setLayoutParams.
		ViewGroup.LayoutParams params = alfabet_hsv.getLayoutParams();
		params.height = 1;
		// INVISIBLE with a 1-pixel height, rather than GONE, keeps the strip and toggle button in
		// the layout while taking almost no space.
		alfabet_hsv.setVisibility(View.INVISIBLE);
		btn_pokaz_alfabet.setText("");
		btn_pokaz_alfabet.setHeight(1);
		btn_pokaz_alfabet.setVisibility(View.INVISIBLE);
		
		RelativeLayout.LayoutParams params2;
	    // The search button's params are edited in place and get both rules: align to the parent's
	    // right edge, and sit left of the toggle button id.
	    params2=(RelativeLayout.LayoutParams)ibtn_szukaj.getLayoutParams();
	    params2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
	    params2.addRule(RelativeLayout.LEFT_OF,R.id.menu2_btn_pokaz_alfabet);

	}

	View.OnClickListener katOnClickListener = new View.OnClickListener ()
	{
		@Override
		public void onClick(View view) 
		{
			// Each section header id is paired with its own TextView and content layout; a click
			// on any other view is ignored.
			switch(view.getId())
			{
				case R.id.pb_lektury_informacje_txt:
					PokazUkryjKategorie(kat_informacje,kat_informacje_LL);
				break;
				case R.id.pb_lektury_opracowanie_txt:
					PokazUkryjKategorie(kat_opracowanie,kat_opracowanie_LL);
				break;
				case R.id.pb_lektury_postacie_txt:
					PokazUkryjKategorie(kat_postacie,kat_postacie_LL);
				break;
				case R.id.pb_lektury_motywy_txt:
					PokazUkryjKategorie(kat_motywy,kat_motywy_LL);
				break;
				case R.id.pb_lektury_inne_lektury_autora_txt:
					PokazUkryjKategorie(kat_inne_autora,kat_inne_autora_LL);
				break;
				case R.id.pb_lektury_inne_lektury_epoki_txt:
					PokazUkryjKategorie(kat_inne_epoki,kat_inne_epoki_LL);
				break;
			}
		}
	};

	void PokazUkryjKategorie (TextView tv, LinearLayout ll)
	{
		// A section whose layout is null is skipped, so its header click changes nothing.
		if (ll != null)
		{
			// Converts dp to pixels with the system display density. Example: density 2.0 gives 10
			// px of left and right padding and 20 px of top and bottom padding.
			int padding_lewy = (int)(5 * Resources.getSystem().getDisplayMetrics().density);
			int padding_gorny = (int)(10 * Resources.getSystem().getDisplayMetrics().density);
	        // A visible section collapses and shows the down arrow; a GONE or INVISIBLE one
	        // expands and shows the up arrow.
	        if (ll.getVisibility() == View.VISIBLE)
	        {
		        tv.setBackgroundResource(R.drawable.strzalka_w_dol_kat);

		        // Padding is set again after the background change, because setting a background
		        // drawable can replace the view's padding with the drawable's own.
		        tv.setPadding(padding_lewy, padding_gorny, padding_lewy, padding_gorny);
		        ll.setVisibility(View.GONE);
	        }
	        else
	        {
		        tv.setBackgroundResource(R.drawable.strzalka_w_gore_kat);
		        tv.setPadding(padding_lewy, padding_gorny, padding_lewy, padding_gorny);
		        ll.setVisibility(View.VISIBLE);
	        }
		}
	}
}
