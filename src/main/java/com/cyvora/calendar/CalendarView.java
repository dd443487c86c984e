/*
 * Drives a month-grid calendar screen where the user picks a day, lists that day's stored
 * reminders, and adds, edits or deletes them. Opening the screen and each grid tap reload every
 * reminder from ReminderDatabase into parallel lists. allevent then filters those lists by the
 * selected date string and binds the matching rows to the event list. Add and edit dialogs share
 * the time picker, so the insert flag must be set before the picker opens to send its result to
 * the right calendar. Saving through either dialog writes to the database, schedules or cancels an
 * AlarmReceiver alarm keyed by the reminder's ID, and reloads the list.
 */
package com.cyvora.calendar;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.text.format.Time;
import android.util.Log;
import android.view.ContextMenu;
import android.view.ContextMenu.ContextMenuInfo;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.AdapterContextMenuInfo;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gc.materialdesign.views.Switch;
import com.gc.materialdesign.views.Switch.OnCheckListener;
import com.github.clans.fab.FloatingActionButton;
import com.sleepbot.datetimepicker.time.RadialPickerLayout;
import com.sleepbot.datetimepicker.time.TimePickerDialog;
import com.cyvora.database.AlarmReceiver;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

/**
 * Implements OnTimeSetListener so that results from the time picker started by setTime and
 * setTime1 come back to this activity through onTimeSet.
 */
public class CalendarView extends FragmentActivity implements TimePickerDialog.OnTimeSetListener {
	
    public static final String EXTRA_REMINDER_ID = "Reminder_ID";

    FragmentManager fm;
    Context context;

    /**
     * month is the month shown in the grid, and it is the same object given to CalendarAdapter at
     * creation; setNextMonth and setPreviousMonth change it in place before refreshCalendar
     * redraws.
     */
    public GregorianCalendar month, itemmonth;// calendar instances.

    public CalendarAdapter adapter;// adapter instance
    Calendar cd;
    ArrayList<String> date;
    /**
     * eventname, desc_startdate, event_time and eventdisci are parallel lists that allevent fills
     * with one entry per stored reminder, so index i in each refers to the same reminder.
     */
    ArrayList<String> eventname;
    ArrayList<String> desc_startdate;
    ArrayList<String> event_time;
    ArrayList<String> eventdisci;
    eventadapter ev_adapter;
    /**
     * gettitle, getdate, gettime and getdiscri hold only the reminders of the selected date, in
     * event-list row order, so a row position indexes all four.
     */
    ArrayList<String> gettitle;
    ArrayList<String> getdate;
    ArrayList<String> gettime;
    ArrayList<String> getdiscri;
    ArrayList<String> getdate1;
    ArrayList<String> eventdate;
    ReminderDatabase rb;
    String timestring1;
    int ID;
    /**
     * eCalendar holds the date and time of the reminder being edited; onTimeSet writes the picked
     * time here when insert is false.
     */
    Calendar eCalendar, eTimeCalendar, eCalendarTime;
    private String mTime;
    /**
     * currentdate is the creation-day date built without zero padding, e.g. "5-3-2015", and the
     * add paths use it to reject alarms on past days.
     */
    String currentdate;
    private String mDate, mDate1;
    /**
     * mTimeCalendar is the target for a new reminder: grid taps set its day, month and year, and
     * the time picker sets its hour and minute.
     */
    private Calendar mTimeCalendar;
    private int mHour;
    private int mMinute;
    private int mYear;
    private int mMonth;
    private int mDay;
    /**
     * rid is the database ID of the reminder matched by the last long-press; the edit and delete
     * handlers read it when they are clicked, not when they are built.
     */
    int rid;

    /**
     * switchflag mirrors the alarm switch of whichever add or edit dialog is open and is saved as
     * the reminder's active value.
     */
    boolean switchflag = false;

    ListView eventlist;
    TextView selectdate;
    TextView btnsettime, btnsettime1;

    Switch onooff;
    Dialog menu, dialog, dialog1, deletedialog;
    EditText eventtitle, evntdesici, eventtitle1, evntdesici1;
    ReminderDatabase erb;
    Reminder rem1;
    FloatingActionButton btnfloat;
    String selectedGridDate = "";
    String selectedDate = "";
    /**
     * dialog_flag is true when no add dialog is showing; it keeps a second add dialog from opening
     * over the first.
     */
    boolean dialog_flag = true;
    /**
     * insert chooses where onTimeSet stores a picked time: true sends it to mTimeCalendar and the
     * add dialog, false sends it to eCalendar and the edit dialog.
     */
    boolean insert = true;
    String edittitle = " ", editdiscri = " ", editdate = " ",
            edittime = " ";
    boolean switchstatus;

    /**
     * Datestore is static, so the last tapped grid date outlives this activity instance; a grid
     * tap compares against it to detect a repeat tap.
     */
    static String Datestore = "";

    /**
     * Called when the activity is first created.
     */

    @SuppressLint({"SimpleDateFormat", "DefaultLocale"})
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.calendar);
        // Changing the default locale affects every later default-locale formatter in the process,
        // including the month title and the SimpleDateFormat objects here.
        Locale.setDefault(Locale.US);
        context = this;
        fm = getSupportFragmentManager();
        month = (GregorianCalendar) GregorianCalendar.getInstance();
        itemmonth = (GregorianCalendar) month.clone();

        getdate = new ArrayList<String>();
        eventdate = new ArrayList<String>();

        mTimeCalendar = Calendar.getInstance();
        mHour = mTimeCalendar.get(Calendar.HOUR);
        mMinute = mTimeCalendar.get(Calendar.MINUTE);
        mYear = mTimeCalendar.get(Calendar.YEAR);
        mMonth = mTimeCalendar.get(Calendar.MONTH) + 1;
        mDay = mTimeCalendar.get(Calendar.DAY_OF_MONTH);
        // With day 5, month 3, year 2015 these give "5/3/2015" and "5-3-2015"; MONTH is
        // zero-based, hence the +1.
        mDate = mDay + "/" + mMonth + "/" + mYear;
        currentdate = mDay + "-" + mMonth + "-" + mYear;
        mTime = mHour + ":" + mMinute;
        eCalendar = Calendar.getInstance();
        
        // The adapter receives the live month object, so later month changes reach it without
        // building a new adapter.
        adapter = new CalendarAdapter(this, month);

        eventlist = (ListView) findViewById(R.id.eventlist);
        GridView gridview = (GridView) findViewById(R.id.gridview);
        gridview.setAdapter(adapter);

        TextView title = (TextView) findViewById(R.id.title);
        selectdate = (TextView) findViewById(R.id.selectdate);
        btnfloat = (FloatingActionButton) findViewById(R.id.btnfloat);

        title.setText(android.text.format.DateFormat.format("MMMM yyyy", month));

        eventname = new ArrayList<String>();
        cd = Calendar.getInstance();
        desc_startdate = new ArrayList<String>();
        event_time = new ArrayList<String>();
        eventdisci = new ArrayList<String>();
        date = new ArrayList<String>();
        RelativeLayout previous = (RelativeLayout) findViewById(R.id.previous);

        rb = new ReminderDatabase(this);

        // Time.format with %d-%m-%Y pads day and month, e.g. "05-03-2015". This is the form stored
        // as a reminder's date, and allevent compares it by exact string equality.
        Time t = new Time();
        t.setToNow();
        selectedDate = t.format("%d-%m-%Y");
        
        selectdate.setText(selectedDate);
        
        // The source lists were just created empty, so this first load holds only what is in the
        // database.
        allevent(selectedDate);
        
        // The floating button opens the add dialog for selectedDate; the grid's repeat-tap path
        // builds the same dialog.
        btnfloat.setOnClickListener(new OnClickListener() {

            public void onClick(View v) {
                dialog = new Dialog(CalendarView.this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.fragment_quick_contact);
                TextView tv = (TextView) dialog.findViewById(R.id.text);
                tv.setText(selectedDate);
                eventtitle = (EditText) dialog.findViewById(R.id.eventtitle);
                evntdesici = (EditText) dialog.findViewById(R.id.evntdesici);
                btnsettime = (TextView) dialog.findViewById(R.id.btnsettime);
                onooff = (Switch) dialog.findViewById(R.id.onooff);
                // Each new dialog starts with its switch off, so a value left over from an earlier
                // dialog is not saved.
                switchflag = false;
                Button btnok = (Button) dialog.findViewById(R.id.btnok);
                Button btncan = (Button) dialog.findViewById(R.id.btncan);
                onooff.setOncheckListener(new OnCheckListener() {
                    @Override
                    public void onCheck(Switch view, boolean checked) {
                        if (checked) {
                            switchflag = true;
                            btnsettime.setVisibility(View.VISIBLE);
                        } else {
                            switchflag = false;
                            btnsettime.setVisibility(View.GONE);
                        }

                    }
                });
                btnok.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        insert = true;
                        // An empty title blocks the save; the description error is shown only
                        // alongside a title error, so an empty description alone is accepted.
                        if (eventtitle.getText().toString().equals("")) {
                            eventtitle.setError("Provide Event Title");
                            if (evntdesici.getText().toString().equals("")) {
                                evntdesici.setError("Provide Event Discription");
                            }
                        } else {
                            // The stored time comes from mTimeCalendar without zero padding, e.g.
                            // 9:05 becomes "9:5". If the picker was not used, the time already in
                            // mTimeCalendar is stored.
                            String timestring = mTimeCalendar.get(Calendar.HOUR_OF_DAY) + ":" + mTimeCalendar.get(Calendar.MINUTE);

                            try {
                                final ReminderDatabase rb = new ReminderDatabase(CalendarView.this);
                                // The value returned by addReminder becomes the alarm ID, and the
                                // same ID is later used by edit and delete to cancel that alarm.
                                ID = rb.addReminder(new Reminder(eventtitle
                                        .getText().toString(), selectedDate,
                                        timestring, String.valueOf(switchflag),
                                        evntdesici.getText().toString()));
                                Log.e("Insert timestring", "" + mTime);
                                Log.e("mTimeCalendar", "" + mTimeCalendar);
                                SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy");
                                Date currentdate1 = format.parse(currentdate);
                                Date mydate = format.parse(selectedDate);
                                // result_pickup is negative when the selected day is earlier than
                                // the day the screen opened, e.g. "04-03-2015" against "5-3-2015".
                                int result_pickup = mydate.compareTo(currentdate1);
                                // An alarm is set only when the switch is on, the chosen moment is
                                // still in the future, and the selected day is not before the
                                // creation day.
                                if (switchflag && mTimeCalendar
                                        .getTimeInMillis() > System.currentTimeMillis() && result_pickup >= 0) {
                                    new AlarmReceiver().setAlarm(
                                            getApplicationContext(),
                                            mTimeCalendar,
                                            ID);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            refreshlistview();
                            dialog.dismiss();
                        }
                    }
                });
                btncan.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                // Shows the dialog only if no other add dialog is open; the dismiss listener below
                // clears the guard again.
                if (dialog_flag) {
                    dialog_flag = false;
                    dialog.show();
                }
                dialog.setOnDismissListener(new OnDismissListener() {

                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        dialog_flag = true;
                    }
                });

                // setTime sets insert to true first, so the picked time lands in mTimeCalendar and
                // this dialog's btnsettime.
                btnsettime.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        setTime(v);
                    }
                });
            }
        });

        // Each arrow changes month first and then redraws the grid and title through
        // refreshCalendar.
        previous.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                setPreviousMonth();
                refreshCalendar();
            }
        });

        RelativeLayout next = (RelativeLayout) findViewById(R.id.next);
        next.setOnClickListener(new OnClickListener() {

            public void onClick(View v) {
                setNextMonth();
                refreshCalendar();
            }
        });
        // A long-press on a row finds the database reminder behind it and offers edit and delete
        // in a small menu dialog.
        eventlist
                .setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

                    @Override
                    public boolean onItemLongClick(AdapterView<?> parent,
                                                   View view, int pos, long id) {
                        // pos indexes the filtered lists built by allevent, which share the event
                        // list's row order.
                        String dbevent = gettitle.get(pos);
                        String dbdiscri = getdiscri.get(pos);
                        String dataselect = getdate.get(pos);
                        String time = gettime.get(pos);
                        List<Reminder> rem = rb.getAllReminders();
                        // A reminder matches only when title, description, time and date all agree
                        // with the row. With duplicates, the last match wins.
                        for (Reminder re : rem) {

                            String event_db = re.getTitle();
                            String eventDiscri_db = re.getDESC();

                            String databaseselect = re.getDate();
                            String datatime = re.getTime();

                            SimpleDateFormat monthDisplay = new SimpleDateFormat("dd-mm-yyyy");
                            try {
                                Date select_date = monthDisplay.parse(dataselect);
                                Date database_date = monthDisplay.parse(databaseselect);
                                int rescode = select_date.compareTo(database_date);
                                if (dbevent.equals(event_db)
                                        && dbdiscri.equals(eventDiscri_db)
                                        && time.equals(datatime) && rescode == 0) {
                                    rid = re.getID();
                                }
                                // The menu is rebuilt on every pass of the loop, so the one shown
                                // is the last one built; its handlers read rid only when clicked,
                                // so they act on the matched reminder.
                                menu = new Dialog(CalendarView.this);
                                menu.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                menu.setContentView(R.layout.custome_menu);
                                menu.setCancelable(true);

                                TextView txtedit = (TextView) menu
                                        .findViewById(R.id.txtedit);
                                TextView txtdelete = (TextView) menu
                                        .findViewById(R.id.txtdelete);
                                txtedit.setOnClickListener(new OnClickListener() {

                                    @Override
                                    public void onClick(View v) {
                                        // The edit dialog reuses the add layout: it loads the
                                        // stored reminder into it and saves through btnedit
                                        // instead of btnok.
                                        erb = new ReminderDatabase(CalendarView.this);
                                        rem1 = new Reminder();
                                        dialog1 = new Dialog(CalendarView.this);
                                        dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                        dialog1.setContentView(R.layout.fragment_quick_contact);
                                        TextView tv1 = (TextView) dialog1
                                                .findViewById(R.id.text);
                                        tv1.setText(selectedDate);
                                        eTimeCalendar = Calendar.getInstance();
                                        eCalendarTime = Calendar.getInstance();
                                        eventtitle1 = (EditText) dialog1
                                                .findViewById(R.id.eventtitle);
                                        evntdesici1 = (EditText) dialog1
                                                .findViewById(R.id.evntdesici);
                                        btnsettime1 = (TextView) dialog1
                                                .findViewById(R.id.btnsettime);
                                        Switch onooff1 = (Switch) dialog1
                                                .findViewById(R.id.onooff);
                                        Button btnok1 = (Button) dialog1
                                                .findViewById(R.id.btnok);
                                        Button btnedit1 = (Button) dialog1
                                                .findViewById(R.id.btnedit);
                                        Button btncan1 = (Button) dialog1
                                                .findViewById(R.id.btncan);
                                        // Only the edit button stays visible, so this dialog can
                                        // save only through the update path.
                                        btnedit1.setVisibility(View.VISIBLE);
                                        btnok1.setVisibility(View.GONE);
                                        btncan1.setVisibility(View.GONE);
                                        // Reads the reminder again by ID so the dialog shows its
                                        // stored values rather than the list row's.
                                        rem1 = rb.getReminder(rid);
                                        editdate = rem1.getDate();
                                        tv1.setText(editdate);
                                        edittitle = rem1.getTitle();
                                        eventtitle1.setText(edittitle);

                                        editdiscri = rem1.getDESC();
                                        evntdesici1.setText(editdiscri);
                                        // Puts the stored date into eCalendar; the stored time is
                                        // applied to it below, so a save without using the picker
                                        // keeps the original moment.
                                        SimpleDateFormat monthDisplay = new SimpleDateFormat("dd-MM-yyyy");
                                        try {
                                            Date select_date = monthDisplay.parse(editdate);
                                            eCalendar.setTime(select_date);
                                            Log.e("E Calendar Date only", "" + eCalendar.getTime());
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        onooff1.setChecked(Boolean
                                                .parseBoolean(rem1.getActive()));
                                        switchflag = Boolean.parseBoolean(rem1.getActive());

                                        // insert is set from the active state here, but setTime1
                                        // sets it to false before the picker opens, so edits
                                        // always go to eCalendar.
                                        if (Boolean.parseBoolean(rem1.getActive())) {
                                            btnsettime1.setVisibility(View.VISIBLE);
                                            insert = true;
                                        } else {
                                            btnsettime1.setVisibility(View.GONE);
                                            insert = false;
                                        }
                                        onooff1.setOncheckListener(new OnCheckListener() {
                                            @Override
                                            public void onCheck(Switch view, boolean checked) {
                                                if (checked) {
                                                    switchflag = true;
                                                    btnsettime1.setVisibility(View.VISIBLE);
                                                } else {
                                                    switchflag = false;
                                                    btnsettime1.setVisibility(View.GONE);
                                                }
                                            }
                                        });
                                        Log.e("rem.getTime()", "" + rem1.getTime());
                                        // Expects the "H:M" form written by the add paths, e.g.
                                        // "9:5" gives hour 9 and minute 5.
                                        String[] separatedTime = rem1.getTime()
                                                .split(":");
                                        eCalendar.set(Calendar.HOUR_OF_DAY,
                                                Integer.parseInt(separatedTime[0]));
                                        eCalendar.set(Calendar.MINUTE,
                                                Integer.parseInt(separatedTime[1]));
                                        btnsettime1.setText(rem1.getTime());

                                        btnsettime1
                                                .setOnClickListener(new OnClickListener() {

                                                    @Override
                                                    public void onClick(View v) {
                                                        setTime1(v);
                                                    }
                                                });

                                        // Uses the same validation as the add dialog: only an
                                        // empty title blocks the update.
                                        btnedit1.setOnClickListener(new OnClickListener() {

                                            @Override
                                            public void onClick(View v) {
                                                if (eventtitle1.getText().toString()
                                                        .equals("")) {
                                                    eventtitle1.setError("Provide event title");
                                                    if (evntdesici1.getText()
                                                            .toString().equals("")) {
                                                        evntdesici1
                                                                .setError("Provide event discription ");
                                                    }
                                                } else {
                                                    // Like the add path, the time is saved without zero
                                                    // padding from eCalendar's current hour and minute.
                                                    timestring1 = eCalendar
                                                            .get(Calendar.HOUR_OF_DAY)
                                                            + ":"
                                                            + eCalendar
                                                            .get(Calendar.MINUTE);
                                                    // The reminder is built fresh with rid so that
                                                    // updateReminder targets the existing row; the date
                                                    // is kept as stored.
                                                    rem1 = new Reminder();
                                                    rem1.setID(rid);

                                                    rem1.setTitle(eventtitle1.getText()
                                                            .toString());
                                                    rem1.setDate(editdate);
                                                    rem1.setTime(timestring1);
                                                    rem1.setActive(String.valueOf(switchflag));
                                                    rem1.setDESC(evntdesici1.getText()
                                                            .toString());
                                                    erb.updateReminder(rem1);

                                                    // The old alarm is cancelled first, so switching off
                                                    // or moving a reminder leaves no alarm at its
                                                    // previous time.
                                                    new AlarmReceiver().cancelAlarm(
                                                            getApplicationContext(), rid);
                                                    // A new alarm is set only when the switch is on and
                                                    // the edited moment is still in the future.
                                                    if (switchflag && eCalendar
                                                            .getTimeInMillis() > System
                                                            .currentTimeMillis()) {

                                                        new AlarmReceiver().setAlarm(
                                                                getApplicationContext(),
                                                                eCalendar,
                                                                rid);

                                                    }

                                                    refreshlistview();
                                                    dialog1.dismiss();
                                                    // The long-press menu is closed here too, because
                                                    // this dialog can outlive it.
                                                    menu.dismiss();
                                                }
                                            }
                                        });

                                        menu.dismiss();
                                        dialog1.show();
                                    }
                                });
                                txtdelete.setOnClickListener(new OnClickListener() {

                                    @Override
                                    public void onClick(View v) {
                                        deletedialog = new Dialog(CalendarView.this);
                                        deletedialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                        deletedialog.setContentView(R.layout.delete_custom);
                                        Button btnyes = (Button) deletedialog
                                                .findViewById(R.id.btnyes);
                                        Button btnno = (Button) deletedialog
                                                .findViewById(R.id.btnno);
                                        // Confirming deletes the row, cancels any alarm with the
                                        // same ID, and reloads the day's list.
                                        btnyes.setOnClickListener(new OnClickListener() {

                                            @Override
                                            public void onClick(View v) {
                                                ReminderDatabase drd = new ReminderDatabase(
                                                        CalendarView.this);
                                                Reminder drm = new Reminder();
                                                // Only the ID is set, so the row to delete is chosen
                                                // by ID alone.
                                                drm.setID(rid);

                                                drd.deleteReminder(drm);

                                                new AlarmReceiver().cancelAlarm(
                                                        getApplicationContext(), rid);
                                                deletealllist();
                                                menu.dismiss();
                                                deletedialog.dismiss();
                                            }
                                        });
                                        btnno.setOnClickListener(new OnClickListener() {

                                            @Override
                                            public void onClick(View v) {
                                                deletedialog.cancel();
                                                menu.dismiss();

                                            }
                                        });
                                        menu.dismiss();
                                        deletedialog.show();
                                    }
                                });
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                        }
                        menu.show();
                        // Returns false, leaving the long-click unconsumed.
                        return false;
                    }
                });

        // A grid tap selects a day, moves to the adjacent month when the tapped cell belongs to
        // it, and reloads that day's reminders. A repeat tap on the same day also opens the add
        // dialog.
        gridview.setOnItemClickListener(new OnItemClickListener() {
            @SuppressLint("NewApi")
            public void onItemClick(AdapterView<?> parent, View v,
                                    int position, long id) {
                // Fresh source lists keep allevent, which only appends, from adding every reminder
                // again on each tap.
                eventname = new ArrayList<String>();
                cd = Calendar.getInstance();
                desc_startdate = new ArrayList<String>();
                eventdisci = new ArrayList<String>();
                event_time = new ArrayList<String>();
                date = new ArrayList<String>();

                ((CalendarAdapter) parent.getAdapter()).setSelected(v);
                // This local shadows the field of the same name. The value is expected as
                // year-month-day, the form formatchange parses.
                String selectedGridDate = CalendarAdapter.dayString.get(position);
                try {
                    // For "2015-03-12", formatchange gives "12-03-2015", so DATE becomes 12, MONTH
                    // becomes 2 (zero-based) and YEAR becomes 2015.
                    String[] alldate = formatchange(selectedGridDate).split("-");
                    cd.set(Calendar.DATE, Integer.parseInt(alldate[0]));
                    cd.set(Calendar.MONTH, Integer.parseInt(alldate[1]) - 1);
                    cd.set(Calendar.YEAR, Integer.parseInt(alldate[2]));
                    // Only the date fields are set, so mTimeCalendar keeps its hour and minute and
                    // a later picker result applies to the tapped day.
                    mTimeCalendar.set(Calendar.DATE, Integer.parseInt(alldate[0]));
                    mTimeCalendar.set(Calendar.MONTH, Integer.parseInt(alldate[1]) - 1);
                    mTimeCalendar.set(Calendar.YEAR, Integer.parseInt(alldate[2]));
                } catch (ParseException e1) {
                    e1.printStackTrace();
                }

                // selectedDate becomes the day-month-year string that allevent and the add dialogs
                // compare against stored dates.
                try {
                    selectedDate = formatchange(selectedGridDate);
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                selectdate.setText(selectedDate);

                // a second tap on the same day opens the new-event dialog
                if (Datestore.equals(selectedGridDate)) {

                    dialog = new Dialog(CalendarView.this);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.fragment_quick_contact);
                    TextView tv = (TextView) dialog.findViewById(R.id.text);
                    tv.setText(selectedDate);
                    eventtitle = (EditText) dialog.findViewById(R.id.eventtitle);
                    evntdesici = (EditText) dialog.findViewById(R.id.evntdesici);
                    btnsettime = (TextView) dialog.findViewById(R.id.btnsettime);
                    onooff = (Switch) dialog.findViewById(R.id.onooff);
                    switchflag = false;
                    Button btnok = (Button) dialog.findViewById(R.id.btnok);
                    Button btncan = (Button) dialog.findViewById(R.id.btncan);
                    onooff.setOncheckListener(new OnCheckListener() {
                        @Override
                        public void onCheck(Switch view, boolean checked) {
                            if (checked) {
                                switchflag = true;
                                btnsettime.setVisibility(View.VISIBLE);
                            } else {
                                switchflag = false;
                                btnsettime.setVisibility(View.GONE);
                            }
                        }
                    });
                    btnok.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            insert = true;
                            if (eventtitle.getText().toString().equals("")) {
                                eventtitle.setError("Provide Event Title");
                                if (evntdesici.getText().toString().equals("")) {
                                    evntdesici.setError("Provide Event Discription");
                                }
                            } else {

                                String timestring = mTimeCalendar.get(Calendar.HOUR_OF_DAY) + ":" + mTimeCalendar.get(Calendar.MINUTE);

                                try {
                                    final ReminderDatabase rb = new ReminderDatabase(CalendarView.this);
                                    ID = rb.addReminder(new Reminder(eventtitle.getText().toString(), selectedDate, timestring, String.valueOf(switchflag), evntdesici.getText().toString()));
                                    SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy");
                                    Date currentdate1 = format.parse(currentdate);
                                    Date mydate = format.parse(selectedDate);
                                    int result_pickup = mydate.compareTo(currentdate1);
                                    if (switchflag && mTimeCalendar
                                            .getTimeInMillis() > System.currentTimeMillis() && result_pickup >= 0) {
                                        new AlarmReceiver().setAlarm(
                                                getApplicationContext(),
                                                mTimeCalendar,
                                                ID);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                refreshlistview();
                                dialog.dismiss();
                            }
                        }
                    });

                    btncan.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    if (dialog_flag) {
                        dialog_flag = false;
                        dialog.show();
                    }
                    dialog.setOnDismissListener(new OnDismissListener() {

                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            dialog_flag = true;
                        }
                    });

                    btnsettime.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            setTime(v);
                        }
                    });
                }

                // Stored after the comparison above, so the dialog opens only on the second tap of
                // the same cell date.
                Datestore = selectedGridDate;

                // Takes the day part of the grid date and strips leading zeros, e.g. "2015-03-08"
                // gives "8".
                String gridvalueString = selectedGridDate.split("-")[2]
                        .replaceFirst("^0*", "");
                int gridvalue = Integer.parseInt(gridvalueString);

                // Grid cells outside the current month are detected by position. A day above 10 in
                // the first cells must belong to the previous month, e.g. 29 at position 3. A day
                // below 7 past position 28 must belong to the next month.
                if ((gridvalue > 10) && (position < 8)) {
                    setPreviousMonth();
                    refreshCalendar();
                } else if ((gridvalue < 7) && (position > 28)) {
                    setNextMonth();
                    refreshCalendar();
                }
                ((CalendarAdapter) parent.getAdapter()).setSelected(v);

                // Called after the clear-free setup above; the source lists were replaced with
                // empty ones at the start of this tap.
                allevent(selectedDate);
            }
        });
    }

    /**
     * Loads every reminder into the parallel source lists, then keeps those whose date string
     * equals selectedDate and binds them to the list. The source lists must be empty on entry, or
     * entries repeat; the callers clear or recreate them first.
     */
    public void  allevent(String selectedDate){
        List<Reminder> reminders = rb.getAllReminders();

        // All four lists are appended in one pass per reminder, so an index always refers to the
        // same reminder in each.
        for (int i = 0; i < reminders.size(); i++) {
            eventname.add(reminders.get(i).getTitle());
            eventdisci.add(reminders.get(i).getDESC());
            desc_startdate.add(reminders.get(i).getDate());
            event_time.add(reminders.get(i).getTime());
        }

        // New lists are created for three of the outputs, but getdate is only cleared, because it
        // was created once in onCreate and is the same object the long-press handler reads.
        gettitle = new ArrayList<String>();
        getdate1 = new ArrayList<String>();
        getdiscri = new ArrayList<String>();
        gettime = new ArrayList<String>();
        gettitle.clear();
        getdate.clear();
        getdiscri.clear();
        gettime.clear();

        // The match is exact string equality, so "5-3-2015" and "05-03-2015" count as different
        // days.
        for (int i = 0; i < desc_startdate.size(); i++) {
            if (selectedDate.equals(desc_startdate.get(i))) {
                gettitle.add(eventname.get(i));
                getdate.add(desc_startdate.get(i));
                getdiscri.add(eventdisci.get(i));
                gettime.add(event_time.get(i));
            }
        }

        // A new adapter is built on each load over the freshly filled lists.
        ev_adapter = new eventadapter(CalendarView.this, gettitle, getdiscri,
                gettime);
        eventlist.setAdapter(ev_adapter);
        ev_adapter.notifyDataSetChanged();
    }

    /**
     * Clears both the filtered and the source lists before reloading, so the list reflects the
     * database after an add or edit.
     */
    public void refreshlistview() {
        gettitle.clear();
        getdate.clear();
        getdiscri.clear();
        gettime.clear();

        desc_startdate.clear();
        eventname.clear();
        eventdisci.clear();
        event_time.clear();

        allevent(selectedDate);
    }

    /**
     * The header is always set, but menu items are inflated only for the event list view.
     */
    public void onCreateContextMenu(ContextMenu menu, View v,
                                    ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        menu.setHeaderTitle("Select Action");
        if (v.getId() == R.id.eventlist) {
            MenuInflater inflater = getMenuInflater();
            inflater.inflate(R.menu.menu_list, menu);
        }

    }

    /**
     * The edit and delete item IDs return true, ending menu handling here; any other item goes to
     * the superclass.
     */
    public boolean onContextItemSelected(MenuItem item) {
        AdapterContextMenuInfo info = (AdapterContextMenuInfo) item
                .getMenuInfo();
        switch (item.getItemId()) {
            case R.id.edit:

                break;
            case R.id.delete:

                break;
            default:
                return super.onContextItemSelected(item);
        }
        return true;
    }

    /**
     * Does the same clearing and reload as refreshlistview; it is called after a delete.
     */
    public void deletealllist() {

        gettitle.clear();
        getdate.clear();
        getdiscri.clear();
        gettime.clear();

        desc_startdate.clear();
        eventname.clear();
        eventdisci.clear();
        event_time.clear();

        allevent(selectedDate);

    }

    /**
     * Turns a grid date such as "2015-03-12" into "12-03-2015". Both patterns use the same letter
     * for the middle field, so its two digits are copied unchanged through the round trip.
     */
    public String formatchange(String gridDate) throws ParseException {
        SimpleDateFormat monthParse = new SimpleDateFormat("yyyy-mm-dd");
        SimpleDateFormat monthDisplay = new SimpleDateFormat("dd-mm-yyyy");
        return monthDisplay.format(monthParse.parse(gridDate));
    }

    /**
     * In the last month of the year, the calendar moves to the first month of the next year on day
     * 1, e.g. December 2015 becomes January 2016. Otherwise only the month field is increased.
     */
    protected void setNextMonth() {
        if (month.get(GregorianCalendar.MONTH) == month
                .getActualMaximum(GregorianCalendar.MONTH)) {
            month.set((month.get(GregorianCalendar.YEAR) + 1),
                    month.getActualMinimum(GregorianCalendar.MONTH), 1);
        } else {
            month.set(GregorianCalendar.MONTH,
                    month.get(GregorianCalendar.MONTH) + 1);
        }

    }

    /**
     * In the first month of the year, the calendar moves to the last month of the previous year on
     * day 1, e.g. January 2016 becomes December 2015. Otherwise the month field is decreased.
     */
    protected void setPreviousMonth() {
        if (month.get(GregorianCalendar.MONTH) == month
                .getActualMinimum(GregorianCalendar.MONTH)) {
            month.set((month.get(GregorianCalendar.YEAR) - 1),
                    month.getActualMaximum(GregorianCalendar.MONTH), 1);
        } else {
            month.set(GregorianCalendar.MONTH,
                    month.get(GregorianCalendar.MONTH) - 1);
        }
    }

    /**
     * Asks the adapter to rebuild its days and redraw, then rewrites the title from the updated
     * month, e.g. "March 2015".
     */
    public void refreshCalendar() {
        TextView title = (TextView) findViewById(R.id.title);
        adapter.refreshDays();
        adapter.notifyDataSetChanged();
        title.setText(android.text.format.DateFormat
                .format("MMMM yyyy", month));
    }

    /**
     * Receives the picked time and stores it in the add or edit calendar according to insert, then
     * flips insert.
     */
    @Override
    public void onTimeSet(RadialPickerLayout view, int hourOfDay, int minute) {
        mHour = hourOfDay;
        mMinute = minute;
        // Pads minutes for display only, e.g. 9 and 5 give "9:05"; the saved time string is built
        // separately, without padding.
        if (minute < 10)
            mTime = hourOfDay + ":" + "0" + minute;
        else
            mTime = hourOfDay + ":" + minute;
        // Seconds are zeroed so the alarm fires at the start of the picked minute. insert is
        // toggled after use, so setTime or setTime1 must set it again before the next pick.
        if (insert) {
            mTimeCalendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
            mTimeCalendar.set(Calendar.MINUTE, minute);
            mTimeCalendar.set(Calendar.SECOND, 0);
            btnsettime.setText(mTime);
            insert = false;
        } else {
            eCalendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
            eCalendar.set(Calendar.MINUTE, minute);
            eCalendar.set(Calendar.SECOND, 0);
            btnsettime1.setText(mTime);
            insert = true;
        }
    }

    /**
     * Opens the picker at the current time for the add dialog. insert is set to true first so
     * onTimeSet writes to mTimeCalendar and btnsettime.
     */
    public void setTime(View v) {
        insert = true;
        Calendar now = Calendar.getInstance();
        TimePickerDialog tpd = TimePickerDialog.newInstance(CalendarView.this, now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE), false);
        tpd.show(fm, "Timepickerdialog");
    }

    /**
     * Opens the picker for the edit dialog. insert is set to false first so onTimeSet writes to
     * eCalendar and btnsettime1.
     */
    public void setTime1(View v) {
        insert = false;
        Calendar now = Calendar.getInstance();
        TimePickerDialog tpd = TimePickerDialog.newInstance(CalendarView.this, now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE), false);
        tpd.show(fm, "Timepickerdialog");
    }
}
