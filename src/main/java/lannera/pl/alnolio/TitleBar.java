package lannera.pl.alnolio;

import android.content.Context;
import android.util.AttributeSet;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import pl.alnolio.app.R;

/**
 *	Klasa zawierająca rozbudowany pasek Tytułowy.
 */
public class TitleBar extends LinearLayout {

	/**
	 * Tworzymy pasek tytułowy z układu my_title_bar. Gdy nie uda się go
	 * wczytać, wyświetlany jest napis "Error".
	 * 
	 * @param context
	 *            Kontekst naszej aplikacji
	 * @param attrs
	 *            Ustawienia layoutu napisane w pliku XML.
	 */
	public TitleBar(Context context, AttributeSet attrs) {
		super(context, attrs);

		// Only InflateException is caught. Any other failure still propagates out of the
		// constructor.
		try {
			LayoutInflater layoutInflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Passing this as root attaches the inflated views as children of this LinearLayout.
			layoutInflater.inflate(R.layout.my_title_bar, this);
		} catch (InflateException e) {
			TextView t;
			// The fallback label is added into the same layout in place of the title bar.
			t = new TextView(context);
			t.setText("Error");
			this.addView(t);
		}

	}

}
