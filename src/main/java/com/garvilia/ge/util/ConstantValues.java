/*
 * Shared constants: a base address, category keys sent to the server, request path fragments, and
 * three distinct int codes 0, 1 and 2.
 */
package com.garvilia.ge.util;

public class ConstantValues {
	
		public static final String url = "http://www.fashionnews.example/APP";
		
		public static final String jinghua = "essence"; // 精华/头条
		
		public static final String meirong = "beauty"; // 美容
		
		public static final String mingxing = "star"; // 明星

		public static final String shepin = "luxurys"; // 奢品

		public static final String shizhuang = "fashion"; // 时尚
		
		public static final String lehuo = "lifestyle";  // 乐活
		
		public static final String nanshi = "men";  // 男士
		
		public static final String list = "/listnew.php";
		
		/**
		 * Carries its own fixed query: page size 10 and the first page only.
		 */
		public static final String viewpager = "/index.php?type=slideshow&pagesize=10&page=1";
		
		public static final int appOpen = 0;
		
		public static final int refresh = 1;
		
		public static final int load = 2;
	
}
