/*
 * Models the data of the personal tab as a single object tree. It holds a title and background, a
 * user block, several menu lists, a few share-style entry points and some static texts. ShareInfo
 * and Menu both implement NavigationDispatcher.NavigationItem, so any entry or menu row can go to
 * the same navigation code. ShareInfo reports fixed type values, while Menu reports the values
 * held in its fields. The nested types are inner classes, not static ones, so creating one in code
 * needs an enclosing MyTabData instance.
 */
package com.talrevel.stock.data.entity;

import com.google.gson.annotations.SerializedName;
import com.talrevel.stock.data.manager.NavigationDispatcher;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的模块数据
 * 
 */
public class MyTabData {

	private String background;// 背景图片
	/**
	 * Reuses the ShareInfo type, so this entry and graphicLiveInfo can also be passed on as
	 * navigation items.
	 */
	private ShareInfo buleDiamondInfo;
	private ContestInfo contestInfo;// 参赛信息
	private ShareInfo graphicLiveInfo; // 图文直播入口
	/**
	 * These are two single Menu rows held apart from the menu lists, and each carries its own type
	 * and value like any other row.
	 */
	private Menu messageInfo, settingInfo;
	private ShareInfo shareInfo;
	private StaticString staticString;
	private String title; // 标题
	private UserInfo userInfo; 
	/**
	 * Gson fills this from the JSON key menu. The empty-list default means callers see an empty
	 * list, not null, when the key is absent.
	 */
	@SerializedName("menu")
	private List<Menu> menuList = new ArrayList<Menu>();
	/**
	 * Unlike the menu lists, this has no default, so it is null until set.
	 */
	private List<ADLinkData> updownUrl;
	/**
	 * Each inner list is one group of menu rows, and the outer list starts empty.
	 */
	@SerializedName("menuExt")
	private List<List<Menu>> menuExt = new ArrayList<List<Menu>>();

	/**
	 * Has no SerializedName, so Gson uses the field name menuTop as the JSON key; it also starts
	 * empty.
	 */
	private List<Menu> menuTop = new ArrayList<Menu>();

	public String getBackground() {
		return background;
	}

	public ShareInfo getBuleDiamondInfo() {
		return buleDiamondInfo;
	}

	public ContestInfo getContestInfo() {
		return contestInfo;
	}

	public ShareInfo getGraphicLiveInfo() {
		return graphicLiveInfo;
	}

	public List<List<Menu>> getMenuExt() {
		return menuExt;
	}

	public List<Menu> getMenuList() {
		return menuList;
	}

	public List<Menu> getMenuTop() {
		return menuTop;
	}

	public Menu getMessageInfo() {
		return messageInfo;
	}

	public Menu getSettingInfo() {
		return settingInfo;
	}

	public ShareInfo getShareInfo() {
		return shareInfo;
	}

	public StaticString getStaticString() {
		return staticString;
	}

	public String getTitle() {
		return title;
	}

	public List<ADLinkData> getUpdownUrl() {
		return updownUrl;
	}

	public UserInfo getUserInfo() {
		return userInfo;
	}

	public void setBackground(String background) {
		this.background = background;
	}

	public void setBuleDiamondInfo(ShareInfo buleDiamondInfo) {
		this.buleDiamondInfo = buleDiamondInfo;
	}

	public void setContestInfo(ContestInfo contestInfo) {
		this.contestInfo = contestInfo;
	}

	public void setGraphicLiveInfo(ShareInfo graphicLiveInfo) {
		this.graphicLiveInfo = graphicLiveInfo;
	}

	public void setMenuExt(List<List<Menu>> menuExt) {
		this.menuExt = menuExt;
	}

	/**
	 * Replaces the default list outright, so passing null gives up the empty-list guarantee;
	 * setMenuExt and setMenuTop behave the same way.
	 */
	public void setMenuList(List<Menu> menuList) {
		this.menuList = menuList;
	}

	public void setMenuTop(List<Menu> menuTop) {
		this.menuTop = menuTop;
	}

	public void setMessageInfo(Menu messageInfo) {
		this.messageInfo = messageInfo;
	}

	public void setSettingInfo(Menu settingInfo) {
		this.settingInfo = settingInfo;
	}

	public void setShareInfo(ShareInfo shareInfo) {
		this.shareInfo = shareInfo;
	}

	public void setStaticString(StaticString staticString) {
		this.staticString = staticString;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setUpdownUrl(List<ADLinkData> updownUrl) {
		this.updownUrl = updownUrl;
	}

	public void setUserInfo(UserInfo userInfo) {
		this.userInfo = userInfo;
	}

	/** 分享入口 */
	public class ShareInfo implements NavigationDispatcher.NavigationItem {
		/**
		 * Returned both by getContent and by getDesc, which is the description the NavigationItem
		 * interface exposes.
		 */
		private String content;
		/**
		 * Mapped to the JSON key switch, which cannot be a Java field name because it is a
		 * keyword; the value is kept as a raw string.
		 */
		@SerializedName("switch")
		private String switchString; // 开关
		private String title;
		/**
		 * Returned both by getUrl and by getValue, so the navigation value of a share entry is its
		 * url.
		 */
		private String url;

		public String getContent() {
			return content;
		}

		@Override
		public String getDesc() {
			return content;
		}

		/**
		 * A share entry never carries an event or a master id, and both getters return null
		 * whatever data was loaded.
		 */
		@Override
		public String getEvent() {
			return null;
		}

		/**
		 * Share entries have no icons, so both icon getters return null.
		 */
		public String getIconNightUrl() {
			return null;
		}

		public String getIconUrl() {
			return null;
		}

		@Override
		public String getMasterId() {
			return null;
		}

		public String getSwitchString() {
			return switchString;
		}

		@Override
		public String getTitle() {
			return title;
		}

		/**
		 * Fixed at 10 for every share entry, unlike Menu, whose type comes from its field.
		 */
		@Override
		public int getType() {
			return 10;
		}

		public String getUrl() {
			return url;
		}

		/**
		 * Always 0, whereas Menu reports the urlType it stores.
		 */
		@Override
		public int getUrlType() {
			return 0;
		}

		@Override
		public String getValue() {
			return url;
		}

		public void setContent(String content) {
			this.content = content;
		}

		public void setEvent(String event) {

		}

		public void setSwitchString(String switchString) {
			this.switchString = switchString;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public void setUrl(String url) {
			this.url = url;
		}

	}
	/** 菜单项 */
	public class Menu implements NavigationDispatcher.NavigationItem {
		/**
		 * value and valueAfter are stored side by side, as are type and typeAfter; this class only
		 * returns them and never chooses between them.
		 */
		private String desc,event, iconUrl,iconUrlFloat, isLine,  masterId, title,value,valueAfter;
		/**
		 * All of these default to 0 except type, which the constructor sets. isFixed is an int
		 * while isLine is a string, so the two flags are read differently.
		 */
		private int type,typeAfter,urlType,isFixed;

		/**
		 * The only constructor takes the type, so there is no no-argument constructor. Code
		 * outside MyTabData must also supply an enclosing instance, as in tab.new Menu(type).
		 */
		public Menu(int type) {
			this.type = type;

		}

		@Override
		public String getDesc() {
			return desc;
		}

		@Override
		public String getEvent() {
			return event;
		}

		/**
		 * Always null; only the normal icon and the floating icon come from data.
		 */
		public String getIconNightUrl() {
			return null;
		}

		public String getIconUrl() {
			return iconUrl;
		}

		// 浮动图标
		public String getIconUrlFloat() {
			return iconUrlFloat;
		}

		public int getIsFixed() {
			return isFixed;
		}

		public String getIsLine() {
			return isLine;
		}

		@Override
		public String getMasterId() {
			return masterId;
		}

		@Override
		public String getTitle() {
			return title;
		}

		/**
		 * Unlike ShareInfo, which returns fixed values, Menu returns the type and urlType it was
		 * given.
		 */
		@Override
		public int getType() {
			return type;
		}

		public int getTypeAfter() {
			return typeAfter;
		}

		@Override
		public int getUrlType() {
			return urlType;
		}

		@Override
		public String getValue() {
			return value;
		}

		public String getValueAfter() {
			return valueAfter;
		}

		public void setDesc(String desc) {
			this.desc = desc;
		}

		public void setEvent(String event) {
			this.event = event;
		}

		public void setIconUrl(String iconUrl) {
			this.iconUrl = iconUrl;
		}

		public void setIconUrlFloat(String iconUrlFloat) {
			this.iconUrlFloat = iconUrlFloat;
		}

		public void setIsFixed(int isFixed) {
			this.isFixed = isFixed;
		}

		public void setIsLine(String isLine) {
			this.isLine = isLine;
		}

		public void setMasterId(String masterId) {
			this.masterId = masterId;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public void setType(int type) {
			this.type = type;
		}

		public void setTypeAfter(int typeAfter) {
			this.typeAfter = typeAfter;
		}

		public void setUrlType(int urlType) {
			this.urlType = urlType;
		}

		public void setValue(String value) {
			this.value = value;
		}

		public void setValueAfter(String valueAfter) {
			this.valueAfter = valueAfter;
		}

	}
	/** 静态字符串 */
	public class StaticString {
		/**
		 * myTab_more keeps its underscore, and Gson matches that exact name in the JSON by
		 * default.
		 */
		private String myTab_more, notLoginTip;
		private String wynnTreasureUrl;

		public String getMyTab_more() {
			return myTab_more;
		}

		public String getNotLoginTip() {
			return notLoginTip;
		}

		public String getWynnTreasureUrl() {
			return wynnTreasureUrl;
		}

		public void setMyTab_more(String myTab_more) {
			this.myTab_more = myTab_more;
		}

		public void setNotLoginTip(String notLoginTip) {
			this.notLoginTip = notLoginTip;
		}

		public void setWynnTreasureUrl(String wynnTreasureUrl) {
			this.wynnTreasureUrl = wynnTreasureUrl;
		}
	}
	/**参赛信息*/
	public class ContestInfo {
		private String name;
		/**
		 * Reads 0 when no contest id was set.
		 */
		private int id;

		public int getId() {
			return id;
		}

		public String getName() {
			return name;
		}

		public void setId(int id) {
			this.id = id;
		}

		public void setName(String name) {
			this.name = name;
		}
	}
	
	
	/** 用户信息 */
	public class UserInfo {
		private List<Integer> userIcons; // 勋章
		/**
		 * Counts such as couponNumber and followerNumber are strings, while niuCoins and the
		 * unread counters on the next line are ints, so the two groups are read differently.
		 */
		private String couponNumber,  favoriteNumber, followerNumber,interestedNumber,resume,slogan,userId, userLogoUrl, userName;
		/**
		 * These ints read 0 when absent from the data.
		 */
		private int niuCoins,gender,isSign,state,unreadMessage,unreadOwnerQuestion,unreadQuestionManager;

		/**
		 * Starts userIcons as an empty list, so getUserIcons is non-null until it is replaced.
		 */
		public UserInfo() {
			this.userIcons = new ArrayList<Integer>();
		}

		public String getCouponNumber() {
			return couponNumber;
		}

		public String getFavoriteNumber() {
			return favoriteNumber;
		}

		public String getFollowerNumber() {
			return followerNumber;
		}

		public int getGender() {
			return gender;
		}

		public String getInterestedNumber() {
			return interestedNumber;
		}

		public int getIsSign() {
			return isSign;
		}

		public int getNiuCoins() {
			return niuCoins;
		}

		public String getResume() {
			return resume;
		}

		public String getSlogan() {
			return slogan;
		}

		public int getState() {
			return state;
		}

		public int getUnreadMessage() {
			return unreadMessage;
		}

		public int getUnreadOwnerQuestion() {
			return unreadOwnerQuestion;
		}

		public int getUnreadQuestionManager() {
			return unreadQuestionManager;
		}

		public List<Integer> getUserIcons() {
			return userIcons;
		}

		public String getUserId() {
			return userId;
		}

		public String getUserLogoUrl() {
			return userLogoUrl;
		}

		public String getUserName() {
			return userName;
		}

		public void setCouponNumber(String couponNumber) {
			this.couponNumber = couponNumber;
		}

		public void setFavoriteNumber(String favoriteNumber) {
			this.favoriteNumber = favoriteNumber;
		}

		public void setFollowerNumber(String followerNumber) {
			this.followerNumber = followerNumber;
		}

		public void setGender(int gender) {
			this.gender = gender;
		}

		public void setInterestedNumber(String interestedNumber) {
			this.interestedNumber = interestedNumber;
		}

		public void setIsSign(int isSign) {
			this.isSign = isSign;
		}

		public void setNiuCoins(int niuCoins) {
			this.niuCoins = niuCoins;
		}

		public void setResume(String resume) {
			this.resume = resume;
		}

		public void setSlogan(String slogan) {
			this.slogan = slogan;
		}

		public void setState(int state) {
			this.state = state;
		}

		public void setUnreadMessage(int unreadMessage) {
			this.unreadMessage = unreadMessage;
		}

		public void setUnreadOwnerQuestion(int unreadOwnerQuestion) {
			this.unreadOwnerQuestion = unreadOwnerQuestion;
		}

		public void setUnreadQuestionManager(int unreadQuestionManager) {
			this.unreadQuestionManager = unreadQuestionManager;
		}

		/**
		 * Stores the given list itself without copying, and null here makes getUserIcons return
		 * null.
		 */
		public void setUserIcons(List<Integer> userIcons) {
			this.userIcons = userIcons;
		}

		public void setUserId(String userId) {
			this.userId = userId;
		}

		public void setUserLogoUrl(String userLogoUrl) {
			this.userLogoUrl = userLogoUrl;
		}

		public void setUserName(String userName) {
			this.userName = userName;
		}

	}

}
