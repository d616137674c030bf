/*
 * Stores verification codes by phone number through a lazily created singleton DAO on the shared
 * ORMLite helper. save inserts a row, listByPhone reads all rows for a number and deleteByPhone
 * removes them. SQL errors are printed and swallowed, so save and delete give no sign of failure.
 */
package com.ixtezo.job.push.data;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.DaoManager;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.ixtezo.job.push.MyApplication;
import com.ixtezo.job.push.db.AppInitializer;
import com.ixtezo.job.push.io.bean.skbean.AuthCode;

import java.sql.SQLException;
import java.util.List;

public class AuthCodeDao {
  private static AuthCodeDao instance = null;

  public Dao<AuthCode, Integer> authCodeDao;

  public static final AuthCodeDao getInstance() {
    if (instance == null) {
      synchronized (AuthCodeDao.class) {
        if (instance == null) {
          instance = new AuthCodeDao();
        }
      }
    }
    return instance;
  }

  private AuthCodeDao() {
    try {
      AppInitializer helper = OpenHelperManager.getHelper(MyApplication.getInstance(), AppInitializer.class);
      authCodeDao = DaoManager.createDao(helper.getConnectionSource(), AuthCode.class);

    } catch (SQLException e) {
      e.printStackTrace();
    }
  }

  @Override
  protected void finalize() throws Throwable {
    super.finalize();
    OpenHelperManager.releaseHelper();
  }

  public void save(AuthCode authCode) {
    try {
      // Each call inserts a new row, so repeated saves for one number pile up until deleteByPhone
      // runs.
      authCodeDao.create(authCode);

    } catch (SQLException e) {
      e.printStackTrace();
    }
  }

  public List<AuthCode> listByPhone(String number) {
    List<AuthCode> result = null;

    try {
      // Gives an empty list when no row matches, and null only when the query throws.
      result = authCodeDao.queryForEq("phoneNumber", number);

    } catch (SQLException e) {
      e.printStackTrace();
    }

    return result;
  }

  public void deleteByPhone(String number) {
    DeleteBuilder<AuthCode, Integer> db = authCodeDao.deleteBuilder();

    try {
      db.where().eq("phoneNumber", number);

      // Removes every row for the number in one statement.
      authCodeDao.delete(db.prepare());

    } catch (SQLException e) {
      e.printStackTrace();
    }
  }

}
