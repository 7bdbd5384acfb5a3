/*
 * Renders one calendar cell as a vertical pair of text views, the day number over a status label.
 * Colours and background depend on whether the date is signed and how it compares with today.
 * setSignCalendar must be called before setSignData, because setSignData immediately runs
 * updateViews, which reads the calendar's today. Today is the calendar's value when set, otherwise
 * the device clock, and the comparison is by calendar day only.
 */
package com.valronia.signcalender;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valronia.R;

import java.util.Date;

public class DateSignView extends LinearLayout {
	private Context context;

	private boolean signed;

	private Date date = new Date();

	private SignCalendar calendar;

	private TextView dayText;
	private TextView weekText;

	public DateSignView(Context paramContext) {
		this(paramContext, null);
	}

	public DateSignView(Context paramContext, AttributeSet paramAttributeSet) {
		super(paramContext, paramAttributeSet);
		this.context = paramContext;
		setOrientation(1);
	}

	private void updateViews()
	{
		int dateValue = this.date.getDate();

		TextView tempDayText = new TextView(context);
		TextView tempWeekText = new TextView(context);

		tempDayText.setGravity(Gravity.CENTER);
		tempWeekText.setGravity(Gravity.CENTER);

		// Unit 0 is pixels, which matches getDimension, since it returns the dimension already
		// converted to pixels.
		tempDayText.setTextSize(0, context.getResources().getDimension(R.dimen.sign_day_font_size));
		tempWeekText.setTextSize(0, context.getResources().getDimension(R.dimen.sign_week_font_size));

		Date realToday = new Date();
		Date today = this.calendar.getToday() != null ? this.calendar.getToday() : realToday;

		// diff is 1 for a future date, 0 for today and -1 for a past date; the 20th against a
		// today of the 18th gives 1.
		int diff = SignDateUtils.compareDates(this.date, today);
		// Future dates get the disabled colours and the nosign label whatever the signed flag
		// says.
		if (diff == 1)
		{
			tempDayText.setText(dateValue + "");
			tempDayText.setTextColor(context.getResources().getColor(R.color.sign_day_disabled_color));

			tempWeekText.setText(R.string.nosign);
			tempWeekText.setTextColor(context.getResources().getColor(R.color.sign_week_disabled_color));
		}
		else if (!(this.signed))
		{
			// Unsigned: today gets the sign_today background and the today label, while past days
			// keep the default background with the unsign label.
			if (diff == 0)
			{
				setBackgroundResource(R.drawable.sign_today);
				tempDayText.setText(dateValue + "");
				tempDayText.setTextColor(context.getResources().getColor(R.color.sign_day_enabled_color));

				tempWeekText.setText(R.string.today);
				tempWeekText.setTextColor(context.getResources().getColor(R.color.sign_week_enabled_color));
			}
			else if (diff == -1)
			{
				tempDayText.setText(dateValue + "");
				tempDayText.setTextColor(context.getResources().getColor(R.color.sign_day_unsigned_enabled_color));

				tempWeekText.setText(R.string.unsign);
				tempWeekText.setTextColor(context.getResources().getColor(R.color.sign_week_unsigned_enabled_color));
			}
		}
		else
		{
			// Signed: today keeps the sign_today background but shows the signed label, while past
			// days switch to the sign_checked background.
			if (diff == 0)
			{
				setBackgroundResource(R.drawable.sign_today);
				tempDayText.setText(dateValue + "");
				tempDayText.setTextColor(context.getResources().getColor(R.color.sign_day_enabled_color));

				tempWeekText.setText(R.string.signed);
				tempWeekText.setTextColor(context.getResources().getColor(R.color.sign_week_enabled_color));
			}
			else if (diff == -1)
			{
				setBackgroundResource(R.drawable.sign_checked);
				tempDayText.setText(dateValue + "");
				tempDayText.setTextColor(context.getResources().getColor(R.color.sign_day_signed_enabled_color));

				tempWeekText.setText(R.string.signed);
				tempWeekText.setTextColor(context.getResources().getColor(R.color.sign_week_signed_enabled_color));
			}
		}

		// The new views are appended after any children the cell already has each time this runs.
		this.dayText = tempDayText;
		this.weekText = tempWeekText;
		addView(this.dayText);
		addView(this.weekText);
	}

	public Date getDate()
	{
		return this.date;
	}

	public void setSignCalendar(SignCalendar paramSignCalendar)
	{
		this.calendar = paramSignCalendar;
	}

	public void setSignData(Date paramDate, boolean paramBoolean)
	{
		this.date = paramDate;
		this.signed = paramBoolean;

		updateViews();
	}
}
