// Stand-in for the Baidu location SDK client (com.baidu.location.LocationClient): no fix until deliverLocation gives one.
package com.baidu.location;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
	private static final List<LocationClient> started = new ArrayList<LocationClient>();

	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private LocationClientOption option;

	public LocationClient(Context context) {
	}

	/**
	 * The option is only stored and nothing reads it, so scan span and GPS settings change nothing
	 * here.
	 */
	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void start() {
		synchronized (started) {
			if (!started.contains(this)) {
				started.add(this);
			}
		}
	}

	/** 测试调用：把一次定位结果交给所有已启动客户端的监听器 */
	public static void deliverLocation(BDLocation location) {
		List<LocationClient> clients;
		synchronized (started) {
			clients = new ArrayList<LocationClient>(started);
		}
		for (LocationClient client : clients) {
			for (BDLocationListener listener : client.listeners) {
				listener.onReceiveLocation(location);
			}
		}
	}
}
