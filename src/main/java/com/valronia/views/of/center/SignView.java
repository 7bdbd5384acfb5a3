/*
 * Fills a SignCalendar with three hard-coded MonthSignData entries, months 1, 2 and 3 of 2016,
 * while its views are being found. It then sets the calendar's today to the last date added.
 * initData does nothing, so the calendar stays as built in findViews.
 */
package com.valronia.views.of.center;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.Button;

import com.valronia.R;
import com.valronia.signcalender.MonthSignData;
import com.valronia.signcalender.SignCalendar;
import com.valronia.view.base.BasePage;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Sign-in calendar filled with fixed sample months.
 * Nothing opens it: no page has a sign-in entry and no request records or reads sign-ins.
 */
public class SignView extends BasePage {
	private SignCalendar signCalendar;
	public SignView(Context context, Bundle extras, Activity activity) {
		super(context, extras, activity);
	}
	
	@Override
	protected void findViews()
	{
		signCalendar = (SignCalendar)findView(R.id.sign_calendar);
		Button testButton = (Button)findView(R.id.test_button);

		loadSignData();
	}

	private void loadSignData()
	{
		List<MonthSignData> signList = new ArrayList<>();
		MonthSignData signData = new MonthSignData();
		signData.setYear(2016);
		signData.setMonth(1);
		ArrayList<Date> dates = new ArrayList<>();
		// The deprecated Date(int, int, int) constructor takes the year minus 1900 and a
		// zero-based month. So 116 means 2016, and month argument 1 is the calendar's second
		// month, while setMonth above receives the same 1.
		Date tempDate = new Date(116, 1, 2);
		dates.add(tempDate);
		tempDate = new Date(116 , 1, 4);
		dates.add(tempDate);
		tempDate = new Date(116 , 1, 7);
		dates.add(tempDate);
		tempDate = new Date(116 , 1, 11);
		dates.add(tempDate);
		tempDate = new Date(116 , 1, 16);
		dates.add(tempDate);
		tempDate = new Date(116 , 1, 27);
		dates.add(tempDate);
		signData.setSignDates(dates);
		signList.add(signData);

		signData = new MonthSignData();
		signData.setYear(2016);
		signData.setMonth(2);
		dates = new ArrayList<>();
		// Dates in this month are not added in day order (19 comes before 7), so any sorting is
		// left to SignCalendar.
		tempDate = new Date(116 , 2, 1);
		dates.add(tempDate);
		tempDate = new Date(116 , 2, 19);
		dates.add(tempDate);
		tempDate = new Date(116 , 2, 7);
		dates.add(tempDate);
		tempDate = new Date(116 , 2, 16);
		dates.add(tempDate);
		tempDate = new Date(116 , 2, 26);
		dates.add(tempDate);
		signData.setSignDates(dates);
		signList.add(signData);

		signData = new MonthSignData();

		signData.setYear(2016);
		signData.setMonth(3);
		dates = new ArrayList<>();
		tempDate = new Date(116 , 3, 1);
		dates.add(tempDate);
		tempDate = new Date(116 , 3, 4);
		dates.add(tempDate);
		tempDate = new Date(116 , 3, 8);
		dates.add(tempDate);
		tempDate = new Date(116 , 3, 11);
		dates.add(tempDate);
		// The last entry is the current time rather than a day of month 3. This same object
		// becomes today below, so tempDate must still hold it when setToday runs.
		tempDate = new Date(System.currentTimeMillis());
		dates.add(tempDate);
		signData.setSignDates(dates);
		signList.add(signData);

		signCalendar.setToday(tempDate);
		signCalendar.setSignDatas(signList);
	}
	
    @Override
    protected int getLayoutId() {
    	return R.layout.sign_cal;
    }
    
    @Override
	protected void initData()
    {

    }
    
    @Override
    public String getTitle2() {
        return "签到";
    }

	@Override
	public int getPageType() {
		return 10073;
	}

}
