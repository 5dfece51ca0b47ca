/*
 * Checks that the receiver, service and activity components this code needs are registered for the
 * app. If any is missing, it logs and toasts one message that names each missing kind, followed by
 * a fixed instruction text.
 */
package com.wechat.tools.ads;

import android.content.Context;
import android.widget.Toast;

import com.wechat.tools.AdBrowser;
import com.wechat.tools.AdReceiver;
import com.wechat.tools.AdService;
import com.wechat.tools.sdk.core.log.Logger;
import com.wechat.tools.core.util.helper.ComponentUtils;

public class ComponentChecker {

	public static void checkComponentsRegistered(Context context) {
		Context appCtx = context.getApplicationContext();
		StringBuilder sb = new StringBuilder(64);
		sb.append("");
		boolean missing = false;
		if (!ComponentUtils.hasReceiver(appCtx, AdReceiver.class)) {
			sb.append("receiver组件.");
			missing = true;
		}
		if (!ComponentUtils.hasService(appCtx, AdService.class)) {
			sb.append("service组件.");
			missing = true;
		}
		if (!ComponentUtils.hasActivity(appCtx, AdBrowser.class)) {
			sb.append("activity组件.");
			missing = true;
		}
		sb.append("没有配置完成，请按照文档嵌入!!");
		// The message is built in every case but shown only when at least one check failed.
		if (missing) {
			Logger.error(sb.toString());
			Toast.makeText(context, sb, Toast.LENGTH_LONG).show();
		}
	}
}
