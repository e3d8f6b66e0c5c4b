-- Baza danych aplikacji: schemat, użytkownik tylko do odczytu i przykładowe dane.
-- Wczytanie (jako administrator bazy): mysql < src/main/sql/app_db.sql
-- Zestawienie utf8mb4_polish_ci (domyślne dla wszystkich tabel bazy): wielkość liter bez znaczenia, a Ż i Ź to osobne litery (osobne grupy alfabetu).
SET NAMES utf8mb4;

DROP DATABASE IF EXISTS app_db;
CREATE DATABASE app_db CHARACTER SET utf8mb4 COLLATE utf8mb4_polish_ci;
USE app_db;

CREATE TABLE ages (
  id INT PRIMARY KEY,
  name VARCHAR(255) NOT NULL,
  description TEXT,
  text TEXT
);

CREATE TABLE authors (
  id INT PRIMARY KEY,
  name VARCHAR(255) NOT NULL,
  description TEXT,
  text TEXT,
  age_id INT,
  FOREIGN KEY (age_id) REFERENCES ages(id)
);

CREATE TABLE books (
  id INT PRIMARY KEY,
  name VARCHAR(255) NOT NULL,
  description TEXT,
  author_id INT,
  age_id INT,
  FOREIGN KEY (author_id) REFERENCES authors(id),
  FOREIGN KEY (age_id) REFERENCES ages(id)
);

CREATE TABLE articles (
  id INT PRIMARY KEY,
  name VARCHAR(255) NOT NULL,
  text TEXT
);

CREATE TABLE themes (
  id INT PRIMARY KEY,
  name VARCHAR(255) NOT NULL,
  text TEXT
);

CREATE TABLE characters (
  id INT PRIMARY KEY,
  name VARCHAR(255) NOT NULL,
  text TEXT,
  book_id INT,
  FOREIGN KEY (book_id) REFERENCES books(id)
);

-- id streszczenia to id książki
CREATE TABLE book_summaries (
  id INT PRIMARY KEY,
  text TEXT,
  FOREIGN KEY (id) REFERENCES books(id)
);

-- symbolika książki
CREATE TABLE book_abstract (
  id INT PRIMARY KEY,
  name VARCHAR(255) NOT NULL,
  text TEXT,
  book_id INT,
  FOREIGN KEY (book_id) REFERENCES books(id)
);

CREATE TABLE books_themes (
  book_id INT NOT NULL,
  theme_id INT NOT NULL,
  PRIMARY KEY (book_id, theme_id),
  FOREIGN KEY (book_id) REFERENCES books(id),
  FOREIGN KEY (theme_id) REFERENCES themes(id)
);

-- Epoki pokazuje wiersz 9 (id 9), potem wiersze o id 1-8, 11 i 10: kolejność chronologiczna.
INSERT INTO ages (id, name, description, text) VALUES
(1, 'Średniowiecze', 'Epoka od V do XV wieku.', 'Literatura średniowiecza służyła głównie religii; powstawały <b>kazania</b>, hymny i legendy.'),
(2, 'Renesans', 'Odrodzenie, XV i XVI wiek.', 'Renesans zwrócił się ku człowiekowi i antykowi; w Polsce to złoty wiek literatury.'),
(3, 'Barok', 'Koniec XVI i XVII wiek.', 'Barok lubił kontrasty, przepych i koncept; pisano o marności świata.'),
(4, 'Oświecenie', 'XVIII wiek.', 'Oświecenie ceniło rozum i naukę; pisarze chcieli wychowywać czytelników.'),
(5, 'Romantyzm', 'Od 1822 do 1863 roku.', 'Romantyzm postawił uczucia ponad rozumem; w Polsce łączył się z walką o niepodległość.'),
(6, 'Pozytywizm', 'Od 1864 do około 1890 roku.', 'Pozytywiści głosili pracę organiczną i pracę u podstaw.'),
(7, 'Młoda Polska', 'Od 1890 do 1918 roku.', 'Młoda Polska to czas dekadentyzmu, symbolizmu i sztuki dla sztuki.'),
(8, 'Dwudziestolecie międzywojenne', 'Od 1918 do 1939 roku.', 'Literatura odrodzonego państwa: awangarda, groteska i pytania o kształt Polski.'),
(9, 'Starożytność', 'Do V wieku naszej ery.', 'Antyk dał Europie mit, epos, tragedię i filozofię.'),
(10, 'Współczesność', 'Od 1945 roku.', 'Literatura powojenna mierzy się z pamięcią wojny i nowym światem.'),
(11, 'Wojna i okupacja', 'Od 1939 do 1945 roku.', 'Pokolenie Kolumbów pisało w czasie wojny o zagładzie i wierności wartościom.');

INSERT INTO authors (id, name, description, text, age_id) VALUES
(1, 'Mickiewicz Adam', 'Poeta romantyzmu.', 'Adam Mickiewicz (1798-1855), najważniejszy poeta polskiego romantyzmu, autor <i>Pana Tadeusza</i> i <i>Dziadów</i>.', 5),
(2, 'Prus Bolesław', 'Pisarz pozytywizmu.', 'Bolesław Prus (1847-1912), powieściopisarz i felietonista, autor <i>Lalki</i>.', 6),
(3, 'Sienkiewicz Henryk', 'Noblista, pisarz pozytywizmu.', 'Henryk Sienkiewicz (1846-1916), laureat Nagrody Nobla za <i>Quo vadis</i>.', 6),
(4, 'Kochanowski Jan', 'Poeta renesansu.', 'Jan Kochanowski (1530-1584), największy poeta polskiego renesansu, autor <i>Trenów</i>.', 2),
(5, 'Żeromski Stefan', 'Pisarz Młodej Polski.', 'Stefan Żeromski (1864-1925), sumienie polskiej literatury, autor <i>Przedwiośnia</i>.', 7),
(6, 'Rej Mikołaj', 'Ojciec literatury polskiej.', 'Mikołaj Rej (1505-1569) pierwszy pisał wyłącznie po polsku.', 2),
(7, 'Homer', 'Epik grecki.', 'Homer, grecki poeta, któremu przypisuje się <i>Iliadę</i> i <i>Odyseję</i>.', 9),
(8, 'Orzeszkowa Eliza', 'Pisarka pozytywizmu.', 'Eliza Orzeszkowa (1841-1910), autorka powieści <i>Nad Niemnem</i>.', 6);

INSERT INTO books (id, name, description, author_id, age_id) VALUES
(1, 'Pan Tadeusz', 'Epopeja narodowa.', 1, 5),
(2, 'Dziady cz. III', 'Dramat romantyczny.', 1, 5),
(3, 'Lalka', 'Powieść realistyczna.', 2, 6),
(4, 'Quo vadis', 'Powieść historyczna.', 3, 6),
(5, 'Treny', 'Cykl poetycki.', 4, 2),
(6, 'Przedwiośnie', 'Powieść o odrodzonej Polsce.', 5, 8),
(7, 'Żywot człowieka poczciwego', 'Obraz życia szlachcica.', 6, 2),
(8, 'Iliada', 'Epos o wojnie trojańskiej.', 7, 9),
(9, 'Nad Niemnem', 'Powieść o pracy i pamięci.', 8, 6),
(10, 'Kamizelka', 'Nowela.', 2, 6);

INSERT INTO themes (id, name, text) VALUES
(1, 'Motyw miłości', 'Miłość w literaturze bywa szczęśliwa, tragiczna albo niespełniona.'),
(2, 'Motyw ojczyzny', 'Ojczyzna jako wartość, za którą się tęskni i walczy.'),
(3, 'Motyw wojny', 'Wojna jako próba człowieka i źródło cierpienia.'),
(4, 'Motyw śmierci', 'Śmierć i żałoba, od trenów po danse macabre.'),
(5, 'Motyw pracy', 'Praca jako obowiązek i droga do dobra wspólnego.');

INSERT INTO books_themes (book_id, theme_id) VALUES
(1, 1), (1, 2), (2, 2), (3, 1), (3, 5), (4, 1), (5, 4), (6, 2), (6, 3), (8, 3), (9, 5), (10, 1);

INSERT INTO characters (id, name, text, book_id) VALUES
(1, 'Tadeusz Soplica', 'Młody szlachcic, bratanek Sędziego.', 1),
(2, 'Zosia', 'Wychowanica Telimeny, ukochana Tadeusza.', 1),
(3, 'Jacek Soplica', 'Ojciec Tadeusza, ukrywa się jako ksiądz Robak.', 1),
(4, 'Konrad', 'Więzień i poeta, bohater Wielkiej Improwizacji.', 2),
(5, 'Stanisław Wokulski', 'Kupiec zakochany w Izabeli Łęckiej.', 3),
(6, 'Izabela Łęcka', 'Arystokratka, obiekt uczuć Wokulskiego.', 3),
(7, 'Winicjusz', 'Rzymski patrycjusz zakochany w Ligii.', 4),
(8, 'Cezary Baryka', 'Młody człowiek szukający miejsca w odrodzonej Polsce.', 6),
(9, 'Achilles', 'Najdzielniejszy z Achajów.', 8);

-- Streszczenie Pana Tadeusza zaczyna się od komentarza HTML, który Menu3 usuwa.
INSERT INTO book_summaries (id, text) VALUES
(1, '&lt;!-- opracowanie: wersja robocza --&gt;Akcja toczy się na Litwie w latach 1811-1812. Spór o zamek kończy się pojednaniem Sopliców i Horeszków.'),
(2, 'Więźniowie w klasztorze bazylianów w Wilnie; Konrad w Wielkiej Improwizacji rzuca wyzwanie Bogu.'),
(3, 'Dzieje Stanisława Wokulskiego i jego miłości do Izabeli Łęckiej na tle Warszawy.'),
(4, 'Rzym czasów Nerona: miłość Winicjusza i Ligii oraz prześladowania chrześcijan.'),
(5, 'Dziewiętnaście trenów po śmierci córki Urszulki.'),
(6, 'Cezary Baryka wraca z Baku do Polski i szuka w niej swojej drogi.'),
(7, 'Życie poczciwego szlachcica od narodzin do starości.'),
(8, 'Gniew Achillesa w dziesiątym roku wojny trojańskiej.'),
(9, 'Życie nad Niemnem, mogiła powstańców i praca na roli.'),
(10, 'Narrator opowiada o małżeństwie, które oszukuje się z miłości, zwężając kamizelkę.');

INSERT INTO book_abstract (id, name, text, book_id) VALUES
(1, 'Symbolika Soplicowa', 'Soplicowo to symbol polskiego domu i tradycji.', 1),
(2, 'Symbolika lalki', 'Lalka oznacza Izabelę i świat pozorów.', 3),
(3, 'Symbolika szklanych domów', 'Szklane domy to mit nowoczesnej, sprawiedliwej Polski.', 6);

INSERT INTO articles (id, name, text) VALUES
(1, 'Jak czytać lektury', 'Czytaj z ołówkiem i notuj cytaty.'),
(2, 'Epoki literackie w skrócie', 'Od antyku do współczesności: najważniejsze daty.');

CREATE USER IF NOT EXISTS 'app_db'@'localhost' IDENTIFIED BY 'DB_PASSWORD_PLACEHOLDER';
CREATE USER IF NOT EXISTS 'app_db'@'127.0.0.1' IDENTIFIED BY 'DB_PASSWORD_PLACEHOLDER';
GRANT SELECT ON app_db.* TO 'app_db'@'localhost';
GRANT SELECT ON app_db.* TO 'app_db'@'127.0.0.1';
FLUSH PRIVILEGES;
