package com.gallenia.libs.tangram.script;

import com.gallenia.libs.tangram.AttrDescriber;

/**
 * A Param element of a UIScript: its name and value attributes.
 */
public class UIParamDescriber extends AttrDescriber {
}
