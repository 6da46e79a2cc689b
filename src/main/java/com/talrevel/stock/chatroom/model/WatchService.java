/*
 * Tracks whether the current user watches one other user, held as a Relation, and lets views
 * follow changes. operateAttention toggles the watch on the server, then calls updateAttention,
 * which re-reads the relation, replaces mRelation and notifies every registered observer. Both
 * methods need setRelation to have been given a relation with a user id; otherwise they return
 * without doing anything. Observers hear only about refreshed relations, not about setRelation.
 */
package com.talrevel.stock.chatroom.model;

import android.text.TextUtils;

import json2.UserDataParser;

import app.async.AsyncTaskExecutor;

import app.network.RequestUrlBuilder;

import com.talrevel.stock.data.entity.FriendData;
import com.talrevel.stock.data.manager.AppNavigator;
import com.talrevel.stock.data.request.ListRequest;

import friend.FriendManager;

import java.util.ArrayList;
import java.util.List;

 public class WatchService implements IService {
    /**
     * Current relation. A successful refresh replaces it with a new object instead of changing it
     * in place.
     */
    private Relation mRelation;
    /**
     * Notified in registration order. Duplicates are allowed, and each registration gets its own
     * call.
     */
    private List<Observer<Relation>> mRelationStateObservers = new ArrayList<>();

    private void sendRelationState(Relation r) {
        for (Observer<Relation> o : mRelationStateObservers) {
            o.onEvent(r);
        }
    }

    public Relation getRelation() {
        return mRelation;
    }

    public void operateAttention() {
        if (mRelation == null) return;
        final String userId = mRelation.getUserId();
        if (TextUtils.isEmpty(userId)) return;

        // The action is the inverse of the stored state: a relation not watched sends add, a
        // watched one sends del.
        final boolean isAdd = !mRelation.isWatch();
        AsyncTaskExecutor.getInstance().execute(new AsyncTaskExecutor.AsyncTask2<String>() {
            @Override
            public String runInBackground() {
                String res = isAdd ? "add" : "del";
                try {
                    final ListRequest request = new ListRequest(46, res, userId);
                    RequestUrlBuilder.send(request);

                    // Task 48 is submitted only after an add request that did not throw; a del, or
                    // a send that throws, skips it.
                    if (isAdd) {
                        AppNavigator.submitTask(48,userId);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            public void onCompleted(String res) {
                // The refresh runs whether the request succeeded or not, so the stored state comes
                // from the server rather than from assuming the toggle worked.
                updateAttention();
            }
        });
    }

    /**
     * remove drops only the first matching entry, so an observer registered twice needs two
     * removals.
     */
    public void registerRelationStateObserver(Observer<Relation> observer, boolean register) {
        if (register) mRelationStateObservers.add(observer);
        else mRelationStateObservers.remove(observer);
    }

    /**
     * Does not notify observers.
     */
    public void setRelation(Relation relation) {
        this.mRelation = relation;
    }

    public void updateAttention() {
        if (mRelation == null) return;
        final String userId = mRelation.getUserId();
        if (TextUtils.isEmpty(userId)) return;

        AsyncTaskExecutor.getInstance().execute(new AsyncTaskExecutor.AsyncTask2<FriendData>() {
            @Override
            public FriendData runInBackground() {
                FriendData res = null;
                try {
                    final ListRequest request = new ListRequest(68, userId);
                    RequestUrlBuilder.send(request);
                    String json = (String)request.getData();
                    res = UserDataParser.parseFriendData(json);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return res;
            }

            @Override
            public void onCompleted(FriendData friendData) {
                // After a failed fetch, the old relation stays and observers are not called.
                if (friendData == null) return;
                // isTeacher is carried over from the previous relation; only the watch flag is
                // derived from the fetched data.
                mRelation = new Relation(userId, FriendManager.isWatched(friendData.getRelation()), mRelation.isTeacher());
                sendRelationState(mRelation);
            }
        });
    }

    /**
     * Mutable holder of the target user id, the watch flag and the teacher flag. Its setters
     * change it in place and notify no one.
     */
    public static class Relation {
        private String userId;
        private boolean isWatch;
        private boolean isTeacher;

        public Relation(String userId, boolean isWatch, boolean isTeacher) {
            this.userId = userId;
            this.isWatch = isWatch;
            this.isTeacher = isTeacher;
        }

        public String getUserId() {
            return userId;
        }

        public boolean isTeacher() {
            return isTeacher;
        }

        public boolean isWatch() {
            return isWatch;
        }

        public void setTeacher(boolean teacher) {
            isTeacher = teacher;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public void setWatch(boolean watch) {
            isWatch = watch;
        }
    }
}
