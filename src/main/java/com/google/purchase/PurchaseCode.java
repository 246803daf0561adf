/*
 * Turns the integer return codes of a purchase SDK into user-facing Chinese messages. A static map
 * from code to message text is built the first time getDescription or getReason runs, and both
 * methods read from it. Most failure codes share a few message templates that end with a "return
 * code" label, and the lookups append the numeric code after that label. getDescription gives no
 * text for codes of 104 and below, while getReason does, returning them without the number. A
 * separate static status code can be stored and read, and neither lookup uses it.
 */
package com.google.purchase;

import java.util.HashMap;

/**
 * Has only static members, so every caller shares one code table and one stored status code.
 */
public class PurchaseCode {
	/**
	 * Stays null until init runs, and both lookups use that null as their cue to build it. Keys
	 * are the int constants below, autoboxed to Integer. Many keys map to equal text taken from
	 * one shared template.
	 */
	private static HashMap<Integer,String> mCodeInfo;
	/**
	 * Static int that starts at 0, the same value as UNKNOWN_ERR. Only the getter and setter touch
	 * it.
	 */
	private static int statusCode;

	/**
	 * Fallback text returned when a code has no entry in the table. getDescription also returns it
	 * for every code of 104 or below.
	 */
	public static final String UNDEFINED_ERR = "未定义错误";
	/**
	 * 未知错误
	 */
	public static final int UNKNOWN_ERR = 0;
	/**
	 * 初始化成功
	 */
	public static final int INIT_OK = 100;
	
	/**
	 * 查询成功
	 */
	public static final int QUERY_OK = 101;
	
	/**
	 * 订购成功
	 */
	public static final int ORDER_OK = 102;
	
	/**
	 * 退订成功
	 */
	public static final int UNSUB_OK = 103;
	
	/**
	 * 该商品已经购买。
	 */
	public static final int AUTH_OK = 104;
	
	/**
	 * 响应数据错误
	 */
	public static final int RESPONSE_ERR = 121;
	
	/**
	 * 本月消费金额超过月限额
	 */
	public static final int AUTH_OVER_LIMIT = 274;
	/**
	 * 支付库索要CERT凭证时，向应用索要IMEI错误
	 */
	public static final int APPLYCERT_IMEI_ERR = 210;
	/**
	 * 支付库索要CERT凭证时，向应用索要APPID和APPKEY错误
	 */
	public static final int APPLYCERT_APP_ERR = 211;
	/**
	 * 支付库索要CERT凭证时，向应用索要运营商配置信息为空或错误
	 */
	public static final int APPLYCERT_CONFIG_ERR = 212;
	/**
	 * 支付库索要CERT凭证时，向应用索要其它参数为空或错误
	 */
	public static final int APPLYCERT_OTHER_ERR = 214;
	/**
	 * 支付库索要CERT凭证时，向应用索要价格参数为空或错误
	 */
	public static final int APPLYCERT_VALUE_ERR = 213;
	/**
	 * CERT初始化SID参数错误
	 */
	public static final int CETRT_SID_ERR = 215;
	/**
	 * CERT初始化PKI库加载失败
	 */
	public static final int CERT_PKI_ERR = 216;
	/**
	 * CERT初始化加载公钥失败
	 */
	public static final int CERT_PUBKEY_ERR = 217;
	/**
	 * CERT初始化非移动卡
	 */
	public static final int CERT_IMSI_ERR = 218;
	/**
	 * CERT初始化CETTFH网络发生异常，建立连接失败
	 */
	public static final int CERT_NETWORK_FAIL = 219;
	/**
	 * CERT初始化访问CETTFH服务时发生异常
	 */
	public static final int CERT_EXCEPTION = 221;
	/**
	 * CERT初始化手机短信发送失败
	 */
	public static final int CERT_SMS_ERR = 220;
	/**
	 * 支付库没有进行初始化
	 */
	public static final int NOTINIT_ERR = 113;
	/**
	 * 支付库加载渠道包失败
	 */
	public static final int LOADCHANNEL_ERR = 200;
	/**
	 * 输入参数错误
	 */
	public static final int PARAMETER_ERR = 112;
	/**
	 * 当前网络是无效(网络断开或不可访问)
	 */
	public static final int NONE_NETWORK = 110;
	/**
	 * 当前网络不是移动网络
	 */
	public static final int NOT_CMCC_ERR = 111;
	/**
	 * 非GSM网络，不支持CMWAP、CMNET接入。
	 */
	public static final int NOGSM_ERR = 114;
	/**
	 * 网络连接超时
	 */
	public static final int NETWORKTIMEOUT_ERR = 115;
	/**
	 * 网络请求超过限制(用于提示用户请求次数过多)
	 */
	public static final int NOMOREREQUEST_ERR = 116;
	/**
	 * XML语法错误
	 */
	public static final int XML_EXCPTION_ERROR = 117;
	/**
	 * 签名错误。注意此错误是签名验证失败。
	 */
	public static final int INVALID_SIDSIGN_ERR = 118;
	/**
	 * 协议错误(包括订购协议、商品协议)
	 */
	public static final int PROTOCOL_ERR = 119;
	/**
	 * SDK已经在运行
	 */
	public static final int SDK_RUNNING = 120;
	
	/**
	 * 不支持的编码
	 */
	public static final int UNSUPPORT_ENCODING_ERR = 300;
	/**
	 * 版权信息解析错误
	 */
	public static final int COPYRIGHT_PARSE_ERR = 230;
	/**
	 * 版权信息未找到
	 */
	public static final int COPYRIGHT_NOTFOUND_ERR = 231;
	/**
	 * 版权协议错误
	 */
	public static final int COPYRIGHT_PROTOCOL_ERR = 232;
	/**
	 * 版权校验失败
	 */
	public static final int COPYRIGHT_VALIDATE_FAIL = 233;
	/**
	 * 用户订购失败,cssp返回类型不明显
	 */
	public static final int AUTH_NOORDER = 240;
	/**
	 * 解析用户信息错误(参数错误、XML错误等)
	 */
	public static final int AUTH_PARSE_FAIL = 241;
	/**
	 * 验证CSSP服务失败（请求CSSP错误，返回值为空等）
	 */
	public static final int AUTH_VALIDATE_FAIL = 242;

	/**
	 * 静态密文为空或有内容等。
	 */
	public static final int AUTH_STATICMARK_FIALED = 243;
	/**
	 * 请求CSSP错误
	 */
	public static final int AUTH_NOT_FOUND = 244;
	/**
	 * 用户被禁(CSSP客户识别被禁,过滤异常群伤)
	 */
	public static final int AUTH_FORBIDDEN = 245;
	/**
	 * 用户被冻结(异常），包月被退订
	 */
	public static final int AUTH_FROZEN = 246;
	/**
	 * 计费代码不存在
	 */
	public static final int AUTH_PAYCODE_ERROR = 247;
	/**
	 * 未授权 （根据 计费代码、业务代码、客户识别、是否允许试用进行判定）
	 */
	public static final int AUTH_NO_AUTHORIZATION = 248;
	/**
	 * CSSP系统忙
	 */
	public static final int AUTH_CSSP_BUSY = 249;
	/**
	 * 其它异常定义
	 */
	public static final int AUTH_OTHER_ERROR = 250;

	/**
	 * 解密密文错误（没有解密密文信息、解密密文头信息失败、解密密文头信息失败）等
	 */
	public static final int AUTH_STATICMARK_DECRY_FAILED = 251;

	/**
	 * 验签错误
	 */
	public static final int AUTH_STATICMARK_VERIFY_FAILED = 252;
	/**
	 * cssp鉴权结果为无敏感问题
	 */
	public static final int AUTH_NO_DYQUESTION = 253;
	/**
	 * cssp返回没有用户信息，无效的用户
	 */
	public static final int AUTH_INVALID_USER = 254;
	/**
	 * cssp数据库中没有该计费代码相关信息
	 */
	public static final int AUTH_INVALID_APP = 255;
	/**
	 * 授权协议已经过期
	 */
	public static final int AUTH_LICENSE_ERROR = 256;
	/**
	 * 签名错误
	 */
	public static final int AUTH_INVALID_SIGN = 257;
	/**
	 * SID签名失败
	 */
	public static final int AUTH_INVALID_SIDSIGN = 258;
	/**
	 * 没有sp的业务能力请检查协议
	 */
	public static final int AUTH_NO_ABILITY = 259;
	/**
	 * sp不存在请检查app协议
	 */
	public static final int AUTH_NO_APP = 260;
	/**
	 * 订购时段超过限制
	 */
	public static final int AUTH_TIME_LIMIT = 261;
	/**
	 * 其它不明确的错误定义
	 */
	public static final int AUTH_UNDEFINED_ERROR = 262;
	/**
	 * 内部SDK运行异常
	 */
	public static final int AUTH_SDK_ERROR = 263;

	/**
	 * 当前计费代码无法在此SP下订购
	 */
	public static final int AUTH_NO_BUSINESS = 264;
	/**
	 * 没有鉴权结果
	 */
	public static final int AUTH_NO_PICODE = 265;
	/**
	 * 订购商品数量超出限制
	 */
	public static final int AUTH_INVALID_ORDERCOUNT = 266;
	/**
	 * 禁止用户选择证书认证方式
	 */
	public static final int AUTH_FORBID_CHECK_CERT = 267;
	/**
	 * 禁止用户选择订购计费方式
	 */
	public static final int AUTH_FORBID_ORDER = 268;
	/**
	 * 应用未下载
	 */
	public static final int AUTH_NOT_DOWNLOAD = 269;
	/**
	 * 消费金额超过消费限额
	 */
	public static final int AUTH_OVER_COMSUMPTION = 270;
	/**
	 * 支付余额不足
	 */
	public static final int AUTH_INSUFFICIENT_FUNDS = 271;
	/**
	 * 交易ID错误
	 */
	public static final int AUTH_TRADEID_ERROR = 272;
	/**
	 * 当前计费代码无法在此应用下订购
	 */
	public static final int AUTH_PRODUCT_ERROR = 273;
	/**
	 * 建立密文失败
	 */
	public static final int BILL_DYMARK_CREATE_ERROR = 400;
	/**
	 * 取消支付
	 */
	public static final int BILL_CANCEL_FAIL = 401;
	/**
	 * 显示DIALOG错误
	 */
	public static final int BILL_DIALOG_SHOWERROR = 402;
	/**
	 * 验证码输入错误
	 */
	public static final int BILL_CHECKCODE_ERROR = 403;
	/**
	 * 密码输入错误
	 */
	public static final int BILL_PW_FAIL = 404;
	/**
	 * 移动业务平台返回错误session无效
	 */
	public static final int BILL_INVALID_SESSION = 405;
	/**
	 * 系统忙请重新支付
	 */
	public static final int BILL_CSSP_BUSY = 406;
	/**
	 * 系统未识别用户请检查协议
	 */
	public static final int BILL_INVALID_USER = 408;
	/**
	 * 系统未识别交易请检查协议
	 */
	public static final int BILL_INVALID_APP = 409;
	/**
	 * 系统授权过期请检查协议
	 */
	public static final int BILL_LICENSE_ERROR = 410;
	/**
	 * 系统校验SID 失败
	 */
	public static final int BILL_INVALID_SIGN = 412;
	/**
	 * 交易失败签名错误请检查协议
	 */
	public static final int BILL_INVALID_SIDSIGN = 413;
	/**
	 * 业务能力不足
	 */
	public static final int BILL_NO_ABILITY = 414;
	/**
	 * 系统未识别应用请检查协议
	 */
	public static final int BILL_NO_APP = 415;
	/**
	 * 系统未识别错误请重新支付
	 */
	public static final int BILL_UNDEFINED_ERROR = 416;
	/**
	 * 订购商品数量超出限制
	 */
	public static final int BILL_INVALID_ORDERCOUNT = 417;
	/**
	 * 内部SDK运行异常
	 */
	public static final int BILL_SDK_ERROR = 418;
	/**
	 * 当前计费代码无法在此SP下订购
	 */
	public static final int BILL_NO_BUSINESS = 419;
	/**
	 * 短信验证码输入错误
	 */
	public static final int BILL_SMSCODE_ERROR = 420;
	/**
	 * 内部错误（自定义）
	 */
	public static final int BILL_INTERNAL_FAIL = 421;
	/**
	 * 短信发送失败
	 */
	public static final int BILL_SMSSEND_ERROR = 470;
	/**
	 * 未授权　（根据 计费代码、业务代码、客户识别、是否允许试用进行判定）
	 */
	public static final int UNSUB_NO_AUTHORIZATION = 461;
	/**
	 * 签名错误
	 */
	public static final int UNSUB_INVALID_SIDSIGN = 462;
	/**
	 * 计费系统忙
	 */
	public static final int UNSUB_CSSP_BUSY = 463;
	/**
	 * 系统未识别用户
	 */
	public static final int UNSUB_INVALID_USER = 464;
	/**
	 * 授权协议已经过期
	 */
	public static final int UNSUB_LICENSE_ERROR = 465;
	/**
	 * SP业务能力不足错误请检查
	 */
	public static final int UNSUB_NO_ABILITY = 466;
	/**
	 *  sp不存在请检查app协议
	 */
	public static final int UNSUB_NO_APP = 467;
	/**
	 * cssp数据库中没有该计费代码相关信息
	 */
	public static final int UNSUB_NOT_FOUND = 468;
	/**
	 * 内部SDK运行异常
	 */
	public static final int UNSUB_INTERNAL_ERROR = 469;
	/**
	 * 未授权　（根据 计费代码、业务代码、客户识别、是否允许试用进行判定）
	 */
	public static final int QUERY_NO_AUTHORIZATION = 503;
	/**
	 * 签名错误
	 */
	public static final int QUERY_INVALID_SIDSIGN = 510;
	/**
	 * 计费系统忙
	 */
	public static final int QUERY_CSSP_BUSY = 504;
	/**
	 * 系统未识别用户
	 */
	public static final int QUERY_INVALID_USER = 506;
	/**
	 * CSSP无此企业
	 */
	public static final int QUERY_INVALID_APP = 507;
	/**
	 * 授权协议已经过期
	 */
	public static final int QUERY_LICENSE_ERROR = 508;
	/**
	 * SP业务能力不足错误请检查
	 */
	public static final int QUERY_NO_ABILITY = 511;
	/**
	 * SP不存在，请检查app协议
	 */
	public static final int QUERY_NO_APP = 512;
	/**
	 * 计费代码不存在
	 */
	public static final int QUERY_PAYCODE_ERROR = 502;
	/**
	 * cssp数据库中没有该计费代码相关信息
	 */
	public static final int QUERY_NOT_FOUND = 501;
	/**
	 * cssp系统中对该客户识别进行了冻结
	 */
	public static final int QUERY_FROZEN = 500;
	/**
	 * 查询计费系统错误，包括系统识别交易
	 */
	public static final int QUERY_OTHER_ERROR = 505;
	/**
	 * 签名错误
	 */
	public static final int QUERY_INVALID_SIGN = 509;
	/**
	 * 计费代码不存在
	 */
	public static final int UNSUB_PAYCODE_ERROR = 460;
	/**
	 * 话费支付成功，结果将以短信通知
	 */
	public static final int MMSMS_ORDER_OK = 1001;
	/**
	 *   短信发送超时
	 */
	public static final int MMSMS_ORDER_OK_TIMEOUT = 1214;
	/**
	 *   订单生成失败
	 */
	public static final int MMSMS_BILL_SMS_ERR = 1213;
	/**
	 *   非中国移动用户
	 */
	public static final int MMSMS_NOT_CMCC_ERR = 1100;
	/**
	 * 动态密码鉴权失败
	 */
	public static final int BILL_DYMARK_ERROR = 411;
	
	/**
	 * Shared prefix for most network, query, unsubscribe, order and billing failures. It ends with
	 * a "return code" label, so appending the code gives one finished sentence. For example, 242
	 * gives this text followed by "242".
	 */
	private static String ErrorMsg = "尊敬的用户，网络连接失败，暂时无法购买。返回码：";
	/**
	 * Template used for initialisation-type failures, including SDK_RUNNING, PARAMETER_ERR,
	 * NOTINIT_ERR, NOMOREREQUEST_ERR, XML, encoding, signature, protocol and channel-loading
	 * errors.
	 */
	private static String InitMsg = "尊敬的用户，系统初始化失败，暂时无法购买。返回码：";
	/**
	 * Used only for NONE_NETWORK (110).
	 */
	private static String NoNetworkMsg = "尊敬的用户，网络未连接，暂时无法购买。返回码：";
	/**
	 * Used only for NOGSM_ERR (114). It ends with an ASCII colon instead of the full-width one
	 * that some other templates use, and the appended code follows it either way.
	 */
	private static String NoneGSMMsg = "尊敬的用户，您所使用的是非GSM手机，暂时无法购买。返回码:";
	/**
	 * Used for NOT_CMCC_ERR (111). MMNoneMccMsg holds the same text for MMSMS_NOT_CMCC_ERR (1100).
	 */
	private static String NoneMccMsg = "尊敬的用户，该业务不支持非中国移动用户，请更换成中移动的SIM卡或将中移动SIM卡设为主卡。返回码：";
	/**
	 * Used for AUTH_NOORDER (240) and AUTH_NO_PICODE (265).
	 */
	private static String OrderMsg = "尊敬的用户，网络环境安全，请支付。返回码:";

	/**
	 * Used only for NETWORKTIMEOUT_ERR (115).
	 */
	private static String TimeoutMsg = "尊敬的用户，网络连接超时，请重新购买。返回码:";
	/**
	 * Used only for BILL_SMSSEND_ERROR (470).
	 */
	private static String SendSmsError = "尊敬的用户，短信发送失败，暂时无法订购。返回码:";
	/**
	 * Shared by the two "pay code does not exist" cases, UNSUB_PAYCODE_ERROR (460) and
	 * AUTH_PAYCODE_ERROR (247). QUERY_PAYCODE_ERROR uses ErrorMsg instead.
	 */
	private static String PayCodeMsg = "尊敬的用户，该商品不存在，暂时无法订购。返回码:";
	/**
	 * Shared by AUTH_INVALID_ORDERCOUNT (266) and BILL_INVALID_ORDERCOUNT (417).
	 */
	private static String OrderCount = "尊敬的用户，您所订购商品的数量超出限制，请重新订购。返回码:";
	/**
	 * Used for BILL_SMSCODE_ERROR (420).
	 */
	private static String OrderSms = "尊敬的用户，短信验证码输入错误，支付失败。返回码:";
	/**
	 * Used for AUTH_TIME_LIMIT (261).
	 */
	private static String OrderLimit = "尊敬的用户，您订购太频繁，请稍后再试！返回码:";
	/**
	 * Used for AUTH_OVER_COMSUMPTION (270).
	 */
	private static String OrderComsumtion = "尊敬的用户，您今天消费的金额已累计超过今日限额，暂时无法订购。返回码:";
	/**
	 * Used for AUTH_INSUFFICIENT_FUNDS (271). It has no colon after its last word, so the appended
	 * code follows the text directly, as in "...返回码271".
	 */
	private static String OrderFunds = "尊敬的用户，您目前话费余额不足，请充值后在继续购买本应用内商品。返回码";
	/**
	 * Used for BILL_PW_FAIL (404).
	 */
	private static String OrderPassword = "尊敬的用户，支付密码错误，请重新输入。返回码：";
	/**
	 * Used for AUTH_INVALID_USER (254), not for the other INVALID_USER codes.
	 */
	private static String OrderSim = "尊敬的用户，由于您手机SIM卡变更，请你重新订购。返回码：";
	/**
	 * Shared by QUERY_FROZEN (500) and AUTH_FROZEN (246).
	 */
	private static String AuthForzen = "尊敬的用户，该业务已暂停，暂时无法订购。返回码:";
	/**
	 * Used for AUTH_OVER_LIMIT (274).
	 */
	private static String AuthOverLimit = "尊敬的用户，您本月消费的金额已累计超过月限额，暂时无法订购。返回码:";
	/**
	 * Used for BILL_CHECKCODE_ERROR (403). BILL_SMSCODE_ERROR has its own template in OrderSms.
	 */
	private static String OrderCheckCode = "尊敬的用户，验证码输入错误，请重新订购。返回码:";
	//MM
	private static String MMErrorMsg = "尊敬的用户，订单生成失败，暂时无法购买。返回码：";
	
	//MM-TIME
	private static String MMErrorTimeoutMsg = "尊敬的用户，短信发送超时，暂时无法购买。返回码：";
	
	/**
	 * Unlike the other templates, this one has no return-code label. getReason checks
	 * MMSMS_ORDER_OK (1001) by name and returns this text without a number. getDescription has no
	 * such check and still appends "1001".
	 */
	private static String MMOrderOKMsg = "尊敬的用户，话费支付成功后将以短信的方式通知您";
	
	private static String MMNoneMccMsg = "尊敬的用户，该业务不支持非中国移动用户，请更换成中移动的SIM卡或将中移动SIM卡设为主卡。返回码：";
	
	
	/**
	 * Fills the table once, with one entry per constant put here. A second put with the same key
	 * would replace the earlier text without any error. Callers reach this only through the null
	 * check in the two lookups.
	 */
	private static void init(){
		// The map is assigned before any entry is added, so the lookups' null check already fails
		// once this line has run.
		mCodeInfo = new HashMap<Integer,String>();
		/**
		 * 成功码
		 */
		mCodeInfo.put(INIT_OK, new String("初始化成功")); //初始化成功
		mCodeInfo.put(QUERY_OK,new String("查询成功")); //查询成功
		mCodeInfo.put(ORDER_OK,new String("尊敬的用户，商品购买成功"));//订购成功
		mCodeInfo.put(UNSUB_OK,new String("退订成功"));//退订成功
		mCodeInfo.put(AUTH_OK,new String("尊敬的用户，该商品已经购买。"));//该用户已经被鉴权
		
		/**
		 * CERT相关的错误码
		 */
		mCodeInfo.put(RESPONSE_ERR,new String(ErrorMsg));//响应数据有误
		//参数列表不全
		mCodeInfo.put(APPLYCERT_IMEI_ERR,new String(ErrorMsg));//IMEI检查失败,IMEI检测失败，手机的imei为空
		mCodeInfo.put(APPLYCERT_APP_ERR,new String(ErrorMsg));//APP检查失败，APP为空
		mCodeInfo.put(APPLYCERT_CONFIG_ERR,new String(ErrorMsg));//运营商配置检查失败，运营商未经过初始化和配置
		mCodeInfo.put(APPLYCERT_OTHER_ERR,new String(ErrorMsg) );//其它数据检查失败，imsi是否为空
		mCodeInfo.put(APPLYCERT_VALUE_ERR,new String(ErrorMsg) );//价格和渠道号检查失败，价格小于等于0或渠道号为空
		//向CETTFH申请凭证检查的错误码
		mCodeInfo.put(CETRT_SID_ERR,new String(ErrorMsg) );//sid为空
		mCodeInfo.put(CERT_EXCEPTION,new String(ErrorMsg) );//访问CETTFH服务发生异常
		//从CETTFH获取证书的错误码
		mCodeInfo.put(CERT_IMSI_ERR,new String(ErrorMsg) );//IMSI非移动卡
		mCodeInfo.put(CERT_NETWORK_FAIL,new String(ErrorMsg) );//CETTFH网络连接失败
		mCodeInfo.put(CERT_PKI_ERR,new String(ErrorMsg) );//PKI验签失败
		mCodeInfo.put(CERT_PUBKEY_ERR,new String(ErrorMsg) );//公钥初始化失败
		mCodeInfo.put(CERT_SMS_ERR,new String(ErrorMsg) );//发送短信验证请求失败
		
		
		
		/**
		 * SDK网络请求及初始化时的错误码
		 */
		mCodeInfo.put(SDK_RUNNING,new String(InitMsg));//SDK已经在运行
		
		//网络入口判断的错误码
		mCodeInfo.put(NONE_NETWORK,new String(NoNetworkMsg));//无网络
		// Non-China Mobile users get a message that names the SIM-card remedy, unlike the generic
		// network template.
		mCodeInfo.put(NOT_CMCC_ERR,new String(NoneMccMsg));//非移动用户
		
		//初始化时的错误
		mCodeInfo.put(PARAMETER_ERR, new String(InitMsg));//参数错误 
		mCodeInfo.put(NOTINIT_ERR, new String(InitMsg));//SDK还没有初始化
		mCodeInfo.put(NOGSM_ERR, new String(NoneGSMMsg));//非GSM网络
		mCodeInfo.put(NETWORKTIMEOUT_ERR, new String(TimeoutMsg));//网络超时
		mCodeInfo.put(NOMOREREQUEST_ERR, new String(InitMsg));//请求次数过多
		mCodeInfo.put(XML_EXCPTION_ERROR, new String(InitMsg));//xml语法有误
		mCodeInfo.put(UNSUPPORT_ENCODING_ERR, new String(InitMsg));//不支持的编码方式
		mCodeInfo.put(INVALID_SIDSIGN_ERR, new String(InitMsg));//签名失败
		mCodeInfo.put(PROTOCOL_ERR, new String(InitMsg));//协议有误
		mCodeInfo.put(LOADCHANNEL_ERR, new String(InitMsg));//加载渠道包失败
		
		//查询错误
		mCodeInfo.put(QUERY_NOT_FOUND,new String(ErrorMsg)); //在数据库中没有找到该计费代码
		mCodeInfo.put(QUERY_PAYCODE_ERROR,new String(ErrorMsg)); //计费代码在计费系统中没有找到
		mCodeInfo.put(QUERY_NO_AUTHORIZATION,new String(ErrorMsg)); //此用户没有此SP权限
		mCodeInfo.put(QUERY_CSSP_BUSY,new String(ErrorMsg)); //计费系统忙
		mCodeInfo.put(QUERY_OTHER_ERROR,new String(ErrorMsg)); //计费系统出错
		// Stored as a literal, not a template copy. Since 0 is at most 104, getDescription returns
		// UNDEFINED_ERR for it, and getReason returns this text with no number.
		mCodeInfo.put(UNKNOWN_ERR,"尊敬的用户，支付失败，暂时无法购买。返回码："); //未知错误
		mCodeInfo.put(QUERY_INVALID_USER,new String(ErrorMsg)); //获取不到用户
		mCodeInfo.put(QUERY_INVALID_APP,new String(ErrorMsg)); //CSSP无此企业
		mCodeInfo.put(QUERY_LICENSE_ERROR,new String(ErrorMsg)); //授权协议已经过期
		mCodeInfo.put(QUERY_INVALID_SIGN,new String(ErrorMsg)); //签名错误
		mCodeInfo.put(QUERY_INVALID_SIDSIGN,new String(ErrorMsg)); //WPS验签失败
		mCodeInfo.put(QUERY_NO_ABILITY,new String(ErrorMsg)); //WPS无能力
		mCodeInfo.put(QUERY_NO_APP,new String(ErrorMsg)); //SP不存在
		// A frozen query gets the "service suspended" text, not the generic network failure text.
		mCodeInfo.put(QUERY_FROZEN,new String(AuthForzen)); //客户识别被冻结
		
		//退订错误
		mCodeInfo.put(UNSUB_PAYCODE_ERROR, new String(PayCodeMsg));//计费代码不存在
		mCodeInfo.put(UNSUB_NO_AUTHORIZATION, new String(ErrorMsg));//未授权
		mCodeInfo.put(UNSUB_INVALID_SIDSIGN, new String(ErrorMsg));//签名错误
		mCodeInfo.put(UNSUB_CSSP_BUSY, new String(ErrorMsg));//计费系统忙
		mCodeInfo.put(UNSUB_INVALID_USER, new String(ErrorMsg));//系统未识别用户
		mCodeInfo.put(UNSUB_LICENSE_ERROR, new String(ErrorMsg));//授权协议已经过期
		mCodeInfo.put(UNSUB_NO_ABILITY, new String(ErrorMsg));//SP业务能力不足
		mCodeInfo.put(UNSUB_NO_APP, new String(ErrorMsg));//sp不存在
		mCodeInfo.put(UNSUB_NOT_FOUND, new String(ErrorMsg));//没有该计费代码相关信息
		mCodeInfo.put(UNSUB_INTERNAL_ERROR, new String(ErrorMsg));//内部SDK运行异常
		
		//订购错误
		mCodeInfo.put(AUTH_NOORDER, new String(OrderMsg));//用户订购失败
		mCodeInfo.put(AUTH_PARSE_FAIL, new String(ErrorMsg));//CSSP 返回的用户信息解析错误，
		mCodeInfo.put(AUTH_VALIDATE_FAIL, new String(ErrorMsg));//访问CSSP服务异常
		mCodeInfo.put(AUTH_STATICMARK_FIALED, new String(ErrorMsg));//静态验签错误，产生静态密文错误
		// The only order error with its own literal ("data check failed"). Changing ErrorMsg does
		// not affect it.
		mCodeInfo.put(AUTH_NOT_FOUND, new String("尊敬的用户，数据校验失败，暂时无法购买。返回码：")); //CSSP 请求错误
		mCodeInfo.put(AUTH_FORBIDDEN, new String(ErrorMsg));//用户被禁
		mCodeInfo.put(AUTH_FROZEN, new String(AuthForzen));//CSSP 请求资费账户冻结
		mCodeInfo.put(AUTH_PAYCODE_ERROR, new String(PayCodeMsg));//计费代码不存在
		mCodeInfo.put(AUTH_NO_AUTHORIZATION, new String(ErrorMsg));// 用户没有此SP权限
		mCodeInfo.put(AUTH_CSSP_BUSY, new String(ErrorMsg));//CSSP 服务忙
		mCodeInfo.put(AUTH_OTHER_ERROR, new String(ErrorMsg));//CSSP 不可识别错误
		mCodeInfo.put(AUTH_STATICMARK_DECRY_FAILED, new String(ErrorMsg));//静态验签失败，验证密文服务器解密失败，（包括解密密文，解析密文头，解析密文体等错误）
		mCodeInfo.put(AUTH_STATICMARK_VERIFY_FAILED, new String(ErrorMsg));//静态验签失败，验签错误
		mCodeInfo.put(AUTH_NO_DYQUESTION, new String(ErrorMsg));// 无敏感问题
		// A user the server does not recognise during ordering is told the SIM card has changed.
		// The query, unsubscribe and billing INVALID_USER codes still use ErrorMsg.
		mCodeInfo.put(AUTH_INVALID_USER, new String(OrderSim));// 获取不到用户
		mCodeInfo.put(AUTH_INVALID_APP, new String(ErrorMsg));// CSSP 无此企业
		mCodeInfo.put(AUTH_LICENSE_ERROR, new String(ErrorMsg));// 授权协议已经过期
		mCodeInfo.put(AUTH_INVALID_SIGN, new String(ErrorMsg));// CSSP 签名错误
		mCodeInfo.put(AUTH_INVALID_SIDSIGN, new String(ErrorMsg));// WPS 验签失败
		mCodeInfo.put(AUTH_NO_ABILITY, new String(ErrorMsg));// WPS 无能力
		mCodeInfo.put(AUTH_NO_APP, new String(ErrorMsg));// SP不存在
		mCodeInfo.put(AUTH_TIME_LIMIT, new String(OrderLimit));// 订购时段超过限制
		
		mCodeInfo.put(AUTH_UNDEFINED_ERROR, new String(ErrorMsg));// 未定义错误
		mCodeInfo.put(AUTH_SDK_ERROR, new String(ErrorMsg));//系统SDK 无服务请重新申购
		mCodeInfo.put(AUTH_NO_BUSINESS, new String(ErrorMsg));//此计费点不能在此SP下订购
		mCodeInfo.put(AUTH_NO_PICODE, new String(OrderMsg));// 没有鉴权结果
		mCodeInfo.put(AUTH_INVALID_ORDERCOUNT, new String(OrderCount));// 订购量出错
		// 267 and 268 have no inline note and fall back to the generic network text, as do 272 and
		// 273 below.
		mCodeInfo.put(AUTH_FORBID_CHECK_CERT, new String(ErrorMsg));
		mCodeInfo.put(AUTH_FORBID_ORDER, new String(ErrorMsg));
		mCodeInfo.put(AUTH_NOT_DOWNLOAD, new String(ErrorMsg));//应用未下载
		mCodeInfo.put(AUTH_OVER_COMSUMPTION, new String(OrderComsumtion));//消费金额超过消费限额
		mCodeInfo.put(AUTH_INSUFFICIENT_FUNDS, new String(OrderFunds));//话费余额不足
		mCodeInfo.put(AUTH_TRADEID_ERROR, new String(ErrorMsg));
		mCodeInfo.put(AUTH_PRODUCT_ERROR, new String(ErrorMsg));
		// 274 is mapped here, after the other order codes, even though its constant is declared
		// near the top of the class.
		mCodeInfo.put(AUTH_OVER_LIMIT, new String(AuthOverLimit));
		
		//支付对话错误
		mCodeInfo.put(BILL_DYMARK_CREATE_ERROR, new String(ErrorMsg));//建立密文失败
		// The cancel text has no return-code label. Both lookups still append 401 because 401 is
		// above 104, which gives "...取消支付401".
		mCodeInfo.put(BILL_CANCEL_FAIL, new String("支付结果，取消支付"));// 取消支付
		mCodeInfo.put(BILL_DIALOG_SHOWERROR, new String(ErrorMsg));// 显示DIALOG
		mCodeInfo.put(BILL_CHECKCODE_ERROR, new String(OrderCheckCode));// 验证码输入错误
		mCodeInfo.put(BILL_PW_FAIL, new String(OrderPassword));//密码输入错误
		mCodeInfo.put(BILL_INVALID_SESSION, new String(ErrorMsg));// 系统未识别Session
		mCodeInfo.put(BILL_CSSP_BUSY, new String(ErrorMsg));// 系统忙
		mCodeInfo.put(BILL_INVALID_USER, new String(ErrorMsg));
		mCodeInfo.put(BILL_INVALID_APP, new String(ErrorMsg));
		mCodeInfo.put(BILL_LICENSE_ERROR, new String(ErrorMsg));
		mCodeInfo.put(BILL_DYMARK_ERROR, new String(ErrorMsg));//动态密文有误
		mCodeInfo.put(BILL_INVALID_SIGN, new String(ErrorMsg));//系统校验错误
		mCodeInfo.put(BILL_INVALID_SIDSIGN, new String(ErrorMsg));
		mCodeInfo.put(BILL_NO_ABILITY, new String(ErrorMsg));
		mCodeInfo.put(BILL_NO_APP, new String(ErrorMsg));
		mCodeInfo.put(BILL_UNDEFINED_ERROR, new String(ErrorMsg));
		mCodeInfo.put(BILL_INVALID_ORDERCOUNT, new String(OrderCount));
		mCodeInfo.put(BILL_SDK_ERROR, new String(ErrorMsg));
		mCodeInfo.put(BILL_NO_BUSINESS, new String(ErrorMsg));
		mCodeInfo.put(BILL_SMSCODE_ERROR, new String(OrderSms));
		mCodeInfo.put(BILL_INTERNAL_FAIL, new String(ErrorMsg));
		mCodeInfo.put(BILL_SMSSEND_ERROR,new String(SendSmsError));
    
		/**
		 * 版权校验错误
		 */
		mCodeInfo.put(COPYRIGHT_NOTFOUND_ERR, new String(ErrorMsg));
		mCodeInfo.put(COPYRIGHT_PARSE_ERR, new String(ErrorMsg));
		mCodeInfo.put(COPYRIGHT_PROTOCOL_ERR, new String(ErrorMsg));
		mCodeInfo.put(COPYRIGHT_VALIDATE_FAIL, new String(ErrorMsg));
		
		//MM_O2O
		mCodeInfo.put(MMSMS_ORDER_OK_TIMEOUT, new String(MMErrorTimeoutMsg));
		mCodeInfo.put(MMSMS_ORDER_OK, new String(MMOrderOKMsg));
		mCodeInfo.put(MMSMS_BILL_SMS_ERR, new String(MMErrorMsg));
		mCodeInfo.put(MMSMS_NOT_CMCC_ERR, new String(MMNoneMccMsg));
	}
	
	/**
	 * 获取描述信息，仅对大于104的返回码给出描述并附加返回码
	 */
	public static String getDescription(int code){
		// Builds the table on first use. The map is never rebuilt afterwards.
		if(mCodeInfo==null)init();
		// Sends unknown codes and all codes of 104 or below to the fallback text. For example, 102
		// is in the table but still returns UNDEFINED_ERR, and an unmapped 999 does the same.
		if(mCodeInfo.get(code)==null || code <= 104)
		{
			return UNDEFINED_ERR;
			
		}
			
		// Joins the template text and the decimal code. For example, 110 returns NoNetworkMsg
		// followed by "110".
		if(code > 104)return mCodeInfo.get(code) + code;
		return mCodeInfo.get(code);
	}
	
	/**
	 * 获取说明信息，大于104的返回码（MMSMS_ORDER_OK除外）附加返回码
	 */
	public static String getReason(int code){
		// Uses the same lazy build as getDescription, so calling either method first gives the
		// same table.
		if(mCodeInfo==null)init();
		// Only unmapped codes fall back here. Unlike getDescription, codes 0 and 100 to 104 pass
		// this check.
		if(mCodeInfo.get(code)==null)
			return UNDEFINED_ERR;
		// Checked before the greater-than-104 rule so that the success notice for 1001 is returned
		// without "1001" attached.
		if(code ==MMSMS_ORDER_OK)return mCodeInfo.get(code);
		// For example, 271 returns OrderFunds followed by "271", and 1214 returns
		// MMErrorTimeoutMsg followed by "1214".
		if(code > 104) return mCodeInfo.get(code)+code;
		// Reached only for mapped codes of 104 or below: 0 and 100 to 104. For example, 102
		// returns the purchase-success sentence with no number.
		return mCodeInfo.get(code);
	}

	/**
	 * Returns the last value passed to setStatusCode, or 0 if the setter was never called.
	 */
	public static int getStatusCode() {
		return statusCode;
	}

	/**
	 * Stores one value for the whole class, so each call replaces the value from the last call.
	 * The stored value does not change what either lookup returns.
	 */
	public static void setStatusCode(int statusCode) {
		PurchaseCode.statusCode = statusCode;
	}
	
}
