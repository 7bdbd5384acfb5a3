/*
 * Click handler that moves the sign calendar's pager to the page before its currentIndex.
 */
package com.valronia.signcalender;

import android.view.View;

class PrevClickListener
implements View.OnClickListener
{
final SignCalendar calendar;

PrevClickListener(SignCalendar paramSignCalendar)
{
  this.calendar = paramSignCalendar;
}

public void onClick(View paramView)
{
  this.calendar.viewPager.setCurrentItem(this.calendar.currentIndex - 1);
}
}
