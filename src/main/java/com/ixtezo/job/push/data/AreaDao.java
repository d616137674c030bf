/*
 * Area rows form a tree through parent_id and a level through type. Callers walk it by listing one
 * type under a parent, asking hasChildren, and resolving names within a parent. The constructor
 * opens the helper, builds the DAO and calls load only when countOf is zero. All queries therefore
 * assume the table was seeded before the first getInstance returned.
 */
package com.ixtezo.job.push.data;

import android.text.TextUtils;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.DaoManager;
import com.j256.ormlite.dao.GenericRawResults;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.ixtezo.job.push.MyApplication;
import com.ixtezo.job.push.db.AppInitializer;
import com.ixtezo.job.push.io.bean.skbean.Area;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.sql.SQLException;
import java.util.List;

/**
 * Singleton over Area rows through the shared ORMLite helper; the rows come from
 * assets/areas.csv, read into the empty table on first use. Every lookup prints and swallows
 * SQLException and returns a fallback value instead of throwing.
 */
public class AreaDao {
  private static final String FILE_NAME = "areas.csv";

  /**
   * volatile lets the double-checked lock in getInstance publish a fully constructed instance to
   * other threads.
   */
  private static volatile AreaDao instance = null;

  /**
   * Returned by findById only when its query throws; the constructor gives it id 0 and its name.
   */
  public Area unknownArea = new Area();

  public Dao<Area, Integer> areaDao;

  /**
   * The outer null check skips locking once the instance exists; the inner check stops two threads
   * that both passed the outer one from each constructing.
   */
  public static final AreaDao getInstance() {
    if (instance == null) {
      synchronized (AreaDao.class) {
        if (instance == null) {
          instance = new AreaDao();
        }
      }
    }
    return instance;
  }

  private AreaDao() {

    unknownArea.setId(0);
    unknownArea.setName("未知");

    try {
      AppInitializer helper = OpenHelperManager.getHelper(MyApplication.getInstance(), AppInitializer.class);
      areaDao = DaoManager.createDao(helper.getConnectionSource(), Area.class);
      // Any existing row skips load entirely, so a table that already holds rows is never reread
      // from the asset.
      if (areaDao.countOf() == 0) {
        load();
      }

    } catch (SQLException e) {
      e.printStackTrace();
    }
  }

  /**
   * Fills the empty table from assets/areas.csv: lines "id,parent_id,type,name", '#' lines
   * skipped.
   */
  private void load() throws SQLException {
    // try-with-resources closes the reader. On an IOException, rows created before it stay in the
    // table, and the next start sees a non-empty table.
    try (BufferedReader reader = new BufferedReader(new InputStreamReader(MyApplication.getInstance().getAssets().open(FILE_NAME), "UTF-8"))) {
      String line;
      while ((line = reader.readLine()) != null) {
        line = line.trim();
        if (line.length() == 0 || line.startsWith("#")) {
          continue;
        }
        // The limit of 4 keeps commas in the name: "12,3,2,A,B" gives name "A,B". A line with
        // fewer fields, or a non-numeric id, throws an unchecked exception that is not caught
        // here.
        String[] parts = line.split(",", 4);
        Area area = new Area();
        area.setId(Integer.parseInt(parts[0]));
        area.setParentId(Integer.parseInt(parts[1]));
        area.setType(Integer.parseInt(parts[2]));
        area.setName(parts[3]);
        areaDao.create(area);
      }
    } catch (IOException e) {
      e.printStackTrace();
    }
  }

  @Override
  protected void finalize() throws Throwable {
    super.finalize();
    OpenHelperManager.releaseHelper();
  }

  public Area findById(int id) {
    Area result;

    try {
      // A missing id yields null, not unknownArea: findById(999) with no such row returns null.
      result = areaDao.queryForId(id);

    } catch (SQLException e) {
      result = unknownArea;

      e.printStackTrace();
    }

    return result;
  }

  public List<Area> listByTypeAndParent(int type, int parentId) {
    // Stays null when the query fails, so callers get null rather than an empty list.
    List<Area> result = null;
    QueryBuilder<Area, Integer> qb = areaDao.queryBuilder();

    try {
      // A parent of zero or below drops the parent filter: listByTypeAndParent(1, 0) returns every
      // area of type 1.
      if (parentId <= 0) {
        qb.where().eq("type", type);
      } else {
        qb.where().eq("type", type).and().eq("parent_id", parentId);
      }

      PreparedQuery<Area> pq = qb.prepare();
      result = areaDao.query(pq);

    } catch (SQLException e) {
      e.printStackTrace();
    }

    return result;
  }

  public boolean hasChildren(int parentId) {
    try {
      QueryBuilder<Area, Integer> qb = areaDao.queryBuilder();
      // setCountOf turns the statement into a COUNT query, run raw; its first column comes back as
      // a string and is parsed.
      qb.setCountOf(true);
      qb.where().eq("parent_id", parentId);

      GenericRawResults<String[]> countReults = areaDao.queryRaw(qb.prepareStatementString());
      if (countReults != null) {
        String[] result = countReults.getFirstResult();
        if (result != null && result.length > 0) {
          return Integer.parseInt(result[0]) > 0;
        }
      }

    } catch (SQLException e) {
      e.printStackTrace();
    }

    // Also reached when the count query fails, so an error reads as "no children".
    return false;
  }

  public Area findByName(String name) {
    Area result = null;
    try {
      QueryBuilder<Area, Integer> qb = areaDao.queryBuilder();
      // The name is passed to LIKE as given, with no wildcards added, so it matches the whole name
      // unless the caller includes % or _.
      qb.where().like("name", name);
      PreparedQuery<Area> pq = qb.prepare();
      result = areaDao.queryForFirst(pq);

    } catch (SQLException e) {
      e.printStackTrace();
    }

    return result;
  }

  public Area findByParentAndName(int parentId, String name) {
    Area r = null;
    try {
      QueryBuilder<Area, Integer> qb = areaDao.queryBuilder();

      // An empty or null name returns simply the first child of the parent.
      if (TextUtils.isEmpty(name)) {
        qb.where().eq("parent_id", parentId);

      } else {
        qb.where().like("name", name).and().eq("parent_id", parentId);
      }

      r = areaDao.queryForFirst(qb.prepare());
      // no match by name: fall back to the first child of the parent
      if (r == null && !TextUtils.isEmpty(name)) {
        // A fresh builder, because the first one already carries the name condition.
        qb = areaDao.queryBuilder();
        qb.where().eq("parent_id", parentId);
        r = areaDao.queryForFirst(qb.prepare());
      }

    } catch (SQLException e) {
      e.printStackTrace();
    }

    return r;
  }

}
