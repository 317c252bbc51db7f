/*
 * Samples the device's received traffic in kilobytes on a Timer thread and turns the change since
 * the last sample into a KB/s rate. It maps that rate to a quality label, posts the label on
 * EventBus as UpdateWifiState, and writes a line with the network type to LogUtil and LogService.
 * startShowNetSpeed sets the baseline counter and time, cancels any running timer and schedules a
 * fresh task; stopCheckNetSpeed cancels it. lastTotalRxBytes and lastTimeStamp are shared between
 * the starting thread and the timer thread.
 */
package com.talrera.util;

import android.content.Context;
import android.net.TrafficStats;
import android.os.Handler;

import com.talrera.bean.EventTypes;
import com.talrera.service.LogService;

import de.greenrobot.event.EventBus;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 获取当前网络下载速度工具类.
 *
 */
public class NetWorkSpeedUtils {
	private Context context;

	private long lastTotalRxBytes = 0;
	private long lastTimeStamp = 0;

	public NetWorkSpeedUtils(Context context, Handler mHandler) {
		this.context = context;
	}

	// 获取下载总流量
	private long getTotalRxBytes() {

		// Returns 0 when TrafficStats reports -1 (unsupported) for this app's uid; otherwise
		// returns the device-wide received byte total divided by 1024, so every value here is in
		// kilobytes.
		return TrafficStats.getUidRxBytes(context.getApplicationInfo().uid) == -1 ? 0
				: (TrafficStats.getTotalRxBytes() / 1024);
	}

	/**
	 * Null when nothing is scheduled; stopCheckNetSpeed relies on that to know whether a timer is
	 * running.
	 */
	private Timer timer;
	/**
	 * A TimerTask can be scheduled only once, so startShowNetSpeed replaces this task with a new
	 * one on each start.
	 */
	TimerTask speedTask = new TimerTask() {

		@Override
		public void run() {
			refreshNetSpeed();
		}
	};

	/**
	 * 不断的刷新网络速度，间隔内获取流量之差
	 */
	private void refreshNetSpeed() {
		// 得到当前的总流量值
		long nowTotalRxBytes = getTotalRxBytes();

		long nowTimeStamp = System.currentTimeMillis();

		// 获取了流量变化区间的字节数
		long speed = (nowTotalRxBytes - lastTotalRxBytes) * 1000 / (nowTimeStamp - lastTimeStamp);
		//间隔内流量
		long speedB = (nowTotalRxBytes - lastTotalRxBytes) * 1000 % (nowTimeStamp - lastTimeStamp);
		// Kilobytes received since the last sample times 1000, divided by the elapsed
		// milliseconds; e.g. 1500 KB over 5000 ms gives 300.0 KB/s.
		float a = (float) ((nowTotalRxBytes - lastTotalRxBytes) * 1000) / (nowTimeStamp - lastTimeStamp);

		// Moving the baseline forward makes each run measure only the interval since the previous
		// run.
		lastTotalRxBytes = nowTotalRxBytes;
		lastTimeStamp = nowTimeStamp;

		String netSpeedStr;
		netSpeedStr = ">>>实时网速为" + a + "kb/s";

		String level;
		// Rates up to 100 KB/s get 较差, above 100 up to 300 get 一般, and above 300 get 较好; e.g.
		// 300.0 gives 一般.
		if (a <= 20 || a <= 100) {
			level = "较差";
		} else if (a <= 300) {
			level = "一般";
		} else if (a > 300) {
			level = "较好";
		} else {
			level = "较差";
		}
		// Posted from the Timer's background thread.
		EventTypes.UpdateWifiState updateWifiState = new EventTypes.UpdateWifiState();
		updateWifiState.desc = level;
		EventBus.getDefault().post(updateWifiState);
		netSpeedStr = level + netSpeedStr;

		int netWorkState = APPUtils.getNetWorkType(context);
		String NetWorkStr;
		// Codes come from APPUtils.getNetWorkType; any code not listed, including 0, is logged as
		// wifi.
		switch (netWorkState){
			case 5:
				NetWorkStr="当前网络为5G网络,网络状态为：";
				break;
			case 1:
				NetWorkStr="当前网络为4G网络,网络状态为：";
				break;
			case 2:
				NetWorkStr="当前网络为3G网络,网络状态为：";
				break;
			case 3:
				NetWorkStr="当前网络为2G网络,网络状态为：";
				break;
			case 4:
				NetWorkStr="当前没有网络,网络状态为：";
				break;
			case -1:
				NetWorkStr="当前网络错误,网络状态为：";
				break;
			default:
				NetWorkStr="当前网络为wifi,网络状态为：";
				break;
		}
		NetWorkStr = NetWorkStr + netSpeedStr;
		LogUtil.d(NetWorkStr);
		LogService.writeLog(context,NetWorkStr);

	}

	public static NetWorkSpeedUtils newInstance(Context context) {
		return new NetWorkSpeedUtils(context);
	}

	/**
	 * 单纯使用context实例化工具类
	 * @param context
	 */
	public NetWorkSpeedUtils(Context context) {
		this.context = context;
	}

	/**
	 * 开始获取网速并且显示
	 */
	public void startShowNetSpeed() {
		// Setting the baseline first means the first run, one second later, measures only that
		// second.
		lastTotalRxBytes = getTotalRxBytes();
		lastTimeStamp = System.currentTimeMillis();
		// Cancels a timer left from an earlier start, so two timers never sample at once.
		stopCheckNetSpeed();
		speedTask = new TimerTask() {

			@Override
			public void run() {
				refreshNetSpeed();
			}
		};
		timer = new Timer();
		// First run after 1000 ms, then every 5000 ms on the Timer's own thread.
		timer.schedule(speedTask, 1000, 5000);

	}

	/**
	 * 停止获取网速并隐藏
	 */
	public void stopCheckNetSpeed() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}
}
