/*
 * Reads an XML file from the app's assets into one string and parses it with SAX, using this
 * object as the handler. The parse collects app details and a table of fee entries keyed by
 * integer price. startElement clears the shared text buffer, characters appends to it, and
 * endElement stores the trimmed text in the field for the closing tag. A closing feeinfo tag saves
 * the most recent price, code and description. Call loadXmlFile before reading any getter.
 */
package com.google.purchase;

import android.content.Context;
import android.util.SparseArray;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringReader;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

public class FeeInfo extends DefaultHandler {
	
	/** 解析xml时用来存储数据 */
	StringBuffer sb = new StringBuffer();
	
	/**
	 * 基本信息读取用的标签
	 */
	final String TAG_APPID = "appid";
	final String TAG_APPKEY = "appkey";
	final String TAG_COMPANY = "company";
	final String TAG_TEL = "Tel";
	/**
	 * 费用信息读取用的标签
	 */
	final String TAG_FEEINFO = "feeinfo";
	final String TAG_DESC = "desc";
	final String TAG_PRICE = "price";
	final String TAG_CODE = "code";
	/**
	 * 计费方式在xml文件的flag标签中
	 */
	final String TAG_FLAG = "flag";
	
	/** 基本信息属性 */
	String mAppId;
	String mAppKey;
	String mCompany;
	String mTel;
	String mFlag;
	
	/** 价格和paycode的映射关系 */
	SparseArray<String> mPriceMap = new SparseArray<String>();
	/** 价格和描述的映射关系 */
	SparseArray<String> mDescMap = new SparseArray<String>();
	/** 当前正在解析的代码段对应的描述 */
	String mCurrentDesc;
	/** 当前正在解析的代码段对应的价格 */
	int mCurrentPrice;
	/** 当前正在解析的代码段对应的paycode */
	String mCurrentCode;
	
	/**
	 * Returns -1 only when the asset text is null. Parse errors are printed and still return 0,
	 * keeping any fields set before the error. An asset that cannot be opened gives an empty
	 * string, so it also reaches the parser.
	 */
	public int loadXmlFile(Context context, String filePath){
		String str = getStringFromAssetsFile(context, filePath);
		if (str == null) {
			return -1;
		}
		SAXParserFactory factory = SAXParserFactory.newInstance();
		factory.setNamespaceAware(true); // endElement matches localName, which only a namespace-aware parser fills
		try {
			SAXParser parser = factory.newSAXParser();
			XMLReader xr = parser.getXMLReader();
			xr.setContentHandler(this);	
			InputSource sourceIn = new InputSource(new StringReader(str));
			xr.parse(sourceIn);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}
	
	public String getmAppId() {
		return mAppId;
	}

	public void setmAppId(String mAppId) {
		this.mAppId = mAppId;
	}

	public String getmAppKey() {
		return mAppKey;
	}

	public void setmAppKey(String mAppKey) {
		this.mAppKey = mAppKey;
	}

	public String getmCompany() {
		return mCompany;
	}

	public String getmTel() {
		return mTel;
	}
	
	public String getFlag() {
		return mFlag;
	}

	/**
	 * Counts distinct prices: a later feeinfo with an already seen price replaces that entry
	 * instead of adding one.
	 */
	public int getFeeNumber() {
		return mPriceMap.size();
	}
	
	/**
	 * 根据价格查得描述
	 * @param price
	 * @return
	 */
	public String getFeeDescByPrice(int price) {
		// An unknown price gives an empty string rather than null.
		return mDescMap.get(price, "");
	}
	
	/**
	 * 根据价格查得paycode
	 * @param price
	 * @return
	 */
	public String getFeeCodeByPrice(int price) {
		return mPriceMap.get(price, "");
	}
	
	/**
	 * 以index为索引，获取费用
	 * @param index
	 * @return
	 */
	public int getPriceByIndex(int index) {
		// SparseArray keeps its keys in ascending order, so prices 10 and 5 loaded in that order
		// give 5 at index 0.
		if (index < 0 || index >= mPriceMap.size()) {
			return -1;
		} else {
			return mPriceMap.keyAt(index);
		}
	}
	
	/**
	 * Lines are appended without their line breaks, so text that spans lines is joined with
	 * nothing between it.
	 */
	public String getStringFromAssetsFile(Context context, String filePath){
		
		StringBuilder sb = new StringBuilder();
		InputStream is;
		BufferedReader br;
		try {
			is = context.getAssets().open(filePath);
			if (is == null) {
				return null;
			}
			br = new BufferedReader(new InputStreamReader(is));
			
		} catch (IOException e) {
			e.printStackTrace();
			// An open failure returns the empty builder's text, not null.
			return sb.toString();
		}
		
		try {
			while (br.ready()) {
				sb.append(br.readLine());
			}
			br.close();
		} catch (IOException e) {
			return null;
		}
		return sb.toString();
	}
	
	@Override
	public void characters(char[] ch, int start, int length) throws SAXException {
		super.characters(ch, start, length);
		// One text node can arrive in several chunks, so they are gathered here and read at the
		// matching end tag.
		sb.append(ch, start, length);
	}

	@Override
	public void endDocument() throws SAXException {
		super.endDocument();
	}

	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException {
		// The buffer is cleared only at start tags, so each closing leaf tag reads exactly its own
		// text.
		super.endElement(uri, localName, qName);
		
		/* 基本信息 */
		if (localName.equals(TAG_FEEINFO)) {
			// Uses the price, code and description last parsed. If a feeinfo lacks a code, the
			// previous entry's code is reused, and a missing price keeps the prior value, which
			// starts at 0.
			mPriceMap.put(mCurrentPrice, mCurrentCode);
			mDescMap.put(mCurrentPrice, mCurrentDesc);
		} else if (localName.equals(TAG_APPID)) {
			mAppId = sb.toString().trim();
		} else if (localName.equals(TAG_APPKEY)) {
			mAppKey = sb.toString().trim();
		} else if (localName.equals(TAG_COMPANY)) {
			mCompany = sb.toString().trim();
		} else if (localName.equals(TAG_TEL)) {
			mTel = sb.toString().trim();
			
		/* 费用信息 */
		} else if (localName.equals(TAG_DESC)) {
			mCurrentDesc = sb.toString().trim();
		} else if (localName.equals(TAG_PRICE)) {
			// Non-numeric text throws NumberFormatException, which loadXmlFile catches, ending the
			// parse early.
			mCurrentPrice = Integer.parseInt(sb.toString().trim());
		} else if (localName.equals(TAG_CODE)) {
			mCurrentCode = sb.toString().trim();
		} else if (localName.equals(TAG_FLAG)) { 
			mFlag = sb.toString().trim();
		}
	}

	@Override
	public void startDocument() throws SAXException {
		super.startDocument();
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes)
			throws SAXException {
		super.startElement(uri, localName, qName, attributes);
		// Empties the buffer so the text of each element starts from nothing.
		sb.delete(0, sb.length());
	}
}
