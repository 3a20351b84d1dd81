/*
 * Builds one lazily created xUtils DaoConfig for the database "ytx.db" in FileUtils.SDPATH plus
 * "/databases/", and hands it to x.getDb to obtain a DbManager.
 */
package com.beldaria.com.yistudent.utils;

import java.io.File;

import org.xutils.DbManager;
import org.xutils.x;

/**
 * 数据库操作工具类
 */
public class DbUtils {
    private static DbManager.DaoConfig daoConfig;

    /**
     * 获取Db
     */
    public static DbManager getDb() {
        return x.getDb(getDaoConfig());
    }

    /**
     * 获取DaoConfig
     */
    public static DbManager.DaoConfig getDaoConfig() {
        if (daoConfig == null) {
            daoConfig = new DbManager.DaoConfig()
                    .setDbName("ytx.db")
                    .setDbDir(new File(getDbPath()));
        }
        return daoConfig;
    }

    /**
     * 获取数据库存放目录
     */
    public static String getDbPath() {
        String dbPath = FileUtils.SDPATH + "/databases/";
        File dir = new File(dbPath);
        // mkdirs also creates missing parent directories; its result is not checked, so the path
        // is returned either way.
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dbPath;
    }
}
