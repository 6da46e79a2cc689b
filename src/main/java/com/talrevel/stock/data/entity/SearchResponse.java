/*
 * Holds one search reply as several parallel lists of SearchData plus the query string, with Gson
 * filling each field from its JSON key. The lists are independent: nothing here merges them,
 * removes duplicates across them or keeps them in step, so callers pick the list that matches
 * their request. SearchData also has a compact comma-joined text form, written by toString and
 * read back by its String constructor, for keeping an entry outside JSON.
 */
package com.talrevel.stock.data.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class SearchResponse {
	private List<SearchData>hotstocks;
	private List<SearchData>userstocks;
	/**
	 * The Java names differ from the wire keys from here down, so renaming a field keeps parsing
	 * intact, but changing an annotation value changes which JSON key fills it.
	 */
	@SerializedName("data")
	private List<SearchData>searchDataList;
	@SerializedName(value="q")
	private String searchKey;
	@SerializedName(value="list")
	private List<SearchData>searchList;
	@SerializedName(value="selflist")
	private List<SearchData>selfList;
	//持仓的搜索结果
	@SerializedName("poslist")
	private List<SearchData>posList;
	
	
	public List<SearchData> getHotstocks() {
		return hotstocks;
	}
	
	public List<SearchData> getPosList() {
		return posList;
	}
	public List<SearchData> getSearchDataList() {
		return searchDataList;
	}
	public String getSearchKey() {
		return searchKey;
	}
	public List<SearchData> getSearchList() {
		return searchList;
	}
	public List<SearchData> getSelfList() {
		return selfList;
	}
	public List<SearchData> getUserstocks() {
		return userstocks;
	}
	public void setHotstocks(List<SearchData> hotstocks) {
		this.hotstocks = hotstocks;
	}
	public void setPosList(List<SearchData> posList) {
		this.posList = posList;
	}

	public void setSearchDataList(List<SearchData> searchDataList) {
		this.searchDataList = searchDataList;
	}
	public void setSearchKey(String searchKey) {
		this.searchKey = searchKey;
	}
	public void setSearchList(List<SearchData> searchList) {
		this.searchList = searchList;
	}
	public void setSelfList(List<SearchData> selfList) {
		this.selfList = selfList;
	}
	public void setUserstocks(List<SearchData> userstocks) {
		this.userstocks = userstocks;
	}



	/**
	 * As a non-static inner class, a SearchData created with new needs an enclosing SearchResponse
	 * instance, written outer.new SearchData(...).
	 */
	public class SearchData implements Serializable{

		private static final long serialVersionUID = 1L;

		private String innercode;

		private String stockcode;

		private String stockname;

		private String market;

		private String pinYin;

		private String amount;
		private String fid;
		/**
		 * Starts as the empty string rather than null, so an entry whose text form has no sixth
		 * part keeps "" here, and toString never writes "null" for it unless a setter stored null.
		 */
		private String beforetradingstatus = "";

		private String industryid;
		private String shenGouStatus;
		private String secuCategoryCodeII;
		private String canTrade;
		private String fundAbbr;
		private String shuHuiStatus;
		private String fundCode;
		private String fundTypeCode;
		private String exchangeCode;
		private String industryname;
		/**
		 * A separate field from innercode above, since Java names are case-sensitive; Gson fills
		 * each from its own key, and only innercode takes part in toString and the String
		 * constructor.
		 */
		private String innerCode;
		private String showstockname;
		private int type;


		public String getBeforetradingstatus() {
			return beforetradingstatus;
		}

		public void setBeforetradingstatus(String beforetradingstatus) {
			this.beforetradingstatus = beforetradingstatus;
		}

		public String getAmount() {
			return amount;
		}

		public void setAmount(String amount) {
			this.amount = amount;
		}

		public void setFid(String fid) {
			this.fid = fid;
		}

		public String getFid() {
			return fid;
		}

		public String getInnercode() {
			return innercode;
		}

		public void setInnercode(String innercode) {
			this.innercode = innercode;
		}

		public String getStockcode() {
			return stockcode;
		}

		public void setStockcode(String stockcode) {
			this.stockcode = stockcode;
		}

		public String getStockname() {
			return stockname;
		}

		public void setStockname(String stockname) {
			this.stockname = stockname;
		}

		public String getMarket() {
			return market;
		}

		public void setMarket(String market) {
			this.market = market;
		}
		
		public String getPinYin() {
			return pinYin;
		}

		public void setPinYin(String pinYin) {
			this.pinYin = pinYin;
		}

		public String getIndustryid() {
			return industryid;
		}

		public void setIndustryid(String industryid) {
			this.industryid = industryid;
		}

		public String getShenGouStatus() {
			return shenGouStatus;
		}

		public void setShenGouStatus(String shenGouStatus) {
			this.shenGouStatus = shenGouStatus;
		}

		public String getSecuCategoryCodeII() {
			return secuCategoryCodeII;
		}

		public void setSecuCategoryCodeII(String secuCategoryCodeII) {
			this.secuCategoryCodeII = secuCategoryCodeII;
		}

		public String getCanTrade() {
			return canTrade;
		}

		public void setCanTrade(String canTrade) {
			this.canTrade = canTrade;
		}

		public String getFundAbbr() {
			return fundAbbr;
		}

		public void setFundAbbr(String fundAbbr) {
			this.fundAbbr = fundAbbr;
		}

		public String getShuHuiStatus() {
			return shuHuiStatus;
		}

		public void setShuHuiStatus(String shuHuiStatus) {
			this.shuHuiStatus = shuHuiStatus;
		}

		public String getFundCode() {
			return fundCode;
		}

		public void setFundCode(String fundCode) {
			this.fundCode = fundCode;
		}

		public String getFundTypeCode() {
			return fundTypeCode;
		}

		public void setFundTypeCode(String fundTypeCode) {
			this.fundTypeCode = fundTypeCode;
		}

		public String getExchangeCode() {
			return exchangeCode;
		}

		public void setExchangeCode(String exchangeCode) {
			this.exchangeCode = exchangeCode;
		}

		public String getIndustryname() {
			return industryname;
		}

		public void setIndustryname(String industryname) {
			this.industryname = industryname;
		}

		public String getInnerCode() {
			return innerCode;
		}

		public void setInnerCode(String innerCode) {
			this.innerCode = innerCode;
		}

		public String getShowstockname() {
			return showstockname;
		}

		public void setShowstockname(String showstockname) {
			this.showstockname = showstockname;
		}

		public int getType() {
			return type;
		}

		public void setType(int type) {
			this.type = type;
		}

		/**
		 * Joins innercode, stockcode, stockname, market, fid and beforetradingstatus with commas
		 * in the same order the String constructor reads them; a null field is written as the text
		 * "null" by StringBuffer.append, and all other fields are left out.
		 */
		@Override
		public String toString() {
			StringBuffer sb = new StringBuffer();
			sb.append(innercode).append(",");
			sb.append(stockcode).append(",");
			sb.append(stockname).append(",");
			sb.append(market).append(",");
			sb.append(fid).append(",");
			sb.append(beforetradingstatus);
			return sb.toString();
		}
		/**
		 * Splits on commas and assigns parts by position. Example: "a,b,c,d,," splits to four
		 * parts because String.split drops trailing empty strings, so fid becomes "" and
		 * beforetradingstatus keeps its "" default. With fewer than four parts the index error is
		 * caught: fields before the missing part are set, later ones stay null, and fid is not set
		 * to "".
		 */
		public SearchData(String str) {
			String[]temp = str.split(",");
			try {
				innercode=temp[0];
				stockcode=temp[1];
				stockname=temp[2];
				market=temp[3];
				fid = "";
				// fid and beforetradingstatus are optional trailing parts: five parts set fid, six
				// also set beforetradingstatus, and parts past the sixth are ignored.
				if (temp.length >=5)
				{
					fid = temp[4];

					if (temp.length >= 6){
						beforetradingstatus = temp[5];

					}
				}
			}catch (Exception e){

			}

		}

		/**
		 * Leaves every field at its default, which is null except for beforetradingstatus ("") and
		 * type (0).
		 */
		public SearchData(){

		}

	}
}
