package com.qy.qyvideo.view.timepick;

import android.app.DatePickerDialog;
import android.content.Context;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期选择弹窗：在startDate和endDate之间选年月日，确定后以"yyyy-MM-dd"回调
 */
public class CustomDatePicker {
    private Context context;
    private ResultHandler handler;
    private Date startDate;
    private Date endDate;
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);

    public interface ResultHandler {
        void handle(String time);
    }

    /**
     * startDate and endDate are "yyyy-MM-dd HH:mm:ss"; only their date part bounds the picker.
     */
    public CustomDatePicker(Context context, ResultHandler handler, String startDate, String endDate) {
        this.context = context;
        this.handler = handler;
        this.startDate = parse(startDate);
        this.endDate = parse(endDate);
    }

    /**
     * The picker shows the date only; hour and minute are never offered.
     */
    public void showSpecificTime(boolean show) {
    }

    /**
     * The date picker does not scroll round from its last value to its first.
     */
    public void setIsLoop(boolean isLoop) {
    }

    /**
     * Opens at the date that time starts with ("yyyy-MM-dd..."); anything else opens at the end date.
     */
    public void show(String time) {
        Date date = time == null ? null : parse(time);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date != null ? date : endDate);
        DatePickerDialog dialog = new DatePickerDialog(context,
                (view, year, month, dayOfMonth) -> handler.handle(
                        String.format(Locale.CHINA, "%04d-%02d-%02d", year, month + 1, dayOfMonth)),
                calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        dialog.getDatePicker().setMinDate(startDate.getTime());
        dialog.getDatePicker().setMaxDate(endDate.getTime());
        dialog.show();
    }

    private Date parse(String time) {
        try {
            // Reads the leading date and ignores any time after it.
            return sdf.parse(time);
        } catch (ParseException e) {
            return null;
        }
    }
}
