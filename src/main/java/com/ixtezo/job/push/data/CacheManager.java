package com.ixtezo.job.push.data;

import android.text.TextUtils;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.DaoManager;
import com.j256.ormlite.stmt.SelectArg;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.ixtezo.job.push.MyApplication;
import com.ixtezo.job.push.db.AppInitializer;
import com.ixtezo.job.push.io.bean.skbean.User;

import java.sql.SQLException;

/**
 * Singleton over the stored User rows, keyed by user id as a String, so the profile of an account
 * survives a restart. Errors are printed, not thrown.
 */
public class CacheManager {
  private static CacheManager instance = null;

  public Dao<User, String> userDao;

  public static final CacheManager getInstance() {
    if (instance == null) {
      synchronized (CacheManager.class) {
        if (instance == null) {
          instance = new CacheManager();
        }
      }
    }
    return instance;
  }

  private CacheManager() {
    try {
      AppInitializer helper = OpenHelperManager.getHelper(MyApplication.getInstance(), AppInitializer.class);
      userDao = DaoManager.createDao(helper.getConnectionSource(), User.class);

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
   * Writes every field of the user, creating the row or replacing the stored one. Returns false
   * when the user has no id or the write fails.
   */
  public boolean saveUser(User user) {
    if (user == null || TextUtils.isEmpty(user.getUserId())) {
      return false;
    }

    try {
      userDao.createOrUpdate(user);
      return true;

    } catch (SQLException e) {
      e.printStackTrace();
    }

    return false;
  }

  /**
   * Returns null when no row exists or the query fails.
   */
  public User getUser(String userId) {
    try {
      return userDao.queryForId(userId);

    } catch (SQLException e) {
      e.printStackTrace();
    }

    return null;
  }

  /**
   * Stores a new telephone number for the user.
   */
  public void put(String userId, String telephone) {
    updateColumn(userId, "telephone", telephone);
  }

  public void updateNickName(String userId, String nickName) {
    updateColumn(userId, "nickName", nickName);
  }

  public void updateWeiXin(String userId, String weiXin) {
    updateColumn(userId, "weiXin", weiXin);
  }

  public void updateWebsite(String userId, String website) {
    updateColumn(userId, "website", website);
  }

  /**
   * Never creates a row, so if the user has no row the update changes nothing. The id and the
   * value go in as arguments.
   */
  private void updateColumn(String userId, String column, String value) {
    try {
      UpdateBuilder<User, String> ub = userDao.updateBuilder();
      ub.updateColumnValue(column, new SelectArg(value));
      ub.where().eq("userId", new SelectArg(userId));
      userDao.update(ub.prepare());

    } catch (SQLException e) {
      e.printStackTrace();
    }
  }

}
