/*
 * Holds the table names, column names and SQL text for the app's SQLite database, all built by
 * concatenating the shared column and type constants. All three tables are created with the same
 * seven-column layout. The arrays CREATE_TABLES, DROP_TABLES, INSERT, SELECT and GETCOUNT are
 * indexed by the table numbers 0 to 2, which SmartfamilinkDataBaseIF receives as its type
 * argument, so each array must keep the order server, renderer, IP control. The per-table String
 * constants repeat the same statements one by one; SmartfamilinkDataBaseIF reads only the arrays.
 */
package jp.co.welrirel.android.smartfamilink.io.sqlite;

/**
 *
 * ＤＢの基本情報を管理するクラスです。
 * このクラス内はDB操作の際に必須の情報を保有するクラスです。
 *
 */
public final class SmartfamilinkDataBaseConst {

    /** MediaServerのテーブル番号 */
    public static final int SMARTFAMILINK_MEDIA_SERVER_TABLE_NUM = 0;

    /** MediaRendererのテーブル番号*/
    public static final int SMARTFAMILINK_MEDIA_RENDERER_TABLE_NUM = 1;

    /** IpControlのテーブル番号*/
    public static final int SMARTFAMILINK_IP_CONTROL_TABLE_NUM = 2;

    /** データベース名 */
    public static final String SMARTFAMILINK_DATABASE_NAME = "SMARTFAMILINK.db";

    /** データベース バージョン */
    public static final int SMARTFAMILINK_DATABASE_VERSION = 1;

    /** テーブル名称定義 */
    public static final String SMARTFAMILINK_MEDIA_SERVER_TABLE = "T_MEDIA_SERVER";
    /**
     * Table names are spliced directly into every statement below, so renaming one here changes
     * the create, drop, insert, select and count text for that table together.
     */
    public static final String SMARTFAMILINK_MEDIA_RENDERER_TABLE = "T_MEDIA_RENDERER";
    public static final String SMARTFAMILINK_IP_CONTROL_TABLE = "T_IP_CONTROL";

    /** 選択フラグON値 */
    public static final int SMARTFAMILINK_SELECT_FLG_ON = 1;
    /** 選択フラグOFF値 */
    public static final int SMARTFAMILINK_SELECT_FLG_OFF = 0;

    /** DB 各カラム名定義【START】*/
    public static final String SMARTFAMILINK_MAC_ADDRESS = "MAC_ADDR";
    /**
     * The create statements list these columns in this order, making MAC_ADDR through ANY_AREA
     * positions 0 to 6. SmartfamilinkDataBaseIF reads SELECT * results by those positions, so
     * inserting or reordering a column shifts every index it uses.
     */
    public static final String SMARTFAMILINK_FRIENDRY_NAME = "FRIENDRY_NAME";
    public static final String SMARTFAMILINK_IP_ADDRESS = "IP_ADDR";
    public static final String SMARTFAMILINK_MODEL_NAME = "MODEL_NAME";
    public static final String SMARTFAMILINK_IMAGE_URL = "IMAGE_URL";
    public static final String SMARTFAMILINK_BITMAP_DATA = "BITMAP_DATA";
    public static final String SMARTFAMILINK_ANY_AREA = "ANY_AREA";
    /** DB 各カラム名定義【END】*/

    /** DB各型定義 【START】*/
    private static final String SMARTFAMILINK_TEXT = " TEXT ";
    /**
     * The type strings carry a space on each side so that plain concatenation gives valid
     * definitions; for example MAC_ADDR + " TEXT " + "," becomes "MAC_ADDR TEXT ,". The BLOB
     * columns hold raw bytes, such as the PNG image that SmartfamilinkDataBaseIF writes.
     */
    private static final String SMARTFAMILINK_BLOB = " BLOB ";
    /** DB各型定義 【END】*/

    public static final String[] SMARTFAMILINK_CREATE_TABLES = {
        "create table "
        + SMARTFAMILINK_MEDIA_SERVER_TABLE
        + "("
        + SMARTFAMILINK_MAC_ADDRESS
        + SMARTFAMILINK_TEXT
        + ","
        + SMARTFAMILINK_FRIENDRY_NAME
        + SMARTFAMILINK_TEXT
        + ","
        + SMARTFAMILINK_IP_ADDRESS
        + SMARTFAMILINK_TEXT
        + ","
        + SMARTFAMILINK_MODEL_NAME
        + SMARTFAMILINK_TEXT
        + ","
        + SMARTFAMILINK_IMAGE_URL
        + SMARTFAMILINK_TEXT
        + ","
        + SMARTFAMILINK_BITMAP_DATA
        + SMARTFAMILINK_BLOB
        + ","
        + SMARTFAMILINK_ANY_AREA
        + SMARTFAMILINK_BLOB
        + ")",
        "create table "
        + SMARTFAMILINK_MEDIA_RENDERER_TABLE
        + "("
        + SMARTFAMILINK_MAC_ADDRESS
        + SMARTFAMILINK_TEXT
        + ","
        + SMARTFAMILINK_FRIENDRY_NAME
        + SMARTFAMILINK_TEXT
        + ","
        + SMARTFAMILINK_IP_ADDRESS
        + SMARTFAMILINK_TEXT
        + ","
        + SMARTFAMILINK_MODEL_NAME
        + SMARTFAMILINK_TEXT
        + ","
        + SMARTFAMILINK_IMAGE_URL
        + SMARTFAMILINK_TEXT
        + ","
        + SMARTFAMILINK_BITMAP_DATA
        + SMARTFAMILINK_BLOB
        + ","
        + SMARTFAMILINK_ANY_AREA
        + SMARTFAMILINK_BLOB
        + ")",
        "create table "
        + SMARTFAMILINK_IP_CONTROL_TABLE
        + "("
        + SMARTFAMILINK_MAC_ADDRESS
        + SMARTFAMILINK_TEXT
        + ","
        + SMARTFAMILINK_FRIENDRY_NAME
        + SMARTFAMILINK_TEXT
        + ","
        + SMARTFAMILINK_IP_ADDRESS
        + SMARTFAMILINK_TEXT
        + ","
        + SMARTFAMILINK_MODEL_NAME
        + SMARTFAMILINK_TEXT
        + ","
        + SMARTFAMILINK_IMAGE_URL
        + SMARTFAMILINK_TEXT
        + ","
        + SMARTFAMILINK_BITMAP_DATA
        + SMARTFAMILINK_BLOB
        + ","
        + SMARTFAMILINK_ANY_AREA
        + SMARTFAMILINK_BLOB
        + ")",
    };

    /**
     * Each drop uses IF EXISTS, so SmartfamilinkDataBaseIF can drop and recreate a table to clear
     * it even when the table was never created.
     */
    public static final String[] SMARTFAMILINK_DROP_TABLES = {
        "DROP TABLE IF EXISTS "
        + SMARTFAMILINK_MEDIA_SERVER_TABLE
        + ";",
        "DROP TABLE IF EXISTS "
        + SMARTFAMILINK_MEDIA_RENDERER_TABLE
        + ";",
        "DROP TABLE IF EXISTS "
        + SMARTFAMILINK_IP_CONTROL_TABLE
        + ";"
    };

    /**
     * Placeholders are bound by position starting at 1. The server and renderer forms take seven,
     * which puts BITMAP_DATA at 6 and ANY_AREA at 7. The IP control form names only MAC_ADDR,
     * FRIENDRY_NAME, IP_ADDR and MODEL_NAME at 1 to 4, so binding index 5 or 6 on it is rejected
     * as out of range.
     */
    public static final String[] SMARTFAMILINK_INSERT = {
        "INSERT INTO "
        + SMARTFAMILINK_MEDIA_SERVER_TABLE
        + " ("
        + SMARTFAMILINK_MAC_ADDRESS
        + ","
        + SMARTFAMILINK_FRIENDRY_NAME
        + ","
        + SMARTFAMILINK_IP_ADDRESS
        + ","
        + SMARTFAMILINK_MODEL_NAME
        + ","
        + SMARTFAMILINK_IMAGE_URL
        + ","
        + SMARTFAMILINK_BITMAP_DATA
        + ","
        + SMARTFAMILINK_ANY_AREA
        + "  ) VALUES ( ?,?,?,?,?,?,? );",
        "INSERT INTO "
        + SMARTFAMILINK_MEDIA_RENDERER_TABLE
        + " ("
        + SMARTFAMILINK_MAC_ADDRESS
        + ","
        + SMARTFAMILINK_FRIENDRY_NAME
        + ","
        + SMARTFAMILINK_IP_ADDRESS
        + ","
        + SMARTFAMILINK_MODEL_NAME
        + ","
        + SMARTFAMILINK_IMAGE_URL
        + ","
        + SMARTFAMILINK_BITMAP_DATA
        + ","
        + SMARTFAMILINK_ANY_AREA
        + "  ) VALUES ( ?,?,?,?,?,?,? );",
        "INSERT INTO "
        + SMARTFAMILINK_IP_CONTROL_TABLE
        + " ("
        + SMARTFAMILINK_MAC_ADDRESS
        + ","
        + SMARTFAMILINK_FRIENDRY_NAME
        + ","
        + SMARTFAMILINK_IP_ADDRESS
        + ","
        + SMARTFAMILINK_MODEL_NAME
        + "  ) VALUES ( ?,?,?,? );",
    };

    /**
     * Rows with a model name come first, because "MODEL_NAME is null" evaluates to 0 for them and
     * 1 otherwise; within each group MAC_ADDR sorts descending. For rows (B, null), (A, m) and (C,
     * m) the result is C, A, B. The IP control query has no ORDER BY.
     */
    public static final String[] SMARTFAMILINK_SELECT = {
        "SELECT  * FROM "
        + SMARTFAMILINK_MEDIA_SERVER_TABLE
        + " ORDER BY MODEL_NAME is null, MAC_ADDR DESC ",
        "SELECT  * FROM "
        + SMARTFAMILINK_MEDIA_RENDERER_TABLE
        + " ORDER BY MODEL_NAME is null, MAC_ADDR DESC ",
        "SELECT  * FROM "
        + SMARTFAMILINK_IP_CONTROL_TABLE,
    };

    /** 該当するレコードの数をカウントするSQL文*/
    public static final String[] SMARTFAMILINK_GETCOUNT = {
        "SELECT COUNT(ROWID) FROM "
        + SMARTFAMILINK_MEDIA_SERVER_TABLE,
        "SELECT COUNT(ROWID) FROM "
        + SMARTFAMILINK_MEDIA_RENDERER_TABLE,
        "SELECT COUNT(ROWID) FROM "
        + SMARTFAMILINK_IP_CONTROL_TABLE,
    };

    /** MediaServer テーブル　SQL定数　【START】*/
    public static final String SMARTFAMILINK_CREATE_MEDIASERVER_TABLE =
            "create table "
            + SMARTFAMILINK_MEDIA_SERVER_TABLE
            + "("
            + SMARTFAMILINK_MAC_ADDRESS
            + SMARTFAMILINK_TEXT
            + ","
            + SMARTFAMILINK_FRIENDRY_NAME
            + SMARTFAMILINK_TEXT
            + ","
            + SMARTFAMILINK_IP_ADDRESS
            + SMARTFAMILINK_TEXT
            + ","
            + SMARTFAMILINK_MODEL_NAME
            + SMARTFAMILINK_TEXT
            + ","
            + SMARTFAMILINK_IMAGE_URL
            + SMARTFAMILINK_TEXT
            + ","
            + SMARTFAMILINK_BITMAP_DATA
            + SMARTFAMILINK_BLOB
            + ","
            + SMARTFAMILINK_ANY_AREA
            + SMARTFAMILINK_BLOB
            + ")";

    /**
     * These are single-table forms of the MediaServer statements, textually identical to element 0
     * of the matching arrays above; a change to one must be copied to the other to keep them
     * alike.
     */
    public static final String SMARTFAMILINK_INSERT_MEDIASERVER =
            "INSERT INTO "
            + SMARTFAMILINK_MEDIA_SERVER_TABLE
            + " ("
            + SMARTFAMILINK_MAC_ADDRESS
            + ","
            + SMARTFAMILINK_FRIENDRY_NAME
            + ","
            + SMARTFAMILINK_IP_ADDRESS
            + ","
            + SMARTFAMILINK_MODEL_NAME
            + ","
            + SMARTFAMILINK_IMAGE_URL
            + ","
            + SMARTFAMILINK_BITMAP_DATA
            + ","
            + SMARTFAMILINK_ANY_AREA
            + "  ) VALUES ( ?,?,?,?,?,?,? );";

    /**
     * Uses the same ordering as SMARTFAMILINK_SELECT[0]: rows with a model name first, then
     * MAC_ADDR from highest to lowest.
     */
    public static final String SMARTFAMILINK_SELECT_MEDIASERVER =
            "SELECT  * FROM "
            + SMARTFAMILINK_MEDIA_SERVER_TABLE
            + " ORDER BY MODEL_NAME is null, MAC_ADDR DESC ";

    public static final String SMARTFAMILINK_DROP_MEDIASERVER_TABLE =
            "DROP TABLE IF EXISTS "
            + SMARTFAMILINK_MEDIA_SERVER_TABLE
            + ";";

    /**
     * COUNT(ROWID) counts every row, since each row has a ROWID. It returns a single row even for
     * an empty table, with the value 0.
     */
    public static final String SMARTFAMILINK_GETCOUNT_MEDIASERVER =
            "SELECT COUNT(ROWID) FROM "
            + SMARTFAMILINK_MEDIA_SERVER_TABLE;

    /** MediaServer テーブル　SQL定数　【END】*/


    /** MediaRenderer テーブル　SQL定数　【START】*/

    public static final String SMARTFAMILINK_CREATE_MEDIARENDERER_TABLE =
            "create table "
            + SMARTFAMILINK_MEDIA_RENDERER_TABLE
            + "("
            + SMARTFAMILINK_MAC_ADDRESS
            + SMARTFAMILINK_TEXT
            + ","
            + SMARTFAMILINK_FRIENDRY_NAME
            + SMARTFAMILINK_TEXT
            + ","
            + SMARTFAMILINK_IP_ADDRESS
            + SMARTFAMILINK_TEXT
            + ","
            + SMARTFAMILINK_MODEL_NAME
            + SMARTFAMILINK_TEXT
            + ","
            + SMARTFAMILINK_IMAGE_URL
            + SMARTFAMILINK_TEXT
            + ","
            + SMARTFAMILINK_BITMAP_DATA
            + SMARTFAMILINK_BLOB
            + ","
            + SMARTFAMILINK_ANY_AREA
            + SMARTFAMILINK_BLOB
            + ")";

    /**
     * Matches SMARTFAMILINK_INSERT[1], with seven placeholders following the create order.
     */
    public static final String SMARTFAMILINK_INSERT_MEDIARENDERER =
            "INSERT INTO "
            + SMARTFAMILINK_MEDIA_RENDERER_TABLE
            + " ("
            + SMARTFAMILINK_MAC_ADDRESS
            + ","
            + SMARTFAMILINK_FRIENDRY_NAME
            + ","
            + SMARTFAMILINK_IP_ADDRESS
            + ","
            + SMARTFAMILINK_MODEL_NAME
            + ","
            + SMARTFAMILINK_IMAGE_URL
            + ","
            + SMARTFAMILINK_BITMAP_DATA
            + ","
            + SMARTFAMILINK_ANY_AREA
            + "  ) VALUES ( ?,?,?,?,?,?,? );";

    public static final String SMARTFAMILINK_SELECT_MEDIARENDERER =
            "SELECT  * FROM "
            + SMARTFAMILINK_MEDIA_RENDERER_TABLE
            + " ORDER BY MODEL_NAME is null, MAC_ADDR DESC ";

    public static final String SMARTFAMILINK_DROP_MEDIARENDERER_TABLE =
            "DROP TABLE IF EXISTS "
            + SMARTFAMILINK_MEDIA_RENDERER_TABLE
            + ";";

    public static final String SMARTFAMILINK_GETCOUNT_MEDIARENDERER =
            "SELECT COUNT(ROWID) FROM "
            + SMARTFAMILINK_MEDIA_RENDERER_TABLE;


    /** MediaRenderer テーブル　SQL定数　【END】*/

    /** IpControl テーブル　SQL定数　【START】*/

    public static final String SMARTFAMILINK_CREATE_IPCONTROL_TABLE =
            "create table "
            + SMARTFAMILINK_IP_CONTROL_TABLE
            + "("
            + SMARTFAMILINK_MAC_ADDRESS
            + SMARTFAMILINK_TEXT
            + ","
            + SMARTFAMILINK_FRIENDRY_NAME
            + SMARTFAMILINK_TEXT
            + ","
            + SMARTFAMILINK_IP_ADDRESS
            + SMARTFAMILINK_TEXT
            + ","
            + SMARTFAMILINK_MODEL_NAME
            + SMARTFAMILINK_TEXT
            + ","
            + SMARTFAMILINK_IMAGE_URL
            + SMARTFAMILINK_TEXT
            + ","
            + SMARTFAMILINK_BITMAP_DATA
            + SMARTFAMILINK_BLOB
            + ","
            + SMARTFAMILINK_ANY_AREA
            + SMARTFAMILINK_BLOB
            + ")";

    /**
     * Matches SMARTFAMILINK_INSERT[2]. Only the first four columns are named, so IMAGE_URL,
     * BITMAP_DATA and ANY_AREA stay NULL in rows inserted with it, although the table defines all
     * seven.
     */
    public static final String SMARTFAMILINK_INSERT_IP_CONTROL =
            "INSERT INTO "
            + SMARTFAMILINK_IP_CONTROL_TABLE
            + " ("
            + SMARTFAMILINK_MAC_ADDRESS
            + ","
            + SMARTFAMILINK_FRIENDRY_NAME
            + ","
            + SMARTFAMILINK_IP_ADDRESS
            + ","
            + SMARTFAMILINK_MODEL_NAME
            + "  ) VALUES ( ?,?,?,? );";

    /**
     * Unlike the server and renderer queries this has no ORDER BY, so SQLite decides the row
     * order.
     */
    public static final String SMARTFAMILINK_SELECT_IP_CONTROL =
            "SELECT  * FROM "
            + SMARTFAMILINK_IP_CONTROL_TABLE;

    /**
     * IF EXISTS makes this do nothing, rather than fail, when the table is absent.
     */
    public static final String SMARTFAMILINK_DROP_IP_CONTROL_TABLE =
            "DROP TABLE IF EXISTS "
            + SMARTFAMILINK_IP_CONTROL_TABLE
            + ";";

    public static final String SMARTFAMILINK_GETCOUNT_IP_CONTROL =
            "SELECT COUNT(ROWID) FROM "
            + SMARTFAMILINK_IP_CONTROL_TABLE;

    /** IpControl テーブル　SQL定数　【END】*/

}
