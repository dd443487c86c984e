/*
 * Turns three parallel string lists (event names, descriptions and 24-hour times) into list rows,
 * one row per name, reading all three lists at the same index. Each row shows the name and
 * description in a font loaded from assets, plus the time converted to a 12-hour clock with its
 * AM/PM marker on a second line.
 */
package com.cyvora.calendar;

import android.app.Activity;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class eventadapter extends BaseAdapter {
	LayoutInflater inflater;
	Activity mContext;
	ArrayList<String> eventname = new ArrayList<String>();
	ArrayList<String> eventdisc = new ArrayList<String>();
	ArrayList<String> eventtime = new ArrayList<String>();

	public eventadapter(Activity context, ArrayList<String> name, ArrayList<String> eventdic,
			ArrayList<String> time) {
		mContext = context;
		eventname = name;
		eventdisc = eventdic;
		eventtime = time;
		inflater = LayoutInflater.from(mContext);
	}

	@Override
	public int getCount() {
		// The name list alone sets the row count, so the other two lists are read by index up to
		// this size.
		return eventname.size();
	}

	@Override
	public Object getItem(int position) {
		return eventname.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		Log.e("EventDiscription", "" + eventdisc.get(position));
		View view = inflater.inflate(R.layout.event_history, null);
		TextView nameofevent = (TextView) view.findViewById(R.id.eventtext);
		TextView eventdisci = (TextView) view.findViewById(R.id.eventdisci);
		TextView displaytime = (TextView) view.findViewById(R.id.displaytime);

		Typeface font = Typeface.createFromAsset(mContext.getAssets(), "nu_century_gothic.ttf");
		nameofevent.setTypeface(font);
		eventdisci.setTypeface(font);
		try {
			eventdisci.setText(eventdisc.get(position).toString());
		} catch (Exception e) {
			// Placeholder text is used when the description lookup or its conversion throws.
			eventdisci.setText("Descripton For Event");
		}
		nameofevent.setText(eventname.get(position).toString());
		String finaltime = "", finaltimewithout_am_pm = "";
		try {
			String _24HourTime = eventtime.get(position).toString();
			// For example, "14:30" parses here and then formats to "02:30" and "02:30 PM" below.
			SimpleDateFormat _24HourSDF = new SimpleDateFormat("HH:mm");
			SimpleDateFormat _12HourSDF = new SimpleDateFormat("hh:mm a");
			SimpleDateFormat _12Hourtime = new SimpleDateFormat("hh:mm");
			Date _24HourDt = _24HourSDF.parse(_24HourTime);
			finaltimewithout_am_pm = _12Hourtime.format(_24HourDt);
			finaltime = _12HourSDF.format(_24HourDt);
		} catch (Exception e) {

			e.printStackTrace();
		}
		// Takes the last two characters, the AM/PM marker, so "02:30 PM" yields "PM". If parsing
		// failed, finaltime stays empty and Math.max clamps the start index to 0, giving an empty
		// marker.
		String substring = finaltime.substring(Math.max(finaltime.length() - 2, 0));
		displaytime.setText(finaltimewithout_am_pm + "\n" +substring);
		return view;
	}
}
