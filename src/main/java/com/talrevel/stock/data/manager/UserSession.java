package com.talrevel.stock.data.manager;

/**
 * The login session under the name most callers use. The state (memory and the "save_userInfo"
 * preference) and all checks live in UserManager; this name reaches them unchanged.
 */
public class UserSession extends UserManager {
}
