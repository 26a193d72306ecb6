/*
 * Converts between media positions in milliseconds, clock strings and 0–100 progress values.
 */
package com.galvanex.musicplayer;

public class Utilities {
	
	public String milliSecondsToTimer(long milliseconds){
		String finalTimerString = "";
		String secondsString = "";
		String minutesString = "";
		String hoursString = "";
		// For example, 3,725,000 ms gives 1 hour, 125,000 ms left over, 2 minutes and 5 seconds,
		// which format as "01:02:05". Hours of 100 or more print with three digits.
		int hours = (int)(milliseconds/(1000*60*60));
		
		int minutes = (int)(milliseconds % (1000*60*60))/(1000*60);
		int seconds = (int) ((milliseconds % (1000*60*60))%(1000*60) / 1000);
		// Hours are always shown as two digits
        if (hours < 10) {
        	hoursString = "0"+hours;
        } else {
        	hoursString = ""+hours;
        }
        finalTimerString += hoursString + ":";
		
		if(seconds < 10){
			secondsString = "0" + seconds;
		}else{
			secondsString = "" + seconds;}
		
		if(minutes < 10){
			minutesString = "0"+minutes;
		}else{
			minutesString = ""+minutes;
		}
		finalTimerString = finalTimerString + minutesString + ":" + secondsString;	
		return finalTimerString;
	}
	
	public int getProgressPercentage(long currentDuration, long totalDuration){
		Double percentage = (double) 0;
		
		// Both values are cut to whole seconds first. For example, 30,500 of 120,000 ms gives
		// 30/120·100 = 25. A total under one second gives totalSeconds 0, and the division then
		// yields NaN (intValue 0) or Infinity (intValue Integer.MAX_VALUE).
		long currentSeconds = (int) (currentDuration / 1000);
		long totalSeconds = (int) (totalDuration / 1000);
		
		percentage =(((double)currentSeconds)/totalSeconds)*100;
		
		// return percentage
		return percentage.intValue();
	}

	public int progressToTimer(int progress, int totalDuration) {
		int currentDuration = 0;
		// Works in whole seconds. For example, progress 50 of 200,000 ms gives 200 s, then 100 s,
		// then 100,000 ms. Sub-second parts of the total are dropped.
		totalDuration = totalDuration / 1000;
		currentDuration = (int) ((((double)progress) / 100) * totalDuration);
		
		// return current duration in milliseconds
		return currentDuration * 1000;
	}
	public int milliSecondsToMinutes(long milliseconds){
		// Returns only the minutes field within the current hour, so 3,725,000 ms gives 2, not 62.
		int minutes = (int)(milliseconds % (1000*60*60))/(1000*60);
		return minutes;
	}

}
