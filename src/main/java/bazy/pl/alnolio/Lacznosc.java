package bazy.pl.alnolio;

import android.annotation.SuppressLint;
import android.os.Build;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import pl.alnolio.app.utils.Loger;

public class Lacznosc {

 private static final String user = "app_db";
 private static final String pass = "DB_PASSWORD_PLACEHOLDER";
 private Connection con;
 
 public Lacznosc()

 {
  try
  {
   Class.forName("com.mysql.jdbc.Driver").newInstance(); 

   // adres bazy: ustawienie alnolio.db.url, domyślnie serwer aplikacji
   con = DriverManager.getConnection(System.getProperty("alnolio.db.url", "jdbc:mysql://203.0.113.10:3306/app_db"), user, pass);

   
  } catch(Exception e)

  {
   Loger.e("Cannot create connection: ", e);
  }
 }
 
 
 public Connection getConnection(){
  return con;
 }



 
 
 @SuppressLint("NewApi")
public boolean isConnected(){
  if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
   try {
    if(con != null && !con.isClosed() && con.isValid(30))
     return true;
   } catch (SQLException e) {
    Loger.e(e);
   }
  }
  else{
   try {
    if(con != null && !con.isClosed() )
     return true;
   } catch (SQLException e) {
    Loger.e(e);
   }
  }
  
  return false;
 }

 
 /**
  * Metoda zakonczy połączenie z bazą
  * @throws SQLException
  */
 public void zakonczPolaczenie() throws SQLException{
  if(con!=null)  
   con.close();
   
  else
   Loger.e("Connection was null");
 }


 //--------------------------------------METODY GETTERS ls
 // ResultSet.TYPE_SCROLL_INSENSITIVE - pozwala przewijać wyniki w obie strony
 // ResultSet.CONCUR_READ_ONLY - tylko do odczytu
 
 
 /**
  * Metoda zwraca spis autorów obecnych w bazie.
  * @return ResultSet - spis autorów
  * @throws SQLException
  */
 public ResultSet getAutorzy() throws SQLException{
  ResultSet rs = null;
  
  if(con!=null) {
   Statement zapytanie = con.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
   rs = zapytanie.executeQuery("select * from authors");
  }
  else
   Loger.e("Connection is null");
  
  return rs;
 }

 /**
  * Metoda zwraca spis ksiażek obecnych w bazie.
  * @return ResultSet - spis ksiażek
  * @throws SQLException
  */
 public ResultSet getKsiazki() throws SQLException{
  ResultSet rs = null;
  
  if(con!=null) {
   Statement zapytanie = con.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
   rs = zapytanie.executeQuery("select * from books ORDER BY name");
  }
  else
   Loger.e("Connection is null");
  
  
  return rs;
 }
 
 /**
  * Metoda zwraca spis epok obecnych w bazie.
  * @return ResultSet - spis epok
  * @throws SQLException
  */
 public ResultSet getEpoki() throws SQLException{
  ResultSet rs = null;
  
  if(con!=null) {
   Statement zapytanie = con.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
   rs = zapytanie.executeQuery("select * from ages");
  }
  else
   Loger.e("Connection is null");
  
  
  return rs;
 }
 
 
 
 /**
  * Metoda zwraca spis artykułów obecnych w bazie.
  * @return ResultSet - spis artykułów
  * @throws SQLException
  */
 public ResultSet getArtykuly() throws SQLException{
  ResultSet rs = null;
  
  if(con!=null) {
   Statement zapytanie = con.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
   rs = zapytanie.executeQuery("select * from articles");
  }
  else
   Loger.e("Connection is null");
  
  
  return rs;
 }
 
 /**
  * Metoda zwraca spis motywów obecnych w bazie.
  * @return ResultSet - spis motywów
  * @throws SQLException
  */
 public ResultSet getMotywy() throws SQLException{
  ResultSet rs = null;
  
  if(con!=null) {
   Statement zapytanie = con.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
   rs = zapytanie.executeQuery("select * from themes");
  }
  else
   Loger.e("Connection is null");

  return rs;
 }
 
 /**
  * Metoda zwraca spis bohaterów obecnych w bazie.
  * @return ResultSet - spis spis bohaterów
  * @throws SQLException
  */
 public ResultSet getBohaterowie() throws SQLException{
  ResultSet rs = null;
  
  if(con!=null) {
   Statement zapytanie = con.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
   rs = zapytanie.executeQuery("select * from characters");
  }
  else
   Loger.e("Connection is null");
  
  
  return rs;
 }

 /**
  * Metoda zwraca spis symboliki obecnych w bazie.
  * @return ResultSet - spis spis symboliki
  * @throws SQLException
  */
 public ResultSet getSymboliki() throws SQLException{
  ResultSet rs = null;
  
  if(con!=null) {
   Statement zapytanie = con.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
   rs = zapytanie.executeQuery("select * from book_abstract");
  }
  else
   Loger.e("Connection is null");
  
  
  return rs;
 }



 
 
 
 
/** Metoda zwraca spis autorów, których nazwa zaczyna się od podanego znaku.
* @return ResultSet - spis autorów
* @throws SQLException */
public ResultSet getAutorzy(String znak) throws SQLException{
 ResultSet rs = null;

 if(con!=null) {
  PreparedStatement zapytanie = con.prepareStatement("select * from authors Where name LIKE ? ORDER BY name", ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
  zapytanie.setString(1, znak+"%");
  rs = zapytanie.executeQuery();
 }
 else
  Loger.e("Connection is null");


 return rs;
}

/** Metoda zwraca spis ksiażek, których nazwa zaczyna się od podanego znaku.
* @return ResultSet - spis ksiażek
* @throws SQLException */
public ResultSet getKsiazki(String znak) throws SQLException{
 ResultSet rs = null;

 if(con!=null) {
  PreparedStatement zapytanie = con.prepareStatement("select * from books Where name LIKE ? ORDER BY name", ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
  zapytanie.setString(1, znak+"%");
  rs = zapytanie.executeQuery();
 }
 else
  Loger.e("Connection is null");


 return rs;
}

/** Metoda zwraca spis epok, których nazwa zaczyna się od podanego znaku.
* @return ResultSet - spis epok
* @throws SQLException */
public ResultSet getEpoki(String znak) throws SQLException{
 ResultSet rs = null;

 if(con!=null) {
  PreparedStatement zapytanie = con.prepareStatement("select * from ages Where name LIKE ? ORDER BY name", ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
  zapytanie.setString(1, znak+"%");
  rs = zapytanie.executeQuery();
 }
 else
  Loger.e("Connection is null");


 return rs;
}

/** Metoda zwraca spis artykułów, których nazwa zaczyna się od podanego znaku.
* @return ResultSet - spis artykułów
* @throws SQLException */
public ResultSet getArtykuly(String znak) throws SQLException{
 ResultSet rs = null;

 if(con!=null) {
  PreparedStatement zapytanie = con.prepareStatement("select * from articles Where name LIKE ? ORDER BY name", ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
  zapytanie.setString(1, znak+"%");
  rs = zapytanie.executeQuery();
 }
 else
  Loger.e("Connection is null");


 return rs;
}

/** Metoda zwraca spis motywów, których nazwa zaczyna się od podanego znaku.
* @return ResultSet - spis motywów
* @throws SQLException */
public ResultSet getMotywy(String znak) throws SQLException{
 ResultSet rs = null;

 if(con!=null) {
  PreparedStatement zapytanie = con.prepareStatement("select * from themes Where name LIKE ? ORDER BY name", ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
  zapytanie.setString(1, znak+"%");
  rs = zapytanie.executeQuery();
 }
 else
  Loger.e("Connection is null");


 return rs;
}

/** Metoda zwraca spis bohaterów, których nazwa zaczyna się od podanego znaku.
* @return ResultSet - spis spis bohaterów
* @throws SQLException */
public ResultSet getBohaterowie(String znak) throws SQLException{
 ResultSet rs = null;

 if(con!=null) {
  PreparedStatement zapytanie = con.prepareStatement("select * from characters Where name LIKE ? ORDER BY name", ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
  zapytanie.setString(1, znak+"%");
  rs = zapytanie.executeQuery();
 }
 else
  Loger.e("Connection is null");


 return rs;
}

/** Metoda zwraca spis symboliki, której nazwa zaczyna się od podanego znaku.
* @return ResultSet - spis spis symboliki
* @throws SQLException */
public ResultSet getSymboliki(String znak) throws SQLException{
 ResultSet rs = null;

 if(con!=null) {
  PreparedStatement zapytanie = con.prepareStatement("select * from book_abstract Where name LIKE ? ORDER BY name", ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
  zapytanie.setString(1, znak+"%");
  rs = zapytanie.executeQuery();
 }
 else
  Loger.e("Connection is null");


 return rs;
}


 

 /**
  * Metoda zwraca z bazy epoke o podanym id
  * @param id
  * @return ResultSet-epoka
  * @throws SQLException
  */
 public ResultSet getEpoka(int id) throws SQLException{
  
  ResultSet rs = null;
  
  if(con!=null) {
   Statement zapytanie = con.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
   rs = zapytanie.executeQuery("select * from ages where id="+id);
  }
  else
   Loger.e("Connection is null");

  
  return rs;
 }

 /**
  * Metoda zwraca z bazy artykul o podanym id
  * @param id
  * @return ResultSet-artykul
  * @throws SQLException
  */
 public ResultSet getArtykul(int id) throws SQLException{
  
  ResultSet rs = null;

  if(con!=null) {
   Statement zapytanie = con.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
   rs = zapytanie.executeQuery("select * from articles where id="+id);
  }
  else
   Loger.e("Connection is null");

  
  return rs;
 }


 /**
  * Metoda zwraca z bazy osobe o podanym id czyli dane o autorze
  * @param id
  * @return ResultSet-autor
  * @throws SQLException
  */
 public ResultSet getAutor(int id) throws SQLException{
  
  ResultSet rs = null;

  if(con!=null) {
   Statement zapytanie = con.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
   rs = zapytanie.executeQuery("select * from authors where id="+id);
  }
  else
   Loger.e("Connection is null");


  return rs;
 }

 /**
  * Metoda zwraca z bazy ksiazke o podanym id
  * @param id
  * @return ResultSet-ksiazka
  * @throws SQLException
  */
 public ResultSet getKsiazka(int id) throws SQLException{
  
  ResultSet rs = null;
  
  
  if(con!=null) {
   Statement zapytanie = con.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
   rs = zapytanie.executeQuery("select * from books where id="+id);
  }
  else
   Loger.e("Connection is null");
  
  return rs;
 }

 /**
  * Metoda zwraca streszczenie o podanym id dla ksiazki 
  * @param id
  * @return ResultSet-streszczenie
  * @throws SQLException
  */
 public ResultSet getStreszczenie(int id) throws SQLException{
  
  ResultSet rs = null;
  
  
  if(con!=null) {
   Statement zapytanie = con.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
   rs = zapytanie.executeQuery("select * from book_summaries where id="+id);
  }
  else
   Loger.e("Connection is null");
  
  return rs;
 }

 /**
  * Metoda zwraca symbolike o podanym id dla ksiazki 
  * @param id
  * @return ResultSet-symbolika
  * @throws SQLException
  */
 public ResultSet getSymbolika(int id) throws SQLException{
  
  ResultSet rs = null;
  
  
  if(con!=null) {
   Statement zapytanie = con.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
   rs = zapytanie.executeQuery("select * from book_abstract where id="+id);
  }
  else
   Loger.e("Connection is null");
  
  return rs;
 }

 /**
  * Metoda zwraca z bazy bohatera o podanym id 
  * @param id
  * @return ResultSet-bohater
  * @throws SQLException
  */
 public ResultSet getBohater(int id) throws SQLException{
  
  ResultSet rs = null;
  
  if(con!=null) {
   Statement zapytanie = con.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
   rs = zapytanie.executeQuery("select * from characters where id="+id);
  }
  else
   Loger.e("Connection is null");
  
  return rs;
 }

 /**
  * Metoda zwraca motyw o podanym id 
  * @param id
  * @return ResultSet-motyw
  * @throws SQLException
  */
 public ResultSet getMotyw(int id) throws SQLException{
  ResultSet rs = null;
  if(con!=null) {
   Statement zapytanie = con.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
   rs = zapytanie.executeQuery("select * from themes where id="+id);
  }
  else
   Loger.e("Connection is null");
  return rs;
 }

 /**
  * Metoda zwraca ksiazki autora o podanym id
  * @param idAutor
  * @return ResultSet - ksiazka
  * @throws SQLException
  */
 public ResultSet getKsiazkiAutora(int idAutor) throws SQLException{
  ResultSet rs = null;
  if(con!=null) {
   Statement zapytanie = con.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
   rs = zapytanie.executeQuery("select * from books where author_id="+idAutor+" ORDER BY name");
  }
  else
   Loger.e("Connection is null");
  return rs;
 }
 
 /**
  * Metoda zwroci lsite ksiażek dla danej epoki
  * @param idEpoka
  * @return ResultSet - ksiazka
  * @throws SQLException
  */
 public ResultSet getKsiazkiEpoki(int idEpoka) throws SQLException, NullPointerException{
  ResultSet rs = null;
  if(con!=null) {
   Statement zapytanie = con.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
   rs = zapytanie.executeQuery("select * from books where age_id="+idEpoka+" ORDER BY name");
  }
  else
   Loger.e("Connection is null");
  return rs;
 }
 
 /**
  * Metoda zwroci liste autorów w danej epoce
  * @param idEpoka
  * @return ResultSet autorzy
  * @throws SQLException
  */
 public ResultSet getAutorzyEpoki(int idEpoka) throws SQLException{
  ResultSet rs = null;
  if(con!=null) {
   Statement zapytanie = con.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
   rs = zapytanie.executeQuery("select * from authors where age_id="+idEpoka+" ORDER BY name");
  }
  else
   Loger.e("Connection is null");
  return rs;
 }
 

 /**
  * Metoda zwroci liste motywów danej ksiazki
  * @param idKsiazka
  * @return ResultSet - motywy
  * @throws SQLException
  */
 public ResultSet getMotywyKsiazki(int idKsiazka) throws SQLException{
  ResultSet rs = null;
  if(con!=null) {
   Statement zapytanie = con.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
   rs = zapytanie.executeQuery
    ("select themes.*, books_themes.* "
      + "from themes, books, books_themes "
      + "where themes.id=books_themes.theme_id "
      + "and books.id = books_themes.book_id "
      + "and books.id ="+idKsiazka);
  }
  else
   Loger.e("Connection is null");

  return rs;
 }

 /**
  * Metoda zwroci powiazania motywow z dana ksiazka
  * @param idKsiazka
  * @return ResultSet - powiazania ksiazki z motywami
  * @throws SQLException
  */
 public ResultSet getPowiazaniaMotywowKsiazki(int idKsiazka) throws SQLException{
  ResultSet rs = null;
  if(con!=null) {
   Statement zapytanie = con.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
   rs = zapytanie.executeQuery
    ("select * "
      + "from books_themes "
      + "where book_id ="+idKsiazka);
  }
  else
   Loger.e("Connection is null");

   return rs;
  }
 
 

 /**
  * Metoda zwroci liste ksiazek do danego motywu
  * @param idMotyw
  * @return ResultSet - ksiazki
  * @throws SQLException
  */
 public ResultSet getKsiazkiMotywu(int idMotyw) throws SQLException{
  
  ResultSet rs = null;
  if(con!=null) {
   Statement zapytanie = con.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
   rs = zapytanie.executeQuery
    ("select books.*, books_themes.* "
     + "from themes, books, books_themes "
     + "where themes.id=books_themes.theme_id "
     + "and books.id = books_themes.book_id "
     + "and themes.id ="+idMotyw);
  }
  else
   Loger.e("Connection is null");
  
  return rs;
 }
 
 
 /**
  * Metoda zwroci liste symboli w danej ksiazek
  * @param idKsiazka
  * @return ResultSet - symbolika
  * @throws SQLException
  */
 public ResultSet getSymbolikiKsiazki(int idKsiazka) throws SQLException{
  
  ResultSet rs = null;
  if(con!=null) {
   Statement zapytanie = con.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
   rs = zapytanie.executeQuery
    ("select * "
     + "from book_abstract "
     + "where book_id="+idKsiazka);
  }
  else
   Loger.e("Connection is null");
  return rs;
 }

 /**
  * Metoda zwroci liste wszystkich bohaterów w danej ksiazek
  * @param idKsiazka
  * @return ResultSet - bohaterowie
  * @throws SQLException
  */
 public ResultSet getBohaterowieKsiazki(int idKsiazka) throws SQLException, NullPointerException{
  
  ResultSet rs = null;
  if(con!=null) {
   Statement zapytanie = con.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
   rs = zapytanie.executeQuery
    ("select * "
     + "from characters "
     + "where book_id="+idKsiazka);
  }
  else
   Loger.e("Connection is null");
  return rs;
 }

}
