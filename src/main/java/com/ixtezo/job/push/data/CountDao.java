/*
 * Holds one Count row per user, keyed by a String id, through a singleton DAO on the shared
 * ORMLite helper. replace deletes any row with the user's id and inserts the new object. Each
 * set*Count method funnels into updateColumn, which writes one named column as a string on the row
 * whose id equals userId. Errors are printed, and only insert reports them, by returning false.
 */
package com.ixtezo.job.push.data;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.DaoManager;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.ixtezo.job.push.MyApplication;
import com.ixtezo.job.push.db.AppInitializer;
import com.ixtezo.job.push.io.bean.skbean.Count;

import java.sql.SQLException;

public class CountDao {
  private static CountDao instance = null;

  public Dao<Count, String> countDao;

  public static final CountDao getInstance() {
    if (instance == null) {
      synchronized (CountDao.class) {
        if (instance == null) {
          instance = new CountDao();
        }
      }
    }
    return instance;
  }

  private CountDao() {
    try {
      AppInitializer helper = OpenHelperManager.getHelper(MyApplication.getInstance(), AppInitializer.class);
      countDao = DaoManager.createDao(helper.getConnectionSource(), Count.class);

    } catch (SQLException e) {
      e.printStackTrace();
    }
  }

  @Override
  protected void finalize() throws Throwable {
    super.finalize();
    OpenHelperManager.releaseHelper();
  }

  public boolean insert(Count count) {
    boolean r = true;

    try {
      // refresh reloads the object from the stored row, so it carries any values the database
      // filled in.
      countDao.create(count);
      countDao.refresh(count);

    } catch (SQLException ex) {
      ex.printStackTrace();
      r = false;
    } catch (NullPointerException e) {
      e.printStackTrace();

      r = false;
    }

    return r;
  }

  public void replace(Count count) {
    try {
      // getUserId() + "" turns a numeric id into its decimal string, so 42 becomes key "42".
      Count c = countDao.queryForId(count.getUserId() + "");
      if (c != null) {
        // The delete and create are separate statements; if create then fails, the old row is
        // already gone.
        countDao.delete(c);
      }

      countDao.create(count);
      countDao.refresh(count);

    } catch (SQLException e) {
      e.printStackTrace();
    }
  }

  public Count findByUserId(String userId) {
    try {
      return countDao.queryForId(userId);

    } catch (SQLException ex) {
      ex.printStackTrace();

    } catch (NullPointerException e) {
      e.printStackTrace();
    }

    return null;
  }

  public void setActivityCount(String userId, String count) {
    // count + "" leaves a String unchanged except that null becomes the text "null".
    updateColumn(userId, "activity", count + "");
  }

  public void setBjCount(String userId, String count) {
    updateColumn(userId, "bj", count + "");

  }

  public void setBrCount(String userId, String count) {
    updateColumn(userId, "br", count + "");
  }

  public void setIjCount(String userId, String count) {
    updateColumn(userId, "ij", count + "");

  }

  public void setInterestCount(String userId, String count) {
    updateColumn(userId, "interest", count + "");
  }

  public void setIrCount(String userId, String count) {
    updateColumn(userId, "ir", count + "");
  }

  public void setJobCount(String userId, String count) {
    updateColumn(userId, "job", count + "");
  }

  public void setNjCount(String userId, String count) {
    updateColumn(userId, "nj", count + "");
  }

  public void setNuCount(String userId, String count) {
    updateColumn(userId, "nu", count + "");
  }

  public void setRankingCount(String userId, String count) {
    updateColumn(userId, "ranking", count + "");
  }

  public void setResumeCount(String userId, String count) {
    updateColumn(userId, "resume", count + "");
  }

  public void setTalkCount(String userId, String count) {
    updateColumn(userId, "talk", count + "");
  }

  /**
   * When no row has this id, the update changes nothing and creates nothing, so the setters have
   * no effect before insert or replace.
   */
  public void updateColumn(String userId, String colum, String value) {
    UpdateBuilder<Count, String> ub = countDao.updateBuilder();
    try {
      ub.updateColumnValue(colum, value);
      ub.where().idEq(userId);
      countDao.update(ub.prepare());

    } catch (SQLException e) {
      e.printStackTrace();
    }
  }

}
