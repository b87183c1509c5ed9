package com.miteto.orderapp;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.miteto.orderapp.payment.AppConfig;

import java.util.function.BooleanSupplier;

import orderserver.OrderServer;

import org.junit.After;
import org.junit.Before;

// 测试基类: 每个测试启动本机的订单服务器, 应用的服务器设置指向它; 定位替身报上海人民广场
public abstract class ServerSupport {
	public static final String LOCATION = "31.2304,121.4737,上海市,021";

	protected OrderServer server;

	@Before
	public void startServer() throws Exception {
		server = OrderServer.start(0);
		AppConfig.SERVER_URL = server.getUrl();
		System.setProperty("amap.location", LOCATION);
	}

	@After
	public void stopServer() {
		server.stop();
	}

	// 回复来自后台线程: 运行主线程消息, 直到条件成立
	public static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting");
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}
}
