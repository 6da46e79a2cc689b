/*
 * Holds one message record, with Gson mapping JSON keys onto its fields and a nested order object
 * read from the key orderitems. Identity is not field by field. equals matches two messages by
 * uploadId, while equalsId gives a separate match by msgId, so the caller chooses which key a
 * comparison uses. The two lists start empty and stay non-null until a setter replaces them; the
 * remaining members are plain getters and setters.
 */
package com.talrevel.stock.data.entity;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class MessageData {
	/**
	 * Starts false, and only setShowTime changes it.
	 */
	private boolean showTime = false;
	/**
	 * Every one of these is kept as a string, including ones that read like flags or counts such
	 * as isImg and unread, so callers compare text rather than booleans or numbers.
	 */
	private String addTime, getTime, info, isImg, messageType, msgContent, msgId, msgState, msgType,  parentId, parentSign, relationId, title, unread, userId,userName;
	private List<TopicContentData> contentList;
	private String replyNumber, sdPath, uploadId;// 回复数量
	/**
	 * Gson fills this from the JSON key orderitems rather than from the field name.
	 */
	@SerializedName("orderitems")
	private MessageOrderData orderData;
	/**
	 * Both read 0 until set, since int fields cannot be null.
	 */
	private int  quickSetting,uploadState;// 快捷回复
	/**
	 * Starts at -1 rather than 0, so an object whose progress was never set can be told apart from
	 * one set to 0.
	 */
	private int sendingProgress = -1;
	private List<Integer> userIcons;
	private String relationName,logoPhotoUrl,result;
	private LinkfyData linkfy;
	
	@Override
	public boolean equals(Object o) {
		boolean flag = false;
		if(o instanceof MessageData){
			MessageData md = (MessageData) o;
			if(md.getUploadId()!=null&&this.getUploadId()!=null){
				flag = md.getUploadId().equals(this.getUploadId());
			}
		}
		return flag;
	}
	
	/**
	 * Uses the same pattern as equals but is keyed on msgId. It is not an override, so collections
	 * never call it and callers must invoke it directly; a null msgId on either side gives false.
	 */
	public boolean equalsId(Object o) {
		boolean flag = false;
		if(o instanceof MessageData){
			MessageData md = (MessageData) o;
			if(md.getMsgId()!=null&&this.getMsgId()!=null){
				flag = md.getMsgId().equals(this.getMsgId());
			}
		}
		return flag;
	}
	
	
	/**
	 * Creates both lists empty, so getUserIcons and getContentList return a list rather than null
	 * until a setter or Gson replaces them.
	 */
	public MessageData() {
		this.userIcons = new ArrayList<Integer>();
		this.contentList = new ArrayList<TopicContentData>();
	}
	
	public String getAddTime() {
		return addTime;
	}
	public List<TopicContentData> getContentList() {
		return contentList;
	}
	public String getGetTime() {
		return getTime;
	}
	public String getInfo() {
		return info;
	}
	public String getIsImg() {
		return isImg;
	}
	public LinkfyData getLinkfy() {
		return linkfy;
	}
	public String getLogoPhotoUrl() {
		return logoPhotoUrl;
	}
	public String getMessageType() {
		return messageType;
	}
	public String getMsgContent() {
		return msgContent;
	}
	public String getMsgId() {
		return msgId;
	}
	public String getMsgState() {
		return msgState;
	}
	public String getMsgType() {
		return msgType;
	}
	public MessageOrderData getOrderData() {
		return orderData;
	}
	public String getParentId() {
		return parentId;
	}
	public String getParentSign() {
		return parentSign;
	}
	public int getQuickSetting() {
		return quickSetting;
	}
	public String getRelationId() {
		return relationId;
	}

	public String getRelationName() {
		return relationName;
	}

	public String getReplyNumber() {
		return replyNumber;
	}
	
	public String getResult() {
		return result;
	}
	
	public String getSdPath() {
		return sdPath;
	}
	public int getSendingProgress() {
		return sendingProgress;
	}

	public String getTitle() {
		return title;
	}

	public String getUnread() {
		return unread;
	}
	public String getUploadId() {
		return uploadId;
	}
	
	public int getUploadState() {
		return uploadState;
	}
	
	public List<Integer> getUserIcons() {
		return userIcons;
	}
	
	public String getUserId() {
		return userId;
	}
	public String getUserName() {
		return userName;
	}
	public boolean isShowTime() {
		return showTime;
	}
	
	public void setAddTime(String addTime) {
		this.addTime = addTime;
	}
	/**
	 * Stores the caller's list itself, so later changes to that list show through here; passing
	 * null makes getContentList return null.
	 */
	public void setContentList(List<TopicContentData> contentList) {
		this.contentList = contentList;
	}
	public void setGetTime(String getTime) {
		this.getTime = getTime;
	}
	public void setInfo(String info) {
		this.info = info;
	}
	public void setIsImg(String isImg) {
		this.isImg = isImg;
	}
	
	public void setLinkfy(LinkfyData linkfy) {
		this.linkfy = linkfy;
	}
	public void setLogoPhotoUrl(String logoPhotoUrl) {
		this.logoPhotoUrl = logoPhotoUrl;
	}
	public void setMessageType(String messageType) {
		this.messageType = messageType;
	}
	public void setMsgContent(String msgContent) {
		this.msgContent = msgContent;
	}
	public void setMsgId(String msgId) {
		this.msgId = msgId;
	}
	public void setMsgState(String msgState) {
		this.msgState = msgState;
	}
	public void setMsgType(String msgType) {
		this.msgType = msgType;
	}
	public void setOrderData(MessageOrderData orderData) {
		this.orderData = orderData;
	}
	public void setParentId(String parentId) {
		this.parentId = parentId;
	}
	public void setParentSign(String parentSign) {
		this.parentSign = parentSign;
	}
	public void setQuickSetting(int quickSetting) {
		this.quickSetting = quickSetting;
	}
	
	public void setRelationId(String relationId) {
		this.relationId = relationId;
	}

	public void setRelationName(String relationName) {
		this.relationName = relationName;
	}

	public void setReplyNumber(String replyNumber) {
		this.replyNumber = replyNumber;
	}
	
	public void setResult(String result) {
		this.result = result;
	}
	
	public void setSdPath(String sdPath) {
		this.sdPath = sdPath;
	}
	public void setSendingProgress(int sendingProgress) {
		this.sendingProgress = sendingProgress;
	}
	public void setShowTime(boolean showTime) {
		this.showTime = showTime;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public void setUnread(String unread) {
		this.unread = unread;
	}
	public void setUploadId(String uploadId) {
		this.uploadId = uploadId;
	}
	
	public void setUploadState(int uploadState) {
		this.uploadState = uploadState;
	}
	/**
	 * Keeps the given list by reference as well, and a null argument removes the empty-list
	 * default.
	 */
	public void setUserIcons(List<Integer> userIcons) {
		this.userIcons = userIcons;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}

}
