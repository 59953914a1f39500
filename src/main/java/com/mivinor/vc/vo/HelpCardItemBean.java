/*
 * Card-wallet entry built from a server result map. Its constructor copies auto_id, content_name,
 * content_no and focus into the card id, name, number and checked flag as strings.
 */
package com.mivinor.vc.vo;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.Map;

/**
 * 用于存储车主卡包信息
 * @ClassName: HelpCardItemBean
 * 
 *
 */
public class HelpCardItemBean implements Serializable{
	/**
	 * 卡ID
	 */
	private String cardId;
	/**
	 * 卡名称
	 */
	private String cardName;
	/**
	 * 卡号
	 */
	private String cardNum;
	/**
	 * 是否选中
	 */
	private String isCheck;

	/**
	 * A null map leaves all four fields null. A key that is missing, or has a null or empty value,
	 * gives "" for that field.
	 */
	public HelpCardItemBean(Map<String, Object> map){
		if(map!=null){
			// toString turns non-string map values into text: auto_id 12 becomes "12" and focus 1
			// becomes "1".
			this.setCardId(map.get("auto_id")==null || TextUtils.isEmpty(map.get("auto_id").toString())?"":map.get("auto_id").toString());
			this.setCardName(map.get("content_name")==null || TextUtils.isEmpty(map.get("content_name").toString())?"":map.get("content_name").toString());
			this.setCardNum(map.get("content_no")==null || TextUtils.isEmpty(map.get("content_no").toString())?"":map.get("content_no").toString());
			this.setIsCheck(map.get("focus")==null || TextUtils.isEmpty(map.get("focus").toString())?"":map.get("focus").toString());
		}
	}
	public String getCardId() {
		return cardId;
	}
	public void setCardId(String cardId) {
		this.cardId = cardId;
	}
	public String getCardName() {
		return cardName;
	}
	public void setCardName(String cardName) {
		this.cardName = cardName;
	}
	public String getIsCheck() {
		return isCheck;
	}
	public void setIsCheck(String isCheck) {
		this.isCheck = isCheck;
	}
	public String getCardNum() {
		return cardNum;
	}
	public void setCardNum(String cardNum) {
		this.cardNum = cardNum;
	}
	
	
}
