package com.selnoVio.vigameloader;

public final class R {
	//[禁止创建实例]
	private R(){}
	
	public static final class style {
		public static final int WbPermissionDialog = 2131427622;
		
		private style() {};
	}
	
	public static final class string {
		public static final int permission_phone = 2131361876;
		public static final int permission_introduce2 = 2131361872;
		public static final int permission_setting_path = 2131361877;
		public static final int permission_location2 = 2131361874;
		public static final int permission_introduce = 2131361871;
		public static final int permission_storage_introduce = 2131361880;
		public static final int permission_storage_location = 2131361881;
		public static final int permission_imei_imsi = 2131361870;
		public static final int permission_storage = 2131361878;
		public static final int permission_storage2 = 2131361879;
		public static final int permission_location = 2131361873;
		public static final int permission_location_introduce = 2131361875;
		
		private string() {};
	}
	
	public static final class layout {
		public static final int activity_permission = 2131296286;
		public static final int activity_permission2 = 2131296287;
		public static final int activity_permission2_english = 2131296288;
		
		private layout() {};
	}
	
	public static final class id {
		public static final int layout2_phone = 2131165359;
		public static final int layout_phone = 2131165362;
		public static final int layout_storage = 2131165363;
		public static final int textView = 2131165570;
		public static final int layout2_storage = 2131165360;
		public static final int img_to_open = 2131165337;
		public static final int layout2_location = 2131165358;
		public static final int btn_confirm = 2131165264;
		public static final int layout_location = 2131165361;
		public static final int tv_permission_storage = 2131165680;
		public static final int tv_permission_phone = 2131165679;
		public static final int tv_permission_location = 2131165678;
		public static final int tv_path = 2131165677;
		public static final int btn_close = 2131165263;
		
		private id() {};
	}
	
	public static final class drawable {
		public static final int wb_permission_bottom = 2131100012;
		public static final int wb_permission_sdcard = 2131100021;
		public static final int wb_permission_item = 2131100015;
		public static final int wb_permission_radio1 = 2131100019;
		public static final int wb_permission_radio2 = 2131100020;
		public static final int wb_permission_goopen = 2131100014;
		public static final int wb_permission_open = 2131100017;
		public static final int wb_permission_phone = 2131100018;
		public static final int wb_english_permission_open = 2131100007;
		public static final int wb_permission_location = 2131100016;
		public static final int shap_permission = 2131099913;
		public static final int shap_permission2 = 2131099914;
		public static final int wb_permission_close = 2131100013;
		
		private drawable() {};
	}
}
