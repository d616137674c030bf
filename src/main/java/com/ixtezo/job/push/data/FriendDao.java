package com.ixtezo.job.push.data;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.DaoManager;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.SelectArg;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.ixtezo.job.push.MyApplication;
import com.ixtezo.job.push.db.AppInitializer;
import com.ixtezo.job.push.io.bean.ExchangeContactBean;
import com.ixtezo.job.push.io.bean.TalkRecentBean;
import com.ixtezo.job.push.io.bean.TalkRecentToGeek;
import com.ixtezo.job.push.io.bean.message.ChatMessage;
import com.ixtezo.job.push.io.bean.message.NewFriendMessage;
import com.ixtezo.job.push.io.bean.skbean.Friend;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Singleton over Friend rows, each keyed by the pair (ownerId, userId): the local account and the
 * other side of the conversation. Errors are printed, not thrown.
 */
public class FriendDao {
  private static FriendDao instance = null;

  public Dao<Friend, Integer> friendDao;

  public static final FriendDao getInstance() {
    if (instance == null) {
      synchronized (FriendDao.class) {
        if (instance == null) {
          instance = new FriendDao();
        }
      }
    }
    return instance;
  }

  private FriendDao() {
    try {
      AppInitializer helper = OpenHelperManager.getHelper(MyApplication.getInstance(), AppInitializer.class);
      friendDao = DaoManager.createDao(helper.getConnectionSource(), Friend.class);

    } catch (SQLException e) {
      e.printStackTrace();
    }
  }

  @Override
  protected void finalize() throws Throwable {
    super.finalize();
    OpenHelperManager.releaseHelper();
  }

  /**
   * Returns null when the pair has no row or the query fails.
   */
  public Friend getFriend(String ownerId, String userId) {
    try {
      return friendDao.queryBuilder().where().eq("ownerId", new SelectArg(ownerId)).and()
          .eq("userId", new SelectArg(userId)).queryForFirst();

    } catch (SQLException e) {
      e.printStackTrace();
    }

    return null;
  }

  /**
   * Stores the job seeker's recent conversations (the other side is an employer, extFields holds
   * the job) for the logged-in account. Rows already present keep their unread count, pin and last
   * message; only the fields the server sends are overwritten.
   */
  public void saveTalkRecent(TalkRecentBean bean) {
    if (bean == null || bean.getData() == null) {
      return;
    }

    String ownerId = "" + MyApplication.networkType;
    for (TalkRecentBean.DataEntity item : bean.getData()) {
      Friend friend = findOrNew(ownerId, otherSide(item.getUserId(), item.getToUserId()));
      friend.setJobId(item.getJobId());
      friend.setAskPhone(item.getAskPhone());
      friend.setAskWeichat(item.getAskWeixin());
      friend.setStatus(item.getStatus());

      TalkRecentBean.DataEntity.ExtFieldsEntity ext = item.getExtFields();
      if (ext != null) {
        friend.setNickName(ext.getName());
        friend.setCompanyName(ext.getShortName());
        friend.setJobName(ext.getJobName());
      }
      save(friend);
    }
  }

  /**
   * The employer's counterpart of saveTalkRecent: the other side is a job seeker, extFields holds
   * the resume, and the job name shown is the name of the seeker's expected job function.
   */
  public void saveTalkRecentToGeek(TalkRecentToGeek bean) {
    if (bean == null || bean.getData() == null) {
      return;
    }

    String ownerId = "" + MyApplication.networkType;
    for (TalkRecentToGeek.DataEntity item : bean.getData()) {
      Friend friend = findOrNew(ownerId, otherSide(item.getUserId(), item.getToUserId()));
      friend.setJobId(item.getJobId());
      friend.setAskPhone(item.getAskPhone());
      friend.setAskWeichat(item.getAskWeixin());
      friend.setStatus(item.getStatus());

      TalkRecentToGeek.DataEntity.ExtFieldsEntity ext = item.getExtFields();
      if (ext != null) {
        friend.setNickName(ext.getName());
        friend.setJobName(ConstantManager.getInstance().getName(ext.getFnId()));
      }
      save(friend);
    }
  }

  /**
   * A recent-talk entry names both ends; the friend is whichever is not the logged-in user.
   */
  private String otherSide(int userId, int toUserId) {
    return "" + (toUserId == MyApplication.networkType ? userId : toUserId);
  }

  private Friend findOrNew(String ownerId, String userId) {
    Friend friend = getFriend(ownerId, userId);
    if (friend == null) {
      friend = new Friend();
      friend.setOwnerId(ownerId);
      friend.setUserId(userId);
    }
    return friend;
  }

  private void save(Friend friend) {
    try {
      friendDao.createOrUpdate(friend);

    } catch (SQLException e) {
      e.printStackTrace();
    }
  }

  /**
   * The owner's conversations; an empty list when the query fails.
   */
  public List<Friend> listFriends(String ownerId) {
    try {
      return friendDao.queryBuilder().where().eq("ownerId", new SelectArg(ownerId)).query();

    } catch (SQLException e) {
      e.printStackTrace();
    }
    return new ArrayList<Friend>();
  }

  /**
   * Keeps the conversation's last message (type, content, time) on its row, creating the row for a
   * partner not seen before. A message from the partner that no open chat has shown counts as
   * unread.
   */
  public void updateLastMessage(String ownerId, String userId, ChatMessage message) {
    Friend friend = findOrNew(ownerId, userId);
    if (friend.getNickName() == null && !message.isMySend()) {
      friend.setNickName(message.getFromUserName());
    }
    friend.setType(message.getType());
    friend.setContent(message.getContent());
    friend.setTimeSend(message.getTimeSend());
    if (!message.isMySend() && !message.isRead()) {
      friend.setUnReadNum(friend.getUnReadNum() + 1);
    }
    save(friend);
  }

  public void markAsRead(String ownerId, String userId) {
    update(ownerId, userId, "unReadNum", 0);
  }

  public void updateAskPhone(String ownerId, String userId, int askPhone) {
    update(ownerId, userId, "askPhone", askPhone);
  }

  public void updateAskWeichat(String ownerId, String userId, int askWeichat) {
    update(ownerId, userId, "askWeichat", askWeichat);
  }

  /**
   * isTop: the epoch second of pinning, 0 to unpin.
   */
  public void updateTopTime(String ownerId, String userId, int isTop) {
    update(ownerId, userId, "isTop", isTop);
  }

  public void updateStatus(String ownerId, String userId, int status) {
    update(ownerId, userId, "status", status);
  }

  /**
   * The conversation partner a contact exchange opened (status 2: a friend), saved and returned for
   * the chat screen.
   */
  public Friend createFriend(String ownerId, String userId, String name, String companyName, ExchangeContactBean bean, int status) {
    Friend friend = findOrNew(ownerId, userId);
    friend.setNickName(name);
    if (companyName != null) {
      friend.setCompanyName(companyName);
    }
    if (bean != null && bean.getData() != null) {
      friend.setJobId(bean.getData().getJobId());
      friend.setAskPhone(bean.getData().getAskPhone());
      friend.setAskWeichat(bean.getData().getAskWeixin());
    }
    friend.setStatus(status);
    save(friend);
    return friend;
  }

  /**
   * Keeps a new friend message as the conversation's last one (type: the friend row's message kind), counting it
   * unread when it came from the other side and nobody has read it.
   */
  public void updateNewFriendMessage(NewFriendMessage message, int type) {
    Friend friend = findOrNew(message.getOwnerId(), message.getUserId());
    if (message.getNickName() != null) {
      friend.setNickName(message.getNickName());
    }
    friend.setType(type);
    friend.setContent(message.getContent());
    friend.setTimeSend(message.getTimeSend());
    if (!message.isMySend() && !message.isRead()) {
      friend.setUnReadNum(friend.getUnReadNum() + 1);
    }
    save(friend);
  }

  public void updateFriend(Friend friend) {
    save(friend);
  }

  /** Makes sure the conversation has its row. */
  public void updateFriend(String ownerId, String userId) {
    save(findOrNew(ownerId, userId));
  }

  public void updateCompanyName(String ownerId, String userId, String companyName) {
    Friend friend = findOrNew(ownerId, userId);
    friend.setCompanyName(companyName);
    save(friend);
  }

  public void updateJobName(String ownerId, String userId, String jobName) {
    Friend friend = findOrNew(ownerId, userId);
    friend.setJobName(jobName);
    save(friend);
  }

  public void removeFriend(String ownerId, String userId) {
    try {
      DeleteBuilder<Friend, Integer> db = friendDao.deleteBuilder();
      db.where().eq("ownerId", new SelectArg(ownerId)).and().eq("userId", new SelectArg(userId));
      db.delete();

    } catch (SQLException e) {
      e.printStackTrace();
    }
  }

  private void update(String ownerId, String userId, String column, int value) {
    try {
      UpdateBuilder<Friend, Integer> ub = friendDao.updateBuilder();
      ub.updateColumnValue(column, value);
      ub.where().eq("ownerId", new SelectArg(ownerId)).and().eq("userId", new SelectArg(userId));
      ub.update();

    } catch (SQLException e) {
      e.printStackTrace();
    }
  }

}
