/*
 * Keeps the app's local SQLite file rrinews.db. SQLiteOpenHelper runs onCreate on a new file and
 * onUpgrade when the stored version is below databaseVersion. The public methods copy model
 * objects into rows and rows back into models. One news column layout serves three tables and one
 * editorial layout serves two, so those methods take the table name from the caller, while the
 * category, station and settings methods fix their own table. Each method fetches the database
 * from the helper itself and none of them closes it. Column names live in the nested interfaces,
 * and the create methods, inserts and readers must all use the same constants.
 */
package com.brivovik.rrimobile.helper.rrionline;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.brivovik.rrimobile.model.CategoryModel;
import com.brivovik.rrimobile.model.NewsModel;
import com.brivovik.rrimobile.model.SettingsModel;
import com.brivovik.rrimobile.model.rrionline.EditorialModel;
import com.brivovik.rrimobile.model.rrionline.StationModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * SQLiteOpenHelper opens or creates the file lazily, on the first getReadableDatabase or
 * getWritableDatabase call, and runs onCreate or onUpgrade at that moment. Schema work therefore
 * happens inside whichever public method below is called first, not in the constructor.
 */
public class DatabaseHelperRRIOnline extends SQLiteOpenHelper{
    private static final String logTag = DatabaseHelperRRIOnline.class.getName();

    // Database Version
    private static final int databaseVersion = 3;
    // Database Name
    private static final String databaseName = "rrinews.db";

    /**
     * Holds the number given to the constructor. It is kept apart from databaseVersion and is
     * never handed to SQLiteOpenHelper.
     */
    private int appVersion;

    /**
     * The version argument does not set the schema version, because super always receives
     * databaseVersion. Passing 4 here neither creates nor upgrades anything; only a change to
     * databaseVersion makes SQLiteOpenHelper call onUpgrade.
     */
    public DatabaseHelperRRIOnline(Context context, int version){
        super(context, databaseName, null, databaseVersion);
        this.appVersion = version;
    }

    /**
     * Runs once, inside the first database open on a device with no rrinews.db, and again from
     * onUpgrade after its drops. The three news tables share CreateTableNews and the two editorial
     * tables share CreateTableEditorial, so a column added to either layout appears in every table
     * built from it.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // create tables
        db.execSQL(CreateTableNews(Table.NEWS));
        db.execSQL(CreateTableNews(Table.HEADLINE_NEWS));
        db.execSQL(CreateTableNews(Table.BOOKMARK_NEWS));
        db.execSQL(CreateTableEditorial(Table.EDITORIAL));
        db.execSQL(CreateTableEditorial(Table.NOTIF_EDITORIAL));
        db.execSQL(CreateTableCategory());
        db.execSQL(CreateTableStation());
        db.execSQL(CreateTableSettings());
    }

    /**
     * Runs when the stored schema version is below databaseVersion. Every table onCreate makes is
     * dropped, losing all its rows, and onCreate rebuilds it empty: its create statement uses IF
     * NOT EXISTS, so a table not dropped here would keep its old columns. A change to a column
     * constant or a create method reaches installed databases only through a databaseVersion bump.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // on upgrade drop older tables
        db.execSQL("DROP TABLE IF EXISTS " + Table.NEWS);
        // IF EXISTS keeps each drop from failing when that table is absent, so the upgrade still
        // reaches onCreate.
        db.execSQL("DROP TABLE IF EXISTS " + Table.HEADLINE_NEWS);
        db.execSQL("DROP TABLE IF EXISTS " + Table.BOOKMARK_NEWS);
        db.execSQL("DROP TABLE IF EXISTS " + Table.EDITORIAL);
        db.execSQL("DROP TABLE IF EXISTS " + Table.NOTIF_EDITORIAL);
        db.execSQL("DROP TABLE IF EXISTS " + Table.CATEGORY);
        db.execSQL("DROP TABLE IF EXISTS " + Table.STATION);
        db.execSQL("DROP TABLE IF EXISTS " + Table.SETTINGS);

        // recreate the schema
        onCreate(db);
    }

    // ------------------------ "Kategori" table methods ----------------//

    /*
 * Inserting a category
 */

    public long insertCategory(CategoryModel categoryModel){

        // get writable database as we want to write data
        SQLiteDatabase db = this.getWritableDatabase();
        // The id column is left out, so SQLite assigns it. The returned long is that new row id,
        // or -1 when the insert fails. Nothing is unique on id_kategori, so inserting the same
        // category twice stores two rows; to replace the whole list, clear it with deleteCategory
        // first.
        ContentValues values = new ContentValues();

        values.put(ColumnCategory.INDEX_ORDER, categoryModel.getIndexOrder());
        values.put(ColumnCategory.ID_KATEGORI, categoryModel.getIdKategori());
        values.put(ColumnCategory.NAMA_KATEGORI, categoryModel.getNamaKategori());
        values.put(ColumnCategory.ALIAS_KATEGORI, categoryModel.getAliasKategori());

        // insert row
        return db.insert(Table.CATEGORY, null, values);
    }

    /*
     * Deleting all categories
     */
    public int deleteCategory() {
        // A null where clause removes every row; the return value is how many rows went.
        SQLiteDatabase db = this.getWritableDatabase();
        // delete all rows
        return db.delete(Table.CATEGORY, null, null);
    }

    /*
    * get list kategori
    */

    public List<CategoryModel> selectCategory(){
        // No ORDER BY is given, so rows come back in table scan order, not sorted by index_order;
        // a caller that needs that order must sort the list itself. An empty table yields an empty
        // list, because moveToFirst returns false and the loop is skipped.
        List<CategoryModel> resultList = new ArrayList<>();

        // Select All Query
        String sql = "SELECT * FROM " + Table.CATEGORY;

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(sql, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                CategoryModel categoryModel = new CategoryModel();
                // getColumnIndex finds each column by name in the result set, so reading does not
                // depend on the column order in the create statement. A name missing from the
                // table gives -1, and the get call that follows then fails.
                categoryModel.setIndexOrder(cursor.getInt(cursor.getColumnIndex(ColumnCategory.INDEX_ORDER)));
                categoryModel.setIdKategori(cursor.getInt(cursor.getColumnIndex(ColumnCategory.ID_KATEGORI)));
                categoryModel.setNamaKategori(cursor.getString(cursor.getColumnIndex(ColumnCategory.NAMA_KATEGORI)));
                categoryModel.setAliasKategori(cursor.getString(cursor.getColumnIndex(ColumnCategory.ALIAS_KATEGORI)));

                resultList.add(categoryModel);
            } while (cursor.moveToNext());
        }

        // The cursor is closed only after the loop has copied every value into the models, so the
        // returned list stays valid.
        cursor.close();
        return resultList;
    }

    // ------------------------ "Berita" table methods ----------------//

    /*
 * Creating a news
 */
    public long insertNews(NewsModel news, String tableName) {
        // tableName must be one of the tables built by CreateTableNews: news, headline_news or
        // bookmark_news. Any other table lacks these columns, and db.insert then returns -1
        // instead of throwing.
        SQLiteDatabase db = this.getWritableDatabase();

        // id is never put, so SQLite assigns the next rowid. Because id is declared INTEGER
        // PRIMARY KEY it is that rowid, so the long returned here is the key that updateNews(long,
        // ...) and deleteNewsById match.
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
        // This constant is named for 800x500 but holds the column name uri_gambar_800x600. Always
        // go through the constant, never a typed literal, or the name will not match.
        values.put(ColumnNews.URI_GAMBAR_800X500, news.getUriGambar800x500());
        values.put(ColumnNews.URI_GAMBAR_600X300, news.getUriGambar600x300());
        values.put(ColumnNews.URL_AUDIO, news.getUrlAudio());
        values.put(ColumnNews.URI_AUDIO, news.getUriAudio());
        values.put(ColumnNews.URL_VIDEO, news.getUrlVideo());
        values.put(ColumnNews.URI_VIDEO, news.getUriVideo());
        // INDEX maps to the column _index and NO to no. Both are stored as INTEGER and read back
        // with getInt.
        values.put(ColumnNews.INDEX, news.getIndex());
        values.put(ColumnNews.NO, news.getNo());

        // insert row
        return db.insert(tableName, null, values);
    }

    /*
 * Update news
 */
    public int updateNews(long id, ContentValues values, String tableName){
        // Matches on the row key id, so at most one row changes. The result is the count changed,
        // 0 when no row has that id. The keys in values must be ColumnNews names, because update
        // writes each key as a column of tableName.
        SQLiteDatabase db = this.getWritableDatabase();

        // updating row
        return db.update(tableName, values, ColumnNews.ID + " = ?",
                new String[] { String.valueOf(id) });

    }

    /*
 * Update news
 */
    public int updateNews(int id, ContentValues values, String tableName){
        // Matches on id_berita instead of id. id_berita is not unique, so every row holding that
        // article id is changed. Java picks the overload by argument type: updateNews(42, v, t)
        // with an int lands here, while updateNews(42L, v, t) or a long variable reaches the id
        // version.
        SQLiteDatabase db = this.getWritableDatabase();

        // updating row
        return db.update(tableName, values, ColumnNews.ID_BERITA + " = ?",
                new String[] { String.valueOf(id) });
    }

    // --------------------- delete methods --------------------

    /*
 * Deleting a news
 */
    public void deleteNewsById(long id, String tableName) {
        // Removes the one row whose key equals id, the value insertNews returned. The count from
        // delete is discarded, so a miss goes unnoticed by the caller.
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(tableName, ColumnNews.ID + " = ?",
                new String[] { String.valueOf(id) });
    }

    public void deleteNewsByIdBerita(int id, String tableName) {
        // Removes every row with that id_berita in the given table, including any duplicates left
        // by repeated inserts.
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(tableName, ColumnNews.ID_BERITA + " = ?",
                new String[] { String.valueOf(id) });
    }

    public void deleteNewsByIndexKategori(int id, String tableName) {
        // Matches on index_kategori, so with id 2 every row whose index_kategori is 2 is removed,
        // whatever its id_berita.
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(tableName, ColumnNews.INDEX_KATEGORI + " = ?",
                new String[] { String.valueOf(id) });
    }

    /*
 * Deleting news
 */
    public int deleteNewsAll(String tableName) {
        // Every row of that table is removed and the count is returned.
        SQLiteDatabase db = this.getWritableDatabase();
        // delete all rows
        return db.delete(tableName, null, null);
    }

    /*
     * get single news
     */
    public NewsModel selectNews(String tableName, int idBerita){
        // Callers must ask only for an id_berita stored in that table. With no match the cursor
        // is not on a row and the first read below throws. If the same id_berita was inserted
        // more than once, only the first row returned is read.
        String selectQuery = "SELECT  * FROM " + tableName + " WHERE " + ColumnNews.ID_BERITA + " = " + String.valueOf(idBerita);

        Cursor cursor = getReadableDatabase().rawQuery(selectQuery, null);

        // rawQuery returns a cursor placed before the first row, so moveToFirst must run before
        // any get call reads a value.
        if (cursor != null)
            cursor.moveToFirst();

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

        // Closing comes after every field has been copied into news, so the returned model does
        // not depend on the cursor.
        cursor.close();
        return news;
    }

    /*
     * get listItem newss
     */
    public List<NewsModel> selectNews(String tableName){
        List<NewsModel> listItemsNews = new ArrayList<NewsModel>();
        // Returns all rows of the table, or an empty list when it has none.
        String selectQuery = "SELECT * FROM " + tableName;

        // tableName goes straight into the SQL text, so it must be a real table name such as
        // Table.NEWS. Any news-layout table works, because the same columns are read from each.
        Cursor c = getReadableDatabase().rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (c.moveToFirst()) {
            do {
                NewsModel news = new NewsModel();
                news.setIdBerita(c.getInt(c.getColumnIndex(ColumnNews.ID_BERITA)));
                news.setIndexKategori(c.getInt(c.getColumnIndex(ColumnNews.INDEX_KATEGORI)));
                news.setJudulBerita(c.getString(c.getColumnIndex(ColumnNews.JUDUL_BERITA)));
                news.setAliasBerita(c.getString(c.getColumnIndex(ColumnNews.ALIAS_BERITA)));
                news.setIsiBerita(c.getString(c.getColumnIndex(ColumnNews.ISI_BERITA)));
                news.setHeadline(c.getInt(c.getColumnIndex(ColumnNews.HEADLINE)));
                news.setPublish(c.getInt(c.getColumnIndex(ColumnNews.PUBLISH)));
                news.setWaktuBerita(c.getString(c.getColumnIndex(ColumnNews.WAKTU_BERITA)));
                news.setKaleidoskop(c.getInt(c.getColumnIndex(ColumnNews.KALEIDOSKOP)));
                news.setTanggalBerita(c.getString(c.getColumnIndex(ColumnNews.TANGGAL_BERITA)));
                news.setNamaEditor(c.getString(c.getColumnIndex(ColumnNews.NAMA_EDITOR)));
                news.setIdUser(c.getInt(c.getColumnIndex(ColumnNews.ID_USER)));
                news.setNameUser(c.getString(c.getColumnIndex(ColumnNews.NAMA_USER)));
                news.setIdKategori(c.getInt(c.getColumnIndex(ColumnNews.ID_KATEGORI)));
                news.setNamaKategori(c.getString(c.getColumnIndex(ColumnNews.NAMA_KATEGORI)));
                news.setAliasKategori(c.getString(c.getColumnIndex(ColumnNews.ALIAS_KATEGORI)));
                news.setIdDaerah(c.getInt(c.getColumnIndex(ColumnNews.ID_DAERAH)));
                news.setNamaDaerah(c.getString(c.getColumnIndex(ColumnNews.NAMA_DAERAH)));
                news.setAliasDaerah(c.getString(c.getColumnIndex(ColumnNews.ALIAS_DAERAH)));
                news.setHits(c.getInt(c.getColumnIndex(ColumnNews.HITS)));
                news.setUriBerita(c.getString(c.getColumnIndex(ColumnNews.URI_BERITA)));
                news.setUrlGambar(c.getString(c.getColumnIndex(ColumnNews.URL_GAMBAR)));
                news.setUriGambar(c.getString(c.getColumnIndex(ColumnNews.URI_GAMBAR)));
                news.setUriGambar800x500(c.getString(c.getColumnIndex(ColumnNews.URI_GAMBAR_800X500)));
                news.setUriGambar600x300(c.getString(c.getColumnIndex(ColumnNews.URI_GAMBAR_600X300)));
                news.setUrlAudio(c.getString(c.getColumnIndex(ColumnNews.URL_AUDIO)));
                news.setUriAudio(c.getString(c.getColumnIndex(ColumnNews.URI_AUDIO)));
                news.setUrlVideo(c.getString(c.getColumnIndex(ColumnNews.URL_VIDEO)));
                news.setUriVideo(c.getString(c.getColumnIndex(ColumnNews.URI_VIDEO)));
                news.setIndex(c.getInt(c.getColumnIndex(ColumnNews.INDEX)));
                news.setNo(c.getInt(c.getColumnIndex(ColumnNews.NO)));
                listItemsNews.add(news);
            } while (c.moveToNext());
        }

        c.close();
        return listItemsNews;
    }

    /*
     * get listItem newss
     */
    public List<NewsModel> selectNews(String tableName, Map<String, String> mapWhere){
        List<NewsModel> listItemsNews = new ArrayList<NewsModel>();
        // mapWhere must hold at least one entry. With an empty map the statement ends in "WHERE "
        // and rawQuery rejects it as a syntax error. A null map throws at entrySet().
        String sql = "SELECT  * FROM " +
                tableName +
                " WHERE ";

        // startCount counts the conditions already written, so " AND " is put only between
        // conditions and never before the first one.
        int startCount = 0;
        String dataWhere = "";

        // join the entries as "key = value" conditions
        for (Map.Entry<String, String> e : mapWhere.entrySet()) {
            if(startCount > 0)
                dataWhere += " AND ";
            // Key and value are pasted in unquoted, so SQLite reads the value as SQL: numbers work
            // as they are, but a text value must arrive wrapped in single quotes, or it is taken
            // as a column name. For example {id_kategori=5, headline=1} builds "SELECT  * FROM
            // news WHERE id_kategori = 5 AND headline = 1", with the conditions in the map's
            // iteration order.
            dataWhere += e.getKey() + " = " + e.getValue();
            startCount += 1;
        }

        sql += dataWhere;

        // A row is returned only when every condition holds. The map can express only equality
        // joined by AND, with no OR and no range test.
        Cursor c = getReadableDatabase().rawQuery(sql, null);

        // looping through all rows and adding to list
        if (c.moveToFirst()) {
            do {
                NewsModel news = new NewsModel();
                news.setIdBerita(c.getInt(c.getColumnIndex(ColumnNews.ID_BERITA)));
                news.setIndexKategori(c.getInt(c.getColumnIndex(ColumnNews.INDEX_KATEGORI)));
                news.setJudulBerita(c.getString(c.getColumnIndex(ColumnNews.JUDUL_BERITA)));
                news.setAliasBerita(c.getString(c.getColumnIndex(ColumnNews.ALIAS_BERITA)));
                news.setIsiBerita(c.getString(c.getColumnIndex(ColumnNews.ISI_BERITA)));
                news.setHeadline(c.getInt(c.getColumnIndex(ColumnNews.HEADLINE)));
                news.setPublish(c.getInt(c.getColumnIndex(ColumnNews.PUBLISH)));
                news.setWaktuBerita(c.getString(c.getColumnIndex(ColumnNews.WAKTU_BERITA)));
                news.setKaleidoskop(c.getInt(c.getColumnIndex(ColumnNews.KALEIDOSKOP)));
                news.setTanggalBerita(c.getString(c.getColumnIndex(ColumnNews.TANGGAL_BERITA)));
                news.setNamaEditor(c.getString(c.getColumnIndex(ColumnNews.NAMA_EDITOR)));
                news.setIdUser(c.getInt(c.getColumnIndex(ColumnNews.ID_USER)));
                news.setNameUser(c.getString(c.getColumnIndex(ColumnNews.NAMA_USER)));
                news.setIdKategori(c.getInt(c.getColumnIndex(ColumnNews.ID_KATEGORI)));
                news.setNamaKategori(c.getString(c.getColumnIndex(ColumnNews.NAMA_KATEGORI)));
                news.setAliasKategori(c.getString(c.getColumnIndex(ColumnNews.ALIAS_KATEGORI)));
                news.setIdDaerah(c.getInt(c.getColumnIndex(ColumnNews.ID_DAERAH)));
                news.setNamaDaerah(c.getString(c.getColumnIndex(ColumnNews.NAMA_DAERAH)));
                news.setAliasDaerah(c.getString(c.getColumnIndex(ColumnNews.ALIAS_DAERAH)));
                news.setHits(c.getInt(c.getColumnIndex(ColumnNews.HITS)));
                news.setUriBerita(c.getString(c.getColumnIndex(ColumnNews.URI_BERITA)));
                news.setUrlGambar(c.getString(c.getColumnIndex(ColumnNews.URL_GAMBAR)));
                news.setUriGambar(c.getString(c.getColumnIndex(ColumnNews.URI_GAMBAR)));
                news.setUriGambar800x500(c.getString(c.getColumnIndex(ColumnNews.URI_GAMBAR_800X500)));
                news.setUriGambar600x300(c.getString(c.getColumnIndex(ColumnNews.URI_GAMBAR_600X300)));
                news.setUrlAudio(c.getString(c.getColumnIndex(ColumnNews.URL_AUDIO)));
                news.setUriAudio(c.getString(c.getColumnIndex(ColumnNews.URI_AUDIO)));
                news.setUrlVideo(c.getString(c.getColumnIndex(ColumnNews.URL_VIDEO)));
                news.setUriVideo(c.getString(c.getColumnIndex(ColumnNews.URI_VIDEO)));
                news.setIndex(c.getInt(c.getColumnIndex(ColumnNews.INDEX)));
                news.setNo(c.getInt(c.getColumnIndex(ColumnNews.NO)));

                listItemsNews.add(news);
            } while (c.moveToNext());
        }

        c.close();
        return listItemsNews;
    }

    // ------------------------ "Editorial" table methods ----------------//

    /*
 * Creating an editorial
 */
    public long insertEditorial(EditorialModel editorial, String tabelName) {
        // tabelName must be editorial or notif_editorial, the tables built by
        // CreateTableEditorial. alias_editorial and uri_gambar_300x300 are in that layout but are
        // never put here, so they stay NULL; the new row id, or -1 on failure, is returned.
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues cv = new ContentValues();
        cv.put(ColumnEditorial.ID_EDITORIAL, editorial.getIdEditorial());
        cv.put(ColumnEditorial.JUDUL_EDITORIAL, editorial.getJudulEditorial());
        cv.put(ColumnEditorial.ISI_EDITORIAL, editorial.getIsiEditorial());
        cv.put(ColumnEditorial.PUBLISH, editorial.getPublish());
        cv.put(ColumnEditorial.WAKTU_EDITORIAL, editorial.getWaktuEditorial());
        cv.put(ColumnEditorial.TANGGAL_EDITORIAL, editorial.getTanggalEditorial());
        cv.put(ColumnEditorial.ID_USER, editorial.getIdUser());
        cv.put(ColumnEditorial.NAMA_USER, editorial.getNamaUser());
        cv.put(ColumnEditorial.HITS, editorial.getHits());
        cv.put(ColumnEditorial.URI_EDITORIAL, editorial.getUriEditorial());
        cv.put(ColumnEditorial.URL_GAMBAR, editorial.getUrlGambar());
        cv.put(ColumnEditorial.URI_GAMBAR, editorial.getUriGambar());
        cv.put(ColumnEditorial.URI_GAMBAR_800X500, editorial.getUriGambar800x500());
        cv.put(ColumnEditorial.URI_GAMBAR_600X300, editorial.getUriGambar600x300());
        cv.put(ColumnEditorial.URL_AUDIO, editorial.getUrlAudio());
        cv.put(ColumnEditorial.URI_AUDIO, editorial.getUriAudio());
        cv.put(ColumnEditorial.INDEX, editorial.getIndex());
        cv.put(ColumnEditorial.NO, editorial.getNo());

        // insert row
        return db.insert(tabelName, null, cv);
    }

    /*
     * get list of editorials
     */
    public List<EditorialModel> selectEditorial(String tableName) {
        // Returns all rows of the given editorial-layout table in scan order. An empty table gives
        // an empty list.
        List<EditorialModel> listEditorial = new ArrayList<>();

        String selectQuery = "SELECT  * FROM " + tableName + " ";

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (c.moveToFirst()) {
            do {
                EditorialModel editorialModel = new EditorialModel();
                editorialModel.setIdEditorial(c.getInt(c.getColumnIndex(ColumnEditorial.ID_EDITORIAL)));
                editorialModel.setJudulEditorial(c.getString(c.getColumnIndex(ColumnEditorial.JUDUL_EDITORIAL)));
                editorialModel.setIsiEditorial(c.getString(c.getColumnIndex(ColumnEditorial.ISI_EDITORIAL)));
                editorialModel.setPublish(c.getInt(c.getColumnIndex(ColumnEditorial.PUBLISH)));
                editorialModel.setWaktuEditorial(c.getString(c.getColumnIndex(ColumnEditorial.WAKTU_EDITORIAL)));
                editorialModel.setTanggalEditorial(c.getString(c.getColumnIndex(ColumnEditorial.TANGGAL_EDITORIAL)));
                editorialModel.setIdUser(c.getInt(c.getColumnIndex(ColumnEditorial.ID_USER)));
                editorialModel.setNamaUser(c.getString(c.getColumnIndex(ColumnEditorial.NAMA_USER)));
                editorialModel.setHits(c.getInt(c.getColumnIndex(ColumnEditorial.HITS)));
                editorialModel.setUriEditorial(c.getString(c.getColumnIndex(ColumnEditorial.URI_EDITORIAL)));
                editorialModel.setUrlGambar(c.getString(c.getColumnIndex(ColumnEditorial.URL_GAMBAR)));
                editorialModel.setUriGambar(c.getString(c.getColumnIndex(ColumnEditorial.URI_GAMBAR)));
                editorialModel.setUriGambar800x500(c.getString(c.getColumnIndex(ColumnEditorial.URI_GAMBAR_800X500)));
                editorialModel.setUriGambar600x300(c.getString(c.getColumnIndex(ColumnEditorial.URI_GAMBAR_600X300)));
                editorialModel.setUrlAudio(c.getString(c.getColumnIndex(ColumnEditorial.URL_AUDIO)));
                editorialModel.setUriAudio(c.getString(c.getColumnIndex(ColumnEditorial.URI_AUDIO)));
                editorialModel.setIndex(c.getInt(c.getColumnIndex(ColumnEditorial.INDEX)));
                editorialModel.setNo(c.getInt(c.getColumnIndex(ColumnEditorial.NO)));

                listEditorial.add(editorialModel);
            } while (c.moveToNext());
        }

        c.close();
        return listEditorial;
    }

    /*
     * get singel Editorial
     */
    public EditorialModel selectEditorial(int id, String tabelName) {
        // The parameters come id first and table second, the reverse of selectNews(String, int).
        // As there, an id with no row leaves the cursor off every row and the first get call
        // throws, and duplicate id_editorial values return only the first row.
        String selectQuery = "SELECT  * FROM " + tabelName
                + " WHERE " + ColumnEditorial.ID_EDITORIAL + " = " + String.valueOf(id);

        Cursor c = getReadableDatabase().rawQuery(selectQuery, null);

        // moveToFirst places the cursor on the first matching row; the reads below all take their
        // values from that row.
        if (c != null)
            c.moveToFirst();

        EditorialModel editorialModel = new EditorialModel();
        editorialModel.setIdEditorial(c.getInt(c.getColumnIndex(ColumnEditorial.ID_EDITORIAL)));
        editorialModel.setJudulEditorial(c.getString(c.getColumnIndex(ColumnEditorial.JUDUL_EDITORIAL)));
        editorialModel.setIsiEditorial(c.getString(c.getColumnIndex(ColumnEditorial.ISI_EDITORIAL)));
        editorialModel.setPublish(c.getInt(c.getColumnIndex(ColumnEditorial.PUBLISH)));
        editorialModel.setWaktuEditorial(c.getString(c.getColumnIndex(ColumnEditorial.WAKTU_EDITORIAL)));
        editorialModel.setTanggalEditorial(c.getString(c.getColumnIndex(ColumnEditorial.TANGGAL_EDITORIAL)));
        editorialModel.setIdUser(c.getInt(c.getColumnIndex(ColumnEditorial.ID_USER)));
        editorialModel.setNamaUser(c.getString(c.getColumnIndex(ColumnEditorial.NAMA_USER)));
        editorialModel.setHits(c.getInt(c.getColumnIndex(ColumnEditorial.HITS)));
        editorialModel.setUriEditorial(c.getString(c.getColumnIndex(ColumnEditorial.URI_EDITORIAL)));
        editorialModel.setUrlGambar(c.getString(c.getColumnIndex(ColumnEditorial.URL_GAMBAR)));
        editorialModel.setUriGambar(c.getString(c.getColumnIndex(ColumnEditorial.URI_GAMBAR)));
        editorialModel.setUriGambar800x500(c.getString(c.getColumnIndex(ColumnEditorial.URI_GAMBAR_800X500)));
        editorialModel.setUriGambar600x300(c.getString(c.getColumnIndex(ColumnEditorial.URI_GAMBAR_600X300)));
        editorialModel.setUrlAudio(c.getString(c.getColumnIndex(ColumnEditorial.URL_AUDIO)));
        editorialModel.setUriAudio(c.getString(c.getColumnIndex(ColumnEditorial.URI_AUDIO)));
        editorialModel.setIndex(c.getInt(c.getColumnIndex(ColumnEditorial.INDEX)));
        editorialModel.setNo(c.getInt(c.getColumnIndex(ColumnEditorial.NO)));

        // The cursor is closed once all eighteen fields are copied; the two columns
        // insertEditorial never writes are not read here either.
        c.close();
        return editorialModel;
    }

    /*
 * Deleting Editorial
 */
    public int deleteEditorialAll(String tableName) {
        // Works like deleteNewsAll for an editorial-layout table and returns the number of rows
        // removed.
        SQLiteDatabase db = this.getWritableDatabase();
        // delete all rows
        return db.delete(tableName, null, null);
    }

    // ------------------------ "Settings" table methods ----------------//
    /*
 * get settings
 */

    public List<SettingsModel> selectSettings() {
        // Returns every settings row. Nothing here limits the table to one row: insertSettings
        // adds another row on each call, and an empty list means none has been inserted.
        List<SettingsModel> resultList = new ArrayList<>();

        // Select All Query
        String sql = "SELECT * FROM " + Table.SETTINGS;

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(sql, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                SettingsModel settings = new SettingsModel();
                settings.setVersion(cursor.getInt(cursor.getColumnIndex(ColumnSetting.VERSION)));
                settings.setInit(cursor.getInt(cursor.getColumnIndex(ColumnSetting.INIT)));
                settings.setIdStation(cursor.getInt(cursor.getColumnIndex(ColumnSetting.ID_STATION)));

                resultList.add(settings);
            } while (cursor.moveToNext());
        }

        cursor.close();
        return resultList;
    }

    /*
* Creating a setting
*/
    public long insertSettings(SettingsModel settingsModel) {
        // Adds a row and returns its new id, or -1 on failure. It never replaces an existing row,
        // so stored values are changed through updateSettings.
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();

        values.put(ColumnSetting.VERSION, settingsModel.getVersion());
        values.put(ColumnSetting.INIT, settingsModel.getInit());
        values.put(ColumnSetting.ID_STATION, settingsModel.getIdStation());

        // insert row
        return db.insert(Table.SETTINGS, null, values);
    }

    /*
 * update setting
 */
    public int updateSettings(int version, ContentValues vals){
        // Rows are matched by their version column, not by id: updateSettings(3, vals) changes
        // every row whose version is 3 and returns that count, or 0 when none has it. If vals
        // writes a new version, later calls must pass the new value to find the row.
        SQLiteDatabase db = this.getWritableDatabase();

        // updating row
        return db.update(Table.SETTINGS, vals, ColumnSetting.VERSION + " = ?",
                new String[] { String.valueOf(version) });
    }

    // ------------------------ "Daerah" table methods ----------------//
    /*
 * get daerah
 */

    public List<StationModel> selectStations() {
        // Reads the daerah table, which is the name held in Table.STATION. Order is scan order,
        // and an empty table yields an empty list.
        List<StationModel> resultList = new ArrayList<>();

        // Select All Query
        String sql = "SELECT * FROM " + Table.STATION;

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(sql, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                StationModel station = new StationModel();
                station.setIdDaerah(cursor.getInt(cursor.getColumnIndex(ColumnStation.ID_DAERAH)));
                station.setNamaDaerah(cursor.getString(cursor.getColumnIndex(ColumnStation.NAMA_DAERAH)));
                station.setAliasDaerah(cursor.getString(cursor.getColumnIndex(ColumnStation.ALIAS_DAERAH)));

                resultList.add(station);
            } while (cursor.moveToNext());
        }

        cursor.close();
        return resultList;
    }

    /*
 * get listItem daerah
 */
    public List<StationModel> selectStations(Map<String, String> mapWhere){
        List<StationModel> resultList = new ArrayList<StationModel>();
        // Builds its WHERE clause the same way as selectNews(String, Map): conditions joined by
        // AND, values pasted unquoted, and an empty map leaves a bare WHERE that rawQuery rejects.
        // {id_daerah=7} gives "SELECT  * FROM daerah WHERE id_daerah = 7".
        String sql = "SELECT  * FROM " + Table.STATION + " WHERE ";

        int startCount = 0;
        String dataWhere = "";

        // join the entries as "key = value" conditions
        for (Map.Entry<String, String> e : mapWhere.entrySet()) {
            if(startCount > 0)
                dataWhere += " AND ";
            dataWhere += e.getKey() + " = " + e.getValue();
            startCount += 1;
        }

        sql += dataWhere;

        Cursor cursor = this.getReadableDatabase().rawQuery(sql, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                StationModel station = new StationModel();
                station.setIdDaerah(cursor.getInt(cursor.getColumnIndex(ColumnStation.ID_DAERAH)));
                station.setNamaDaerah(cursor.getString(cursor.getColumnIndex(ColumnStation.NAMA_DAERAH)));
                station.setAliasDaerah(cursor.getString(cursor.getColumnIndex(ColumnStation.ALIAS_DAERAH)));

                resultList.add(station);
            } while (cursor.moveToNext());
        }

        cursor.close();
        return resultList;
    }

    /*
* Creating a station
*/
    public long insertStation(StationModel station) {
        // SQLite assigns id. id_daerah has no unique rule, so inserting the same region twice
        // makes a second row, which updateStation and the map query then both match.
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(ColumnStation.ID_DAERAH, station.getIdDaerah());
        values.put(ColumnStation.NAMA_DAERAH, station.getNamaDaerah());
        values.put(ColumnStation.ALIAS_DAERAH, station.getAliasDaerah());

        // insert row
        return db.insert(Table.STATION, null, values);
    }

    /*
 * update station
 */
    public int updateStation(int id, ContentValues values){
        // Matches on id_daerah, not on the row key, so all rows sharing that value change. The
        // result is the number of rows updated.
        SQLiteDatabase db = this.getWritableDatabase();

        // updating row
        return db.update(Table.STATION, values, ColumnStation.ID_DAERAH + " = ?",
                new String[] { String.valueOf(id) });
    }

    /*
 * Deleting all stations
 */
    public int deleteStations() {
        // Empties the daerah table and returns how many rows were removed.
        SQLiteDatabase db = this.getWritableDatabase();
        // delete all rows
        return db.delete(Table.STATION, null, null);
    }

    /**
     * Builds the CREATE statement for one news-layout table named by nama_tabel, so news,
     * headline_news and bookmark_news all get identical columns. id INTEGER PRIMARY KEY aliases
     * the rowid, which is why the insert methods may leave it out.
     */
    private String CreateTableNews(String nama_tabel){
        String string = "CREATE TABLE IF NOT EXISTS ";
        string += nama_tabel;
        string += " (";
        string += ColumnNews.ID + " INTEGER PRIMARY KEY, ";
        string += ColumnNews.INDEX_KATEGORI + " INTEGER, ";
        string += ColumnNews.ID_BERITA + " INTEGER, ";
        string += ColumnNews.JUDUL_BERITA + " TEXT, ";
        string += ColumnNews.ALIAS_BERITA + " TEXT, ";
        string += ColumnNews.ISI_BERITA + " TEXT, ";
        string += ColumnNews.HEADLINE + " INTEGER, ";
        string += ColumnNews.PUBLISH + " INTEGER, ";
        string += ColumnNews.WAKTU_BERITA + " TEXT, ";
        string += ColumnNews.KALEIDOSKOP + " INTEGER, ";
        string += ColumnNews.TANGGAL_BERITA + " TEXT, ";
        string += ColumnNews.NAMA_EDITOR + " TEXT, ";
        string += ColumnNews.ID_USER + " INTEGER, ";
        string += ColumnNews.NAMA_USER + " TEXT, ";
        string += ColumnNews.ID_KATEGORI + " INTEGER, ";
        string += ColumnNews.NAMA_KATEGORI + " TEXT, ";
        string += ColumnNews.ALIAS_KATEGORI + " TEXT, ";
        string += ColumnNews.ID_DAERAH + " INTEGER, ";
        string += ColumnNews.NAMA_DAERAH + " TEXT, ";
        string += ColumnNews.ALIAS_DAERAH + " TEXT, ";
        string += ColumnNews.HITS + " INTEGER, ";
        string += ColumnNews.URI_BERITA + " TEXT, ";
        string += ColumnNews.URL_GAMBAR + " TEXT, ";
        string += ColumnNews.URI_GAMBAR + " TEXT, ";
        string += ColumnNews.URI_GAMBAR_800X500 + " TEXT, ";
        string += ColumnNews.URI_GAMBAR_600X300 + " TEXT, ";
        string += ColumnNews.URL_AUDIO + " TEXT, ";
        string += ColumnNews.URI_AUDIO + " TEXT, ";
        string += ColumnNews.URL_VIDEO + " TEXT, ";
        string += ColumnNews.URI_VIDEO + " TEXT, ";
        string += ColumnNews.INDEX + " INTEGER, ";
        // The last column closes the list with no trailing comma. A column appended after it must
        // move the comma, or the CREATE statement fails to parse inside onCreate.
        string += ColumnNews.NO + " INTEGER"+ " ) ";
        return string;
    }

    /**
     * Same pattern for the editorial and notif_editorial tables. Unlike the news layout, it
     * declares alias_editorial and uri_gambar_300x300, which insertEditorial and selectEditorial
     * do not touch, so these columns hold NULL in every row those methods write.
     */
    private String CreateTableEditorial(String nama_tabel){
        String string = "CREATE TABLE IF NOT EXISTS ";
        string += nama_tabel;
        string += " (";
        string += ColumnEditorial.ID + " INTEGER PRIMARY KEY, ";
        string += ColumnEditorial.ID_EDITORIAL + " INTEGER, ";
        string += ColumnEditorial.JUDUL_EDITORIAL + " TEXT, ";
        string += ColumnEditorial.ALIAS_EDITORIAL + " TEXT, ";
        string += ColumnEditorial.ISI_EDITORIAL + " TEXT, ";
        string += ColumnEditorial.PUBLISH + " INTEGER, ";
        string += ColumnEditorial.WAKTU_EDITORIAL + " TEXT, ";
        string += ColumnEditorial.TANGGAL_EDITORIAL + " TEXT, ";
        string += ColumnEditorial.ID_USER + " INTEGER, ";
        string += ColumnEditorial.NAMA_USER + " TEXT, ";
        string += ColumnEditorial.HITS + " INTEGER, ";
        string += ColumnEditorial.URI_EDITORIAL + " TEXT, ";
        string += ColumnEditorial.URL_GAMBAR + " TEXT, ";
        string += ColumnEditorial.URI_GAMBAR + " TEXT, ";
        string += ColumnEditorial.URI_GAMBAR_800X500 + " TEXT, ";
        string += ColumnEditorial.URI_GAMBAR_600X300 + " TEXT, ";
        string += ColumnEditorial.URI_GAMBAR_300X300 + " TEXT, ";
        string += ColumnEditorial.URL_AUDIO + " TEXT, ";
        string += ColumnEditorial.URI_AUDIO + " TEXT, ";
        string += ColumnEditorial.INDEX + " INTEGER, ";
        string += ColumnEditorial.NO + " INTEGER"+ " ) ";
        return string;
    }

    /**
     * id is the rowid alias; the other four columns match the four fields insertCategory puts and
     * selectCategory reads.
     */
    private String CreateTableCategory(){
        String string = "CREATE TABLE IF NOT EXISTS ";
        string += Table.CATEGORY;
        string += " (";
        string += ColumnCategory.ID + " INTEGER PRIMARY KEY, ";
        string += ColumnCategory.INDEX_ORDER + " INTEGER, ";
        string += ColumnCategory.ID_KATEGORI + " INTEGER, ";
        string += ColumnCategory.NAMA_KATEGORI + " TEXT, ";
        string += ColumnCategory.ALIAS_KATEGORI + " TEXT"+ ") ";
        return string;
    }

    /**
     * Builds the daerah table: an id key plus the three region fields that insertStation writes.
     */
    private String CreateTableStation(){
        String string = "CREATE TABLE IF NOT EXISTS ";
        string += Table.STATION;
        string += " (";
        string += ColumnStation.ID + " INTEGER PRIMARY KEY, ";
        string += ColumnStation.ID_DAERAH + " INTEGER, ";
        string += ColumnStation.NAMA_DAERAH + " TEXT, ";
        string += ColumnStation.ALIAS_DAERAH + " TEXT"+ " ) ";
        return string;
    }

    /**
     * Builds the settings table: an id key plus version, init and id_station, each stored as
     * INTEGER.
     */
    private String CreateTableSettings(){
        String string = "CREATE TABLE IF NOT EXISTS ";
        string += Table.SETTINGS;
        string += " (";
        string += ColumnSetting.ID + " INTEGER PRIMARY KEY, ";
        string += ColumnSetting.VERSION + " INTEGER, ";
        string += ColumnSetting.INIT + " INTEGER, ";
        string += ColumnSetting.ID_STATION + " INTEGER"+ " ) ";
        return string;
    }

    /**
     * Column names of the settings table. VERSION is also the match key that updateSettings uses.
     */
    public interface ColumnSetting{
        public static final String ID = "id";
        public static final String VERSION = "version";
        public static final String INIT = "init";
        public static final String ID_STATION = "id_station";
    }

    /**
     * Its id_daerah, nama_daerah and alias_daerah strings equal the ColumnNews ones, so the region
     * fields carry the same names in the station table and in the news tables.
     */
    public interface ColumnStation{
        public static final String ID = "id";
        public static final String ID_DAERAH = "id_daerah";
        public static final String NAMA_DAERAH = "nama_daerah";
        public static final String ALIAS_DAERAH = "alias_daerah";
    }

    /**
     * Package-private, unlike the other column interfaces, so code outside this package cannot
     * refer to these constants.
     */
    interface ColumnCategory{
        public static final String ID = "id";
        public static final String INDEX_ORDER = "index_order";
        public static final String ID_KATEGORI = "id_kategori";
        public static final String NAMA_KATEGORI = "nama_kategori";
        public static final String ALIAS_KATEGORI = "alias_kategori";
    }

    /**
     * Each string is a SQL column name, used by the create method, the insert and the readers
     * alike. URI_GAMBAR_800X500 holds uri_gambar_800x600 and INDEX holds _index, so the constant
     * names and the stored names differ.
     */
    public interface ColumnEditorial {
        public static final String ID = "id";
        public static final String ID_EDITORIAL = "id_editorial";
        public static final String JUDUL_EDITORIAL = "judul_editorial";
        public static final String ALIAS_EDITORIAL = "alias_editorial";
        public static final String ISI_EDITORIAL = "isi_editorial";
        public static final String PUBLISH = "publish";
        public static final String WAKTU_EDITORIAL = "waktu_editorial";
        public static final String TANGGAL_EDITORIAL = "tanggal_editorial";
        public static final String ID_USER = "id_user";
        public static final String NAMA_USER = "nama_user";
        public static final String HITS = "hits";
        public static final String URI_EDITORIAL = "uri_editorial";
        public static final String URL_GAMBAR = "url_gambar";
        public static final String URI_GAMBAR = "uri_gambar";
        public static final String URI_GAMBAR_800X500 = "uri_gambar_800x600";
        public static final String URI_GAMBAR_600X300 = "uri_gambar_600x300";
        public static final String URI_GAMBAR_300X300 = "uri_gambar_300x300";
        public static final String URL_AUDIO = "url_audio";
        public static final String URI_AUDIO = "uri_audio";
        public static final String INDEX = "_index";
        public static final String NO = "no";
    }

    /**
     * These keys are shared by insertNews, the three selectNews readers, CreateTableNews and any
     * ContentValues passed to updateNews. Several strings such as publish, hits and url_gambar
     * equal those in ColumnEditorial, though they name columns in different tables.
     */
    public interface ColumnNews {
        public static final String ID = "id";
        public static final String INDEX_KATEGORI = "index_kategori";
        public static final String ID_BERITA = "id_berita";
        public static final String JUDUL_BERITA = "judul_berita";
        public static final String ALIAS_BERITA = "alias_berita";
        public static final String ISI_BERITA = "isi_berita";
        public static final String HEADLINE = "headline";
        public static final String PUBLISH = "publish";
        public static final String WAKTU_BERITA = "waktu_berita";
        public static final String KALEIDOSKOP = "kaleidoskop";
        public static final String TANGGAL_BERITA = "tanggal_berita";
        public static final String NAMA_EDITOR = "nama_editor";
        public static final String ID_USER = "id_user";
        public static final String NAMA_USER = "nama_user";
        public static final String ID_KATEGORI = "id_kategori";
        public static final String NAMA_KATEGORI = "nama_kategori";
        public static final String ALIAS_KATEGORI = "alias_kategori";
        public static final String ID_DAERAH = "id_daerah";
        public static final String NAMA_DAERAH = "nama_daerah";
        public static final String ALIAS_DAERAH = "alias_daerah";
        public static final String HITS = "hits";
        public static final String URI_BERITA = "uri_berita";
        public static final String URL_GAMBAR = "url_gambar";
        public static final String URI_GAMBAR = "uri_gambar";
        public static final String URI_GAMBAR_800X500 = "uri_gambar_800x600";
        public static final String URI_GAMBAR_600X300 = "uri_gambar_600x300";
        public static final String URL_AUDIO = "url_audio";
        public static final String URI_AUDIO = "uri_audio";
        public static final String URL_VIDEO = "url_video";
        public static final String URI_VIDEO = "uri_video";
        public static final String INDEX = "_index";
        public static final String NO = "no";

    }

    /**
     * Table names that go straight into SQL text. The news and editorial methods take one of these
     * as their table argument; CATEGORY holds kategori and STATION holds daerah.
     */
    public interface Table {
        public static final String EDITORIAL = "editorial";
        public static final String NOTIF_EDITORIAL = "notif_editorial";
        public static final String BOOKMARK_EDITORIAL = "bookmark_editorial";
        public static final String SETTINGS = "settings";
        public static final String CATEGORY = "kategori";
        public static final String STATION ="daerah";
        public static final String NEWS = "news";
        public static final String HEADLINE_NEWS = "headline_news";
        public static final String BOOKMARK_NEWS = "bookmark_news";
    }

}
