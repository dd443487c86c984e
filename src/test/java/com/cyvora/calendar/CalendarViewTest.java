package com.cyvora.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvora.database.AlarmReceiver;
import com.sleepbot.datetimepicker.time.RadialPickerLayout;
import com.sleepbot.datetimepicker.time.TimePickerDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class CalendarViewTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final ReminderDatabase db = new ReminderDatabase(context);
    private final Calendar now = Calendar.getInstance();
    private CalendarView activity;

    @Before
    public void realClockAndNoDayTapped() {
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        CalendarView.Datestore = "";
    }

    // starts the activity that the manifest names MAIN / LAUNCHER
    private void start() {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        activity = (CalendarView) Robolectric.buildActivity(CalendarView.class, launch).setup().get();
        ShadowLooper.idleMainLooper();
    }

    private static String format(String pattern, Calendar calendar) {
        return new SimpleDateFormat(pattern, Locale.US).format(calendar.getTime());
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    private void tapDay(Calendar day) {
        GridView grid = (GridView) activity.findViewById(R.id.gridview);
        int position = CalendarAdapter.dayString.indexOf(format("yyyy-MM-dd", day));
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
        ShadowLooper.idleMainLooper();
    }

    private List<String> listedTitles() {
        ListView list = (ListView) activity.findViewById(R.id.eventlist);
        ArrayList<String> titles = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            titles.add((String) list.getAdapter().getItem(i));
        }
        return titles;
    }

    private View listRow(int position) {
        ListView list = (ListView) activity.findViewById(R.id.eventlist);
        return list.getAdapter().getView(position, null, list);
    }

    private Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    private void dialogClick(int id) {
        dialog().findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    private void addEvent(String title, String description) {
        ((EditText) dialog().findViewById(R.id.eventtitle)).setText(title);
        ((EditText) dialog().findViewById(R.id.evntdesici)).setText(description);
        dialogClick(R.id.btnok);
    }

    private void longPress(int position) {
        ListView list = (ListView) activity.findViewById(R.id.eventlist);
        list.getOnItemLongClickListener().onItemLongClick(list, listRow(position), position, position);
        ShadowLooper.idleMainLooper();
    }

    private String date(Calendar day) {
        return format("dd-MM-yyyy", day);
    }

    @Test
    public void launchShowsCurrentMonthTodayAndTodaysEvents() {
        Calendar tomorrow = (Calendar) now.clone();
        tomorrow.add(Calendar.DATE, 1);
        db.addReminder(new Reminder("Today", date(now), "9:0", "false", "here"));
        db.addReminder(new Reminder("Tomorrow", date(tomorrow), "9:0", "false", "there"));
        start();
        assertEquals(format("MMMM yyyy", now), text(R.id.title));
        assertEquals(date(now), text(R.id.selectdate));
        assertTrue(CalendarAdapter.dayString.contains(format("yyyy-MM-dd", now)));
        assertEquals(List.of("Today"), listedTitles());
    }

    @Test
    public void firstSelectedDateHasTheGridsForm() {
        SystemClock.setCurrentTimeMillis(new GregorianCalendar(2030, Calendar.MARCH, 5, 12, 0).getTimeInMillis());
        start();
        assertEquals("05-03-2030", text(R.id.selectdate));
    }

    @Test
    public void arrowsMoveMonthsAcrossYears() {
        start();
        Calendar month = (Calendar) now.clone();
        month.set(Calendar.DATE, 1);
        do {
            click(R.id.next);
            month.add(Calendar.MONTH, 1);
            assertEquals(format("MMMM yyyy", month), text(R.id.title));
            assertTrue(CalendarAdapter.dayString.contains(format("yyyy-MM-01", month)));
        } while (month.get(Calendar.MONTH) != Calendar.JANUARY);
        click(R.id.previous);
        month.add(Calendar.MONTH, -1);
        assertEquals("December " + month.get(Calendar.YEAR), text(R.id.title));
    }

    @Test
    public void tappingADayListsItsEventsAndOutsideDaysSwitchMonth() {
        Calendar day = (Calendar) now.clone();
        day.set(Calendar.DATE, 15);
        Calendar next = (Calendar) day.clone();
        next.add(Calendar.DATE, 1);
        db.addReminder(new Reminder("On the 15th", date(day), "9:0", "false", ""));
        db.addReminder(new Reminder("On the 16th", date(next), "9:0", "false", ""));
        start();
        tapDay(day);
        assertEquals(date(day), text(R.id.selectdate));
        assertEquals(List.of("On the 15th"), listedTitles());

        while (CalendarAdapter.dayString.get(0).endsWith("-01")) {
            click(R.id.next);
        }
        String shown = text(R.id.title);
        GridView grid = (GridView) activity.findViewById(R.id.gridview);
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        assertFalse(shown.equals(text(R.id.title)));
        assertTrue(CalendarAdapter.dayString.contains(text(R.id.selectdate).replaceAll("(..)-(..)-(....)", "$3-$2-$1")));
    }

    @Test
    public void gridHoldsWholeWeeksFromSunday() {
        GregorianCalendar month = new GregorianCalendar(Locale.US);
        month.set(2026, Calendar.DECEMBER, 31);
        new CalendarAdapter(context, month);
        assertEquals(35, CalendarAdapter.dayString.size());
        assertEquals("2026-11-29", CalendarAdapter.dayString.get(0));
        assertEquals("2026-12-01", CalendarAdapter.dayString.get(2));
        assertEquals("2026-12-31", CalendarAdapter.dayString.get(32));
        assertEquals("2027-01-02", CalendarAdapter.dayString.get(34));

        month.set(2027, Calendar.JANUARY, 31);
        CalendarAdapter adapter = new CalendarAdapter(context, month);
        month.set(Calendar.MONTH, Calendar.FEBRUARY);
        adapter.refreshDays();
        assertEquals("2027-01-31", CalendarAdapter.dayString.get(0));
        assertEquals("2027-02-28", CalendarAdapter.dayString.get(28));
        assertEquals(35, CalendarAdapter.dayString.size());
    }

    @Test
    public void addEventFromButtonAndSecondTap() {
        start();
        click(R.id.btnfloat);
        assertEquals(date(now), ((TextView) dialog().findViewById(R.id.text)).getText().toString());
        addEvent("", "");
        assertEquals("Provide Event Title", ((EditText) dialog().findViewById(R.id.eventtitle)).getError().toString());
        assertTrue(db.getAllReminders().isEmpty());
        addEvent("Dentist", "Checkup");
        assertFalse(dialog().isShowing());

        click(R.id.btnfloat);
        ((EditText) dialog().findViewById(R.id.eventtitle)).setText("Cancelled");
        dialogClick(R.id.btncan);
        assertFalse(dialog().isShowing());
        click(R.id.btnfloat);
        addEvent("Lunch", "With Ann");
        assertEquals(List.of("Dentist", "Lunch"), listedTitles());
        View row = listRow(0);
        assertEquals("Checkup", ((TextView) row.findViewById(R.id.eventdisci)).getText().toString());
        assertTrue(((TextView) row.findViewById(R.id.displaytime)).getText().toString().matches("\\d\\d:\\d\\d\n(AM|PM)"));

        Calendar other = (Calendar) now.clone();
        other.set(Calendar.DATE, now.get(Calendar.DATE) == 15 ? 16 : 15);
        tapDay(other);
        tapDay(other);
        assertEquals(date(other), ((TextView) dialog().findViewById(R.id.text)).getText().toString());
        addEvent("Elsewhere", "");
        assertEquals(List.of("Elsewhere"), listedTitles());
        tapDay(now);
        assertEquals(List.of("Dentist", "Lunch"), listedTitles());
        assertEquals(3, db.getAllReminders().size());
    }

    @Test
    public void pickedTimeSetsTheAlarmAndDeleteCancelsIt() {
        start();
        click(R.id.next);
        Calendar day = (Calendar) now.clone();
        day.set(Calendar.DATE, 15);
        day.add(Calendar.MONTH, 1);
        tapDay(day);
        tapDay(day);
        dialogClick(R.id.onooff);
        assertEquals(View.VISIBLE, dialog().findViewById(R.id.btnsettime).getVisibility());
        Dialog event = dialog();
        dialogClick(R.id.btnsettime);
        TimePickerDialog picker = (TimePickerDialog) activity.getSupportFragmentManager().findFragmentByTag("Timepickerdialog");
        ((RadialPickerLayout) picker.getView().findViewById(com.fourmob.datetimepicker.R.id.time_picker)).setTime(21, 5);
        picker.getView().findViewById(com.fourmob.datetimepicker.R.id.done_button).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("21:05", ((TextView) event.findViewById(R.id.btnsettime)).getText().toString());
        assertFalse(picker.isVisible());
        ((EditText) event.findViewById(R.id.eventtitle)).setText("Concert");
        event.findViewById(R.id.btnok).performClick();
        assertEquals("09:05\nPM", ((TextView) listRow(0).findViewById(R.id.displaytime)).getText().toString());

        AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
        day.set(Calendar.HOUR_OF_DAY, 21);
        day.set(Calendar.MINUTE, 5);
        day.set(Calendar.SECOND, 0);
        assertEquals(day.getTimeInMillis() / 1000, alarm.getTriggerAtMs() / 1000);
        int id = db.getAllReminders().get(0).getID();
        assertEquals(id, shadowOf(alarm.operation).getSavedIntent().getIntExtra(CalendarView.EXTRA_REMINDER_ID, -1));

        longPress(0);
        dialogClick(R.id.txtdelete);
        dialogClick(R.id.btnyes);
        assertNull(shadowOf(alarms).getNextScheduledAlarm());

        tapDay(day);
        addEvent("Quiet", "");
        assertEquals("false", db.getAllReminders().get(0).getActive());
        assertNull(shadowOf(alarms).getNextScheduledAlarm());
    }

    @Test
    public void alarmPostsNotificationWithTheEventTitle() throws Exception {
        int id = db.addReminder(new Reminder("Call mum", "01-01-2030", "9:0", "true", "Birthday"));
        Calendar soon = Calendar.getInstance();
        soon.add(Calendar.MINUTE, 1);
        new AlarmReceiver().setAlarm(context, soon, id);
        AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        shadowOf(alarms).getNextScheduledAlarm().operation.send();
        ShadowLooper.idleMainLooper();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getNotification(id);
        assertEquals("Call mum", shadowOf(notification).getContentTitle().toString());
        assertEquals("Birthday", shadowOf(notification).getContentText().toString());
    }

    @Test
    public void editChangesTheEventAndRefusesAnEmptyTitle() {
        Calendar day = (Calendar) now.clone();
        day.set(Calendar.DATE, 15);
        day.add(Calendar.MONTH, 1);
        db.addReminder(new Reminder("Gym", date(day), "7:30", "false", "Legs"));
        start();
        click(R.id.next);
        tapDay(day);
        longPress(0);
        dialogClick(R.id.txtedit);
        dialogClick(R.id.onooff);
        dialog().cancel();
        longPress(0);
        dialogClick(R.id.txtedit);
        assertEquals(date(day), ((TextView) dialog().findViewById(R.id.text)).getText().toString());
        assertEquals("Legs", ((EditText) dialog().findViewById(R.id.evntdesici)).getText().toString());
        EditText title = (EditText) dialog().findViewById(R.id.eventtitle);
        assertEquals("Gym", title.getText().toString());
        title.setText("");
        dialogClick(R.id.btnedit);
        assertEquals("Gym", db.getAllReminders().get(0).getTitle());
        title.setText("Swim");
        dialogClick(R.id.btnedit);
        assertEquals("Swim", db.getAllReminders().get(0).getTitle());
        assertEquals("false", db.getAllReminders().get(0).getActive());
        assertNull(shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm());
        assertEquals(List.of("Swim"), listedTitles());
    }

    @Test
    public void deleteAsksFirstAndRemovesOnlyThatEvent() {
        db.addReminder(new Reminder("Keep", date(now), "8:0", "false", ""));
        db.addReminder(new Reminder("Drop", date(now), "9:0", "false", ""));
        start();
        longPress(1);
        dialogClick(R.id.txtdelete);
        dialogClick(R.id.btnno);
        assertEquals(2, db.getAllReminders().size());
        longPress(1);
        dialogClick(R.id.txtdelete);
        dialogClick(R.id.btnyes);
        assertEquals(List.of("Keep"), listedTitles());
        assertEquals(1, db.getAllReminders().size());
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            assertFalse(shown.isShowing());
        }
    }
}
