package lannera.pl.alnolio;

import android.text.Html;

public class DodatekA {

	public DodatekA() {
	}

	public String UsuniecieKomentarzaZHTML(String tekst_do_sprawdzenia)
	/**
	 *	Metoda ta służy do usunięcia komentarza HTML znajdującego się na początku 
	 *	wiadomości (usuwamy tekst otoczony znacznikami <!-- i --> ).
	 *	
	 *	@param tekst_do_sprawdzenia	Łancuch, w którym poszukiwany jest komentarz.
	 *	@return łańcuch bez początkowego komentarza, jeśli program go usunął, w przeciwnym wypadku
	 *	łańcuch bez zmian.
	 */
	{
		String txt = Html.fromHtml(tekst_do_sprawdzenia).toString(); 
		/* W tym miejscu zamieniamy ciąg kodów HTML na wyświetlany na ekranie wygląd łańcucha.
		 * Początku komentarza szukamy tylko wśród pierwszych 10 znaków.
		 */
		String temp = "";
		int poczatek = 0;
		int ile = txt.length();
		// The search for "<!--" starts only at indices 0–9. A comment starting further into the
		// text is left in place.
		if (txt.length()>10) ile = 10;
		try {
			for (int i=0; i<ile; ++i) {
				// If the text is shorter than i+4, this throws and the search stops. With fewer
				// than 4 characters, temp stays empty.
				temp = txt.substring(0+i,4+i);
				if (temp.equals("<!--")) { poczatek = i; break; }				
			}
		}
		catch (IndexOutOfBoundsException err) {} // Zdarzy się (prawie zawsze) skoro krótki, bez komentarza.
		
		if (temp.equals("<!--"))	{					
			try {	
				for (int i=poczatek; i<txt.length()-2; ++i){
					temp = txt.substring(0+i,3+i);				
					if (temp.equals("-->"))	{
						// The comment up to the first "-->" after "<!--" is dropped and the text
						// before it stays. For example, "ab<!--x-->tekst" gives "abtekst".
						txt = txt.substring(0,poczatek) + txt.substring(3+i,txt.length()); 
							break;
						}				
				}				
			}
		 	catch (IndexOutOfBoundsException err) {} // Gdy źle zakończony komentarz w całości - wyświetlamy.
		} // end if
		return txt;
	}
	

}
