package com.beltato.splash;

public final class R {
	public static final class attr {
	}
	public static final class drawable {
		public static final int kp_splash = 0x7f020000; // 图片： @drawable/kp_splash
	}
	public static final class id {
		public static final int kp_splash_logo = 0x7f040000;
	}
	public static final class layout {
		public static final int kp_activity_splash = 0x7f030000; // 布局： @R.layout.kp_activity_splash
	}
}
