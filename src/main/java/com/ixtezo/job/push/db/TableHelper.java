package com.ixtezo.job.push.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * The per-conversation message tables: ChatMessage's columns under a table name of their own.
 */
public class TableHelper {

  /**
   * ChatMessage's columns as ORMLite maps them, under the given table name. (ORMLite's own
   * statement builder caches one DAO per class, so it would repeat the first table's name.)
   */
  public static String getCreateTableSql(String tableName) {
    return "CREATE TABLE `" + tableName + "` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `packetId` VARCHAR, "
        + "`type` INTEGER, `content` VARCHAR, `fromUserId` VARCHAR, `fromUserName` VARCHAR, `timeSend` INTEGER, "
        + "`timeReceive` INTEGER, `messageState` INTEGER, `isMySend` SMALLINT, `isUpload` SMALLINT, "
        + "`isRead` SMALLINT, `isAnswer` INTEGER, `isDownload` SMALLINT, `filePath` VARCHAR, `fileSize` INTEGER, "
        + "`timeLen` INTEGER, `location_x` VARCHAR, `location_y` VARCHAR, `objectId` VARCHAR)";
  }

  public static void createTable(SQLiteDatabase db, String tableName, String sql) {
    if (!tableExists(db, tableName)) {
      db.execSQL(sql);
    }
  }

  public static boolean tableExists(SQLiteDatabase db, String tableName) {
    Cursor c = db.rawQuery("SELECT name FROM sqlite_master WHERE type = 'table' AND name = ?", new String[]{tableName});
    try {
      return c.moveToFirst();
    } finally {
      c.close();
    }
  }

  public static void dropTable(SQLiteDatabase db, String tableName) {
    db.execSQL("DROP TABLE IF EXISTS `" + tableName + "`");
  }
}
