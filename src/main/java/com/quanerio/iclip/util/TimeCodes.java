/*
 * Maps an hour and minute to a code from "1" to "12" by a switch on the hour. Code n covers
 * (2n−1):30 up to (2n+1):29, so "1" runs from 1:30 to 3:29 and "12" wraps midnight, from 23:30 to
 * 1:29. Odd hours split at the half hour, while even hours fall wholly in one code. Hours outside
 * 0–23 give "". Minute is not range checked, so any value of 30 or more counts as the later half.
 */
package com.quanerio.iclip.util;

/**
 * The birth-time code that the fortune call takes: one of the twelve two-hour periods, each
 * beginning on the half hour.
 */
public class TimeCodes {

    public static String getTimeCode(int hour, int minute) {
        switch (hour) {

            // The midnight hour belongs to the period that began at 23:30.
            case 0:
                return "12";

            case 1:
            case 3:
            case 5:
            case 7:
            case 9:
            case 11:
            case 13:
            case 15:
            case 17:
            case 19:
                // Before the half hour the previous code still applies
                if (minute < 30) {
                    // Before the half hour an odd hour h gives (h−1)/2, with 1 wrapping to "12";
                    // for example 3:15 gives "1".
                    return hour == 1 ? "12" :
                            hour == 3 ? "1" :
                                    hour == 5 ? "2" :
                                            hour == 7 ? "3" :
                                                    hour == 9 ? "4" :
                                                            hour == 11 ? "5" :
                                                                    hour == 13 ? "6" :
                                                                            hour == 15 ? "7" :
                                                                                    hour == 17 ? "8" :
                                                                                            hour == 19 ? "9" : "";
                }

                // From the half hour on, an odd hour h starts code (h+1)/2; for example 19:30
                // gives "10".
                return hour == 1 ? "1" :
                        hour == 3 ? "2" :
                                hour == 5 ? "3" :
                                        hour == 7 ? "4" :
                                                hour == 9 ? "5" :
                                                        hour == 11 ? "6" :
                                                                hour == 13 ? "7" :
                                                                        hour == 15 ? "8" :
                                                                                hour == 17 ? "9" :
                                                                                        hour == 19 ? "10" : "";

            case 2:
            case 4:
            case 6:
            case 8:
            case 10:
            case 12:
            case 14:
            case 16:
            case 18:
            case 20:
            case 21:
                // Hour 21 is odd but sits in this group: before :30 it falls through to "10"
                // below, and from :30 it starts "11".
                if (hour == 21 && minute >= 30) {
                    return "11";
                }

                // An even hour h gives h/2; hours 20 and 21 both reach the final "10".
                return hour == 2 ? "1" :
                        hour == 4 ? "2" :
                                hour == 6 ? "3" :
                                        hour == 8 ? "4" :
                                                hour == 10 ? "5" :
                                                        hour == 12 ? "6" :
                                                                hour == 14 ? "7" :
                                                                        hour == 16 ? "8" :
                                                                                hour == 18 ? "9" : "10";

            // All of hour 22 lies inside 21:30–23:29.
            case 22:
                return "11";

            case 23:
                // Hour 23 splits: "11" until 23:29, then "12".
                return  minute >= 30 ? "12" : "11";

            default:
                return "";
        }
    }
}
