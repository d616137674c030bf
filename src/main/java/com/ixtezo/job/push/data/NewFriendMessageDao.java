/*
 * Keeps friend-request messages per owner and user through a singleton DAO on the shared ORMLite
 * helper. saveOrUpdate keeps one row per owner and user pair by copying an existing row's id onto
 * the incoming message before createOrUpdate. saveAndNotify adds a
 * FriendDao.updateNewFriendMessage call. Lists come back newest first by timeSend, and read state
 * is tracked per row through isUnread and markAllRead. SQL errors are printed and turned into
 * null, false or no change.
 */
package com.ixtezo.job.push.data;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.DaoManager;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.ixtezo.job.push.MyApplication;
import com.ixtezo.job.push.db.AppInitializer;
import com.ixtezo.job.push.io.bean.message.NewFriendMessage;

import java.sql.SQLException;
import java.util.List;

public class NewFriendMessageDao {
  private static NewFriendMessageDao instance = null;

  public Dao<NewFriendMessage, Integer> newFriendDao;

  public static final NewFriendMessageDao getInstance() {
    if (instance == null) {
      synchronized (NewFriendMessageDao.class) {
        if (instance == null) {
          instance = new NewFriendMessageDao();
        }
      }
    }
    return instance;
  }

  private NewFriendMessageDao() {
    try {
      AppInitializer helper = OpenHelperManager.getHelper(MyApplication.getInstance(), AppInitializer.class);
      newFriendDao = DaoManager.createDao(helper.getConnectionSource(), NewFriendMessage.class);

    } catch (SQLException e) {
      e.printStackTrace();
    }
  }

  @Override
  protected void finalize() throws Throwable {
    super.finalize();
    OpenHelperManager.releaseHelper();
  }

  public NewFriendMessage findByOwnerAndUser(String ownerId, String userId) {
    NewFriendMessage message = null;

    try {
      PreparedQuery<NewFriendMessage> query =
          newFriendDao.queryBuilder().where().eq("ownerId", ownerId).and().eq("userId", userId).prepare();

      // No ordering is set, so when several rows match, the first in database order is returned.
      List<NewFriendMessage> messages = newFriendDao.query(query);
      if (messages != null && messages.size() > 0) {
        message = messages.get(0);
      }

    } catch (SQLException e) {
      e.printStackTrace();
    }

    return message;
  }

  public void deleteByOwnerAndUser(String ownerId, String userId) {
    DeleteBuilder<NewFriendMessage, Integer> db = newFriendDao.deleteBuilder();

    try {
      db.where().eq("ownerId", ownerId).and().eq("userId", userId);

      // Deletes every row for the pair, including any duplicates.
      newFriendDao.delete(db.prepare());

    } catch (SQLException e) {
      e.printStackTrace();
    }
  }

  public void saveAndNotify(NewFriendMessage message, int type) {
    saveOrUpdate(message);

    // Runs even when saveOrUpdate returned false, because its result is ignored.
    FriendDao.getInstance().updateNewFriendMessage(message, type);
  }

  public boolean saveOrUpdate(NewFriendMessage message) {
    boolean r = false;
    try {
      PreparedQuery<NewFriendMessage> query = newFriendDao.queryBuilder().where()
          .eq("ownerId", message.getOwnerId()).and().eq("userId", message.getUserId()).prepare();

      NewFriendMessage oldMessage = newFriendDao.queryForFirst(query);

      if (oldMessage != null) {
        // Reusing the stored _id makes createOrUpdate update that row instead of inserting a
        // second one for the same pair.
        message.set_id(oldMessage.get_id());
      }

      Dao.CreateOrUpdateStatus status = newFriendDao.createOrUpdate(message);
      // True when the row was inserted or at least one row was updated.
      if (status.isCreated() || status.isUpdated()) {
        r = true;
      }

    } catch (SQLException e) {
      e.printStackTrace();
    }

    return r;
  }

  @Deprecated
  public List<NewFriendMessage> listPage(String ownerId, int page, int pageSize) {
    List<NewFriendMessage> result = null;

    try {
      // Pages are zero-based: page 2 with pageSize 10 skips 20 rows. The long cast keeps the
      // product from overflowing int.
      PreparedQuery<NewFriendMessage> query =
          newFriendDao.queryBuilder().orderBy("timeSend", false).limit(Long.valueOf(pageSize))
              .offset(Long.valueOf((long) pageSize * page)).where().eq("ownerId", ownerId).prepare();

      result = newFriendDao.query(query);

    } catch (SQLException e) {
      e.printStackTrace();
    }

    return result;
  }

  public List<NewFriendMessage> listByOwner(String ownerId) {
    List<NewFriendMessage> result = null;

    try {
      PreparedQuery<NewFriendMessage> query =
          newFriendDao.queryBuilder().orderBy("timeSend", false).where().eq("ownerId", ownerId).prepare();

      result = newFriendDao.query(query);

    } catch (SQLException e) {
      e.printStackTrace();
    }

    return result;
  }

  /**
   * Returns true when no row exists or the query fails, otherwise the negated stored isRead flag.
   */
  public boolean isUnread(NewFriendMessage message) {
    boolean r = true;

    try {
      PreparedQuery<NewFriendMessage> query =
          newFriendDao.queryBuilder().where().eq("ownerId", message.getOwnerId()).and()
              .eq("userId", message.getUserId()).prepare();

      NewFriendMessage m = newFriendDao.queryForFirst(query);
      if (m != null) {
        r = !m.isRead();
      }

    } catch (SQLException e) {
      e.printStackTrace();
    }

    return r;
  }

  public void markAllRead(String ownerId) {
    UpdateBuilder<NewFriendMessage, Integer> ub = newFriendDao.updateBuilder();

    try {
      ub.updateColumnValue("isRead", true);

      // The isRead = false condition limits the write to this owner's unread rows.
      ub.where().eq("ownerId", ownerId).and().eq("isRead", false);

      newFriendDao.update(ub.prepare());

    } catch (SQLException e) {
      e.printStackTrace();
    }
  }

}
