-- Settings database shipped as src/main/assets/s.jpg: sqlite3 s.jpg < s.sql
CREATE TABLE Version(Version TEXT);
INSERT INTO Version VALUES ('4');
CREATE TABLE MyConf(Id TEXT PRIMARY KEY, Valor TEXT);
INSERT INTO MyConf VALUES ('Lon','-3.70256'),('Lat','40.4165'),('Units','metric'),('Wdated','0');
CREATE TABLE MyCities(CityId TEXT, CityName TEXT, CountryId TEXT, CountryName TEXT, Favorita INTEGER);
