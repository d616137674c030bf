package com.ixtezo.job.push.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.ixtezo.job.push.io.bean.message.NewFriendMessage;
import com.ixtezo.job.push.io.bean.skbean.Area;
import com.ixtezo.job.push.io.bean.skbean.AuthCode;
import com.ixtezo.job.push.io.bean.skbean.Count;
import com.ixtezo.job.push.io.bean.skbean.Friend;
import com.ixtezo.job.push.io.bean.skbean.MyResume;
import com.ixtezo.job.push.io.bean.skbean.User;

import java.sql.SQLException;

/**
 * The app's one database. Every DAO opens it with
 * OpenHelperManager.getHelper(context, AppInitializer.class), which needs the public (Context)
 * constructor. The per-conversation message tables ("msg_" + owner + "_" + friend) are not made
 * here; ChatMessageStore creates each one when the conversation is first opened.
 */
public class AppInitializer extends OrmLiteSqliteOpenHelper {
  private static final String DATABASE_NAME = "job_push.db";
  private static final int DATABASE_VERSION = 1;

  public AppInitializer(Context context) {
    super(context, DATABASE_NAME, null, DATABASE_VERSION);
  }

  /**
   * Runs once, when the database file is first created. A failure is thrown so the open fails and
   * the next open starts again from an empty file, instead of leaving some tables missing.
   */
  @Override
  public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
    try {
      TableUtils.createTable(connectionSource, User.class);
      TableUtils.createTable(connectionSource, Count.class);
      TableUtils.createTable(connectionSource, MyResume.class);
      TableUtils.createTable(connectionSource, Friend.class);
      TableUtils.createTable(connectionSource, NewFriendMessage.class);
      TableUtils.createTable(connectionSource, Area.class);
      TableUtils.createTable(connectionSource, AuthCode.class);

    } catch (SQLException e) {
      throw new RuntimeException(e);
    }
  }

  /**
   * There is only version 1 so far.
   */
  @Override
  public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
  }

}
