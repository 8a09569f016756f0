/*
 * Keeps a local SQLite database of streaming rows, community streaming rows, radio picture rows
 * and a settings row, and copies each row to and from its model object. SQLiteOpenHelper builds
 * the tables in onCreate from string-built CREATE statements, and onUpgrade drops every table and
 * calls onCreate again, so raising the schema version discards all stored rows. The streaming and
 * streaming_comm methods take the table name as an argument, which lets one schema and one set of
 * read and write methods serve streaming, fav_streaming and history_streaming alike. Each public
 * method asks the helper for its own readable or writable handle and runs a single query or
 * statement. Read methods copy cursor columns into new model objects by column name.
 */
package com.brivovik.rrimobile.helper.rriplay;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.brivovik.rrimobile.model.SettingsModel;
import com.brivovik.rrimobile.model.lppl.StreamingCommModel;
import com.brivovik.rrimobile.model.rriplay.RadioPictureModel;
import com.brivovik.rrimobile.model.rriplay.StreamingModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * SQLiteOpenHelper subclass; the database file is opened lazily the first time a method asks for a
 * readable or writable handle, and that is when onCreate or onUpgrade runs.
 */
public class DatabaseHelperRRIPlay extends SQLiteOpenHelper {

    /**
     * Value given to the constructor and stored per instance; it is separate from databaseVersion,
     * which alone decides whether SQLiteOpenHelper calls onUpgrade.
     */
    private int appVersion;
    /**
     * One file holds every table built in onCreate, so dropping or deleting this file clears
     * favourites, history and settings together.
     */
    private static final String databaseName = "rriplay.db";
    /**
     * SQLiteOpenHelper compares this with the version stored in the file; a larger value makes it
     * call onUpgrade, which here rebuilds every table empty.
     */
    private static final int databaseVersion = 4;

    /**
     * Table names passed to the table-taking methods. FAV_STREAMING and HISTORY_STREAMING are
     * built by the same builder as STREAMING, so any method that accepts a streaming table name
     * works on all three.
     */
    public interface Table {
        String STREAMING = "streaming";
        String STREAMING_COMM = "streaming_comm";
        String FAV_STREAMING = "fav_streaming";
        String HISTORY_STREAMING = "history_streaming";
        String RADIO_PICTURE = "radio_picture";
        String SETTINGS = "settings";
    }

    /**
     * Columns of radio_picture. ID is the rowid-backed primary key filled by SQLite, while ID_DB
     * is an ordinary integer that the int-taking lookups, updates and deletes match on.
     */
    public interface ColumnRadioPicture {
        String ID = "id";
        String ID_DB = "id_db";
        String NAME = "name";
        String LINK = "link";
        String RTMP = "rtmp";
        String M3U8 = "m3u8";
        String ORDER_DB = "order_db";
    }

    /**
     * Columns of the settings table; VERSION also serves as the match key in updateSettings.
     */
    public interface ColumnSetting {
        String ID = "id";
        String VERSION = "version";
        String INIT = "init";
    }

    /**
     * Columns shared by streaming, fav_streaming and history_streaming. GROUP maps to "group_"
     * because GROUP is an SQL keyword and a bare column of that name would need quoting in every
     * statement built here.
     */
    public interface ColumnStreaming {
        String ID = "id";
        String ID_DAERAH = "id_daerah";
        String DAERAH = "daerah";
        String ALIAS = "alias";
        String PRO1 = "pro1";
        String PRO2 = "pro2";
        String PRO3 = "pro3";
        String PRO4 = "pro4";
        String WPRO1 = "wpro1";
        String WPRO2 = "wpro2";
        String WPRO3 = "wpro3";
        String WPRO4 = "wpro4";
        String PERBATASAN = "perbatasan";
        String FREQ1 = "freq1";
        String FREQ2 = "freq2";
        String FREQ3 = "freq3";
        String FREQ4 = "freq4";
        String IMG1 = "img1";
        String IMG2 = "img2";
        String IMG3 = "img3";
        String IMG4 = "img4";
        String TAGLINE = "tagline";
        String INFO1 = "info1";
        String INFO2 = "info2";
        String INFO3 = "info3";
        String INFO4 = "info4";
        String LETTER = "letter";
        String GROUP = "group_";
        String INDEKS = "indeks";
    }

    /**
     * Columns of streaming_comm; unlike the streaming schema it holds one url, freq, img and info
     * per row instead of four numbered copies.
     */
    public interface ColumnStreamingComm {
        String ID = "id";
        String ID_DAERAH = "id_daerah";
        String NAME = "name";
        String DAERAH = "daerah";
        String ALIAS = "alias";
        String URL = "url";
        String FREQ = "freq";
        String IMG = "img";
        String TAGLINE = "tagline";
        String INFO = "info";
        String INDEKS = "indeks";
    }

    /**
     * Passing a null CursorFactory gives the default cursor type; nothing touches the disk until
     * the first getReadableDatabase or getWritableDatabase call.
     */
    public DatabaseHelperRRIPlay(Context context, int appVersion) {
        super(context, databaseName, null, databaseVersion);
        this.appVersion = appVersion;
    }

    /**
     * Runs only when the database file has no schema yet, or when onUpgrade calls it after
     * dropping everything.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CreateTableStreaming(Table.STREAMING));
        db.execSQL(CreateTableStreamingComm(Table.STREAMING_COMM));
        // fav_streaming and history_streaming reuse the streaming builder, so their rows have
        // exactly the streaming columns and the same StreamingModel mapping applies.
        db.execSQL(CreateTableStreaming(Table.FAV_STREAMING));
        db.execSQL(CreateTableStreaming(Table.HISTORY_STREAMING));
        db.execSQL(CreateTableRadioPicture());
        db.execSQL(CreateTableSettings());
    }

    /**
     * oldVersion and newVersion are not consulted: any upgrade, such as 3 to 4, drops all six
     * tables, so saved favourites, history and settings are lost on every version bump.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // DROP TABLE IF EXISTS keeps this step from failing when an older file never had one of
        // the tables.
        db.execSQL("DROP TABLE IF EXISTS " + Table.STREAMING);
        db.execSQL("DROP TABLE IF EXISTS " + Table.STREAMING_COMM);
        db.execSQL("DROP TABLE IF EXISTS " + Table.FAV_STREAMING);
        db.execSQL("DROP TABLE IF EXISTS " + Table.HISTORY_STREAMING);
        db.execSQL("DROP TABLE IF EXISTS " + Table.RADIO_PICTURE);
        db.execSQL("DROP TABLE IF EXISTS " + Table.SETTINGS);
        // Rebuilding through onCreate keeps the upgraded schema identical to a fresh install's.
        onCreate(db);
    }

    /**
     * Builds the CREATE statement for the table named by the argument, e.g. "CREATE TABLE IF NOT
     * EXISTS fav_streaming (id INTEGER PRIMARY KEY, id_daerah INTEGER, daerah TEXT, ...)". IF NOT
     * EXISTS lets onCreate run over a file where the table already exists without failing.
     */
    private String CreateTableStreaming(String table) {
        StringBuilder CreateTable = new StringBuilder();
        CreateTable.append("CREATE TABLE IF NOT EXISTS " + table);
        // INTEGER PRIMARY KEY makes id the rowid alias, so an insert that omits id, as
        // insertStreaming does, gets the next rowid automatically.
        CreateTable.append(" (" + ColumnStreaming.ID + " INTEGER PRIMARY KEY");
        CreateTable.append(", " + ColumnStreaming.ID_DAERAH + " INTEGER");
        CreateTable.append(", " + ColumnStreaming.DAERAH + " TEXT");
        CreateTable.append(", " + ColumnStreaming.ALIAS + " TEXT");
        CreateTable.append(", " + ColumnStreaming.PRO1 + " TEXT");
        CreateTable.append(", " + ColumnStreaming.PRO2 + " TEXT");
        CreateTable.append(", " + ColumnStreaming.PRO3 + " TEXT");
        CreateTable.append(", " + ColumnStreaming.PRO4 + " TEXT");
        CreateTable.append(", " + ColumnStreaming.WPRO1 + " TEXT");
        CreateTable.append(", " + ColumnStreaming.WPRO2 + " TEXT");
        CreateTable.append(", " + ColumnStreaming.WPRO3 + " TEXT");
        CreateTable.append(", " + ColumnStreaming.WPRO4 + " TEXT");
        // Stored as INTEGER and read back with getInt, while the neighbouring freq, img and info
        // columns are TEXT.
        CreateTable.append(", " + ColumnStreaming.PERBATASAN + " INTEGER");
        CreateTable.append(", " + ColumnStreaming.FREQ1 + " TEXT");
        CreateTable.append(", " + ColumnStreaming.FREQ2 + " TEXT");
        CreateTable.append(", " + ColumnStreaming.FREQ3 + " TEXT");
        CreateTable.append(", " + ColumnStreaming.FREQ4 + " TEXT");
        CreateTable.append(", " + ColumnStreaming.IMG1 + " TEXT");
        CreateTable.append(", " + ColumnStreaming.IMG2 + " TEXT");
        CreateTable.append(", " + ColumnStreaming.IMG3 + " TEXT");
        CreateTable.append(", " + ColumnStreaming.IMG4 + " TEXT");
        CreateTable.append(", " + ColumnStreaming.TAGLINE + " TEXT");
        CreateTable.append(", " + ColumnStreaming.INFO1 + " TEXT");
        CreateTable.append(", " + ColumnStreaming.INFO2 + " TEXT");
        CreateTable.append(", " + ColumnStreaming.INFO3 + " TEXT");
        CreateTable.append(", " + ColumnStreaming.INFO4 + " TEXT");
        CreateTable.append(", " + ColumnStreaming.LETTER + " TEXT");
        // Uses the "group_" constant, so SQL written by hand elsewhere must use that spelling too.
        CreateTable.append(", " + ColumnStreaming.GROUP + " TEXT");
        CreateTable.append(", " + ColumnStreaming.INDEKS + " INTEGER");
        CreateTable.append(" ) ");

        return CreateTable.toString();
    }

    /**
     * Same pattern as the streaming builder but with the single-valued comm columns; onCreate
     * applies it only to streaming_comm.
     */
    private String CreateTableStreamingComm(String table) {
        StringBuilder CreateTable = new StringBuilder();
        CreateTable.append("CREATE TABLE IF NOT EXISTS " + table);
        // id is again the rowid alias and is left to SQLite by insertStreamingComm.
        CreateTable.append(" (" + ColumnStreamingComm.ID + " INTEGER PRIMARY KEY");
        CreateTable.append(", " + ColumnStreamingComm.ID_DAERAH + " INTEGER");
        CreateTable.append(", " + ColumnStreamingComm.NAME + " TEXT");
        CreateTable.append(", " + ColumnStreamingComm.DAERAH + " TEXT");
        CreateTable.append(", " + ColumnStreamingComm.ALIAS + " TEXT");
        CreateTable.append(", " + ColumnStreamingComm.URL + " TEXT");
        CreateTable.append(", " + ColumnStreamingComm.FREQ + " TEXT");
        CreateTable.append(", " + ColumnStreamingComm.IMG + " TEXT");
        CreateTable.append(", " + ColumnStreamingComm.TAGLINE + " TEXT");
        CreateTable.append(", " + ColumnStreamingComm.INFO + " TEXT");
        CreateTable.append(", " + ColumnStreamingComm.INDEKS + " INTEGER");
        CreateTable.append(" ) ");

        return CreateTable.toString();
    }

    /**
     * The table name is fixed here, unlike the streaming builders, because only radio_picture uses
     * this schema.
     */
    private String CreateTableRadioPicture() {
        StringBuilder CreateTable = new StringBuilder();
        CreateTable.append("CREATE TABLE IF NOT EXISTS " + Table.RADIO_PICTURE);
        CreateTable.append(" (" + ColumnRadioPicture.ID + " INTEGER PRIMARY KEY");
        CreateTable.append(", " + ColumnRadioPicture.ID_DB + " INTEGER");
        CreateTable.append(", " + ColumnRadioPicture.NAME + " TEXT");
        CreateTable.append(", " + ColumnRadioPicture.LINK + " TEXT");
        CreateTable.append(", " + ColumnRadioPicture.RTMP + " TEXT");
        CreateTable.append(", " + ColumnRadioPicture.M3U8 + " TEXT");
        CreateTable.append(", " + ColumnRadioPicture.ORDER_DB + " INTEGER");
        CreateTable.append(" ) ");

        return CreateTable.toString();
    }

    //Select Data
    public StreamingModel selectStreaming(String table, int idDaerah) {
        // Returns the first row whose id_daerah equals idDaerah in the named table, e.g. "SELECT
        // * FROM streaming WHERE id_daerah = 12". Because idDaerah is an int, concatenating it
        // yields a plain number literal. If several rows share that id_daerah, only the first one
        // the cursor yields is mapped.
        SQLiteDatabase db = this.getReadableDatabase();

        String sqlQuery = "SELECT  * FROM " + table + " WHERE " + ColumnStreaming.ID_DAERAH + " = " + String.valueOf(idDaerah);
        Cursor cursor = db.rawQuery(sqlQuery, null);

        // moveToFirst is false on an empty result, which sends control to the null return.
        if (cursor != null && cursor.moveToFirst()) {
            StreamingModel streaming = new StreamingModel();
            // Columns are found by name, so their order in the CREATE statement does not matter;
            // the id column is not copied, so the model carries id_daerah as its only key.
            streaming.setId_daerah(cursor.getInt(cursor.getColumnIndex(ColumnStreaming.ID_DAERAH)));
            streaming.setDaerah(cursor.getString(cursor.getColumnIndex(ColumnStreaming.DAERAH)));
            streaming.setAlias(cursor.getString(cursor.getColumnIndex(ColumnStreaming.ALIAS)));
            streaming.setPro1(cursor.getString(cursor.getColumnIndex(ColumnStreaming.PRO1)));
            streaming.setPro2(cursor.getString(cursor.getColumnIndex(ColumnStreaming.PRO2)));
            streaming.setPro3(cursor.getString(cursor.getColumnIndex(ColumnStreaming.PRO3)));
            streaming.setPro4(cursor.getString(cursor.getColumnIndex(ColumnStreaming.PRO4)));
            streaming.setWpro1(cursor.getString(cursor.getColumnIndex(ColumnStreaming.WPRO1)));
            streaming.setWpro2(cursor.getString(cursor.getColumnIndex(ColumnStreaming.WPRO2)));
            streaming.setWpro3(cursor.getString(cursor.getColumnIndex(ColumnStreaming.WPRO3)));
            streaming.setWpro4(cursor.getString(cursor.getColumnIndex(ColumnStreaming.WPRO4)));
            streaming.setPerbatasan(cursor.getInt(cursor.getColumnIndex(ColumnStreaming.PERBATASAN)));
            streaming.setFreq1(cursor.getString(cursor.getColumnIndex(ColumnStreaming.FREQ1)));
            streaming.setFreq2(cursor.getString(cursor.getColumnIndex(ColumnStreaming.FREQ2)));
            streaming.setFreq3(cursor.getString(cursor.getColumnIndex(ColumnStreaming.FREQ3)));
            streaming.setFreq4(cursor.getString(cursor.getColumnIndex(ColumnStreaming.FREQ4)));
            streaming.setImg1(cursor.getString(cursor.getColumnIndex(ColumnStreaming.IMG1)));
            streaming.setImg2(cursor.getString(cursor.getColumnIndex(ColumnStreaming.IMG2)));
            streaming.setImg3(cursor.getString(cursor.getColumnIndex(ColumnStreaming.IMG3)));
            streaming.setImg4(cursor.getString(cursor.getColumnIndex(ColumnStreaming.IMG4)));
            streaming.setTagline(cursor.getString(cursor.getColumnIndex(ColumnStreaming.TAGLINE)));
            streaming.setInfo1(cursor.getString(cursor.getColumnIndex(ColumnStreaming.INFO1)));
            streaming.setInfo2(cursor.getString(cursor.getColumnIndex(ColumnStreaming.INFO2)));
            streaming.setInfo3(cursor.getString(cursor.getColumnIndex(ColumnStreaming.INFO3)));
            streaming.setInfo4(cursor.getString(cursor.getColumnIndex(ColumnStreaming.INFO4)));
            streaming.setLetter(cursor.getString(cursor.getColumnIndex(ColumnStreaming.LETTER)));
            streaming.setGroup(cursor.getString(cursor.getColumnIndex(ColumnStreaming.GROUP)));
            streaming.setIndeks(cursor.getInt(cursor.getColumnIndex(ColumnStreaming.INDEKS)));
            // The cursor is closed before returning, since the model already holds copies of every
            // value.
            cursor.close();

            return streaming;
        } else {
            // The no-match branch still closes a non-null cursor so the empty result is released.
            if (cursor != null) {
                cursor.close();
            }
            return null;
        }
    }

    /**
     * Reads every row of the named table in cursor order; an empty table yields an empty list, and
     * null comes back only if rawQuery returned no cursor.
     */
    public List<StreamingModel> selectStreaming(String table) {
        List<StreamingModel> streamingList = new ArrayList<StreamingModel>();
        String sqlQuery = "SELECT * FROM " + table;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(sqlQuery, null);
        if (cursor != null) {
            // do/while after moveToFirst maps the first row before testing moveToNext, so a
            // one-row table yields a one-element list.
            if (cursor.moveToFirst()) {
                do {
                    StreamingModel streaming = new StreamingModel();
                    streaming.setId_daerah(cursor.getInt(cursor.getColumnIndex(ColumnStreaming.ID_DAERAH)));
                    streaming.setDaerah(cursor.getString(cursor.getColumnIndex(ColumnStreaming.DAERAH)));
                    streaming.setAlias(cursor.getString(cursor.getColumnIndex(ColumnStreaming.ALIAS)));
                    streaming.setPro1(cursor.getString(cursor.getColumnIndex(ColumnStreaming.PRO1)));
                    streaming.setPro2(cursor.getString(cursor.getColumnIndex(ColumnStreaming.PRO2)));
                    streaming.setPro3(cursor.getString(cursor.getColumnIndex(ColumnStreaming.PRO3)));
                    streaming.setPro4(cursor.getString(cursor.getColumnIndex(ColumnStreaming.PRO4)));
                    streaming.setWpro1(cursor.getString(cursor.getColumnIndex(ColumnStreaming.WPRO1)));
                    streaming.setWpro2(cursor.getString(cursor.getColumnIndex(ColumnStreaming.WPRO2)));
                    streaming.setWpro3(cursor.getString(cursor.getColumnIndex(ColumnStreaming.WPRO3)));
                    streaming.setWpro4(cursor.getString(cursor.getColumnIndex(ColumnStreaming.WPRO4)));
                    streaming.setPerbatasan(cursor.getInt(cursor.getColumnIndex(ColumnStreaming.PERBATASAN)));
                    streaming.setFreq1(cursor.getString(cursor.getColumnIndex(ColumnStreaming.FREQ1)));
                    streaming.setFreq2(cursor.getString(cursor.getColumnIndex(ColumnStreaming.FREQ2)));
                    streaming.setFreq3(cursor.getString(cursor.getColumnIndex(ColumnStreaming.FREQ3)));
                    streaming.setFreq4(cursor.getString(cursor.getColumnIndex(ColumnStreaming.FREQ4)));
                    streaming.setImg1(cursor.getString(cursor.getColumnIndex(ColumnStreaming.IMG1)));
                    streaming.setImg2(cursor.getString(cursor.getColumnIndex(ColumnStreaming.IMG2)));
                    streaming.setImg3(cursor.getString(cursor.getColumnIndex(ColumnStreaming.IMG3)));
                    streaming.setImg4(cursor.getString(cursor.getColumnIndex(ColumnStreaming.IMG4)));
                    streaming.setTagline(cursor.getString(cursor.getColumnIndex(ColumnStreaming.TAGLINE)));
                    streaming.setInfo1(cursor.getString(cursor.getColumnIndex(ColumnStreaming.INFO1)));
                    streaming.setInfo2(cursor.getString(cursor.getColumnIndex(ColumnStreaming.INFO2)));
                    streaming.setInfo3(cursor.getString(cursor.getColumnIndex(ColumnStreaming.INFO3)));
                    streaming.setInfo4(cursor.getString(cursor.getColumnIndex(ColumnStreaming.INFO4)));
                    streaming.setLetter(cursor.getString(cursor.getColumnIndex(ColumnStreaming.LETTER)));
                    streaming.setGroup(cursor.getString(cursor.getColumnIndex(ColumnStreaming.GROUP)));
                    streaming.setIndeks(cursor.getInt(cursor.getColumnIndex(ColumnStreaming.INDEKS)));

                    streamingList.add(streaming);
                } while (cursor.moveToNext());
            }
            // Closed only after the loop, since every getter call reads from the cursor's current
            // row.
            cursor.close();
            return streamingList;
        } else {
            return null;
        }
    }

    /**
     * Same mapping as the full-table read, with optional sorting and a row cap. With order "DESC"
     * and count 10 on history_streaming the query becomes "SELECT * FROM history_streaming ORDER
     * BY id DESC LIMIT 0,10", the ten highest ids.
     */
    public List<StreamingModel> selectStreaming(String table, String order, Integer count) {
        List<StreamingModel> streamingList = new ArrayList<StreamingModel>();
        String sqlQuery = "SELECT * FROM " + table;

        // A null order leaves rows in SQLite's default order; any other string is appended
        // verbatim after the id column.
        if (order != null) {
            sqlQuery += " ORDER BY " + ColumnStreaming.ID + " " + order;
        }

        // count must be non-null, since comparing it with 0 unboxes it; 0 means no limit. "LIMIT
        // 0,n" is offset 0 and at most n rows.
        if (count != 0) {
            sqlQuery += " LIMIT 0," + count;
        }

        // The handle is fetched only after the SQL string is complete; the query is still one
        // rawQuery with no bound arguments.
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(sqlQuery, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    StreamingModel streaming = new StreamingModel();
                    streaming.setId_daerah(cursor.getInt(cursor.getColumnIndex(ColumnStreaming.ID_DAERAH)));
                    streaming.setDaerah(cursor.getString(cursor.getColumnIndex(ColumnStreaming.DAERAH)));
                    streaming.setAlias(cursor.getString(cursor.getColumnIndex(ColumnStreaming.ALIAS)));
                    streaming.setPro1(cursor.getString(cursor.getColumnIndex(ColumnStreaming.PRO1)));
                    streaming.setPro2(cursor.getString(cursor.getColumnIndex(ColumnStreaming.PRO2)));
                    streaming.setPro3(cursor.getString(cursor.getColumnIndex(ColumnStreaming.PRO3)));
                    streaming.setPro4(cursor.getString(cursor.getColumnIndex(ColumnStreaming.PRO4)));
                    streaming.setWpro1(cursor.getString(cursor.getColumnIndex(ColumnStreaming.WPRO1)));
                    streaming.setWpro2(cursor.getString(cursor.getColumnIndex(ColumnStreaming.WPRO2)));
                    streaming.setWpro3(cursor.getString(cursor.getColumnIndex(ColumnStreaming.WPRO3)));
                    streaming.setWpro4(cursor.getString(cursor.getColumnIndex(ColumnStreaming.WPRO4)));
                    streaming.setPerbatasan(cursor.getInt(cursor.getColumnIndex(ColumnStreaming.PERBATASAN)));
                    streaming.setFreq1(cursor.getString(cursor.getColumnIndex(ColumnStreaming.FREQ1)));
                    streaming.setFreq2(cursor.getString(cursor.getColumnIndex(ColumnStreaming.FREQ2)));
                    streaming.setFreq3(cursor.getString(cursor.getColumnIndex(ColumnStreaming.FREQ3)));
                    streaming.setFreq4(cursor.getString(cursor.getColumnIndex(ColumnStreaming.FREQ4)));
                    streaming.setImg1(cursor.getString(cursor.getColumnIndex(ColumnStreaming.IMG1)));
                    streaming.setImg2(cursor.getString(cursor.getColumnIndex(ColumnStreaming.IMG2)));
                    streaming.setImg3(cursor.getString(cursor.getColumnIndex(ColumnStreaming.IMG3)));
                    streaming.setImg4(cursor.getString(cursor.getColumnIndex(ColumnStreaming.IMG4)));
                    streaming.setTagline(cursor.getString(cursor.getColumnIndex(ColumnStreaming.TAGLINE)));
                    streaming.setInfo1(cursor.getString(cursor.getColumnIndex(ColumnStreaming.INFO1)));
                    streaming.setInfo2(cursor.getString(cursor.getColumnIndex(ColumnStreaming.INFO2)));
                    streaming.setInfo3(cursor.getString(cursor.getColumnIndex(ColumnStreaming.INFO3)));
                    streaming.setInfo4(cursor.getString(cursor.getColumnIndex(ColumnStreaming.INFO4)));
                    streaming.setLetter(cursor.getString(cursor.getColumnIndex(ColumnStreaming.LETTER)));
                    streaming.setGroup(cursor.getString(cursor.getColumnIndex(ColumnStreaming.GROUP)));
                    streaming.setIndeks(cursor.getInt(cursor.getColumnIndex(ColumnStreaming.INDEKS)));

                    streamingList.add(streaming);
                } while (cursor.moveToNext());
            }
            cursor.close();
            return streamingList;
        } else {
            return null;
        }
    }

    /**
     * Builds an AND-joined equality filter from the map: {daerah: "A", alias: "B"} gives "WHERE
     * daerah = ? AND alias = ?" with arguments ["A", "B"]. The map must hold at least one entry,
     * otherwise the WHERE clause is left empty.
     */
    public List<StreamingModel> selectStreaming(String table, Map<String, String> map) {
        List<StreamingModel> streamingList = new ArrayList<StreamingModel>();
        String sqlWhere = "";
        List<String> whereArgs = new ArrayList<String>();
        // Counts terms already written so " AND " goes only between terms, never before the first.
        int no = 0;
        for(Map.Entry<String, String> entry : map.entrySet()) {
            if (no > 0) {
                sqlWhere += " AND ";
            }

            // values are bound as text parameters instead of quoted literals
            sqlWhere += entry.getKey() + " = ?";
            // Clause text and argument are added in the same loop pass, so each "?" stays paired
            // with its value whatever order the map iterates in. A null value becomes the text
            // "null" through String.valueOf and matches that text, not SQL NULL.
            whereArgs.add(String.valueOf(entry.getValue()));
            no++;
        }

        String sqlQuery = "SELECT  * FROM " + table + " WHERE " + sqlWhere;
        SQLiteDatabase db = this.getReadableDatabase();
        // Values are bound as strings, while keys are pasted in as column names and must be real
        // columns of the table.
        Cursor cursor = db.rawQuery(sqlQuery, whereArgs.toArray(new String[0]));

        // Every matching row is mapped; no match returns an empty list.
        if (cursor.moveToFirst()) {
            do {
                StreamingModel streaming = new StreamingModel();
                streaming.setId_daerah(cursor.getInt(cursor.getColumnIndex(ColumnStreaming.ID_DAERAH)));
                streaming.setDaerah(cursor.getString(cursor.getColumnIndex(ColumnStreaming.DAERAH)));
                streaming.setAlias(cursor.getString(cursor.getColumnIndex(ColumnStreaming.ALIAS)));
                streaming.setPro1(cursor.getString(cursor.getColumnIndex(ColumnStreaming.PRO1)));
                streaming.setPro2(cursor.getString(cursor.getColumnIndex(ColumnStreaming.PRO2)));
                streaming.setPro3(cursor.getString(cursor.getColumnIndex(ColumnStreaming.PRO3)));
                streaming.setPro4(cursor.getString(cursor.getColumnIndex(ColumnStreaming.PRO4)));
                streaming.setWpro1(cursor.getString(cursor.getColumnIndex(ColumnStreaming.WPRO1)));
                streaming.setWpro2(cursor.getString(cursor.getColumnIndex(ColumnStreaming.WPRO2)));
                streaming.setWpro3(cursor.getString(cursor.getColumnIndex(ColumnStreaming.WPRO3)));
                streaming.setWpro4(cursor.getString(cursor.getColumnIndex(ColumnStreaming.WPRO4)));
                streaming.setPerbatasan(cursor.getInt(cursor.getColumnIndex(ColumnStreaming.PERBATASAN)));
                streaming.setFreq1(cursor.getString(cursor.getColumnIndex(ColumnStreaming.FREQ1)));
                streaming.setFreq2(cursor.getString(cursor.getColumnIndex(ColumnStreaming.FREQ2)));
                streaming.setFreq3(cursor.getString(cursor.getColumnIndex(ColumnStreaming.FREQ3)));
                streaming.setFreq4(cursor.getString(cursor.getColumnIndex(ColumnStreaming.FREQ4)));
                streaming.setImg1(cursor.getString(cursor.getColumnIndex(ColumnStreaming.IMG1)));
                streaming.setImg2(cursor.getString(cursor.getColumnIndex(ColumnStreaming.IMG2)));
                streaming.setImg3(cursor.getString(cursor.getColumnIndex(ColumnStreaming.IMG3)));
                streaming.setImg4(cursor.getString(cursor.getColumnIndex(ColumnStreaming.IMG4)));
                streaming.setTagline(cursor.getString(cursor.getColumnIndex(ColumnStreaming.TAGLINE)));
                streaming.setInfo1(cursor.getString(cursor.getColumnIndex(ColumnStreaming.INFO1)));
                streaming.setInfo2(cursor.getString(cursor.getColumnIndex(ColumnStreaming.INFO2)));
                streaming.setInfo3(cursor.getString(cursor.getColumnIndex(ColumnStreaming.INFO3)));
                streaming.setInfo4(cursor.getString(cursor.getColumnIndex(ColumnStreaming.INFO4)));
                streaming.setLetter(cursor.getString(cursor.getColumnIndex(ColumnStreaming.LETTER)));
                streaming.setGroup(cursor.getString(cursor.getColumnIndex(ColumnStreaming.GROUP)));
                streaming.setIndeks(cursor.getInt(cursor.getColumnIndex(ColumnStreaming.INDEKS)));

                streamingList.add(streaming);
            } while (cursor.moveToNext());
        }
        // The caller receives a new list on each call, so changing it does not touch the database.
        return streamingList;
    }

    //Insert Data
    public long insertStreaming(StreamingModel streaming, String table) {
        // Writes every streaming column except id, so SQLite assigns the rowid; the return is that
        // new rowid or -1 when the insert fails. Nothing is unique apart from id, so inserting the
        // same model twice gives two rows with the same id_daerah.
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        // Each key must be a column of the target table; ContentValues keys decide which columns
        // the INSERT names.
        values.put(ColumnStreaming.ID_DAERAH, streaming.getId_daerah());
        values.put(ColumnStreaming.DAERAH, streaming.getDaerah());
        values.put(ColumnStreaming.ALIAS, streaming.getAlias());
        values.put(ColumnStreaming.PRO1, streaming.getPro1());
        values.put(ColumnStreaming.PRO2, streaming.getPro2());
        values.put(ColumnStreaming.PRO3, streaming.getPro3());
        values.put(ColumnStreaming.PRO4, streaming.getPro4());
        values.put(ColumnStreaming.WPRO1, streaming.getWpro1());
        values.put(ColumnStreaming.WPRO2, streaming.getWpro2());
        values.put(ColumnStreaming.WPRO3, streaming.getWpro3());
        values.put(ColumnStreaming.WPRO4, streaming.getWpro4());
        values.put(ColumnStreaming.PERBATASAN, streaming.getPerbatasan());
        values.put(ColumnStreaming.FREQ1, streaming.getFreq1());
        values.put(ColumnStreaming.FREQ2, streaming.getFreq2());
        values.put(ColumnStreaming.FREQ3, streaming.getFreq3());
        values.put(ColumnStreaming.FREQ4, streaming.getFreq4());
        values.put(ColumnStreaming.IMG1, streaming.getImg1());
        values.put(ColumnStreaming.IMG2, streaming.getImg2());
        values.put(ColumnStreaming.IMG3, streaming.getImg3());
        values.put(ColumnStreaming.IMG4, streaming.getImg4());
        values.put(ColumnStreaming.TAGLINE, streaming.getTagline());
        values.put(ColumnStreaming.INFO1, streaming.getInfo1());
        values.put(ColumnStreaming.INFO2, streaming.getInfo2());
        values.put(ColumnStreaming.INFO3, streaming.getInfo3());
        values.put(ColumnStreaming.INFO4, streaming.getInfo4());
        values.put(ColumnStreaming.LETTER, streaming.getLetter());
        values.put(ColumnStreaming.GROUP, streaming.getGroup());
        // Last column written; a ContentValues key that the table lacks would make insert fail and
        // return -1.
        values.put(ColumnStreaming.INDEKS, streaming.getIndeks());

        //insert row
        long id = db.insert(table, null, values);

        // Callers can keep this rowid to address the row later through the long-taking update and
        // delete overloads.
        return id;
    }

    //Update Data
    public int updateStreaming(long id, ContentValues values, String table) {
        // Updates the row whose rowid id equals id with whatever columns the caller put in values,
        // and returns the number of rows changed (0 or 1). The long parameter selects this
        // overload: updateStreaming(5L, v, t) matches on id, while updateStreaming(5, v, t) takes
        // the id_daerah overload.
        SQLiteDatabase db = this.getWritableDatabase();

        //updating row
        return db.update(table, values, ColumnStreaming.ID + " = ?",
                new String[]{String.valueOf(id)});
    }

    /**
     * Matches on id_daerah, so every row with that value is changed and the count can exceed 1; an
     * int argument picks this overload over the long one.
     */
    public int updateStreaming(int id_daerah, ContentValues values, String table) {
        SQLiteDatabase db = this.getWritableDatabase();

        // updating row
        return db.update(table, values, ColumnStreaming.ID_DAERAH + " = ?",
                new String[]{String.valueOf(id_daerah)});
    }

    //Delete Data
    public int deleteStreaming(long id, String table) {
        // Deletes by rowid id and returns the number of rows removed; as with the updates, a long
        // argument picks this overload, an int argument picks the id_daerah one.
        SQLiteDatabase db = this.getWritableDatabase();

        //delete row
        return db.delete(table, ColumnStreaming.ID + " = ?",
                new String[]{String.valueOf(id)});
    }

    /**
     * Removes every row of the table with this id_daerah, e.g. all history entries for one
     * id_daerah at once.
     */
    public int deleteStreaming(int id_daerah, String table) {
        SQLiteDatabase db = this.getWritableDatabase();

        //delete row
        return db.delete(table, ColumnStreaming.ID_DAERAH + " = ?",
                new String[]{String.valueOf(id_daerah)});
    }

    /**
     * A null where clause makes delete remove all rows; the table and its schema remain, so later
     * inserts work without recreating it.
     */
    public int deleteStreamingAll(String table) {
        SQLiteDatabase db = this.getWritableDatabase();

        return db.delete(table, null, null);
    }

    //data radio picture
    public RadioPictureModel selectRadioPicture(int idDb) {
        // Returns the first radio_picture row whose id_db equals idDb, or null when none matches;
        // the int is concatenated straight into the SQL.
        SQLiteDatabase db = this.getReadableDatabase();

        String sqlQuery = "SELECT  * FROM " + Table.RADIO_PICTURE + " WHERE " + ColumnRadioPicture.ID_DB + " = " + String.valueOf(idDb);
        Cursor cursor = db.rawQuery(sqlQuery, null);

        // null when no row has this id_db, as selectStreaming answers for an unknown id_daerah.
        if (cursor == null || !cursor.moveToFirst())
            return null;

        // id_db through order_db are copied; the rowid id column is not.
        RadioPictureModel RadioPicture = new RadioPictureModel();
        RadioPicture.setId_db(cursor.getInt(cursor.getColumnIndex(ColumnRadioPicture.ID_DB)));
        RadioPicture.setName(cursor.getString(cursor.getColumnIndex(ColumnRadioPicture.NAME)));
        RadioPicture.setLink(cursor.getString(cursor.getColumnIndex(ColumnRadioPicture.LINK)));
        RadioPicture.setRtmp(cursor.getString(cursor.getColumnIndex(ColumnRadioPicture.RTMP)));
        RadioPicture.setM3u8(cursor.getString(cursor.getColumnIndex(ColumnRadioPicture.M3U8)));
        RadioPicture.setOrder_db(cursor.getInt(cursor.getColumnIndex(ColumnRadioPicture.ORDER_DB)));
        return RadioPicture;
    }

    /**
     * Reads all radio_picture rows in cursor order; an empty table yields an empty list.
     */
    public List<RadioPictureModel> selectRadioPicture() {
        List<RadioPictureModel> RadioPictureList = new ArrayList<RadioPictureModel>();
        String sqlQuery = "SELECT * FROM " + Table.RADIO_PICTURE;

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(sqlQuery, null);

        // Same do/while pattern as the streaming readers: the first row is mapped before
        // moveToNext is tested.
        if (cursor.moveToFirst()) {
            do {
                RadioPictureModel RadioPicture = new RadioPictureModel();
                RadioPicture.setId_db(cursor.getInt(cursor.getColumnIndex(ColumnRadioPicture.ID_DB)));
                RadioPicture.setName(cursor.getString(cursor.getColumnIndex(ColumnRadioPicture.NAME)));
                RadioPicture.setLink(cursor.getString(cursor.getColumnIndex(ColumnRadioPicture.LINK)));
                RadioPicture.setRtmp(cursor.getString(cursor.getColumnIndex(ColumnRadioPicture.RTMP)));
                RadioPicture.setM3u8(cursor.getString(cursor.getColumnIndex(ColumnRadioPicture.M3U8)));
                RadioPicture.setOrder_db(cursor.getInt(cursor.getColumnIndex(ColumnRadioPicture.ORDER_DB)));
                RadioPictureList.add(RadioPicture);
            } while (cursor.moveToNext());
        }
        // Closed after the loop; the returned list holds independent copies of the values.
        cursor.close();

        return RadioPictureList;
    }

    /**
     * Builds an AND-joined filter from the map, but unlike the streaming map readers the values
     * are pasted into the SQL as written rather than bound: {id_db: "7"} gives "id_db = 7". A text
     * value therefore has to carry its own SQL quotes to compare as text.
     */
    public List<RadioPictureModel> selectRadioPicture(Map<String, String> map) {
        List<RadioPictureModel> RadioPictureList = new ArrayList<RadioPictureModel>();
        String sqlWhere = "";
        int no = 0;
        for(Map.Entry<String, String> entry : map.entrySet()) {
            // Puts " AND " only between terms, as in the streaming map readers.
            if (no > 0) {
                sqlWhere += " AND ";
            }

            // Key and value form one literal clause; an empty map leaves the WHERE clause empty,
            // so callers must pass at least one entry.
            sqlWhere += entry.getKey() + " = " + entry.getValue();
            no++;
        }

        String sqlQuery = "SELECT  * FROM " + Table.RADIO_PICTURE + " WHERE " + sqlWhere;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(sqlQuery, null);

        if (cursor.moveToFirst()) {
            do {
                RadioPictureModel RadioPicture = new RadioPictureModel();
                RadioPicture.setId_db(cursor.getInt(cursor.getColumnIndex(ColumnRadioPicture.ID_DB)));
                RadioPicture.setName(cursor.getString(cursor.getColumnIndex(ColumnRadioPicture.NAME)));
                RadioPicture.setLink(cursor.getString(cursor.getColumnIndex(ColumnRadioPicture.LINK)));
                RadioPicture.setRtmp(cursor.getString(cursor.getColumnIndex(ColumnRadioPicture.RTMP)));
                RadioPicture.setM3u8(cursor.getString(cursor.getColumnIndex(ColumnRadioPicture.M3U8)));
                RadioPicture.setOrder_db(cursor.getInt(cursor.getColumnIndex(ColumnRadioPicture.ORDER_DB)));
                RadioPictureList.add(RadioPicture);
            } while (cursor.moveToNext());
        }
        return RadioPictureList;
    }

    //Insert Data
    public long insertRadioPicture(RadioPictureModel RadioPicture) {
        // Writes all radio_picture columns except id, which SQLite assigns; returns the new rowid
        // or -1 on failure. id_db is not unique, so repeated inserts with one id_db add duplicate
        // rows.
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(ColumnRadioPicture.ID_DB, RadioPicture.getId_db());
        values.put(ColumnRadioPicture.NAME, RadioPicture.getName());
        values.put(ColumnRadioPicture.LINK, RadioPicture.getLink());
        values.put(ColumnRadioPicture.RTMP, RadioPicture.getRtmp());
        values.put(ColumnRadioPicture.M3U8, RadioPicture.getM3u8());
        values.put(ColumnRadioPicture.ORDER_DB, RadioPicture.getOrder_db());

        //insert row
        long id = db.insert(Table.RADIO_PICTURE, null, values);

        return id;
    }

    //Update Data
    public int updateRadioPicture(long id, ContentValues values) {
        // Updates by rowid id and returns the number of rows changed; pass a long to reach this
        // overload.
        SQLiteDatabase db = this.getWritableDatabase();

        //updating row
        return db.update(Table.RADIO_PICTURE, values, ColumnRadioPicture.ID + " = ?",
                new String[]{String.valueOf(id)});
    }

    /**
     * Updates every row whose id_db matches; an int argument selects this overload instead of the
     * rowid one.
     */
    public int updateRadioPicture(int id_db, ContentValues values) {
        SQLiteDatabase db = this.getWritableDatabase();

        // updating row
        return db.update(Table.RADIO_PICTURE, values, ColumnRadioPicture.ID_DB + " = ?",
                new String[]{String.valueOf(id_db)});
    }

    //Delete Data
    public void deleteRadioPicture(long id) {
        // Deletes by rowid id; the row count from delete is discarded, so callers cannot tell
        // whether anything matched.
        SQLiteDatabase db = this.getWritableDatabase();

        //delete row
        db.delete(Table.RADIO_PICTURE, ColumnRadioPicture.ID + " = ?",
                new String[]{String.valueOf(id)});
    }

    /**
     * Deletes every row with this id_db and, like the rowid overload, returns nothing.
     */
    public void deleteRadioPicture(int id_db) {
        SQLiteDatabase db = this.getWritableDatabase();

        //delete row
        db.delete(Table.RADIO_PICTURE, ColumnRadioPicture.ID_DB + " = ?",
                new String[]{String.valueOf(id_db)});
    }

    /**
     * The delete always targets radio_picture, whatever string is passed as table.
     */
    public int deleteRadioPictureAll(String table) {
        SQLiteDatabase db = this.getWritableDatabase();

        return db.delete(Table.RADIO_PICTURE, null, null);
    }

    //Setting data
    private String CreateTableSettings() {
        // Settings schema: an auto-assigned id plus integer version and init columns, built
        // through the same IF NOT EXISTS pattern.
        StringBuilder CreateTable = new StringBuilder();
        CreateTable.append("CREATE TABLE IF NOT EXISTS " + Table.SETTINGS);
        CreateTable.append(" (" + ColumnSetting.ID + " INTEGER PRIMARY KEY");
        CreateTable.append(", " + ColumnSetting.VERSION + " INTEGER");
        CreateTable.append(", " + ColumnSetting.INIT + " INTEGER");
        CreateTable.append(" ) ");

        return CreateTable.toString();
    }

    /**
     * Reads version and init from every settings row into a list. Right after onCreate or
     * onUpgrade the table is empty and the list is empty, so callers can treat that as first run
     * or after an upgrade and insert a row.
     */
    public List<SettingsModel> selectSettings() {
        List<SettingsModel> SettingsList = new ArrayList<SettingsModel>();
        String sqlQuery = "SELECT * FROM " + Table.SETTINGS;

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(sqlQuery, null);

        if (cursor.moveToFirst()) {
            do {
                SettingsModel Settings = new SettingsModel();
                // Only version and init are copied; the row's id stays in the database.
                Settings.setVersion(cursor.getInt(cursor.getColumnIndex(ColumnSetting.VERSION)));
                Settings.setInit(cursor.getInt(cursor.getColumnIndex(ColumnSetting.INIT)));

                SettingsList.add(Settings);
            } while (cursor.moveToNext());
        }

        // Returns one model per stored row; the helper never limits settings to a single row
        // itself.
        return SettingsList;
    }

    //Insert Data
    public long insertSettings(SettingsModel Settings) {
        // Inserts a new settings row with SQLite-assigned id; calling it again adds another row
        // rather than replacing the first.
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(ColumnSetting.VERSION, Settings.getVersion());
        values.put(ColumnSetting.INIT, Settings.getInit());

        //insert row
        long id = db.insert(Table.SETTINGS, null, values);

        // The new rowid, or -1 when the insert fails.
        return id;
    }

    //Update Data
    public int updateSettings(int version, ContentValues values) {
        // Matches on the version column, not on id: updateSettings(3, values holding version 4)
        // moves the row stored with version 3 to 4 and returns 1. If no row has version 3, it
        // returns 0 and no row is created.
        SQLiteDatabase db = this.getWritableDatabase();

        //updating row
        return db.update(Table.SETTINGS, values, ColumnSetting.VERSION + " = ?",
                new String[]{String.valueOf(version)});
    }

    //comm
    public StreamingCommModel selectStreamingComm(String table, int idDaerah) {
        // Returns the first streaming_comm-style row whose id_daerah equals idDaerah in the named
        // table, or null when there is none. The int is concatenated into the SQL as in the
        // streaming lookup.
        SQLiteDatabase db = this.getReadableDatabase();

        String sqlQuery = "SELECT  * FROM " + table + " WHERE " + ColumnStreamingComm.ID_DAERAH + " = " + String.valueOf(idDaerah);
        Cursor cursor = db.rawQuery(sqlQuery, null);

        // An empty cursor or a null cursor both lead to the null return.
        if (cursor != null && cursor.moveToFirst()) {
            StreamingCommModel streaming = new StreamingCommModel();
            // The comm columns are mapped by name; the rowid id is not copied.
            streaming.setId_daerah(cursor.getInt(cursor.getColumnIndex(ColumnStreamingComm.ID_DAERAH)));
            streaming.setName(cursor.getString(cursor.getColumnIndex(ColumnStreamingComm.NAME)));
            streaming.setDaerah(cursor.getString(cursor.getColumnIndex(ColumnStreamingComm.DAERAH)));
            streaming.setAlias(cursor.getString(cursor.getColumnIndex(ColumnStreamingComm.ALIAS)));
            streaming.setUrl(cursor.getString(cursor.getColumnIndex(ColumnStreamingComm.URL)));
            streaming.setFreq(cursor.getString(cursor.getColumnIndex(ColumnStreamingComm.FREQ)));
            streaming.setImg(cursor.getString(cursor.getColumnIndex(ColumnStreamingComm.IMG)));
            streaming.setTagline(cursor.getString(cursor.getColumnIndex(ColumnStreamingComm.TAGLINE)));
            streaming.setInfo(cursor.getString(cursor.getColumnIndex(ColumnStreamingComm.INFO)));
            streaming.setIndeks(cursor.getInt(cursor.getColumnIndex(ColumnStreamingComm.INDEKS)));

            // The cursor is left as is on this path; the returned model already holds its own
            // values.
            return streaming;
        } else {
            return null;
        }
    }

    /**
     * Reads every row of the named comm table; an empty table yields an empty list and null comes
     * only from a null cursor.
     */
    public List<StreamingCommModel> selectStreamingComm(String table) {
        List<StreamingCommModel> streamingList = new ArrayList<StreamingCommModel>();
        String sqlQuery = "SELECT * FROM " + table;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(sqlQuery, null);

        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    StreamingCommModel streaming = new StreamingCommModel();
                    streaming.setId_daerah(cursor.getInt(cursor.getColumnIndex(ColumnStreamingComm.ID_DAERAH)));
                    streaming.setName(cursor.getString(cursor.getColumnIndex(ColumnStreamingComm.NAME)));
                    streaming.setDaerah(cursor.getString(cursor.getColumnIndex(ColumnStreamingComm.DAERAH)));
                    streaming.setAlias(cursor.getString(cursor.getColumnIndex(ColumnStreamingComm.ALIAS)));
                    streaming.setUrl(cursor.getString(cursor.getColumnIndex(ColumnStreamingComm.URL)));
                    streaming.setFreq(cursor.getString(cursor.getColumnIndex(ColumnStreamingComm.FREQ)));
                    streaming.setImg(cursor.getString(cursor.getColumnIndex(ColumnStreamingComm.IMG)));
                    streaming.setTagline(cursor.getString(cursor.getColumnIndex(ColumnStreamingComm.TAGLINE)));
                    streaming.setInfo(cursor.getString(cursor.getColumnIndex(ColumnStreamingComm.INFO)));
                    streaming.setIndeks(cursor.getInt(cursor.getColumnIndex(ColumnStreamingComm.INDEKS)));

                    streamingList.add(streaming);
                } while (cursor.moveToNext());
            }
            // Closed after the loop, once every row has been copied out.
            cursor.close();
            return streamingList;
        } else {
            return null;
        }
    }

    /**
     * Same order and limit handling as the streaming version: order "ASC" and count 3 gives
     * "SELECT * FROM streaming_comm ORDER BY id ASC LIMIT 0,3". count must be non-null because the
     * comparison unboxes it, and 0 means no limit.
     */
    public List<StreamingCommModel> selectStreamingComm(String table, String order, Integer count) {
        List<StreamingCommModel> streamingList = new ArrayList<StreamingCommModel>();
        String sqlQuery = "SELECT * FROM " + table;

        // A null order keeps SQLite's default row order.
        if (order != null) {
            sqlQuery += " ORDER BY " + ColumnStreamingComm.ID + " " + order;
        }

        if (count != 0) {
            sqlQuery += " LIMIT 0," + count;
        }

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(sqlQuery, null);
        // Only a null cursor returns null; an empty result still returns an empty list.
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    StreamingCommModel streaming = new StreamingCommModel();
                    streaming.setId_daerah(cursor.getInt(cursor.getColumnIndex(ColumnStreamingComm.ID_DAERAH)));
                    streaming.setName(cursor.getString(cursor.getColumnIndex(ColumnStreamingComm.NAME)));
                    streaming.setDaerah(cursor.getString(cursor.getColumnIndex(ColumnStreamingComm.DAERAH)));
                    streaming.setAlias(cursor.getString(cursor.getColumnIndex(ColumnStreamingComm.ALIAS)));
                    streaming.setUrl(cursor.getString(cursor.getColumnIndex(ColumnStreamingComm.URL)));
                    streaming.setFreq(cursor.getString(cursor.getColumnIndex(ColumnStreamingComm.FREQ)));
                    streaming.setImg(cursor.getString(cursor.getColumnIndex(ColumnStreamingComm.IMG)));
                    streaming.setTagline(cursor.getString(cursor.getColumnIndex(ColumnStreamingComm.TAGLINE)));
                    streaming.setInfo(cursor.getString(cursor.getColumnIndex(ColumnStreamingComm.INFO)));
                    streaming.setIndeks(cursor.getInt(cursor.getColumnIndex(ColumnStreamingComm.INDEKS)));

                    streamingList.add(streaming);
                } while (cursor.moveToNext());
            }
            return streamingList;
        } else {
            return null;
        }
    }

    /**
     * Same bound-parameter filter as the streaming map reader: {alias: "B"} gives "WHERE alias =
     * ?" with ["B"]. Keys must be streaming_comm columns, and the map must not be empty.
     */
    public List<StreamingCommModel> selectStreamingComm(String table, Map<String, String> map) {
        List<StreamingCommModel> streamingList = new ArrayList<StreamingCommModel>();
        String sqlWhere = "";
        List<String> whereArgs = new ArrayList<String>();
        int no = 0;
        for(Map.Entry<String, String> entry : map.entrySet()) {
            if (no > 0) {
                sqlWhere += " AND ";
            }

            // values are bound as text parameters instead of quoted literals
            sqlWhere += entry.getKey() + " = ?";
            // Added in the same pass as its "?", keeping arguments aligned with placeholders; a
            // null value is bound as the text "null".
            whereArgs.add(String.valueOf(entry.getValue()));
            no++;
        }

        String sqlQuery = "SELECT  * FROM " + table + " WHERE " + sqlWhere;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(sqlQuery, whereArgs.toArray(new String[0]));

        // Maps every matching row; no match gives an empty list.
        if (cursor.moveToFirst()) {
            do {
                StreamingCommModel streaming = new StreamingCommModel();
                streaming.setId_daerah(cursor.getInt(cursor.getColumnIndex(ColumnStreamingComm.ID_DAERAH)));
                streaming.setName(cursor.getString(cursor.getColumnIndex(ColumnStreamingComm.NAME)));
                streaming.setDaerah(cursor.getString(cursor.getColumnIndex(ColumnStreamingComm.DAERAH)));
                streaming.setAlias(cursor.getString(cursor.getColumnIndex(ColumnStreamingComm.ALIAS)));
                streaming.setUrl(cursor.getString(cursor.getColumnIndex(ColumnStreamingComm.URL)));
                streaming.setFreq(cursor.getString(cursor.getColumnIndex(ColumnStreamingComm.FREQ)));
                streaming.setImg(cursor.getString(cursor.getColumnIndex(ColumnStreamingComm.IMG)));
                streaming.setTagline(cursor.getString(cursor.getColumnIndex(ColumnStreamingComm.TAGLINE)));
                streaming.setInfo(cursor.getString(cursor.getColumnIndex(ColumnStreamingComm.INFO)));
                streaming.setIndeks(cursor.getInt(cursor.getColumnIndex(ColumnStreamingComm.INDEKS)));

                streamingList.add(streaming);
            } while (cursor.moveToNext());
        }
        return streamingList;
    }

    //Insert Data
    public long insertStreamingComm(StreamingCommModel streaming, String table) {
        // Writes all comm columns except id, which SQLite assigns; returns the new rowid or -1 on
        // failure. Duplicate id_daerah values are accepted.
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(ColumnStreamingComm.ID_DAERAH, streaming.getId_daerah());
        values.put(ColumnStreamingComm.NAME, streaming.getName());
        values.put(ColumnStreamingComm.DAERAH, streaming.getDaerah());
        values.put(ColumnStreamingComm.ALIAS, streaming.getAlias());
        values.put(ColumnStreamingComm.URL, streaming.getUrl());
        values.put(ColumnStreamingComm.FREQ, streaming.getFreq());
        values.put(ColumnStreamingComm.IMG, streaming.getImg());
        values.put(ColumnStreamingComm.TAGLINE, streaming.getTagline());
        values.put(ColumnStreamingComm.INFO, streaming.getInfo());
        values.put(ColumnStreamingComm.INDEKS, streaming.getIndeks());

        //insert row
        long id = db.insert(table, null, values);

        // Callers can keep this rowid for the long-taking comm update and delete overloads.
        return id;
    }

    //Update Data
    public int updateStreamingComm(long id, ContentValues values, String table) {
        // Updates by rowid id and returns the number of rows changed; a long argument selects this
        // overload over the id_daerah one.
        SQLiteDatabase db = this.getWritableDatabase();

        //updating row
        return db.update(table, values, ColumnStreamingComm.ID + " = ?",
                new String[]{String.valueOf(id)});
    }

    /**
     * Updates every comm row with this id_daerah; an int argument selects this overload.
     */
    public int updateStreamingComm(int id_daerah, ContentValues values, String table) {
        SQLiteDatabase db = this.getWritableDatabase();

        // updating row
        return db.update(table, values, ColumnStreamingComm.ID_DAERAH + " = ?",
                new String[]{String.valueOf(id_daerah)});
    }

    //Delete Data
    public int deleteStreamingComm(long id, String table) {
        // Deletes by rowid id and returns the number of rows removed.
        SQLiteDatabase db = this.getWritableDatabase();

        //delete row
        return db.delete(table, ColumnStreamingComm.ID + " = ?",
                new String[]{String.valueOf(id)});
    }

    /**
     * Removes every comm row with this id_daerah in the named table.
     */
    public int deleteStreamingComm(int id_daerah, String table) {
        SQLiteDatabase db = this.getWritableDatabase();

        //delete row
        return db.delete(table, ColumnStreamingComm.ID_DAERAH + " = ?",
                new String[]{String.valueOf(id_daerah)});
    }

    /**
     * Empties the named comm table with a null where clause, keeping its schema for later inserts.
     */
    public int deleteStreamingCommAll(String table) {
        SQLiteDatabase db = this.getWritableDatabase();

        return db.delete(table, null, null);
    }
}
