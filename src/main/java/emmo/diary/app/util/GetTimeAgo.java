/*
 * Turns a timestamp into a coarse relative phrase from string resources, such as right now or some
 * minutes, hours or days ago. The count comes from integer division of the elapsed milliseconds.
 */
package emmo.diary.app.util;

import android.content.Context;

import emmo.diary.app.R;

public class GetTimeAgo {

	private static final int SECOND_MILLIS = 1000;
	private static final int MINUTE_MILLIS = 60 * SECOND_MILLIS;
	private static final int HOUR_MILLIS = 60 * MINUTE_MILLIS;
	private static final int DAY_MILLIS = 24 * HOUR_MILLIS;

	public static String getTimeAgo(Context context, long time) {
		// Values below 10^12 are taken as seconds; for example, 1,600,000,000 becomes
		// 1,600,000,000,000 ms.
		if (time < 1000000000000L) {
			// if timestamp given in seconds, convert to millis
			time *= 1000;
		}

		long now = System.currentTimeMillis();
		// Future and non-positive times both show right now.
		if (time > now || time <= 0) {
			return context.getString(R.string.right_now);
		}

		final long diff = now - time;
		if (diff < MINUTE_MILLIS) {
			return context.getString(R.string.right_now);
		} else if (diff < 2 * MINUTE_MILLIS) {
			return context.getString(R.string.one_minute_ago);
		} else if (diff < 50 * MINUTE_MILLIS) {
			// The counts are truncated, not rounded: 49 min 59 s shows 49 minutes, 50 to 89
			// minutes shows one hour, and 23.9 hours shows 23 hours.
			return String.format(context.getString(R.string.some_minutes_ago), "" + diff / MINUTE_MILLIS);
		} else if (diff < 90 * MINUTE_MILLIS) {
			return context.getString(R.string.one_hour_ago);
		} else if (diff < 24 * HOUR_MILLIS) {
			return String.format(context.getString(R.string.some_hours_ago), "" + diff / HOUR_MILLIS);
		} else if (diff < 48 * HOUR_MILLIS) {
			return context.getString(R.string.yesterday);
		} else {
			return String.format(context.getString(R.string.some_days_ago), "" + diff / DAY_MILLIS);
		}
	}
}
