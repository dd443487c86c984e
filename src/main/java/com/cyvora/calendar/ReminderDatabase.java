package com.cyvora.calendar;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

public class ReminderDatabase extends SQLiteOpenHelper {
    private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME = "ReminderDatabase";
    private static final String TABLE_REMINDERS = "ReminderTable";

    private static final String KEY_ID = "id";
    private static final String KEY_TITLE = "title";
    private static final String KEY_DATE = "date";
    private static final String KEY_TIME = "time";
    private static final String KEY_ACTIVE = "active";
    private static final String KEY_DESC = "desc";
    private static final String[] COLUMNS = {KEY_ID, KEY_TITLE, KEY_DATE, KEY_TIME, KEY_ACTIVE, KEY_DESC};

    public ReminderDatabase(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE_REMINDERS + " (" + KEY_ID + " INTEGER PRIMARY KEY, "
                + KEY_TITLE + " TEXT, " + KEY_DATE + " TEXT, " + KEY_TIME + " TEXT, "
                + KEY_ACTIVE + " TEXT, " + KEY_DESC + " TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_REMINDERS);
        onCreate(db);
    }

    private ContentValues values(Reminder reminder) {
        ContentValues values = new ContentValues();
        values.put(KEY_TITLE, reminder.getTitle());
        values.put(KEY_DATE, reminder.getDate());
        values.put(KEY_TIME, reminder.getTime());
        values.put(KEY_ACTIVE, reminder.getActive());
        values.put(KEY_DESC, reminder.getDESC());
        return values;
    }

    private Reminder reminder(Cursor cursor) {
        Reminder reminder = new Reminder(cursor.getString(1), cursor.getString(2),
                cursor.getString(3), cursor.getString(4), cursor.getString(5));
        reminder.setID(cursor.getInt(0));
        return reminder;
    }

    public int addReminder(Reminder reminder) {
        SQLiteDatabase db = getWritableDatabase();
        int id = (int) db.insert(TABLE_REMINDERS, null, values(reminder));
        db.close();
        return id;
    }

    public Reminder getReminder(int id) {
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.query(TABLE_REMINDERS, COLUMNS, KEY_ID + "=?",
                new String[]{String.valueOf(id)}, null, null, null);
        Reminder reminder = cursor.moveToFirst() ? reminder(cursor) : null;
        cursor.close();
        db.close();
        return reminder;
    }

    public List<Reminder> getAllReminders() {
        List<Reminder> reminders = new ArrayList<Reminder>();
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.query(TABLE_REMINDERS, COLUMNS, null, null, null, null, KEY_ID);
        while (cursor.moveToNext()) {
            reminders.add(reminder(cursor));
        }
        cursor.close();
        db.close();
        return reminders;
    }

    public void updateReminder(Reminder reminder) {
        SQLiteDatabase db = getWritableDatabase();
        db.update(TABLE_REMINDERS, values(reminder), KEY_ID + "=?", new String[]{String.valueOf(reminder.getID())});
        db.close();
    }

    public void deleteReminder(Reminder reminder) {
        SQLiteDatabase db = getWritableDatabase();
        db.delete(TABLE_REMINDERS, KEY_ID + "=?", new String[]{String.valueOf(reminder.getID())});
        db.close();
    }
}
