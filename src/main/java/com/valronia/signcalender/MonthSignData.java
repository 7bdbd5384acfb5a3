/*
 * Holds one month's list of signed dates and answers whether a given date is among them. year is a
 * four-digit year, because isSigned compares it with 1900 plus Date.getYear. month is zero-based
 * as in Date.getMonth.
 */
package com.valronia.signcalender;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

public class MonthSignData {
    private int year;
    private int month;
    private ArrayList<Date> signDates;

    public int getMonth() {
        return this.month;
      }

      public void setMonth(int month)
      {
        this.month = month;
      }

      public void setSignDates(ArrayList<Date> paramArrayList)
      {
        this.signDates = paramArrayList;
      }

      public boolean isSigned(Date dateToCheck)
      {
        int year = 1900 + dateToCheck.getYear();
        int month = dateToCheck.getMonth();

        // Dates outside this year and month return false before the list is scanned.
        if ((year != this.year) || (month != this.month)) {
          return false;
        }
        Iterator localIterator = this.signDates.iterator();
        while (localIterator.hasNext()) {
          Date localDate2 = (Date)localIterator.next();
          // Matching is by calendar day, so a signed date with a different time on the same day
          // still counts.
          if (SignDateUtils.compareDates(localDate2, dateToCheck) == 0) {
            return true;
          }
        }
        return false;
      }

      public int getYear()
      {
        return this.year;
      }

      public void setYear(int paramInt)
      {
        this.year = paramInt;
      }
}
