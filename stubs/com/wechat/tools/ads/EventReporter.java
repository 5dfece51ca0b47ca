package com.wechat.tools.ads;

import android.content.Context;

import com.wechat.tools.sdk.core.log.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the ad network that collects the SDK's ad events, which is not part of the SDK: it
 * logs each event and keeps it in memory.
 */
public class EventReporter {
	public static final List<Integer> events = new ArrayList<Integer>();

	public static synchronized void report(Context context, AdConfig ad, int event) {
		Logger.log("report", "event " + event + " of ad " + ad, null);
		events.add(event);
	}
}
