package com.talrevel.stock.chatroom.model;

import com.talrevel.stock.data.manager.UserManager;
import com.talrevel.stock.data.request.BaseRequest;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Request of the live / video / course services (request ids 382-396, 403/632, 406, 409/636, 415,
 * 421; the URL per id is built by RequestUrlBuilder). The constructors only store their
 * arguments; which query fields they become depends on the request id (see
 * {@link #getRequestData()}). Every request carries the user token. The answer is the raw JSON
 * text ({@link #getData()}), which LiveParseUtil parses.
 */
public class LivePackage extends BaseRequest {

    private static final int PAGE_SIZE = 20;

    private String arg1;
    private String arg2;
    private String arg3;
    private int num = -1;

    public LivePackage(int requestID) {
        this.requestID = requestID;
    }

    /** A page of a list (382, 383, 385, 386, 391-394). */
    public LivePackage(int requestID, int page) {
        this.requestID = requestID;
        this.num = page;
    }

    /** One id: a user (389, 421) or a live room (415). */
    public LivePackage(int requestID, String arg1) {
        this.requestID = requestID;
        this.arg1 = arg1;
    }

    /** An id and a number: user + page (384), course + lesson (409), room + limit. */
    public LivePackage(int requestID, String arg1, int num) {
        this.requestID = requestID;
        this.arg1 = arg1;
        this.num = num;
    }

    /** Two strings: video + card (387), news + content (390), type + id (403/632). */
    public LivePackage(int requestID, String arg1, String arg2) {
        this.requestID = requestID;
        this.arg1 = arg1;
        this.arg2 = arg2;
    }

    /** Three strings: video + card + bs type (388), user/room + room + type or version. */
    public LivePackage(int requestID, String arg1, String arg2, String arg3) {
        this.requestID = requestID;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.arg3 = arg3;
    }

    /** Video + card + page (396). */
    public LivePackage(int requestID, String arg1, String arg2, int num) {
        this.requestID = requestID;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.num = num;
    }

    @Override
    public int headerSize() {
        return HEADER_EMPTY;
    }

    /** Sending a chat message (390) posts its text; everything else is a GET. */
    @Override
    public String getRequestMethod() {
        return requestID == 390 ? REQUEST_POST : REQUEST_GET;
    }

    private static String enc(String value) {
        if (value == null) {
            return "";
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }

    private static void add(StringBuilder sb, String name, Object value) {
        if (sb.length() > 0) {
            sb.append(PARAMETER_SEPARATOR);
        }
        sb.append(name).append(NAME_VALUE_SEPARATOR).append(value instanceof String ? enc((String) value) : String.valueOf(value));
    }

    @Override
    public String getRequestData() {
        StringBuilder sb = new StringBuilder();
        add(sb, "usertoken", getString(UserManager.getUserToken()));
        switch (requestID) {
            case 382:
            case 383:
            case 385:
            case 386:
            case 391:
            case 392:
            case 393:
            case 394:
                add(sb, "page", num);
                add(sb, "pagesize", PAGE_SIZE);
                break;
            case 384:
                add(sb, "userid", arg1);
                add(sb, "page", num);
                add(sb, "pagesize", PAGE_SIZE);
                break;
            case 387:
                add(sb, "videoid", arg1);
                add(sb, "cardid", arg2);
                break;
            case 388:
                add(sb, "videoid", arg1);
                add(sb, "cardid", arg2);
                add(sb, "bstype", arg3);
                break;
            case 389:
            case 421:
                add(sb, "userid", arg1);
                break;
            case 390:
                add(sb, "roomid", arg1);
                add(sb, "content", arg2);
                break;
            case 396:
                add(sb, "videoid", arg1);
                add(sb, "cardid", arg2);
                add(sb, "page", num);
                add(sb, "pagesize", PAGE_SIZE);
                break;
            case 403:
            case 632:
                if (arg3 != null) {
                    // (user name, room id, room type)
                    add(sb, "username", arg1);
                    add(sb, "roomid", arg2);
                    add(sb, "type", arg3);
                } else {
                    // (type, room id)
                    add(sb, "type", arg1);
                    add(sb, "roomid", arg2);
                }
                break;
            case 409:
            case 636:
                add(sb, "id", arg1);
                add(sb, "pos", num);
                break;
            case 415:
                add(sb, "liveid", arg1);
                break;
            default:
                // Other commands (the chat-room api): session id plus whatever else was given.
                if (arg1 != null) {
                    add(sb, "sessionid", arg1);
                }
                if (arg2 != null) {
                    add(sb, "liveid", arg2);
                }
                if (arg3 != null) {
                    add(sb, "version", arg3);
                }
                if (num >= 0) {
                    add(sb, "limit", num);
                }
                break;
        }
        return sb.toString();
    }

    /** The answer as text (UTF-8), or null before one arrived. */
    @Override
    public Object getData() throws Exception {
        if (tempData == null) {
            return null;
        }
        return new String(tempData, "UTF-8");
    }
}
