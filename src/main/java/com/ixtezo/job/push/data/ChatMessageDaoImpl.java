/*
 * Plain ORMLite DAO for ChatMessage whose constructor takes an explicit table config, so the table
 * name comes from the caller rather than from the annotated class.
 */
package com.ixtezo.job.push.data;

import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.DatabaseTableConfig;
import com.ixtezo.job.push.io.bean.message.ChatMessage;

import java.sql.SQLException;

public class ChatMessageDaoImpl extends BaseDaoImpl<ChatMessage, Integer> {

  public ChatMessageDaoImpl(ConnectionSource connectionSource, DatabaseTableConfig<ChatMessage> tableConfig)
      throws SQLException {
    super(connectionSource, tableConfig);
  }
}
