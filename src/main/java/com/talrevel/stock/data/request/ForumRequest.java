/*
 * Builds parameter strings for a group of forum-related server calls. These calls share one class
 * and differ only by request ID. Each constructor fills the subset of fields a given ID needs and
 * leaves the rest at null or zero. getRequestData then switches on requestID and joins the
 * matching fields into a key=value&key=value string, putting the session user token in front for
 * most IDs. getRequestMethod chooses POST only for ID 37, and getData hands the raw reply in
 * tempData to StringUtils2.parseResult. The caller must pair a constructor with an ID, since
 * nothing checks that the fields an ID reads were set.
 */
package com.talrevel.stock.data.request;

import com.talrevel.stock.data.manager.UserSession;

import util3.StringUtils2;

public class ForumRequest extends BaseRequest
{
	/**
	 * Which of these identifiers is sent, and under which key, depends on requestID. For example,
	 * messageId goes out as mid for 37, 39, 89 and 120, but as bbsid for 90.
	 */
	private String itemId;
	private String messageId;
	private String forumId;
	private String subjectId;

	/**
	 * innerCode is sent as innerCode by IDs 37 and 38, but as pid by 121 and 140.
	 */
	private String innerCode;
	private String userId;
	private String title;
	private String content;

	/**
	 * pageIndex and pageSize are sent as index and size. pageNo is sent, as page, only by ID 91.
	 * An int that was never set goes out as 0.
	 */
	private int pageIndex;
	private int pageSize;
	private int pageNo;

	/**
	 * topN and sign are sent as topn and sign by 38, 40 and 92. listType is sent as type by 40 and
	 * 92, whereas typeId is sent as type by 39, 117 and 120, and as pt by 121 and 140. opType is
	 * sent, as op, only by 89.
	 */
	private String topN;
	private String sign;
	private int listType;
	private int typeId;
	private int opType;

	/**
	 * Leaves every field unset, which suits ID 116, whose string holds only the user token.
	 */
	public ForumRequest(int requestID)
	{
		this.requestID = requestID;
	}

	/**
	 * Carries innerCode, topN and sign, the three values ID 38 sends, in that order, without a
	 * token.
	 */
	public ForumRequest(int requestID, String itemId, String innerCode, String topN, String sign)
	{
		this.requestID = requestID;

		this.itemId = itemId;
		this.innerCode = innerCode;
		this.topN = topN;
		this.sign = sign;

	}

	/**
	 * Carries the fields of ID 37, the only POST request, whose body also starts with the token.
	 */
	public ForumRequest(int requestID, String innerCode, String title, String content, String messageId, String subjectId, String forumId)
	{
		this.requestID = requestID;

		this.innerCode = innerCode;
		this.title = title;
		this.content = content;
		this.messageId = messageId;
		this.subjectId = subjectId;
		this.forumId = forumId;

	}

	// the sixth argument is accepted but not stored
	public ForumRequest(int requestID, String messageId, String itemId, String sign, int typeId, String reserved, int opType)
	{
		// ID 89 reads messageId, itemId and opType from this constructor and sends them as mid, id
		// and op.
		this.requestID = requestID;

		this.messageId = messageId;
		this.itemId = itemId;
		this.sign = sign;
		this.typeId = typeId;
		this.opType = opType;

	}

	/**
	 * Fills what ID 121 sends: typeId as pt, innerCode as pid, then index and size.
	 */
	public ForumRequest(int requestID, String innerCode, int pageIndex, int pageSize, int typeId, String forumId)
	{
		this.requestID = requestID;
		this.innerCode = innerCode;
		this.pageIndex = pageIndex;
		this.pageSize = pageSize;
		this.typeId = typeId;
		this.forumId = forumId;

	}

	/**
	 * Sets messageId alone, which ID 90 sends as bbsid after the token.
	 */
	public ForumRequest(int requestID, String messageId)
	{
		this.requestID = requestID;
		this.messageId = messageId;
	}

	/**
	 * Fields for ID 40: userid, topn, sign, and listType sent as type.
	 */
	public ForumRequest(int requestID, String userId, String topN, String sign, int listType)
	{
		this.requestID = requestID;
		this.userId = userId;
		this.topN = topN;
		this.sign = sign;
		this.listType = listType;
	}

	/**
	 * userId plus paging, as read by 114, 115, 131 and 132, which send userId under the key
	 * relationid.
	 */
	public ForumRequest(int requestID, String userId, int pageIndex, int pageSize)
	{
		this.requestID = requestID;
		this.userId = userId;
		this.pageIndex = pageIndex;
		this.pageSize = pageSize;
	}

	/**
	 * Forum listing fields for ID 117, which sends fid, size, index and type.
	 */
	public ForumRequest(int requestID, int pageIndex, int pageSize, int typeId, String forumId)
	{
		this.requestID = requestID;
		this.forumId = forumId;
		this.pageIndex = pageIndex;
		this.pageSize = pageSize;
		this.typeId = typeId;
	}

	/**
	 * Adds pageNo to the user and paging fields, since ID 91 sends userId and pageNo.
	 */
	public ForumRequest(int requestID, String userId, int pageIndex, int pageSize, int pageNo, int flag)
	{
		this.requestID = requestID;
		this.userId = userId;
		this.pageIndex = pageIndex;
		this.pageSize = pageSize;
		this.pageNo = pageNo;
	}

	/**
	 * Paging only, which IDs 118 and 119 send after the token.
	 */
	public ForumRequest(int requestID, int pageIndex, int pageSize)
	{
		this.requestID = requestID;
		this.pageIndex = pageIndex;
		this.pageSize = pageSize;
	}

	/**
	 * Paging plus itemId, the three values ID 314 sends after the token.
	 */
	public ForumRequest(int requestID, int pageIndex, int pageSize, String itemId)
	{
		this.requestID = requestID;
		this.pageIndex = pageIndex;
		this.pageSize = pageSize;
		this.itemId = itemId;
	}

	/**
	 * Fields that IDs 39 and 120 send: size, index, mid, type and id.
	 */
	public ForumRequest(int requestID, int pageIndex, int pageSize, String messageId, int typeId, String itemId)
	{
		this.requestID = requestID;
		this.pageIndex = pageIndex;
		this.pageSize = pageSize;
		this.messageId = messageId;
		this.typeId = typeId;
		this.itemId = itemId;
	}

	/**
	 * userId and pageNo are the two of these values that ID 91 sends.
	 */
	public ForumRequest(int requestID, String userId, int pageNo, String topN)
	{
		this.requestID = requestID;
		this.userId = userId;
		this.pageNo = pageNo;
		this.topN = topN;
	}

	/**
	 * The same topn, sign and type as ID 40, without userid, which matches ID 92.
	 */
	public ForumRequest(int requestID, String topN, String sign, int listType)
	{
		this.requestID = requestID;
		this.topN = topN;
		this.sign = sign;
		this.listType = listType;
	}

	/**
	 * Stores contentId in innerCode, so ID 140 sends it as pid beside typeId as pt.
	 */
	public ForumRequest(int requestID, int typeId, String contentId)
	{
		this.requestID = requestID;
		this.typeId = typeId;
		this.innerCode = contentId;
	}

	@Override
	public Object getData() throws Exception
	{
		// The reply stored in tempData is decoded entirely by StringUtils2.parseResult.
		return StringUtils2.parseResult(tempData);
	}

	@Override
	public int headerSize()
	{
		return 0;
	}

	@Override
	public String getRequestData()
	{

		// Read on every call, so each build uses the current session token. IDs 38, 40, 91, 92 and
		// 140 never append it.
		String usertoken = UserSession.getUserToken();


		// StringBuffer.append writes a null field as the text null, so an unset String field still
		// appears, as key=null.
		StringBuffer sBuffer = new StringBuffer();

		// Each branch writes its keys in a fixed order, with & only between pairs. For example, ID
		// 38 with innerCode A, topN 10 and sign s yields innerCode=A&topn=10&sign=s.
		if (requestID == 38)
		{
			sBuffer.append("innerCode");
			sBuffer.append("=");
			sBuffer.append(innerCode);
			sBuffer.append("&");
			sBuffer.append("topn");
			sBuffer.append("=");
			sBuffer.append(topN);
			sBuffer.append("&");
			sBuffer.append("sign");
			sBuffer.append("=");
			sBuffer.append(sign);

		}
		else if (requestID == 121)
		{

			sBuffer.append("usertoken");
			sBuffer.append("=");
			// Only the token passes through BaseRequest.getString; every other value is appended
			// as it is.
			sBuffer.append(BaseRequest.getString(usertoken));
			sBuffer.append("&");
			sBuffer.append("pt");
			sBuffer.append("=");
			sBuffer.append(typeId);
			sBuffer.append("&");
			sBuffer.append("pid");
			sBuffer.append("=");
			sBuffer.append(innerCode);
			sBuffer.append("&");
			sBuffer.append("index");
			sBuffer.append("=");
			sBuffer.append(pageIndex);
			sBuffer.append("&");
			sBuffer.append("size");
			sBuffer.append("=");
			sBuffer.append(pageSize);

		}
		else if (requestID == 37)
		{
			sBuffer.append("usertoken");
			sBuffer.append("=");
			sBuffer.append(BaseRequest.getString(usertoken));
			sBuffer.append("&");

			sBuffer.append("innerCode");
			sBuffer.append("=");
			sBuffer.append(innerCode);
			sBuffer.append("&");
			sBuffer.append("title");
			sBuffer.append("=");
			sBuffer.append(title);
			sBuffer.append("&");
			sBuffer.append("content");
			sBuffer.append("=");
			sBuffer.append(content);

			sBuffer.append("&");
			sBuffer.append("mid");
			sBuffer.append("=");
			sBuffer.append(messageId);

			sBuffer.append("&");
			sBuffer.append("sid");
			sBuffer.append("=");
			sBuffer.append(subjectId);

			sBuffer.append("&");
			sBuffer.append("fid");
			sBuffer.append("=");
			sBuffer.append(forumId);

		}
		else if (requestID == 120 || requestID == 39)
		{
			// IDs 120 and 39 share one layout: token, size, index, mid, type, id.
			sBuffer.append("usertoken");
			sBuffer.append("=");
			sBuffer.append(BaseRequest.getString(usertoken));
			sBuffer.append("&");

			sBuffer.append("size");
			sBuffer.append("=");
			sBuffer.append(pageSize);

			sBuffer.append("&");
			sBuffer.append("index");
			sBuffer.append("=");
			sBuffer.append(pageIndex);

			sBuffer.append("&");
			sBuffer.append("mid");
			sBuffer.append("=");
			sBuffer.append(messageId);

			sBuffer.append("&");
			sBuffer.append("type");
			sBuffer.append("=");
			sBuffer.append(typeId);

			sBuffer.append("&");
			sBuffer.append("id");
			sBuffer.append("=");
			sBuffer.append(itemId);

		}
		else if (requestID == 314)
		{
			sBuffer.append("usertoken");
			sBuffer.append("=");
			sBuffer.append(BaseRequest.getString(usertoken));
			sBuffer.append("&");
			sBuffer.append("size");
			sBuffer.append("=");
			sBuffer.append(pageSize);

			sBuffer.append("&");
			sBuffer.append("index");
			sBuffer.append("=");
			sBuffer.append(pageIndex);

			sBuffer.append("&");
			sBuffer.append("id");
			sBuffer.append("=");
			sBuffer.append(itemId);
		}
		else if (requestID == 40)
		{
			sBuffer.append("userid");
			sBuffer.append("=");
			sBuffer.append(userId);

			sBuffer.append("&");
			sBuffer.append("topn");
			sBuffer.append("=");
			sBuffer.append(topN);

			sBuffer.append("&");
			sBuffer.append("sign");
			sBuffer.append("=");
			sBuffer.append(sign);

			sBuffer.append("&");
			sBuffer.append("type");
			sBuffer.append("=");
			sBuffer.append(listType);
		}
		else if (requestID == 114 || requestID == 131)
		{
			// The branch for 115 and 132 below builds the same string as this one, in a separate
			// copy, so a key change here does not reach those IDs.
			sBuffer.append("usertoken");
			sBuffer.append("=");
			sBuffer.append(BaseRequest.getString(usertoken));

			sBuffer.append("&");
			sBuffer.append("size");
			sBuffer.append("=");
			sBuffer.append(pageSize);

			sBuffer.append("&");
			sBuffer.append("index");
			sBuffer.append("=");
			sBuffer.append(pageIndex);

			sBuffer.append("&");
			sBuffer.append("relationid");
			sBuffer.append("=");
			sBuffer.append(userId);
		}
		else if (requestID == 115 || requestID == 132)
		{
			sBuffer.append("usertoken");
			sBuffer.append("=");
			sBuffer.append(BaseRequest.getString(usertoken));
			sBuffer.append("&");
			sBuffer.append("size");
			sBuffer.append("=");
			sBuffer.append(pageSize);
			sBuffer.append("&");
			sBuffer.append("index");
			sBuffer.append("=");
			sBuffer.append(pageIndex);
			sBuffer.append("&");
			sBuffer.append("relationid");
			sBuffer.append("=");
			sBuffer.append(userId);
		}
		else if (requestID == 117)
		{
			// Unlike every other ID that carries a token, 117 puts usertoken last.
			sBuffer.append("fid");
			sBuffer.append("=");
			sBuffer.append(forumId);
			sBuffer.append("&");
			sBuffer.append("size");
			sBuffer.append("=");
			sBuffer.append(pageSize);
			sBuffer.append("&");
			sBuffer.append("index");
			sBuffer.append("=");
			sBuffer.append(pageIndex);
			sBuffer.append("&");
			sBuffer.append("type");
			sBuffer.append("=");
			sBuffer.append(typeId);
			sBuffer.append("&");
			sBuffer.append("usertoken");
			sBuffer.append("=");
			sBuffer.append(BaseRequest.getString(usertoken));
		}
		else if (requestID == 89)
		{
			sBuffer.append("usertoken");
			sBuffer.append("=");
			sBuffer.append(BaseRequest.getString(usertoken));
			sBuffer.append("&");
			sBuffer.append("mid");
			sBuffer.append("=");
			sBuffer.append(messageId);

			sBuffer.append("&");
			sBuffer.append("id");
			sBuffer.append("=");
			sBuffer.append(itemId);

			sBuffer.append("&");
			sBuffer.append("op");
			sBuffer.append("=");
			sBuffer.append(opType);

		}
		else if (requestID == 90)
		{
			sBuffer.append("usertoken");
			sBuffer.append("=");
			sBuffer.append(BaseRequest.getString(usertoken));
			sBuffer.append("&");
			sBuffer.append("bbsid");
			sBuffer.append("=");
			sBuffer.append(messageId);

		}
		else if (requestID == 91)
		{
			sBuffer.append("userid");
			sBuffer.append("=");
			sBuffer.append(userId);
			sBuffer.append("&");
			sBuffer.append("page");
			sBuffer.append("=");
			sBuffer.append(pageNo);
			sBuffer.append("&");
			sBuffer.append("size");
			sBuffer.append("=");
			// The size here is the literal 20, not pageSize, and the page comes from pageNo.
			sBuffer.append("20");
		}
		else if (requestID == 92)
		{
			sBuffer.append("topn");
			sBuffer.append("=");
			sBuffer.append(topN);

			sBuffer.append("&");
			sBuffer.append("sign");
			sBuffer.append("=");
			sBuffer.append(sign);

			sBuffer.append("&");
			sBuffer.append("type");
			sBuffer.append("=");
			sBuffer.append(listType);

		}
		else if (requestID == 116)
		{
			sBuffer.append("usertoken");
			sBuffer.append("=");
			sBuffer.append(BaseRequest.getString(usertoken));

		}
		else if (requestID == 119)
		{
			sBuffer.append("usertoken");
			sBuffer.append("=");
			sBuffer.append(BaseRequest.getString(usertoken));

			sBuffer.append("&");
			sBuffer.append("size");
			sBuffer.append("=");
			sBuffer.append(pageSize);

			sBuffer.append("&");
			sBuffer.append("index");
			sBuffer.append("=");
			sBuffer.append(pageIndex);

		}
		else if (requestID == 118)
		{
			sBuffer.append("usertoken");
			sBuffer.append("=");
			sBuffer.append(BaseRequest.getString(usertoken));

			sBuffer.append("&");
			sBuffer.append("size");
			sBuffer.append("=");
			sBuffer.append(pageSize);

			sBuffer.append("&");
			sBuffer.append("index");
			sBuffer.append("=");
			sBuffer.append(pageIndex);

		}
		else if (requestID == 140)
		{

			// ID 140 sends no token, only pt and pid.
			sBuffer.append("pt");
			sBuffer.append("=");
			sBuffer.append(typeId);
			sBuffer.append("&");
			sBuffer.append("pid");
			sBuffer.append("=");
			sBuffer.append(innerCode);

		}

		// An ID with no branch gets an empty string.
		return sBuffer.toString();
	}

	@Override
	public String getRequestMethod()
	{
		// Every other ID, including one with no branch in getRequestData, uses GET.
		if (requestID == 37)
		{
			return "POST";
		}
		return "GET";
	}

}
