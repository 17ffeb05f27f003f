/*
 * Holds app-wide constants and a few mutable static values shared across classes. These include a
 * debug switch, a cache root on external storage, three message codes, preference keys, a page
 * size and a withdrawal cap. PLAY_STATUS, PLAY_ADDRESS, isBind and MUSIC_PATH are not final, so
 * any class can change them.
 */
package com.brarelor.guoyunhuidata.base;

import android.os.Environment;

import java.io.File;

public class AppConstant {

    public static final boolean LOG_DEBUG = true;

    /**
     * 缓存目录存在的根文件夹
     */
    public static final File ROOT_FILE = new File(Environment.getExternalStorageDirectory(), "/buzhidao");


    public static final int UPDATE_PROGRESS = 0;
    public static final int PLAY_MAG = 1;
    public static final int PAUSE = 2;

    /**
     * Starts at 0, the same value as UPDATE_PROGRESS.
     */
    public static int PLAY_STATUS = 0;
    public static final int HTTP_SERVER_ERROR_CODE = 500;
    public static String PLAY_ADDRESS = "play_address";

    public static boolean isBind = false;
    /**
     * shared表示
     */
    public static final String USER_NAME = "nickname";
    public static final String USER_AVATAR = "avatar";
    public static final String USER_TOKEN = "token";
    public static final String USER_lOGIN_SUCCESS = "success";
    public static final String USER_LUNBO = "lunbo";

    public static final int PAGESIZE = 20;

    public static final int MAX_TIXIAN_VALUR = 100;

    //当前文章的localpath
    public static String MUSIC_PATH = "";

}
