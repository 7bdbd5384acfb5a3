/*
 * Builds a title row and a WrapContentViewPager in code; setSignDatas then fills the pager with
 * one MonthSignView per MonthSignData and opens the last page. currentIndex is the page on show
 * and indexes signDatas, so the title names whichever month the pager lands on. The page listener
 * and setSignDatas both refresh the title through showTitle.
 */
package com.valronia.signcalender;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Sign-in calendar: a title row (previous month, "year年month月", next month) over a pager with one
 * MonthSignView per month.
 */
public class SignCalendar extends LinearLayout {
	ViewPager viewPager;
	/**
	 * The page on show, kept in step with the pager.
	 */
	int currentIndex;

	private final TextView titleText;
	private List<MonthSignData> signDatas = new ArrayList<MonthSignData>();
	private Date today;

	public SignCalendar(Context context) {
		this(context, null);
	}

	public SignCalendar(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);

		LinearLayout titleLayout = new LinearLayout(context);
		titleLayout.setOrientation(HORIZONTAL);
		titleLayout.setGravity(Gravity.CENTER_VERTICAL);
		TextView prevButton = new TextView(context);
		prevButton.setText("<");
		prevButton.setGravity(Gravity.CENTER);
		prevButton.setOnClickListener(new PrevClickListener(this));
		titleText = new TextView(context);
		titleText.setGravity(Gravity.CENTER);
		TextView nextButton = new TextView(context);
		nextButton.setText(">");
		nextButton.setGravity(Gravity.CENTER);
		nextButton.setOnClickListener(new NextClickListener(this));
		// Weights of 1:3:1 give the title three fifths of the row and each arrow one fifth.
		titleLayout.addView(prevButton, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1.0f));
		titleLayout.addView(titleText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 3.0f));
		titleLayout.addView(nextButton, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1.0f));
		addView(titleLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		// setSignDatas casts viewPager back to WrapContentViewPager, so the field must keep this
		// type.
		viewPager = new WrapContentViewPager(context);
		viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				currentIndex = position;
				showTitle();
			}
		});
		addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	/**
	 * The day shown as today; null means the device's date.
	 */
	public Date getToday() {
		return today;
	}

	public void setToday(Date today) {
		this.today = today;
	}

	/**
	 * One page per month, in the given order; the last month is shown first.
	 */
	public void setSignDatas(List<MonthSignData> datas) {
		signDatas = datas;
		List<View> views = new ArrayList<View>();
		// Pages follow the list order, so page i and signDatas entry i are the same month, which
		// showTitle relies on.
		for (MonthSignData data : datas) {
			MonthSignView monthView = new MonthSignView(getContext());
			monthView.setSignCalendar(this);
			monthView.setMonthSignData(data);
			views.add(monthView);
		}
		((WrapContentViewPager) viewPager).setChildViews(views);
		viewPager.setAdapter(new SignPagerAdapter(this, views));
		// An empty list gives index 0, and showTitle then clears the title.
		currentIndex = Math.max(0, views.size() - 1);
		// Without smooth scrolling the page is set at once; showTitle is still called directly,
		// because the listener may not fire when the index does not change.
		viewPager.setCurrentItem(currentIndex, false);
		showTitle();
	}

	private void showTitle() {
		// Guards against an index past the data, which leaves the title blank.
		if (currentIndex < signDatas.size()) {
			MonthSignData data = signDatas.get(currentIndex);
			// Months are 0-based.
			titleText.setText(data.getYear() + "年" + (data.getMonth() + 1) + "月");
		} else {
			titleText.setText("");
		}
	}
}
