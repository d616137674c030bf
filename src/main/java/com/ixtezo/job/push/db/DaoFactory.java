/*
 * Returns a ChatMessageDaoImpl bound to the given table config, so each conversation's table gets
 * its own DAO over ChatMessage's columns.
 */
package com.ixtezo.job.push.db;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.DatabaseTableConfig;
import com.ixtezo.job.push.data.ChatMessageDaoImpl;
import com.ixtezo.job.push.io.bean.message.ChatMessage;

import java.sql.SQLException;

/**
 * Builds the DAO of one conversation's message table.
 */
public class DaoFactory {

  public static Dao<ChatMessage, Integer> createDao(ConnectionSource connectionSource,
      DatabaseTableConfig<ChatMessage> tableConfig) throws SQLException {
    // Each call builds a new DAO; nothing is cached here.
    return new ChatMessageDaoImpl(connectionSource, tableConfig);
  }
}
