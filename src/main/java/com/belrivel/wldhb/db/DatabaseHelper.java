/*
 * Creates and upgrades a local SQLite database of card records in three tables: networkcards,
 * mycards and userinfo. SQLiteOpenHelper calls onCreate when the file has no schema yet and
 * onUpgrade when the stored version is below 2, so both paths must end with the same columns.
 * onCreate builds each table with lc_renzheng already in place, while onUpgrade adds only that
 * column to tables that already exist. The tables share the lc_ column names, so the same reading
 * code works on any of them.
 */
package com.belrivel.wldhb.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens Wldhb.db at schema version 2. All three tables share the same lc_ card columns, lc_renzheng
 * included, plus a few extras per table.
 */
public class DatabaseHelper extends SQLiteOpenHelper {  
  
    public DatabaseHelper(Context context) {  
        // The super call only records the name and version. The file opens on the first
        // getReadableDatabase or getWritableDatabase call, and that is when onCreate or onUpgrade
        // runs. Raising this number is what makes installed databases run onUpgrade.
        super(context, "Wldhb.db", null, 2);
        // Builds one DbHelper around this helper each time a DatabaseHelper is constructed.
        new DbHelper(this);
    }  
  
    @Override  
    public void onCreate(SQLiteDatabase db) {
        // SQLite ignores the VARCHAR2 lengths and gives these columns text affinity, so longer
        // values are stored whole. INTEGER columns with DEFAULT 0 read as 0 when an insert leaves
        // them out. "if not exists" makes the statement do nothing when the table is already
        // there.
        String networkSql = "create table if not exists networkcards(_id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,"
                + "lc_id VARCHAR2(200),"
                + "lc_title VARCHAR2(200),"
                + "lc_yhid VARCHAR2(200),"
                + "lc_name VARCHAR2(200),"
                + "lc_tel VARCHAR2(200),"

                + "lc_email VARCHAR2(200),"
                + "lc_datetime VARCHAR2(500),"
                + "lc_hytype VARCHAR2(500),"
                + "lc_company VARCHAR2(500),"
                + "lc_companytel VARCHAR2(500),"
                + "lc_chuanzhen VARCHAR2(500),"

                + "lc_qq VARCHAR2(500),"
                + "lc_wz VARCHAR2(500),"
                + "lc_address VARCHAR2(500),"
                + "lc_fanwei VARCHAR2(500),"
                + "lc_xiaoxifb VARCHAR2(500),"
                + "lc_yewufb VARCHAR2(500),"
                + "lc_jingyingtp VARCHAR2(500),"
                + "lc_true VARCHAR2(500),"
                + "lc_false VARCHAR2(500),"
                + "lc_gongxiangfen INTEGER,"
                + "lc_zdgongxiangfen INTEGER,"
                + "lc_jinbi INTEGER,"
                + "lc_zdjinbi INTEGER,"
                + "lc_guanfang INTEGER DEFAULT 0,"
                + "lc_latitude VARCHAR2(500),"
                + "lc_longitude VARCHAR2(500),"
               + "lc_renzheng INTEGER DEFAULT 0"

                +")";
        // SQLiteOpenHelper runs onCreate in one transaction, so if a later create fails, all three
        // tables roll back and the version stays unset.
        db.execSQL(networkSql);


        // mycards adds lc_uid.
        String myCardsSql = "create table if not exists mycards(_id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,"
                + "lc_uid INTEGER,"
                + "lc_id VARCHAR2(200),"

                + "lc_title VARCHAR2(200),"
                + "lc_yhid VARCHAR2(200),"
                + "lc_name VARCHAR2(200),"
                + "lc_tel VARCHAR2(200),"

                + "lc_email VARCHAR2(200),"
                + "lc_datetime VARCHAR2(500),"
                + "lc_hytype VARCHAR2(500),"
                + "lc_company VARCHAR2(500),"
                + "lc_companytel VARCHAR2(500),"

                + "lc_chuanzhen VARCHAR2(500),"
                + "lc_qq VARCHAR2(500),"
                + "lc_wz VARCHAR2(500),"
                + "lc_address VARCHAR2(500),"
                + "lc_fanwei VARCHAR2(500),"
                + "lc_xiaoxifb VARCHAR2(500),"
                + "lc_yewufb VARCHAR2(500),"
                + "lc_jingyingtp VARCHAR2(500),"
                 + "lc_true VARCHAR2(500),"
                + "lc_false VARCHAR2(500),"
                + "lc_gongxiangfen INTEGER,"
                + "lc_zdgongxiangfen INTEGER,"
                + "lc_jinbi INTEGER,"
                + "lc_zdjinbi INTEGER,"
                + "lc_guanfang INTEGER DEFAULT 0,"
                + "lc_renzheng INTEGER DEFAULT 0"
                +")";
        // These are the networkcards columns without the two location columns, with lc_uid placed
        // right after _id.
        db.execSQL(myCardsSql);




        // userinfo adds lc_uid; it and networkcards store lc_latitude and lc_longitude as text.
        String userInfodSql = "create table if not exists userinfo(_id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,"
                + "lc_uid INTEGER,"
                + "lc_id VARCHAR2(200),"
                + "lc_title VARCHAR2(200),"
                + "lc_yhid VARCHAR2(200),"
                + "lc_name VARCHAR2(200),"
                + "lc_tel VARCHAR2(200),"

                + "lc_email VARCHAR2(200),"
                + "lc_datetime VARCHAR2(500),"
                + "lc_hytype VARCHAR2(500),"
                + "lc_company VARCHAR2(500),"
                + "lc_companytel VARCHAR2(500),"
                + "lc_chuanzhen VARCHAR2(500),"

                + "lc_qq VARCHAR2(500),"
                + "lc_wz VARCHAR2(500),"
                + "lc_address VARCHAR2(500),"
                + "lc_fanwei VARCHAR2(500),"
                + "lc_xiaoxifb VARCHAR2(500),"
                + "lc_yewufb VARCHAR2(500),"
                + "lc_jingyingtp VARCHAR2(500),"
                + "lc_true VARCHAR2(500),"
                + "lc_false VARCHAR2(500),"
                + "lc_gongxiangfen INTEGER,"
                + "lc_zdgongxiangfen INTEGER,"
                + "lc_jinbi INTEGER,"
                + "lc_zdjinbi INTEGER,"
                + "lc_guanfang INTEGER DEFAULT 0,"
                + "lc_latitude VARCHAR2(500),"
                + "lc_longitude VARCHAR2(500),"
                + "lc_renzheng INTEGER DEFAULT 0"
                +")";
        // The column order is networkcards' order with lc_uid inserted after _id, so cursor column
        // indexes differ by one from networkcards.
        db.execSQL(userInfodSql);
    }  
  
    @Override  
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Runs for any older stored version and adds only lc_renzheng, which existing rows read as
        // 0. ALTER appends the column at the end, the same place onCreate puts it.
        String networkCardsSql = "alter table networkcards add lc_renzheng INTEGER DEFAULT 0";
        db.execSQL(networkCardsSql);

        // The three ALTERs run in order inside the upgrade transaction, so a failure in any of
        // them leaves the database at its old version.
        String myCardsSql = "alter table mycards add lc_renzheng INTEGER DEFAULT 0";
        db.execSQL(myCardsSql);

        String userInfoSql = "alter table userinfo add lc_renzheng INTEGER DEFAULT 0";
        db.execSQL(userInfoSql);
    }  
  
}
