package com.talrevel.stock.fragment.trade;

/** EventBus event: the user left the login page without logging in. */
public class UserLoginCancelEvent {
}
