package com.cyvora.calendar;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

public class CalendarAdapter extends BaseAdapter {
    public static ArrayList<String> dayString = new ArrayList<String>();

    private Context mContext;
    private GregorianCalendar month;
    private SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    private View previousView;

    public CalendarAdapter(Context c, GregorianCalendar monthCalendar) {
        mContext = c;
        month = monthCalendar;
        month.set(GregorianCalendar.DAY_OF_MONTH, 1);
        refreshDays();
    }

    public int getCount() {
        return dayString.size();
    }

    public Object getItem(int position) {
        return dayString.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.calendar_item, null);
        TextView dayView = (TextView) v.findViewById(R.id.date);
        String date = dayString.get(position);
        dayView.setText(date.split("-")[2].replaceFirst("^0", ""));
        if (!date.startsWith(df.format(month.getTime()).substring(0, 7))) {
            dayView.setTextColor(Color.LTGRAY);
        } else if (date.equals(df.format(Calendar.getInstance().getTime()))) {
            dayView.setTextColor(Color.BLUE);
        }
        return v;
    }

    public void setSelected(View view) {
        if (previousView != null) {
            previousView.setBackgroundColor(Color.TRANSPARENT);
        }
        view.setBackgroundColor(Color.CYAN);
        previousView = view;
    }

    // the weeks that hold the month: the previous month's days that fill the first week,
    // the month's days, then the next month's days up to a whole week
    public void refreshDays() {
        dayString.clear();
        GregorianCalendar day = (GregorianCalendar) month.clone();
        int lead = (day.get(GregorianCalendar.DAY_OF_WEEK) - day.getFirstDayOfWeek() + 7) % 7;
        int cells = (lead + day.getActualMaximum(GregorianCalendar.DAY_OF_MONTH) + 6) / 7 * 7;
        day.add(GregorianCalendar.DATE, -lead);
        for (int i = 0; i < cells; i++) {
            dayString.add(df.format(day.getTime()));
            day.add(GregorianCalendar.DATE, 1);
        }
    }
}
