package com.zalrezo.pay.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.zalrezo.pay.model.kpresponse.GameMsgInfo;
import com.zalrezo.pay.model.response.LoginResult;
import com.zalrezo.pay.util.UserUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息数: the local store of the game messages of each user (table game_msg, status 0 unread),
 * and the unread count the badges show: the user's unread server messages (LoginResult.msgCount,
 * -1 while unknown) and unread stored game messages.
 */
public class MessageCountHelper extends SQLiteOpenHelper {

    /**
     * One helper per process, so every caller shares one open database.
     */
    private static MessageCountHelper instance;

    public MessageCountHelper(Context context) {
        // The application context keeps the singleton from holding on to an activity.
        super(context.getApplicationContext(), "kp_game_msg.db", null, 1);
    }

    public static synchronized MessageCountHelper getInstance(Context context) {
        if (instance == null) {
            instance = new MessageCountHelper(context);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // status defaults to 0, unread, so a newly inserted message counts as unread until it is
        // marked.
        db.execSQL("CREATE TABLE game_msg (_id INTEGER PRIMARY KEY AUTOINCREMENT, openid TEXT, title TEXT,"
                + " content TEXT, time TEXT, status INTEGER DEFAULT 0)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** The logged-in user's stored game messages, newest first, from offset, at most count. */
    public List<GameMsgInfo> queryGameMsgs(String openid, int offset, int count) {
        List<GameMsgInfo> msgs = new ArrayList<GameMsgInfo>();
        // _id DESC puts the newest first; offset 20, count 10 gives the 21st to 30th newest.
        // String.valueOf turns a null openid into "null", matching only rows stored with that
        // text.
        Cursor cursor = getReadableDatabase().rawQuery(
                "SELECT title, content, time, status FROM game_msg WHERE openid = ? ORDER BY _id DESC LIMIT ? OFFSET ?",
                new String[]{String.valueOf(openid), String.valueOf(count), String.valueOf(offset)});
        try {
            while (cursor.moveToNext()) {
                msgs.add(new GameMsgInfo(cursor.getString(0), cursor.getString(1), cursor.getString(2), cursor.getInt(3)));
            }
        } finally {
            cursor.close();
        }
        return msgs;
    }

    /** The logged-in user's unread messages; 0 when nobody is logged in. */
    public int getUnreadCount() {
        LoginResult login = UserUtil.getLoginResult();
        if (login == null) {
            return 0;
        }
        Cursor cursor = getReadableDatabase().rawQuery("SELECT COUNT(*) FROM game_msg WHERE openid = ? AND status = 0",
                new String[]{String.valueOf(login.getOpenid())});
        try {
            cursor.moveToFirst();
            // msgCount is -1 while unknown and counts as 0: msgCount -1 with 2 unread stored gives
            // 2, msgCount 3 gives 5.
            return Math.max(login.getMsgCount(), 0) + cursor.getInt(0);
        } finally {
            cursor.close();
        }
    }
}
