package com.talrevel.stock.fragment.trade;

/** EventBus event: the user's HK/US account open status changed (the account is open). */
public class UserOpenStatusEvent {
}
