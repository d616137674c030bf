/*
 * VideoFileStore.getInstance hands out one shared store, and callers list, add or delete video
 * rows through it. The constructor creates the VideoFile table before building the DAO, because
 * AppInitializer.onCreate creates other tables but not this one. The list, add and delete methods
 * all go through the one videoDao field that the constructor sets.
 */
package com.ixtezo.job.push.data;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.DaoManager;
import com.j256.ormlite.table.TableUtils;
import com.ixtezo.job.push.MyApplication;
import com.ixtezo.job.push.db.AppInitializer;
import com.ixtezo.job.push.io.bean.skbean.VideoFile;

import java.sql.SQLException;
import java.util.List;

/**
 * Singleton over the VideoFile rows through the shared ORMLite helper; the table is created on
 * first use. Errors are printed, not thrown.
 */
public class VideoFileStore {
    private static VideoFileStore instance;

    private Dao<VideoFile, Integer> videoDao;

    /**
     * The whole method is synchronized, so concurrent first calls still build just one instance.
     */
    public static synchronized VideoFileStore getInstance() {
        if (instance == null) {
            instance = new VideoFileStore();
        }
        return instance;
    }

    private VideoFileStore() {
        try {
            AppInitializer helper = OpenHelperManager.getHelper(MyApplication.getInstance(), AppInitializer.class);
            // IfNotExists makes this a no-op on every start after the first, and the DAO below
            // then finds the table in place.
            TableUtils.createTableIfNotExists(helper.getConnectionSource(), VideoFile.class);
            videoDao = DaoManager.createDao(helper.getConnectionSource(), VideoFile.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /** The owner's videos, newest first; null when the query fails. */
    public List<VideoFile> getVideoFiles(String ownerId) {
        try {
            // The sort is descending on _id, and ownerId must match exactly; an owner with no
            // videos gets an empty list, not null.
            return videoDao.queryBuilder().orderBy("_id", false).where().eq("ownerId", ownerId).query();
        } catch (SQLException e) {
            e.printStackTrace();
            return null;
        }
    }

    public void addVideoFile(VideoFile videoFile) {
        try {
            videoDao.create(videoFile);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void deleteVideoFile(VideoFile videoFile) {
        try {
            // ORMLite deletes by the object's id field, so the VideoFile passed in needs the id it
            // got from a query or from create.
            videoDao.delete(videoFile);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
