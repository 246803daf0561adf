package com.google.purchase.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.purchase.OrderInfo;
import com.google.purchase.Purchase;
import com.google.purchase.PurchaseCode;
import com.google.purchase.PurchaseConfig;
import com.google.purchase.cmgbpay.CmgbPay;
import com.google.purchase.mmsms.SmsPay;
import com.google.purchase.yeepay.YeePayConfig;

/**
 * 支付方式选择对话框: 显示订单(名称, 价格), 每种支付方式一项; 返回即取消支付(401).
 */
public class OtherPayDlg extends Dialog {

	static final String IMAGE_PATH = "qpay/image/vertical/";

	final Context mContext;
	final Handler mHandler;
	final OrderInfo mOrderInfo;
	LinearLayout mContent;

	public OtherPayDlg(Context context, Handler handler, OrderInfo orderInfo) {
		super(context);
		mContext = context;
		mHandler = handler;
		mOrderInfo = orderInfo;
		// Must come before setContentView, or requestWindowFeature throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackground(image("bg.png"));

		LinearLayout title = new LinearLayout(context);
		title.setGravity(Gravity.CENTER_VERTICAL);
		title.setBackground(image("title1_bg.png"));
		ImageView logo = new ImageView(context);
		logo.setImageDrawable(image("logo1.png"));
		title.addView(logo);
		title.addView(label("选择支付方式", null));
		root.addView(title);

		mContent = new LinearLayout(context);
		mContent.setOrientation(LinearLayout.VERTICAL);
		root.addView(mContent);
		if (orderInfo != null) {
			// Fen shown as yuan: 1205 gives "12.05元", 50 gives "0.50元".
			TextView order = label(orderInfo.getSubject() + "  " + orderInfo.getPrice() / 100 + "."
					+ String.format("%02d", orderInfo.getPrice() % 100) + "元", image("title2_bg.png"));
			mContent.addView(order);
			// SMS pay is offered only for engine orders (paymode 0).
			if (orderInfo.getPaymode() == 0) {
				addEntry("短信支付", "pay_type_1.png", new Runnable() {
					public void run() {
						Purchase.getInstance().doUserConfirm(mContext, mOrderInfo);
					}
				});
			}
			addEntry("支付宝", "pay_type_2.png", new Runnable() {
				public void run() {
					pay(1);
				}
			});
			addEntry("银联支付", "pay_type_3.png", new Runnable() {
				public void run() {
					pay(2);
				}
			});
			// No Runnable: this entry swaps the content for the card form and keeps the dialog
			// open.
			final TextView card = addEntry("充值卡支付", "pay_type_4.png", null);
			card.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					showCardForm();
				}
			});
			addEntry("手机钱包", "pay_type_5.png", new Runnable() {
				public void run() {
					new CmgbPay((Activity) mContext, mHandler).orderByCmgb((Activity) mContext, mOrderInfo, "5", "");
				}
			});
		}

		TextView back = label("返回", null);
		back.setBackground(buttonImage(new ColorDrawable(0xFFC8C8C8), "button_back_Press.png"));
		back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// cancel(), unlike dismiss(), fires the cancel listener below, so going back
				// reports 401.
				cancel();
			}
		});
		root.addView(back);

		setOnCancelListener(new DialogInterface.OnCancelListener() {
			public void onCancel(DialogInterface dialog) {
				// A dialog built without an order still reports, using an empty OrderInfo with id
				// "" and price 0.
				OrderInfo o = mOrderInfo != null ? mOrderInfo : new OrderInfo();
				Message msg = mHandler.obtainMessage(160, PurchaseCode.BILL_CANCEL_FAIL, 0,
						PurchaseConfig.getOrderJsonString(o.getOrderId(), o.getOrderId(), "" + o.getPrice(),
								o.getPaymode(), o.getPaycode()));
				mHandler.sendMessage(msg);
			}
		});
		setContentView(root, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	Drawable image(String name) {
		return new BitmapDrawable(mContext.getResources(), ImageTools.readImageFile(mContext, IMAGE_PATH + name));
	}

	Drawable buttonImage(Drawable normal, String pressed) {
		StateListDrawable states = new StateListDrawable();
		states.addState(new int[] { android.R.attr.state_pressed }, image(pressed));
		// The empty state set matches every state, so it must be added after the pressed state or
		// the pressed image never shows.
		states.addState(new int[] {}, normal);
		return states;
	}

	TextView label(String text, Drawable background) {
		TextView view = new TextView(mContext);
		view.setText(text);
		view.setGravity(Gravity.CENTER);
		view.setTextColor(Color.BLACK); // 各底图均为浅色
		view.setPadding(8, 8, 8, 8);
		if (background != null) {
			view.setBackground(background);
		}
		return view;
	}

	/** 以选中的订单经该支付方式支付(208), 结果带该订单的计费点与订单号 */
	void pay(int paymode) {
		// The mode is written into the shared order, so the result reported later carries it.
		mOrderInfo.setPaymode(paymode);
		mHandler.sendMessage(mHandler.obtainMessage(208, paymode, 0, mOrderInfo));
	}

	/** 一种支付方式: 点击后关闭对话框并开始该方式的支付 */
	TextView addEntry(String text, String imageName, final Runnable pay) {
		TextView entry = label(text, image(imageName));
		if (pay != null) {
			entry.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// dismiss() does not fire the cancel listener, so choosing a method reports no
					// cancellation.
					dismiss();
					pay.run();
				}
			});
		}
		mContent.addView(entry);
		return entry;
	}

	/** 充值卡: 卡号与密码, 卡类型按SIM卡运营商 */
	void showCardForm() {
		// Replaces the order line and all entries with the form; the back button stays.
		mContent.removeAllViews();
		final EditText number = new EditText(mContext);
		number.setHint("卡号");
		number.setInputType(InputType.TYPE_CLASS_NUMBER);
		final EditText password = new EditText(mContext);
		password.setHint("密码");
		password.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
		mContent.addView(number);
		mContent.addView(password);
		TextView confirm = label("确定", buttonImage(image("button1_Confirm.png"), "button1_Confirm_Press.png"));
		confirm.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				String sim = SmsPay.getSimOperator(mContext);
				// 读不到IMSI时以订单号为账户名
				String account = mOrderInfo.getUserName().length() > 0 ? mOrderInfo.getUserName() : mOrderInfo.getOrderId();
				dismiss();
				// The price goes in as whole yuan: 1250 fen gives "12", and the fen part is
				// dropped.
				YeePayConfig.setConfig(mOrderInfo.getOrderId(), account, "" + mOrderInfo.getPrice() / 100,
						number.getText().toString(), password.getText().toString(),
						"SZX".equals(sim) || "UNICOM".equals(sim) ? sim : "TELECOM");
				pay(4);
			}
		});
		mContent.addView(confirm);
	}
}
