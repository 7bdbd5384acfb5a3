/*
 * Static date helpers for the sign calendar that read and set year and month fields, and compare
 * dates by calendar day.
 */
package com.valronia.signcalender;

import java.util.Calendar;
import java.util.Date;

public class SignDateUtils {
  public static int getDaysInMonth(int year, int month){
	  Calendar calendar = Calendar.getInstance();
	  
	  // clear drops the current time from the instance, so only the year and month set below
	  // decide the result.
	  calendar.clear();
      // The year argument is offset by 1900 before it is set.
      calendar.set(Calendar.YEAR, 1900 + year);
      calendar.set(Calendar.MONTH, month);
      
      // Returns the last valid day of that month, such as 29 for month 1 in a leap year.
      return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
  }
  
  // Compares by calendar day only: 1 if the first date is later, -1 if earlier, 0 if the same day.
  public static int compareDates(Date paramDate1, Date paramDate2)
  {
    int year1 = 1900 + paramDate1.getYear();
    int year2 = 1900 + paramDate2.getYear();
    int month1 = paramDate1.getMonth();
    int month2 = paramDate2.getMonth();
    int day1 = paramDate1.getDate();
    int day2 = paramDate2.getDate();

    if (year1 > year2) return 1;
    if (year1 < year2) return -1;
    if (month1 > month2) return 1;
    if (month1 < month2) return -1;
    if (day1 > day2) return 1;
    if (day1 < day2) return -1;

    return 0;
  }
}
