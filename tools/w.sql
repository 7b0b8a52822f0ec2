-- Weather database shipped as src/main/assets/w.jpg: sqlite3 w.jpg < w.sql
CREATE TABLE Version(Version TEXT);
INSERT INTO Version VALUES ('7');
CREATE TABLE Data(Tipo TEXT, IdCity TEXT, IdTime TEXT, DayW TEXT, Atr TEXT, Valor TEXT);
CREATE TABLE Countries(Id INTEGER PRIMARY KEY, Country TEXT);
CREATE TABLE Cities(Id INTEGER PRIMARY KEY, City TEXT, IdCountry INTEGER);
INSERT INTO Countries VALUES (1,'Spain'),(2,'Mexico'),(3,'United Kingdom'),(4,'France'),(5,'Romania'),(6,'United States'),(7,'Germany');
INSERT INTO Cities VALUES (3117735,'Madrid',1),(3128760,'Barcelona',1),(3530597,'Mexico City',2),(4005539,'Guadalajara',2),(2643743,'London',3),(2988507,'Paris',4),(683506,'Bucharest',5),(5128581,'New York',6),(2950159,'Berlin',7);
