package com.cyvora.calendar;

public class Reminder {
    private int mID;
    private String mTitle;
    private String mDate;
    private String mTime;
    private String mActive;
    private String mDESC;

    public Reminder() {
    }

    public Reminder(String title, String date, String time, String active, String desc) {
        mTitle = title;
        mDate = date;
        mTime = time;
        mActive = active;
        mDESC = desc;
    }

    public int getID() {
        return mID;
    }

    public void setID(int ID) {
        mID = ID;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public String getDate() {
        return mDate;
    }

    public void setDate(String date) {
        mDate = date;
    }

    public String getTime() {
        return mTime;
    }

    public void setTime(String time) {
        mTime = time;
    }

    public String getActive() {
        return mActive;
    }

    public void setActive(String active) {
        mActive = active;
    }

    public String getDESC() {
        return mDESC;
    }

    public void setDESC(String desc) {
        mDESC = desc;
    }
}
