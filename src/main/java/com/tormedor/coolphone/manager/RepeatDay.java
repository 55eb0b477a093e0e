/*
 * Names the days a task repeats on, using 1–7 for Monday to Sunday and 8 for every day, and turns
 * them into localized labels from the app's resources. getName and getShortName pick a full or a
 * short label by the number. formatDays parses a comma-separated list of those numbers and joins
 * the short labels, collapsing a seven-token list into the every-day label.
 */
package com.tormedor.coolphone.manager;

import android.content.Context;

import com.tormedor.coolphone.util.AppUtils;
import com.jiangwenshenqi.cold.R;

public enum RepeatDay{
	MONDAY(1),
	TUESDAY(2),
	WEDNESDAY(3),
	THURSDAY(4),
	FRIDAY(5),
	SATURDAY(6),
	SUNDAY(7),
	EVERDAY(8);
	
	/**
	 * The switches below choose labels by this number, not by the constant, and formatDays maps
	 * input numbers to constants the same way.
	 */
	public int dayNumber;
	
	private RepeatDay(int dayNumber){
		this.dayNumber = dayNumber;
	}
	
	public final String getName(Context context){
		String weekDay = "";
		// Every constant's number has a case, so the empty default result is not reached by the
		// eight constants.
		switch (dayNumber) {
		case 1:
			weekDay = context.getString(R.string.mode_task_rep_date_monday);
			break;
		case 2:
			weekDay = context.getString(R.string.mode_task_rep_date_tuesday);
			break;
		case 3:
			weekDay = context.getString(R.string.mode_task_rep_date_wednesday);
			break;
		case 4:
			weekDay = context.getString(R.string.mode_task_rep_date_thursday);
			break;
		case 5:
			weekDay = context.getString(R.string.mode_task_rep_date_friday);
			break;
		case 6:
			weekDay = context.getString(R.string.mode_task_rep_date_saturday);
			break;
		case 7:
			weekDay = context.getString(R.string.mode_task_rep_date_sunday);
			break;
		case 8:
			weekDay = context.getString(R.string.mode_task_rep_date_everday);
			break;

		default:
			break;
		}
		
		return weekDay;
	}
	
	public final String getShortName(Context context){
		String weekDay = "";
		switch (dayNumber) {
		case 1:
			weekDay = context.getString(R.string.mode_task_rep_date_monday_simple);
			break;
		case 2:
			weekDay = context.getString(R.string.mode_task_rep_date_tuesday_simple);
			break;
		case 3:
			weekDay = context.getString(R.string.mode_task_rep_date_wednesday_simple);
			break;
		case 4:
			weekDay = context.getString(R.string.mode_task_rep_date_thursday_simple);
			break;
		case 5:
			weekDay = context.getString(R.string.mode_task_rep_date_friday_simple);
			break;
		case 6:
			weekDay = context.getString(R.string.mode_task_rep_date_saturday_simple);
			break;
		case 7:
			weekDay = context.getString(R.string.mode_task_rep_date_sunday_simple);
			break;
		case 8:
			// Every day has no separate short resource, so both methods use the full every-day
			// label.
			weekDay = context.getString(R.string.mode_task_rep_date_everday);
			break;

		default:
			break;
		}
		
		return weekDay;
	}
	
	/**
	 * 传入对应日期的数字下标组装成字符串。以每天进行拼装。可以格式化重复的日期为可读数据,如每天，重复周数
	 * 
	 * 参见{@link #getShortName(Context)} 
	 * 
	 * @param context 操作上下文
	 * @param contentDate 对应的日期数字，如：1,3.表示为周一，周三
	 * @return 反回字符描述 如 周一,周三,周五 ....... 每天
	 */
	public final static String formatDays(Context context,String contentDate){
		String returnDate   = "";
		
		// Null or blank input returns the empty string before any parsing.
		if(AppUtils.isBlank(contentDate)){
			return returnDate;
		}
		
		// Tokens must be plain integers 1–8 with no spaces; anything else makes parseInt or the
		// later getShortName call throw. Trailing empty tokens are dropped by split, so "1,3,"
		// works like "1,3".
		String []dates      = contentDate.split(",");
		StringBuffer weekDays = new StringBuffer();
		int position = 0;
		for(String dateItem : dates){
			//进行天数解析
			weekDays.append(",");
			RepeatDay  date = null;
			switch(Integer.parseInt(dateItem)){
			case 1:
				date = RepeatDay.MONDAY;
				break;
			case 2:
				date = RepeatDay.TUESDAY;
				break;
			case 3:
				date = RepeatDay.WEDNESDAY;
				break;
			case 4:
				date = RepeatDay.THURSDAY;
				break;
			case 5:
				date = RepeatDay.FRIDAY;
				break;
			case 6:
				date = RepeatDay.SATURDAY;
				break;
			case 7:
				date = RepeatDay.SUNDAY;
				break;
			case 8:
				date = RepeatDay.EVERDAY;
				break;
			default:
				break;
			}
			
			weekDays.append(date.getShortName(context));
			// Counts tokens, not distinct days, so seven tokens that include repeats also collapse
			// to every day.
			position += 1;
		}
		// For "1,2,3,4,5,6,7", position is 7 and the text is replaced by the every-day label. For
		// "1,3", the buffer holds a comma, Monday's short label, a comma and Wednesday's short
		// label, and only the first comma is removed.
		if(7 == position){
			weekDays.setLength(0);
			weekDays.append(EVERDAY.getShortName(context));
		}else{
			if(weekDays.length() >= 2){
				//去除开头的逗号
				weekDays.replace(0, 1, "");			
			}
		}
		
		returnDate = weekDays.toString();		
		return returnDate;
	}
}
