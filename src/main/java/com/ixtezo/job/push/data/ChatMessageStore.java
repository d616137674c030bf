/*
 * Keeps chat messages for each owner and peer pair in a separate table named msg_<owner>_<peer>,
 * created on demand and cached with its DAO. Every public method except dropTable first resolves
 * that DAO through getDao. When either id is empty or table setup fails, the DAO is null and the
 * method does nothing, returning false or null. saveMessage creates a row only when no row with
 * the same packetId exists, and then passes the message to FriendDao.updateLastMessage. dropTable
 * evicts the cache entry before dropping, so a later call recreates the table.
 */
package com.ixtezo.job.push.data;

import android.text.TextUtils;

import com.j256.ormlite.android.DatabaseTableConfigUtil;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.j256.ormlite.table.DatabaseTableConfig;
import com.ixtezo.job.push.MyApplication;
import com.ixtezo.job.push.db.AppInitializer;
import com.ixtezo.job.push.db.DaoFactory;
import com.ixtezo.job.push.db.TableHelper;
import com.ixtezo.job.push.io.bean.message.ChatMessage;
import com.ixtezo.job.push.utils.DateUtil;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChatMessageStore {
  private static ChatMessageStore instance = null;

  private AppInitializer dbHelper;

  /**
   * Keyed by table name. An entry is added only after createDao succeeds, so a failed setup is
   * retried on the next call.
   */
  private Map<String, Dao<ChatMessage, Integer>> daoCache;

  public static final ChatMessageStore getInstance() {
    if (instance == null) {
      synchronized (ChatMessageStore.class) {
        if (instance == null) {
          instance = new ChatMessageStore();
        }
      }
    }
    return instance;
  }

  private ChatMessageStore() {
    // One helper reference is taken for the life of the singleton and released in finalize.
    dbHelper = OpenHelperManager.getHelper(MyApplication.getInstance(), AppInitializer.class);
    daoCache = new HashMap<String, Dao<ChatMessage, Integer>>();
  }

  @Override
  protected void finalize() throws Throwable {
    super.finalize();
    OpenHelperManager.releaseHelper();
  }

  // each conversation keeps its messages in its own table
  private Dao<ChatMessage, Integer> getDao(String owerId, String userId) {
    Dao<ChatMessage, Integer> d = null;

    if (!TextUtils.isEmpty(owerId) && !TextUtils.isEmpty(userId)) {
      // The ids are joined with "_", so owner "1" and user "23" give "msg_1_23", not the table
      // of owner "12" and user "3".
      String tableName = "msg_" + owerId + "_" + userId;
      // A cache hit skips both config building and the createTable call.
      if (daoCache.containsKey(tableName)) {
        d = daoCache.get(tableName);

      } else {
        try {
          // Starts from ChatMessage's annotated fields, then renames the table so every
          // conversation shares one column layout.
          DatabaseTableConfig<ChatMessage> config = DatabaseTableConfigUtil.fromClass(dbHelper.getConnectionSource(),
              ChatMessage.class);

          config.setTableName(tableName);
          TableHelper.createTable(dbHelper.getWritableDatabase(), tableName, TableHelper.getCreateTableSql(tableName));
          d = DaoFactory.createDao(dbHelper.getConnectionSource(), config);

        } catch (SQLException e) {
          e.printStackTrace();
        }

        if (d != null) {
          daoCache.put(tableName, d);
        }
      }
    }
    return d;
  }

  public boolean deleteMessage(String owerId, String userId, ChatMessage message) {
    boolean r = false;
    Dao<ChatMessage, Integer> dao = getDao(owerId, userId);
    if (dao != null) {
      try {
        // The packetId lookup only checks existence. delete(message) removes by the message's own
        // id field, so the passed object must carry that row's id.
        List<ChatMessage> l = dao.queryForEq("packetId", message.getPacketId());
        if (l != null && l.size() > 0) {
          dao.delete(message);
          r = true;
        }

      } catch (SQLException e) {
        e.printStackTrace();
      }
    }
    return r;
  }

  public boolean saveMessage(String owerId, String userId, ChatMessage message) {
    boolean r = false;
    Dao<ChatMessage, Integer> dao = getDao(owerId, userId);
    if (dao != null) {
      try {
        List<ChatMessage> l = dao.queryForEq("packetId", message.getPacketId());
        if (l == null || l.size() <= 0) {
          // A NullPointerException thrown after create, such as inside updateLastMessage, leaves
          // the row stored but returns false.
          dao.create(message);

          FriendDao.getInstance().updateLastMessage(owerId, userId, message);

          r = true;
        }

      } catch (SQLException e) {
        e.printStackTrace();

      } catch (NullPointerException e) {
        e.printStackTrace();
      }
    }
    return r;
  }

  public void updateMessageState(String owerId, String userId, int id, int state) {
    Dao<ChatMessage, Integer> dao = getDao(owerId, userId);
    if (dao != null) {
      UpdateBuilder<ChatMessage, Integer> ub = dao.updateBuilder();

      try {
        ub.updateColumnValue("messageState", state);
        // Delivery state and receive time are written together in one update, with the time in
        // seconds from DateUtil.
        ub.updateColumnValue("timeReceive", DateUtil.currentSeconds());

        ub.where().idEq(id);
        dao.update(ub.prepare());

      } catch (SQLException e) {
        e.printStackTrace();
      }
    }
  }

  public void updateUploadState(String owerId, String userId, int id, boolean upload, String url) {
    Dao<ChatMessage, Integer> dao = getDao(owerId, userId);
    if (dao != null) {
      UpdateBuilder<ChatMessage, Integer> ub = dao.updateBuilder();

      try {
        ub.updateColumnValue("isUpload", upload);
        // The content column is overwritten with the url, replacing whatever it held.
        ub.updateColumnValue("content", url);

        ub.where().idEq(id);
        dao.update(ub.prepare());

      } catch (SQLException e) {
        e.printStackTrace();
      }
    }
  }

  public void updateReadState(String owerId, String userId, int id, boolean read) {
    Dao<ChatMessage, Integer> dao = getDao(owerId, userId);
    if (dao != null) {
      UpdateBuilder<ChatMessage, Integer> ub = dao.updateBuilder();

      try {
        // Marks only the single message whose id matches.
        ub.updateColumnValue("isRead", read);

        ub.where().idEq(id);
        dao.update(ub.prepare());

      } catch (SQLException e) {
        e.printStackTrace();
      }
    }
  }

  public void updateAnswerState(String owerId, String userId, int id, int left) {
    Dao<ChatMessage, Integer> dao = getDao(owerId, userId);
    if (dao != null) {
      UpdateBuilder<ChatMessage, Integer> ub = dao.updateBuilder();

      try {
        // The int is stored as given in the isAnswer column.
        ub.updateColumnValue("isAnswer", left);

        ub.where().idEq(id);
        dao.update(ub.prepare());

      } catch (SQLException e) {
        e.printStackTrace();
      }
    }
  }

  public void updateDownloadState(String owerId, String userId, int id, boolean download, String filePath) {
    Dao<ChatMessage, Integer> dao = getDao(owerId, userId);
    if (dao != null) {
      UpdateBuilder<ChatMessage, Integer> ub = dao.updateBuilder();

      try {
        ub.updateColumnValue("isDownload", download);
        // Sets the download flag and the local file path together for the one message.
        ub.updateColumnValue("filePath", filePath);

        ub.where().idEq(id);
        dao.update(ub.prepare());

      } catch (SQLException e) {
        e.printStackTrace();
      }
    }
  }

  public List<ChatMessage> listMessages(String owerId, String userId, int fromId, int page) {
    List<ChatMessage> result = null;
    Dao<ChatMessage, Integer> dao = getDao(owerId, userId);
    if (dao != null) {
      QueryBuilder<ChatMessage, Integer> qb = dao.queryBuilder();
      try {
        // fromId 0 starts at the newest message. Otherwise only older ids are taken: fromId 120
        // with page 20 gives ids below 120, newest first, at most 20 of them.
        if (fromId != 0) {
          qb.where().lt("_id", fromId);
        }

        qb.orderBy("_id", false);
        qb.limit(Long.valueOf(page));
        // The offset stays 0 because paging moves by fromId, not by row position.
        qb.offset(0L);

        result = dao.query(qb.prepare());

      } catch (SQLException e) {
        e.printStackTrace();
      }
    }
    return result;
  }

  public void dropTable(String owerId, String userId) {
    // Built without getDao's empty-id check, so empty ids still form a name such as "msg__".
    String tableName = "msg_" + owerId + "_" + userId;

    if (daoCache.containsKey(tableName)) {
      daoCache.remove(tableName);
    }
    // Dropping only after the existence check avoids an error for a conversation that never had a
    // table.
    if (TableHelper.tableExists(dbHelper.getWritableDatabase(), tableName)) {
      TableHelper.dropTable(dbHelper.getWritableDatabase(), tableName);
    }
  }

  public void updateFromUserName(String owerId, String userId, String id, String name) {
    Dao<ChatMessage, Integer> dao = getDao(owerId, userId);
    if (dao == null) {
      return;
    }
    UpdateBuilder<ChatMessage, Integer> ub = dao.updateBuilder();

    try {
      // Renames every message sent by that user in this conversation, not one row.
      ub.where().eq("fromUserId", id);
      ub.updateColumnValue("fromUserName", name);
      dao.update(ub.prepare());

    } catch (SQLException e) {
      e.printStackTrace();
    }
  }

}
