package com.talrevel.stock.chatroom.helper;

import java.util.HashMap;
import java.util.Map;

/**
 * What the app keeps per entered chat room, keyed by room id; leaving a room drops its record.
 */
public class RoomRecordManager {

    private static final RoomRecordManager INSTANCE = new RoomRecordManager();

    private final Map<String, Object> records = new HashMap<>();

    public static RoomRecordManager getInstance() {
        return INSTANCE;
    }

    public synchronized void removeRoom(String roomId) {
        records.remove(roomId);
    }

    /** Leaving a room: its record goes. */
    public void exit(String roomId) {
        removeRoom(roomId);
    }
}
