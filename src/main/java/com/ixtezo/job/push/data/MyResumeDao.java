/*
 * Holds one MyResume row per user, keyed by a String id, through a singleton DAO on the shared
 * ORMLite helper. replace removes any stored row for the user, then inserts and refreshes the new
 * object. Each typed setter converts its value to a string and passes it with a column name to
 * updateColumn, which updates only the row whose id equals userId. SQL errors are printed; only
 * insert signals them, by returning false.
 */
package com.ixtezo.job.push.data;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.DaoManager;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.ixtezo.job.push.MyApplication;
import com.ixtezo.job.push.db.AppInitializer;
import com.ixtezo.job.push.io.bean.skbean.MyResume;

import java.sql.SQLException;

public class MyResumeDao {
  private static MyResumeDao instance = null;

  public Dao<MyResume, String> resumeDao;

  public static final MyResumeDao getInstance() {
    if (instance == null) {
      synchronized (MyResumeDao.class) {
        if (instance == null) {
          instance = new MyResumeDao();
        }
      }
    }
    return instance;
  }

  private MyResumeDao() {
    try {
      AppInitializer helper = OpenHelperManager.getHelper(MyApplication.getInstance(), AppInitializer.class);
      resumeDao = DaoManager.createDao(helper.getConnectionSource(), MyResume.class);

    } catch (SQLException e) {
      e.printStackTrace();
    }
  }

  @Override
  protected void finalize() throws Throwable {
    super.finalize();
    OpenHelperManager.releaseHelper();
  }

  public boolean insert(MyResume resume) {
    boolean r = true;

    try {
      resumeDao.create(resume);

      // Reloads the object from the inserted row so it matches what was stored.
      resumeDao.refresh(resume);

    } catch (SQLException ex) {
      ex.printStackTrace();
      r = false;
    } catch (NullPointerException e) {
      e.printStackTrace();

      r = false;
    }

    return r;
  }

  public void replace(MyResume resume) {
    try {
      // getUserId() + "" gives the string key, so user 7 is looked up as "7".
      MyResume c = resumeDao.queryForId(resume.getUserId() + "");
      if (c != null) {
        // Removing the old row first means a failure in create leaves the user with no row.
        resumeDao.delete(c);
      }

      resumeDao.create(resume);

      resumeDao.refresh(resume);

    } catch (SQLException e) {
      e.printStackTrace();
    }
  }

  public MyResume findByUserId(String userId) {
    try {
      return resumeDao.queryForId(userId);

    } catch (SQLException ex) {
      ex.printStackTrace();

    } catch (NullPointerException e) {
      e.printStackTrace();
    }

    return null;
  }

  public void setImages(String userId, String count) {
    // A null count is written as the text "null" because of the string concatenation.
    updateColumn(userId, "images", count + "");
  }

  public void setVideos(String userId, String count) {
    updateColumn(userId, "videos", count + "");

  }

  public void setResAdvantage(String userId, String resume) {
    updateColumn(userId, "resAdvantage", resume + "");
  }

  public void setResFnId(String userId, int resume) {
    // The int goes in as its decimal string: 5000 becomes "5000".
    updateColumn(userId, "resFnId", resume + "");
  }

  public void setResSalary(String userId, int resume) {
    updateColumn(userId, "resSalary", resume + "");
  }

  public void setResCityId(String userId, int resume) {
    updateColumn(userId, "resCityId", resume + "");
  }

  public void setResWorkState(String userId, int resume) {
    updateColumn(userId, "resWorkState", resume + "");
  }

  public void setInputSalaryFlag(String userId, int count) {
    // The flag lands in the isInputSalary column as a number string such as "1".
    updateColumn(userId, "isInputSalary", count + "");
  }

  public void setMinSalary(String userId, int count) {
    updateColumn(userId, "min", count + "");
  }

  public void setMaxSalary(String userId, int count) {
    updateColumn(userId, "max", count + "");
  }

  /**
   * A userId with no row changes nothing; no row is inserted.
   */
  public void updateColumn(String userId, String colum, String value) {
    UpdateBuilder<MyResume, String> ub = resumeDao.updateBuilder();
    try {
      ub.updateColumnValue(colum, value);
      ub.where().idEq(userId);
      resumeDao.update(ub.prepare());

    } catch (SQLException e) {
      e.printStackTrace();
    }
  }

}
