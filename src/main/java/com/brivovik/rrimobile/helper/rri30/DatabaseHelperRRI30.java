/*
 * Keeps the app's offline copy of news items, news categories and a small settings record in one
 * SQLite file, using Android's SQLiteOpenHelper. Four news tables share one column layout built by
 * CreateTableNews, and two category tables share the layout from CreateTableCategory. That is why
 * most read and write methods take the table name as a parameter and behave the same on any table
 * of that layout. Each method opens the database itself through getWritableDatabase or
 * getReadableDatabase, so callers only need to construct the helper. Rows move between SQL and
 * NewsModel, CategoryModel or SettingsModel by column name, and the Column interfaces hold the
 * names shared by the DDL, the inserts and the reads.
 */
package com.brivovik.rrimobile.helper.rri30;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.brivovik.rrimobile.model.CategoryModel;
import com.brivovik.rrimobile.model.NewsModel;
import com.brivovik.rrimobile.model.SettingsModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DatabaseHelperRRI30 extends SQLiteOpenHelper {

    /**
     * SQLiteOpenHelper compares this number with the version stored in the file. A missing file
     * runs onCreate, and a lower stored version runs onUpgrade, which drops every table and
     * recreates it empty. Raising this number therefore discards all stored news, bookmarks,
     * categories and settings on the next open.
     */
    private static final int databaseVersion = 2;	// database version.
    private int appVersion; // app version, not database version
    private static final String databaseName = "rritigapuluhdetik.db";	// database name.
    private static final String logTag = DatabaseHelperRRI30.class.getName();

    public DatabaseHelperRRI30(Context context, int appVersion) {
        // Passing null as the factory gives the default cursor. The file is not opened here, and
        // neither onCreate nor onUpgrade runs until the first getReadableDatabase or
        // getWritableDatabase call in one of the methods below.
        super(context, databaseName, null, databaseVersion);
        this.appVersion = appVersion;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The four news tables get identical columns, so any NewsModel method can target any of
        // them by name. The settings table starts empty and gains rows only through
        // insertSettings.
        db.execSQL(CreateTableNews(DatabaseHelperRRI30.Table.NEWS));
        db.execSQL(CreateTableNews(DatabaseHelperRRI30.Table.NEWS_PUBLIC));
        db.execSQL(CreateTableNews(DatabaseHelperRRI30.Table.NEWS_PRIVATE));
        db.execSQL(CreateTableNews(DatabaseHelperRRI30.Table.BOOKMARK_NEWS));

        db.execSQL(CreateTableCategory(DatabaseHelperRRI30.Table.CATEGORY_PUBLIC));
        db.execSQL(CreateTableCategory(DatabaseHelperRRI30.Table.CATEGORY_PRIVATE));
        db.execSQL(CreateTableSettings());
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Every table is dropped rather than migrated, whatever oldVersion and newVersion are. IF
        // EXISTS keeps a drop from failing when a table is absent, such as kategori, which
        // onCreate does not create.
        db.execSQL("DROP TABLE IF EXISTS " + DatabaseHelperRRI30.Table.NEWS);
        db.execSQL("DROP TABLE IF EXISTS " + DatabaseHelperRRI30.Table.NEWS_PUBLIC);
        db.execSQL("DROP TABLE IF EXISTS " + DatabaseHelperRRI30.Table.NEWS_PRIVATE);
        db.execSQL("DROP TABLE IF EXISTS " + DatabaseHelperRRI30.Table.BOOKMARK_NEWS);
        db.execSQL("DROP TABLE IF EXISTS " + DatabaseHelperRRI30.Table.CATEGORY);
        db.execSQL("DROP TABLE IF EXISTS " + DatabaseHelperRRI30.Table.CATEGORY_PUBLIC);
        db.execSQL("DROP TABLE IF EXISTS " + DatabaseHelperRRI30.Table.CATEGORY_PRIVATE);
        db.execSQL("DROP TABLE IF EXISTS " + DatabaseHelperRRI30.Table.SETTINGS);

        // This has to come after the drops, because the CREATE TABLE IF NOT EXISTS statements
        // would otherwise find the old tables in place and keep their old columns.
        onCreate(db);
    }

    // Create Tables

    interface ColumnCategory {
        /**
         * These names are used in the DDL, as ContentValues keys and for cursor lookups, so
         * renaming one here changes all three at once. An existing file keeps its old column names
         * until onUpgrade rebuilds it.
         */
        String ID = "id";
        String INDEX_ORDER = "index_order";
        String ID_KATEGORI = "id_kategori";
        String NAMA_KATEGORI = "nama_kategori";
        String ALIAS_KATEGORI = "alias_kategori";
    }

    /**
     * Builds the DDL for either category table. The id column is INTEGER PRIMARY KEY, which SQLite
     * treats as an alias of the rowid, so it is filled automatically when an insert leaves it out.
     * Example for kategori_public: CREATE TABLE IF NOT EXISTS kategori_public (id INTEGER PRIMARY
     * KEY, index_order INTEGER, id_kategori INTEGER, nama_kategori TEXT, alias_kategori TEXT).
     */
    private String CreateTableCategory(String TABLE) {
        String sql = "CREATE TABLE IF NOT EXISTS " + TABLE;
        sql += " (";
        sql += ColumnCategory.ID + " INTEGER PRIMARY KEY, ";
        sql += ColumnCategory.INDEX_ORDER + " INTEGER, ";
        sql += ColumnCategory.ID_KATEGORI + " INTEGER, ";
        sql += ColumnCategory.NAMA_KATEGORI + " TEXT, ";
        sql += ColumnCategory.ALIAS_KATEGORI + " TEXT";
        sql += ") ";
        return sql;
    }

    /**
     * Builds the shared DDL for all four news tables: id as the rowid alias plus 31 data columns.
     * A column added here is only stored and restored if it is also put in insertNews and read in
     * each of the three selectNews methods, because they address columns by these same names.
     */
    private String CreateTableNews(String TABLE) {
        String sql = "CREATE TABLE IF NOT EXISTS " + TABLE;
        sql += " (";
        sql += ColumnNews.ID + " INTEGER PRIMARY KEY, ";
        sql += ColumnNews.INDEX_KATEGORI + " INTEGER, ";
        sql += ColumnNews.ID_BERITA + " INTEGER, ";
        sql += ColumnNews.JUDUL_BERITA + " TEXT, ";
        sql += ColumnNews.ALIAS_BERITA + " TEXT, ";
        sql += ColumnNews.ISI_BERITA + " TEXT, ";
        sql += ColumnNews.HEADLINE + " INTEGER, ";
        sql += ColumnNews.PUBLISH + " INTEGER, ";
        sql += ColumnNews.WAKTU_BERITA + " TEXT, ";
        sql += ColumnNews.KALEIDOSKOP + " INTEGER, ";
        sql += ColumnNews.TANGGAL_BERITA + " TEXT, ";
        sql += ColumnNews.NAMA_EDITOR + " TEXT, ";
        sql += ColumnNews.ID_USER + " INTEGER, ";
        sql += ColumnNews.NAMA_USER + " TEXT, ";
        sql += ColumnNews.ID_KATEGORI + " INTEGER, ";
        sql += ColumnNews.NAMA_KATEGORI + " TEXT, ";
        sql += ColumnNews.ALIAS_KATEGORI + " TEXT, ";
        sql += ColumnNews.ID_DAERAH + " INTEGER, ";
        sql += ColumnNews.NAMA_DAERAH + " TEXT, ";
        sql += ColumnNews.ALIAS_DAERAH + " TEXT, ";
        sql += ColumnNews.HITS + " INTEGER, ";
        sql += ColumnNews.URI_BERITA + " TEXT, ";
        sql += ColumnNews.URL_GAMBAR + " TEXT, ";
        sql += ColumnNews.URI_GAMBAR + " TEXT, ";
        sql += ColumnNews.URI_GAMBAR_800X500 + " TEXT, ";
        sql += ColumnNews.URI_GAMBAR_600X300 + " TEXT, ";
        sql += ColumnNews.URL_AUDIO + " TEXT, ";
        sql += ColumnNews.URI_AUDIO + " TEXT, ";
        sql += ColumnNews.URL_VIDEO + " TEXT, ";
        sql += ColumnNews.URI_VIDEO + " TEXT, ";
        sql += ColumnNews.INDEX + " INTEGER, ";
        sql += ColumnNews.NO + " INTEGER ";
        sql += ") ";
        return sql;
    }

    // CRUD - CATEGORY

    public long insertCategory(CategoryModel category, String TABLE) {
        // The id column is left out, so SQLite assigns the next rowid. Nothing stops two rows from
        // having the same id_kategori. insert returns the new rowid, or -1 when the insert fails,
        // and that value is passed straight back.
        SQLiteDatabase database = this.getWritableDatabase();
        ContentValues values = new ContentValues();

        values.put(ColumnCategory.INDEX_ORDER, category.getIndexOrder());
        values.put(ColumnCategory.ID_KATEGORI, category.getIdKategori());
        values.put(ColumnCategory.NAMA_KATEGORI, category.getNamaKategori());
        values.put(ColumnCategory.ALIAS_KATEGORI, category.getAliasKategori());

        long id = database.insert(TABLE, null, values);

        return id;
    }

    public int deleteCategory(String TABLE) {
        // The null where clause removes every row of the given table; the table and its columns
        // remain.
        SQLiteDatabase database = this.getWritableDatabase();
        int count = database.delete(TABLE, null, null);
        return count;
    }

    public List<CategoryModel> selectCategory(String TABLE) {
        // Reads every row in storage order with no ORDER BY, so index_order is copied into each
        // model but not used to sort the list. The id column is never read. An empty table gives
        // an empty list, not null, because moveToFirst returns false and the loop is skipped.
        List<CategoryModel> list = new ArrayList<CategoryModel>();
        String sql = "SELECT * FROM " + TABLE;

        SQLiteDatabase database = this.getReadableDatabase();
        Cursor cursor = database.rawQuery(sql, null);

        if(cursor.moveToFirst()) {
            do {
                CategoryModel category = new CategoryModel();

                // Columns are looked up by name, so their physical order in the table does not
                // matter here.
                category.setIndexOrder(cursor.getInt(cursor.getColumnIndex(ColumnCategory.INDEX_ORDER)));
                category.setIdKategori(cursor.getInt(cursor.getColumnIndex(ColumnCategory.ID_KATEGORI)));
                category.setNamaKategori(cursor.getString(cursor.getColumnIndex(ColumnCategory.NAMA_KATEGORI)));
                category.setAliasKategori(cursor.getString(cursor.getColumnIndex(ColumnCategory.ALIAS_KATEGORI)));

                list.add(category);
            } while(cursor.moveToNext());
        }
        cursor.close();
        return list;
    }

    public interface ColumnNews {
        /**
         * Public column names for the news tables, also usable as keys in the ContentValues given
         * to updateNews. Each constant's string value, not its field name, is what reaches the
         * database.
         */
        String ID = "id";
        String INDEX_KATEGORI = "index_kategori";
        String ID_BERITA = "id_berita";
        String JUDUL_BERITA = "judul_berita";
        String ALIAS_BERITA = "alias_berita";
        String ISI_BERITA = "isi_berita";
        String HEADLINE = "headline";
        String PUBLISH = "publish";
        String WAKTU_BERITA = "waktu_berita";
        String KALEIDOSKOP = "kaleidoskop";
        String TANGGAL_BERITA = "tanggal_berita";
        String NAMA_EDITOR = "nama_editor";
        String ID_USER = "id_user";
        String NAMA_USER = "nama_user";
        String ID_KATEGORI = "id_kategori";
        String NAMA_KATEGORI = "nama_kategori";
        String ALIAS_KATEGORI = "alias_kategori";
        String ID_DAERAH = "id_daerah";
        String NAMA_DAERAH = "nama_daerah";
        String ALIAS_DAERAH = "alias_daerah";
        String HITS = "hits";
        String URI_BERITA = "uri_berita";
        String URL_GAMBAR = "url_gambar";
        String URI_GAMBAR = "uri_gambar";
        String URI_GAMBAR_800X500 = "uri_gambar_800x600";
        String URI_GAMBAR_600X300 = "uri_gambar_600x300";
        String URL_AUDIO = "url_audio";
        String URI_AUDIO = "uri_audio";
        String URL_VIDEO = "url_video";
        String URI_VIDEO = "uri_video";
        /**
         * An unquoted column named index would not parse, because INDEX is an SQLite keyword, so
         * the stored name carries a leading underscore.
         */
        String INDEX = "_index";
        String NO = "no";
    }

    // CRUD - NEWS

    public long insertNews(NewsModel news, String TABLE) {
        // Copies all 31 data columns of the model and leaves out id, so SQLite assigns the rowid
        // that is returned, or -1 on failure. id_berita has no UNIQUE constraint, so inserting the
        // same id_berita twice makes two rows, and selectNews by id_berita then reads only one of
        // them.
        SQLiteDatabase database = this.getWritableDatabase();
        ContentValues values = new ContentValues();

        values.put(ColumnNews.ID_BERITA, news.getIdBerita());
        values.put(ColumnNews.INDEX_KATEGORI, news.getIndexKategori());
        values.put(ColumnNews.JUDUL_BERITA, news.getJudulBerita());
        values.put(ColumnNews.ALIAS_BERITA, news.getAliasBerita());
        values.put(ColumnNews.ISI_BERITA, news.getIsiBerita());
        values.put(ColumnNews.HEADLINE, news.getHeadline());
        values.put(ColumnNews.PUBLISH, news.getPublish());
        values.put(ColumnNews.WAKTU_BERITA, news.getWaktuBerita());
        values.put(ColumnNews.KALEIDOSKOP, news.getKaleidoskop());
        values.put(ColumnNews.TANGGAL_BERITA, news.getTanggalBerita());
        values.put(ColumnNews.NAMA_EDITOR, news.getNamaEditor());
        values.put(ColumnNews.ID_USER, news.getIdUser());
        values.put(ColumnNews.NAMA_USER, news.getNameUser());
        values.put(ColumnNews.ID_KATEGORI, news.getIdKategori());
        values.put(ColumnNews.NAMA_KATEGORI, news.getNamaKategori());
        values.put(ColumnNews.ALIAS_KATEGORI, news.getAliasKategori());
        values.put(ColumnNews.ID_DAERAH, news.getIdDaerah());
        values.put(ColumnNews.NAMA_DAERAH, news.getNamaDaerah());
        values.put(ColumnNews.ALIAS_DAERAH, news.getAliasDaerah());
        values.put(ColumnNews.HITS, news.getHits());
        values.put(ColumnNews.URI_BERITA, news.getUriBerita());
        values.put(ColumnNews.URL_GAMBAR, news.getUrlGambar());
        values.put(ColumnNews.URI_GAMBAR, news.getUriGambar());
        values.put(ColumnNews.URI_GAMBAR_800X500, news.getUriGambar800x500());
        values.put(ColumnNews.URI_GAMBAR_600X300, news.getUriGambar600x300());
        values.put(ColumnNews.URL_AUDIO, news.getUrlAudio());
        values.put(ColumnNews.URI_AUDIO, news.getUriAudio());
        values.put(ColumnNews.URL_VIDEO, news.getUrlVideo());
        values.put(ColumnNews.URI_VIDEO, news.getUriVideo());
        values.put(ColumnNews.INDEX, news.getIndex());
        values.put(ColumnNews.NO, news.getNo());

        long id = database.insert(TABLE, null, values);

        return id;
    }

    public int updateNews(long id, ContentValues values, String TABLE) {
        SQLiteDatabase database = this.getWritableDatabase();
        // Matches on the rowid column id. Java picks this overload only for a long argument; an
        // int argument, even one holding a rowid, goes to the id_berita overload below.
        // String.valueOf turns the id into bound text, and SQLite applies the INTEGER column's
        // affinity to it, so "17" still matches a stored 17. The return value is the number of
        // changed rows, 0 when none match.
        int count = database.update(TABLE, values, DatabaseHelperRRI30.ColumnNews.ID + " = ?", new String[]{String.valueOf(id)});
        return count;
    }

    public int updateNews(int id_berita, ContentValues values, String TABLE) {
        SQLiteDatabase database = this.getWritableDatabase();
        // Matches on id_berita, so every row carrying that id in the table gets the same values.
        // Example: updateNews(42, values, NEWS_PRIVATE) binds "42" to id_berita = ?, and if two
        // rows have id_berita 42 it returns 2. values should hold only the columns to change,
        // keyed by ColumnNews names.
        int count = database.update(TABLE, values, DatabaseHelperRRI30.ColumnNews.ID_BERITA + " = ?", new String[]{String.valueOf(id_berita)});
        return count;
    }

    public void deleteNewsById(long id, String TABLE) {
        SQLiteDatabase database = this.getWritableDatabase();
        // Removes at most one row, since id is the primary key. The count returned by delete is
        // dropped, so the caller cannot tell whether a row existed.
        database.delete(TABLE, DatabaseHelperRRI30.ColumnNews.ID + " = ?", new String[]{String.valueOf(id)});
    }

    public void deleteNewsByIdBerita(int id_berita, String TABLE) {
        SQLiteDatabase database = this.getWritableDatabase();
        // Removes every row with this id_berita, including duplicates left by repeated insertNews
        // calls.
        database.delete(TABLE, DatabaseHelperRRI30.ColumnNews.ID_BERITA + " = ?", new String[]{String.valueOf(id_berita)});
    }

    public void deleteNewsByIndexKategori(int index_kategori, String TABLE) {
        SQLiteDatabase database = this.getWritableDatabase();
        // Removes all news sharing one index_kategori value in the given table; the number is
        // bound as text and matched through the column's INTEGER affinity.
        database.delete(TABLE, DatabaseHelperRRI30.ColumnNews.INDEX_KATEGORI + " = ?", new String[]{String.valueOf(index_kategori)});
    }

    public int deleteNewsAll(String TABLE) {
        // Clears the whole table instead of filtering on a column; the table itself stays.
        SQLiteDatabase database = this.getWritableDatabase();
        int count = database.delete(TABLE, null, null);
        return count;
    }

    /**
     * id_berita is an int, so only digits are placed into the SQL text. When several rows share
     * the id, only the first is read; when none has it, the result is null.
     */
    public NewsModel selectNews(String TABLE, int id_berita) {
        // There is no ORDER BY, so which of several rows with the same id_berita comes first
        // depends on SQLite's scan order.
        String sql = "SELECT  * FROM " + TABLE + " WHERE ";
        sql += ColumnNews.ID_BERITA + " = " + String.valueOf(id_berita);

        SQLiteDatabase database = this.getReadableDatabase();
        Cursor cursor = database.rawQuery(sql, null);

        if(cursor != null) {
            if (!cursor.moveToFirst()) {
                cursor.close();
                return null;
            }
        }

        // Reached only when moveToFirst succeeded, so the cursor sits on the first match and only
        // that row is mapped.
        NewsModel news = new NewsModel();
        // The model gets no value from the rowid column id, only from id_berita and the data
        // columns.
        news.setIdBerita(cursor.getInt(cursor.getColumnIndex(ColumnNews.ID_BERITA)));
        news.setIndexKategori(cursor.getInt(cursor.getColumnIndex(ColumnNews.INDEX_KATEGORI)));
        news.setJudulBerita(cursor.getString(cursor.getColumnIndex(ColumnNews.JUDUL_BERITA)));
        news.setAliasBerita(cursor.getString(cursor.getColumnIndex(ColumnNews.ALIAS_BERITA)));
        news.setIsiBerita(cursor.getString(cursor.getColumnIndex(ColumnNews.ISI_BERITA)));
        news.setHeadline(cursor.getInt(cursor.getColumnIndex(ColumnNews.HEADLINE)));
        news.setPublish(cursor.getInt(cursor.getColumnIndex(ColumnNews.PUBLISH)));
        news.setWaktuBerita(cursor.getString(cursor.getColumnIndex(ColumnNews.WAKTU_BERITA)));
        news.setKaleidoskop(cursor.getInt(cursor.getColumnIndex(ColumnNews.KALEIDOSKOP)));
        news.setTanggalBerita(cursor.getString(cursor.getColumnIndex(ColumnNews.TANGGAL_BERITA)));
        news.setNamaEditor(cursor.getString(cursor.getColumnIndex(ColumnNews.NAMA_EDITOR)));
        news.setIdUser(cursor.getInt(cursor.getColumnIndex(ColumnNews.ID_USER)));
        news.setNameUser(cursor.getString(cursor.getColumnIndex(ColumnNews.NAMA_USER)));
        news.setIdKategori(cursor.getInt(cursor.getColumnIndex(ColumnNews.ID_KATEGORI)));
        news.setNamaKategori(cursor.getString(cursor.getColumnIndex(ColumnNews.NAMA_KATEGORI)));
        news.setAliasKategori(cursor.getString(cursor.getColumnIndex(ColumnNews.ALIAS_KATEGORI)));
        news.setIdDaerah(cursor.getInt(cursor.getColumnIndex(ColumnNews.ID_DAERAH)));
        news.setNamaDaerah(cursor.getString(cursor.getColumnIndex(ColumnNews.NAMA_DAERAH)));
        news.setAliasDaerah(cursor.getString(cursor.getColumnIndex(ColumnNews.ALIAS_DAERAH)));
        news.setHits(cursor.getInt(cursor.getColumnIndex(ColumnNews.HITS)));
        news.setUriBerita(cursor.getString(cursor.getColumnIndex(ColumnNews.URI_BERITA)));
        news.setUrlGambar(cursor.getString(cursor.getColumnIndex(ColumnNews.URL_GAMBAR)));
        news.setUriGambar(cursor.getString(cursor.getColumnIndex(ColumnNews.URI_GAMBAR)));
        news.setUriGambar800x500(cursor.getString(cursor.getColumnIndex(ColumnNews.URI_GAMBAR_800X500)));
        news.setUriGambar600x300(cursor.getString(cursor.getColumnIndex(ColumnNews.URI_GAMBAR_600X300)));
        news.setUrlAudio(cursor.getString(cursor.getColumnIndex(ColumnNews.URL_AUDIO)));
        news.setUriAudio(cursor.getString(cursor.getColumnIndex(ColumnNews.URI_AUDIO)));
        news.setUrlVideo(cursor.getString(cursor.getColumnIndex(ColumnNews.URL_VIDEO)));
        news.setUriVideo(cursor.getString(cursor.getColumnIndex(ColumnNews.URI_VIDEO)));
        news.setIndex(cursor.getInt(cursor.getColumnIndex(ColumnNews.INDEX)));
        news.setNo(cursor.getInt(cursor.getColumnIndex(ColumnNews.NO)));
        cursor.close();
        return news;
    }

    public List<NewsModel> selectNews(String TABLE) {
        // Returns every row of the table as a model, in SQLite's scan order. An empty table gives
        // an empty list, and, as in the other readers, id is not read.
        List<NewsModel> list = new ArrayList<NewsModel>();
        String sql = "SELECT * FROM " + TABLE;

        SQLiteDatabase database = this.getReadableDatabase();
        Cursor cursor = database.rawQuery(sql, null);

        if(cursor.moveToFirst()) {
            do {
                NewsModel news = new NewsModel();

                news.setIdBerita(cursor.getInt(cursor.getColumnIndex(ColumnNews.ID_BERITA)));
                news.setIndexKategori(cursor.getInt(cursor.getColumnIndex(ColumnNews.INDEX_KATEGORI)));
                news.setJudulBerita(cursor.getString(cursor.getColumnIndex(ColumnNews.JUDUL_BERITA)));
                news.setAliasBerita(cursor.getString(cursor.getColumnIndex(ColumnNews.ALIAS_BERITA)));
                news.setIsiBerita(cursor.getString(cursor.getColumnIndex(ColumnNews.ISI_BERITA)));
                news.setHeadline(cursor.getInt(cursor.getColumnIndex(ColumnNews.HEADLINE)));
                news.setPublish(cursor.getInt(cursor.getColumnIndex(ColumnNews.PUBLISH)));
                news.setWaktuBerita(cursor.getString(cursor.getColumnIndex(ColumnNews.WAKTU_BERITA)));
                news.setKaleidoskop(cursor.getInt(cursor.getColumnIndex(ColumnNews.KALEIDOSKOP)));
                news.setTanggalBerita(cursor.getString(cursor.getColumnIndex(ColumnNews.TANGGAL_BERITA)));
                news.setNamaEditor(cursor.getString(cursor.getColumnIndex(ColumnNews.NAMA_EDITOR)));
                news.setIdUser(cursor.getInt(cursor.getColumnIndex(ColumnNews.ID_USER)));
                news.setNameUser(cursor.getString(cursor.getColumnIndex(ColumnNews.NAMA_USER)));
                news.setIdKategori(cursor.getInt(cursor.getColumnIndex(ColumnNews.ID_KATEGORI)));
                news.setNamaKategori(cursor.getString(cursor.getColumnIndex(ColumnNews.NAMA_KATEGORI)));
                news.setAliasKategori(cursor.getString(cursor.getColumnIndex(ColumnNews.ALIAS_KATEGORI)));
                news.setIdDaerah(cursor.getInt(cursor.getColumnIndex(ColumnNews.ID_DAERAH)));
                news.setNamaDaerah(cursor.getString(cursor.getColumnIndex(ColumnNews.NAMA_DAERAH)));
                news.setAliasDaerah(cursor.getString(cursor.getColumnIndex(ColumnNews.ALIAS_DAERAH)));
                news.setHits(cursor.getInt(cursor.getColumnIndex(ColumnNews.HITS)));
                news.setUriBerita(cursor.getString(cursor.getColumnIndex(ColumnNews.URI_BERITA)));
                news.setUrlGambar(cursor.getString(cursor.getColumnIndex(ColumnNews.URL_GAMBAR)));
                news.setUriGambar(cursor.getString(cursor.getColumnIndex(ColumnNews.URI_GAMBAR)));
                news.setUriGambar800x500(cursor.getString(cursor.getColumnIndex(ColumnNews.URI_GAMBAR_800X500)));
                news.setUriGambar600x300(cursor.getString(cursor.getColumnIndex(ColumnNews.URI_GAMBAR_600X300)));
                news.setUrlAudio(cursor.getString(cursor.getColumnIndex(ColumnNews.URL_AUDIO)));
                news.setUriAudio(cursor.getString(cursor.getColumnIndex(ColumnNews.URI_AUDIO)));
                news.setUrlVideo(cursor.getString(cursor.getColumnIndex(ColumnNews.URL_VIDEO)));
                news.setUriVideo(cursor.getString(cursor.getColumnIndex(ColumnNews.URI_VIDEO)));
                news.setIndex(cursor.getInt(cursor.getColumnIndex(ColumnNews.INDEX)));
                news.setNo(cursor.getInt(cursor.getColumnIndex(ColumnNews.NO)));

                list.add(news);
            } while(cursor.moveToNext());
        }
        cursor.close();
        return list;
    }

    public List<NewsModel> selectNews(String TABLE, Map<String, String> kriteria) {
        // Builds an AND of equality tests from kriteria. Each key becomes a double-quoted column
        // name and each value a bound argument. Example: {id_kategori=5, headline=1} gives WHERE
        // "id_kategori" = ? AND "headline" = ? with arguments {"5", "1"}. Names and arguments
        // follow the map's iteration order, so each name stays paired with its value. kriteria
        // must hold at least one entry: with none, the statement ends in WHERE and SQLite rejects
        // it.
        List<NewsModel> list = new ArrayList<NewsModel>();
        String sql;
        String kondisi = "";
        int size = kriteria.size();
        int intIterator = 0;
        List<String> kondisiArgs = new ArrayList<String>();

        for(Map.Entry entry : kriteria.entrySet()) {
            // The counter only decides whether to put AND before a test, so the first test has
            // none in front of it.
            if(intIterator > 0) {
                kondisi += " AND ";
            }
            // Any double quote inside a key is doubled so it stays part of the quoted name.
            // Example: the key a"b becomes "a""b".
            kondisi += "\"" + ((String) entry.getKey()).replace("\"", "\"\"") + "\" = ?";
            kondisiArgs.add((String) entry.getValue());
            intIterator++;
        }

        sql = "SELECT  * FROM " + TABLE + " WHERE " + kondisi;

        SQLiteDatabase database = this.getReadableDatabase();
        // The sized toArray gives one String per placeholder, in the same order in which kondisi
        // was built.
        Cursor cursor = database.rawQuery(sql, kondisiArgs.toArray(new String[kondisiArgs.size()]));

        if(cursor.moveToFirst()) {
            do {
                NewsModel news = new NewsModel();

                // Same by-name mapping as the other two news readers, so a change to one mapping
                // has to be repeated in all three.
                news.setIdBerita(cursor.getInt(cursor.getColumnIndex(ColumnNews.ID_BERITA)));
                news.setIndexKategori(cursor.getInt(cursor.getColumnIndex(ColumnNews.INDEX_KATEGORI)));
                news.setJudulBerita(cursor.getString(cursor.getColumnIndex(ColumnNews.JUDUL_BERITA)));
                news.setAliasBerita(cursor.getString(cursor.getColumnIndex(ColumnNews.ALIAS_BERITA)));
                news.setIsiBerita(cursor.getString(cursor.getColumnIndex(ColumnNews.ISI_BERITA)));
                news.setHeadline(cursor.getInt(cursor.getColumnIndex(ColumnNews.HEADLINE)));
                news.setPublish(cursor.getInt(cursor.getColumnIndex(ColumnNews.PUBLISH)));
                news.setWaktuBerita(cursor.getString(cursor.getColumnIndex(ColumnNews.WAKTU_BERITA)));
                news.setKaleidoskop(cursor.getInt(cursor.getColumnIndex(ColumnNews.KALEIDOSKOP)));
                news.setTanggalBerita(cursor.getString(cursor.getColumnIndex(ColumnNews.TANGGAL_BERITA)));
                news.setNamaEditor(cursor.getString(cursor.getColumnIndex(ColumnNews.NAMA_EDITOR)));
                news.setIdUser(cursor.getInt(cursor.getColumnIndex(ColumnNews.ID_USER)));
                news.setNameUser(cursor.getString(cursor.getColumnIndex(ColumnNews.NAMA_USER)));
                news.setIdKategori(cursor.getInt(cursor.getColumnIndex(ColumnNews.ID_KATEGORI)));
                news.setNamaKategori(cursor.getString(cursor.getColumnIndex(ColumnNews.NAMA_KATEGORI)));
                news.setAliasKategori(cursor.getString(cursor.getColumnIndex(ColumnNews.ALIAS_KATEGORI)));
                news.setIdDaerah(cursor.getInt(cursor.getColumnIndex(ColumnNews.ID_DAERAH)));
                news.setNamaDaerah(cursor.getString(cursor.getColumnIndex(ColumnNews.NAMA_DAERAH)));
                news.setAliasDaerah(cursor.getString(cursor.getColumnIndex(ColumnNews.ALIAS_DAERAH)));
                news.setHits(cursor.getInt(cursor.getColumnIndex(ColumnNews.HITS)));
                news.setUriBerita(cursor.getString(cursor.getColumnIndex(ColumnNews.URI_BERITA)));
                news.setUrlGambar(cursor.getString(cursor.getColumnIndex(ColumnNews.URL_GAMBAR)));
                news.setUriGambar(cursor.getString(cursor.getColumnIndex(ColumnNews.URI_GAMBAR)));
                news.setUriGambar800x500(cursor.getString(cursor.getColumnIndex(ColumnNews.URI_GAMBAR_800X500)));
                news.setUriGambar600x300(cursor.getString(cursor.getColumnIndex(ColumnNews.URI_GAMBAR_600X300)));
                news.setUrlAudio(cursor.getString(cursor.getColumnIndex(ColumnNews.URL_AUDIO)));
                news.setUriAudio(cursor.getString(cursor.getColumnIndex(ColumnNews.URI_AUDIO)));
                news.setUrlVideo(cursor.getString(cursor.getColumnIndex(ColumnNews.URL_VIDEO)));
                news.setUriVideo(cursor.getString(cursor.getColumnIndex(ColumnNews.URI_VIDEO)));
                news.setIndex(cursor.getInt(cursor.getColumnIndex(ColumnNews.INDEX)));
                news.setNo(cursor.getInt(cursor.getColumnIndex(ColumnNews.NO)));

                list.add(news);
            } while(cursor.moveToNext());
        }
        cursor.close();
        return list;
    }

    // Settings table

    public interface ColumnSetting {
        /**
         * Column names for the settings table, used by its DDL, insert, update and reader.
         */
        String ID = "id";
        String VERSION = "version";
        String INIT = "init";
        String ID_STATION = "id_station";
    }

    public List<SettingsModel> selectSettings() {
        // The table name is fixed here, unlike the news and category readers, which take it as a
        // parameter.
        String sql = "SELECT * FROM " + DatabaseHelperRRI30.Table.SETTINGS;
        SQLiteDatabase database = this.getReadableDatabase();
        Cursor cursor = database.rawQuery(sql, null);
        // Returns every settings row. There can be several, because insertSettings adds a row on
        // each call without looking for an existing one. An empty list means nothing has been
        // stored since onCreate or onUpgrade, and the id column is not read.
        List<SettingsModel> list = new ArrayList<SettingsModel>();
        if(cursor.moveToFirst()) {
            do {
                SettingsModel settings = new SettingsModel();
                settings.setVersion(cursor.getInt(cursor.getColumnIndex(ColumnSetting.VERSION)));
                settings.setInit(cursor.getInt(cursor.getColumnIndex(ColumnSetting.INIT)));
                settings.setIdStation(cursor.getInt(cursor.getColumnIndex(ColumnSetting.ID_STATION)));
                list.add(settings);
            } while(cursor.moveToNext());
        }
        cursor.close();
        return list;
    }

    public long insertSettings(SettingsModel settings) {
        // Adds a new row on each call and lets SQLite assign id. The return value is the new
        // rowid, or -1 on failure.
        SQLiteDatabase database = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(ColumnSetting.VERSION, settings.getVersion());
        values.put(ColumnSetting.INIT, settings.getInit());
        values.put(ColumnSetting.ID_STATION, settings.getIdStation());
        long id = database.insert(DatabaseHelperRRI30.Table.SETTINGS, null, values);

        return id;
    }

    public int updateSettings(int version, ContentValues values) {
        SQLiteDatabase database = this.getWritableDatabase();
        // Rows are matched by their stored version value, not by id, so every settings row whose
        // version equals the argument receives values, and the count is returned. Example: with
        // rows of version 3 and 5, updateSettings(3, values) changes one row and returns 1. If
        // values changes version itself, the next call must pass the new value to find that row.
        int count = database.update(DatabaseHelperRRI30.Table.SETTINGS, values, DatabaseHelperRRI30.ColumnSetting.VERSION + " = ?", new String[]{String.valueOf(version)});
        return count;
    }

    private String CreateTableSettings() {
        // Follows the same pattern as the other builders: id as the rowid alias plus three INTEGER
        // columns.
        String sql = "CREATE TABLE IF NOT EXISTS " + DatabaseHelperRRI30.Table.SETTINGS;
        sql += " (";
        sql += DatabaseHelperRRI30.ColumnSetting.ID + " INTEGER PRIMARY KEY, ";
        sql += DatabaseHelperRRI30.ColumnSetting.VERSION + " INTEGER, ";
        sql += DatabaseHelperRRI30.ColumnSetting.INIT + " INTEGER, ";
        sql += DatabaseHelperRRI30.ColumnSetting.ID_STATION + " INTEGER ";
        sql += ") ";
        return sql;
    }

    // Table name
    public interface Table {
        /**
         * These names are concatenated straight into SQL text, so each must be a valid unquoted
         * SQLite identifier. The four news names use the news layout and the kategori_ names use
         * the category layout.
         */
        String NEWS = "news";
        String NEWS_PUBLIC = "news_public";
        String NEWS_PRIVATE = "news_private";
        String BOOKMARK_NEWS = "bookmark_news";
        String CATEGORY = "kategori";
        String CATEGORY_PUBLIC = "kategori_public";
        String CATEGORY_PRIVATE = "kategori_private";
        String EDITORIAL = "editorial";
        String BOOKMARK_EDITORIAL = "bookmark_editorial";
        String NOTIF_EDITORIAL = "notif_editorial";
        String STATION = "daerah";
        /**
         * onUpgrade drops and recreates this table like the content tables, so stored settings do
         * not survive a change of databaseVersion.
         */
        String SETTINGS = "settings";
    }
}
