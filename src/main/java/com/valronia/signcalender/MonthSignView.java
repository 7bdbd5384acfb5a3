/*
 * Lays out one month as rows of seven equal-width cells. Cells that fall inside the month get a
 * DateSignView, and the rest get empty placeholders of the same size. setSignCalendar must be
 * called before setMonthSignData, because populateDays runs immediately and hands the calendar to
 * each day view.
 */
package com.valronia.signcalender;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.valronia.R;

import java.util.Date;

public class MonthSignView extends LinearLayout {
	private Context context;
	private MonthSignData monthData;
	private SignCalendar calendar;

	public MonthSignView(Context paramContext) {
		this(paramContext, null);
	}

	public MonthSignView(Context paramContext, AttributeSet paramAttributeSet) {
		super(paramContext, paramAttributeSet);
		this.context = paramContext;
		setOrientation(1);
	}

	private void populateDays()
	{
		int year = this.monthData.getYear();
		int month = this.monthData.getMonth();

		int days = SignDateUtils.getDaysInMonth(year, month);
		Date monthfirstDay = new Date(year - 1900, month, 1);
		// getDay is 0 for Sunday through 6 for Saturday, so it also counts the blank cells before
		// day 1.
		int dow = monthfirstDay.getDay();

		// A month starting on Friday (dow 5) with 31 days needs ceil(36 / 7.0) = 6 rows.
		int rows = (int)Math.ceil((dow + days) / 7.0);

		int day = 0;

		for (int row = 0; row < rows ; ++row)
		{
			LinearLayout weekLayout = new LinearLayout(this.context);
			weekLayout.setOrientation(LinearLayout.HORIZONTAL);
			LinearLayout.LayoutParams weekLayoutParams = new LinearLayout.LayoutParams(-1, -2);
			weekLayoutParams.topMargin = ((int)context.getResources().getDimension(R.dimen.sign_day_vertical_spacing));
			weekLayoutParams.bottomMargin = ((int)context.getResources().getDimension(R.dimen.sign_day_vertical_spacing));
			weekLayout.setLayoutParams(weekLayoutParams);

			int w = (int)context.getResources().getDimension(R.dimen.sign_day_width);
			int h = (int)context.getResources().getDimension(R.dimen.sign_day_height);

			// day counts cells across all rows, so cell index day maps to date day - dow + 1; with
			// dow 5, cell 5 is the 1st.
			for (int col = 0; col < 7; ++col, ++day)
			{
				LinearLayout cellLayout = new LinearLayout(this.context);
				// Width 0 with weight 1 gives each of the seven cells an equal share of the row.
				LinearLayout.LayoutParams cellLayoutParams = new LinearLayout.LayoutParams(0, -2, 1.0f);
				cellLayout.setLayoutParams(cellLayoutParams);
				cellLayout.setGravity(Gravity.CENTER);

				if ((day >= dow) && (day < dow + days))
				{
					DateSignView signDay = new DateSignView(context);

					Date date = new Date(year - 1900, month, day - dow + 1);
					boolean signed = this.monthData.isSigned(date);

					signDay.setSignCalendar(this.calendar);
					signDay.setSignData(date, signed);
					signDay.setLayoutParams(new LinearLayout.LayoutParams(w, h));
					cellLayout.addView(signDay);
				}
				else
				{
					LinearLayout emptyLayout = new LinearLayout(this.context);
					emptyLayout.setLayoutParams(new LinearLayout.LayoutParams(w, h));
					cellLayout.addView(emptyLayout);
				}
				weekLayout.addView(cellLayout);
			}
			addView(weekLayout);
		}
	}

	public void setMonthSignData(MonthSignData monthSignData)
	{
		this.monthData = monthSignData;
		populateDays();
	}

	public void setSignCalendar(SignCalendar signCalendar)
	{
		this.calendar = signCalendar;
	}

}
