/*
 * Click handler that moves the sign calendar's pager to the page after its currentIndex.
 */
package com.valronia.signcalender;

import android.view.View;

class NextClickListener
implements View.OnClickListener
{
final SignCalendar calendar;

NextClickListener(SignCalendar paramSignCalendar)
{
  this.calendar = paramSignCalendar;
}

public void onClick(View paramView)
{
  this.calendar.viewPager.setCurrentItem(this.calendar.currentIndex + 1);
}
}
