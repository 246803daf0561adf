package com.google.purchase;

/**
 * One order: from the billing engine (paymode 0) or from a pay channel (1 Alipay, 2 UnionPay,
 * 4 Yeepay, 5 CMGB). Prices are in fen.
 */
public class OrderInfo {

	private int paymode;
	/**
	 * Numeric order id; PurchaseHandler stores it as Purchase.s_status when the engine returns an
	 * order.
	 */
	private int orderIdInt;
	/**
	 * String fields start as "" so callers can call length() without a null check; setOrderId
	 * keeps that for null, the other setters do not.
	 */
	private String orderId = "";
	/**
	 * In fen: 600 means 6.00 yuan.
	 */
	private int price;
	private int confirmCodeFlag;
	private int flag;
	private String userName = "";
	private String subject = "";
	private String content = "";
	private String tips = "";
	private String paycode = "";
	private String userdata = "";
	private String partner = "";

	public int getPaymode() {
		return paymode;
	}

	public void setPaymode(int paymode) {
		this.paymode = paymode;
	}

	public int getOrderIdInt() {
		return orderIdInt;
	}

	public void setOrderIdInt(int orderIdInt) {
		this.orderIdInt = orderIdInt;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId == null ? "" : orderId;
	}

	public int getPrice() {
		return price;
	}

	public void setPrice(int price) {
		this.price = price;
	}

	/** Bit 0x2: the user must confirm (enter a code) before paying. */
	public int getConfirmCodeFlag() {
		return confirmCodeFlag;
	}

	public void setConfirmCodeFlag(int confirmCodeFlag) {
		this.confirmCodeFlag = confirmCodeFlag;
	}

	/** Bit 7: other pay methods are disabled. */
	public int getFlag() {
		return flag;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getTips() {
		return tips;
	}

	public void setTips(String tips) {
		this.tips = tips;
	}

	public String getPaycode() {
		return paycode;
	}

	public void setPaycode(String paycode) {
		this.paycode = paycode;
	}

	public String getUserdata() {
		return userdata;
	}

	public void setUserdata(String userdata) {
		this.userdata = userdata;
	}

	public void setPartner(String partner) {
		this.partner = partner;
	}
}
