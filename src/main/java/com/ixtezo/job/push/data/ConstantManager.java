package com.ixtezo.job.push.data;

import com.ixtezo.job.push.MyApplication;
import com.ixtezo.job.push.io.bean.skbean.TableConstant;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Singleton over the constant table shipped in assets/constants.csv (degrees, work years,
 * salaries, job functions, majors, industries, company scales...). The table is one tree: a group
 * is the entry whose id the screens pass as the parent (1 degree, 2 work years, 44 company scale,
 * 52 job-seeking state, 63 industry, 64 job functions, 1005 majors...), and job functions and
 * majors nest further below. Ids are unique across groups, so a name is looked up by id alone.
 * The file is read once, on first use.
 */
public class ConstantManager {
  private static final String FILE_NAME = "constants.csv";

  private static ConstantManager instance = null;

  private Map<Integer, TableConstant> constants = new HashMap<Integer, TableConstant>();

  /**
   * Children of each parent id, in file order.
   */
  private Map<Integer, List<TableConstant>> children = new HashMap<Integer, List<TableConstant>>();

  public static final ConstantManager getInstance() {
    if (instance == null) {
      synchronized (ConstantManager.class) {
        if (instance == null) {
          instance = new ConstantManager();
        }
      }
    }
    return instance;
  }

  private ConstantManager() {
    load();
  }

  /**
   * Lines are "id,parent_id,name"; lines starting with '#' and the header line are skipped. An
   * entry gets more = 1 when some other entry names it as parent.
   */
  private void load() {
    BufferedReader reader = null;
    try {
      reader = new BufferedReader(new InputStreamReader(MyApplication.getInstance().getAssets().open(FILE_NAME), "UTF-8"));
      String line;
      while ((line = reader.readLine()) != null) {
        line = line.trim();
        if (line.length() == 0 || line.startsWith("#") || line.startsWith("id,")) {
          continue;
        }
        String[] parts = line.split(",", 3);
        TableConstant constant = new TableConstant();
        constant.setId(Integer.parseInt(parts[0].trim()));
        constant.setName(parts[2].trim());
        int parentId = Integer.parseInt(parts[1].trim());

        constants.put(constant.getId(), constant);
        List<TableConstant> list = children.get(parentId);
        if (list == null) {
          list = new ArrayList<TableConstant>();
          children.put(parentId, list);
        }
        list.add(constant);
      }

      for (TableConstant constant : constants.values()) {
        constant.setMore(children.containsKey(constant.getId()) ? 1 : 0);
      }

    } catch (IOException e) {
      e.printStackTrace();

    } finally {
      if (reader != null) {
        try {
          reader.close();
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
    }
  }

  /**
   * Returns null for an unknown id.
   */
  public TableConstant getConstant(int id) {
    return constants.get(id);
  }

  /**
   * Returns "" for an unknown id, so the result can be shown or joined as it is.
   */
  public String getName(int id) {
    TableConstant constant = constants.get(id);
    return constant != null ? constant.getName() : "";
  }

  /**
   * The entries under parentId (a group id such as 1 for degrees, or any entry with more == 1),
   * in file order. Each call returns a new list the caller may change; it is empty for an id with
   * no children.
   */
  public List<TableConstant> getConstants(int parentId) {
    List<TableConstant> list = children.get(parentId);
    return list != null ? new ArrayList<TableConstant>(list) : new ArrayList<TableConstant>();
  }

  // The screens ask for the same two look-ups under these names as well.

  public String getConstantName(int id) {
    return getName(id);
  }

  public String getNameById(int id) {
    return getName(id);
  }

  public String getLabel(int id) {
    return getName(id);
  }

  public String getValue(int id) {
    return getName(id);
  }

  public List<TableConstant> getConstantList(int parentId) {
    return getConstants(parentId);
  }

  public List<TableConstant> getChildren(int parentId) {
    return getConstants(parentId);
  }

  public List<TableConstant> queryChildren(int parentId) {
    return getConstants(parentId);
  }

}
