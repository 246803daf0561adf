package com.lanreLio;

//计费文件解析沿用com.google.purchase.FeeInfo, 按价格取计费点
public class FeeInfo extends com.google.purchase.FeeInfo {
	public static class FeeItem {
		private final String code;
		private final String desc;

		FeeItem(String code, String desc) {
			this.code = code;
			this.desc = desc;
		}

		public String getCode() {
			return code;
		}

		public String getDesc() {
			return desc;
		}
	}

	/**
	 * Matches by price only; null when no entry has exactly that price.
	 */
	public FeeItem getFeeItem(int payId, int price) {
		for (int i = 0; i < getFeeNumber(); i++) {
			if (getPriceByIndex(i) == price)
				return new FeeItem(getFeeCodeByPrice(price), getFeeDescByPrice(price));
		}
		return null;
	}
}
