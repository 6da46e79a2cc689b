/*
 * Runs two course requests off the main thread on AsyncTask's shared pool and reports each result
 * through a RequestCallBack on the main thread. Each background step sends a request and parses
 * its string response. Any exception is printed and turned into null. onPostExecute then maps null
 * to an error and a usable result to success.
 */
package com.talrevel.stock.chatroom.model;

import android.os.AsyncTask;

import json2.JsonParser;

import com.talrevel.stock.chatroom.model.entity.CommResponse;
import com.talrevel.stock.chatroom.model.entity.PreBuyCourseDetail;
import com.talrevel.stock.chatroom.model.entity.UserCourse;
import com.talrevel.stock.data.entity.KeyValueData;
import com.talrevel.stock.data.manager.UserManager;
import com.talrevel.stock.data.request.KeyValueRequest;
import com.talrevel.stock.exception.ApplicationException;
import com.talrevel.stock.exception.ApplicationTimeOutException;

import java.util.ArrayList;
import java.util.List;

import app.network.RequestUrlBuilder;

public class CourseService implements IService {
    /**
     * For a non-null callback, onPostExecute calls exactly one of these two per request, with E
     * carrying the error message.
     */
    public interface RequestCallBack<R,E>{
        void onSucceed(R data);
        void onError(E Error);
    }
    public void getRmdCourses(final RequestCallBack<CommResponse<UserCourse>, String> requestCallBack){

        new AsyncTask<String, String, CommResponse<UserCourse>>(){
            @Override
            protected CommResponse<UserCourse> doInBackground(String... strings) {
                LivePackage req = null;
                try {
                    req = new LivePackage(406);
                    RequestUrlBuilder.send(req);
                    // Any failure in sending or parsing lands in a catch and yields null. The
                    // caller then sees only the fixed network-error message.
                    return LiveParseUtil.parseUserCourses((String) req.getData());
                } catch (ApplicationException e) {
                    e.printStackTrace();
                } catch (ApplicationTimeOutException e) {
                    e.printStackTrace();
                } catch (Exception e){
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onPostExecute(CommResponse<UserCourse> commResponse) {
                if(requestCallBack == null) return;
                if(commResponse==null){
                    requestCallBack.onError("网络异常");
                    return;
                }
                // A parsed response without data also counts as an error, but it passes on the
                // response's own message.
                if(commResponse.getData() == null){
                    requestCallBack.onError(commResponse.getMessage());
                    return;
                }
                requestCallBack.onSucceed(commResponse);
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public void getPerBuyCourse(final String nrid,final RequestCallBack<PreBuyCourseDetail,String> requestCallBack){
        new AsyncTask<String,String,PreBuyCourseDetail>(){
            @Override
            protected PreBuyCourseDetail doInBackground(String... strings) {
                try{
                    List<KeyValueData> params=new ArrayList<>();
                    params.add(new KeyValueData("action", "getcourseshowlist"));
                    params.add(new KeyValueData("nrid",nrid));
                    // The token is read on the background thread when the task runs, not when
                    // getPerBuyCourse is called.
                    params.add(new KeyValueData("userToken", UserManager.getUserToken()));
                    KeyValueRequest request = new KeyValueRequest(462,params);
                    RequestUrlBuilder.send(request);
                    PreBuyCourseDetail preBuyCourseDetail= JsonParser.parse((String) request.getData(),PreBuyCourseDetail.class);
                    return preBuyCourseDetail;
                }catch (ApplicationException e) {
                    e.printStackTrace();
                } catch (ApplicationTimeOutException e) {
                    e.printStackTrace();
                } catch (Exception e){
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onPostExecute(PreBuyCourseDetail preBuyCourseDetail) {
                if(requestCallBack == null) return;
                if(preBuyCourseDetail==null){
                    requestCallBack.onError("网络异常");
                    return;
                }
                // No inner-data check is made here, so any parsed object counts as success.
                requestCallBack.onSucceed(preBuyCourseDetail);
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

    }
}
