/*
 * Command that only carries a message code, exposed through getCode; its execute does nothing.
 */
package com.gallenia.libs.tangram.v3.uiscript;

import com.gallenia.libs.tangram.v3.TangramV3Page;

import java.util.Map;

/**
 * 表示一个页面消息执行命令
 */
public class MessageCmd extends Cmd {
    protected int mCode = -1;

    public int getCode() {
        return mCode;
    }

    @Override
    public void execute(TangramV3Page page, Map<String, Object> lstParams) {

    }
}
