/*
 * TimePickerDialog that snaps the minute to 15-minute steps each time the picker reports a change,
 * and writes the snapped value back into the TimePicker.
 */
package cn.talrilix.sdk.tools;

import android.app.TimePickerDialog;
import android.content.Context;
import android.widget.TimePicker;

/**
 * TimePickerDialog whose minute value snaps to 15-minute steps.
 */
public class EsnTimePickerDialog extends TimePickerDialog {

    private static final int TIME_PICKER_INTERVAL = 15;
    /**
     * Set while the corrected minute is written back, because setCurrentMinute triggers
     * onTimeChanged again; the guard stops that nested call from being handled.
     */
    private boolean mIgnoreEvent = false;

    public EsnTimePickerDialog(Context context,
                               int theme,
                               OnTimeSetListener callBack,
                               int hourOfDay,
                               int minute,
                               boolean is24HourView) {
        super(context, theme, callBack, hourOfDay, minute, is24HourView);
    }

    public EsnTimePickerDialog(Context context,
                               OnTimeSetListener callBack,
                               int hourOfDay,
                               int minute,
                               boolean is24HourView) {
        this(context, 0, callBack, hourOfDay, minute, is24HourView);
    }

    @Override
    public void onTimeChanged(TimePicker timePicker, int hourOfDay, int minute) {
        if (mIgnoreEvent) {
            return;
        }
        if (minute % TIME_PICKER_INTERVAL != 0) {
            int minuteFloor = minute - (minute % TIME_PICKER_INTERVAL);
            // A minute one past a step counts as an upward scroll and jumps to the next step,
            // while any other off-step value drops to the step below: 16 becomes 30, 29 becomes
            // 15, and 46 becomes 60, which then wraps to 0.
            minute = minuteFloor + (minute == minuteFloor + 1 ? TIME_PICKER_INTERVAL : 0);
            if (minute == 60)
                minute = 0;

            mIgnoreEvent = true;
            timePicker.setCurrentMinute(minute);
            mIgnoreEvent = false;
        }
    }
}
