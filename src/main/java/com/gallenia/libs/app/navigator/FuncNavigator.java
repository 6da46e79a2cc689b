/*
 * Resolves function ids into page intents and starts them from a PageContext. Both routing methods
 * share one flow: when a global interceptor is set, look up the FuncModel, let the interceptor
 * supply a fallback page for unknown ids or veto known ones, otherwise build the intent through
 * FuncBuilder, and throw when nothing resolves. A container id of 0 selects the PageContext
 * overload that takes no container.
 */
package com.gallenia.libs.app.navigator;

import android.content.Context;
import android.os.Bundle;

import com.gallenia.libs.app.navigator.func.FuncFactory;
import com.gallenia.libs.app.navigator.func.FuncInterceptor;
import com.gallenia.libs.app.navigator.func.FuncModel;
import com.gallenia.libs.page.Page;
import com.gallenia.libs.page.PageContext;
import com.gallenia.libs.page.PageIntent;

public class FuncNavigator {

    /**
     * Created lazily on first use; it only holds the interceptor set through setInterceptor.
     */
    private static FuncNavigator mInstance;

    private FuncNavigator() {

    }


    private static FuncNavigator getInstance(){
        if (mInstance == null) {
            mInstance = new FuncNavigator();
        }
        return mInstance;
    }

    private FuncInterceptor mFuncInterceptor = null;

    private void initInterceptor(FuncInterceptor interceptor) {
        mFuncInterceptor = interceptor;
    }

    public static void setInterceptor(FuncInterceptor interceptor) {
        FuncNavigator.getInstance().initInterceptor(interceptor);
    }

    public FuncInterceptor getInterceptor() {
        return mFuncInterceptor;
    }

    /**
     * Uses container id 0, which routes through the container-less startPageForResult.
     */
    public static void routeToForResult(PageContext context, FuncBuilder builder,int requestCode){
        routeToForResult(0, context, builder, requestCode);
    }

    public static void routeToForResult(int containerId,
            PageContext context, FuncBuilder builder, int requestCode) {
        Context appContext = context.getContext();

        PageIntent pageIntent = null;

        FuncInterceptor interceptor = FuncNavigator.getInstance().getInterceptor();

        String funcId = builder.getFuncId();
        Bundle arguments = builder.getBundle();

        // Without an interceptor the FuncModel lookup is skipped and the factory alone decides
        // whether the id resolves.
        if (interceptor != null) {
            FuncModel funcModel = FuncFactory.getInstance().getFuncModel(appContext, funcId);
            if (funcModel == null) {
                // The interceptor may supply a replacement page for an unknown id; the builder's
                // flag is not applied to that intent.
                Page page = interceptor.funcNotFound(
                        context, funcId, arguments);
                if (page != null) {
                    pageIntent = new PageIntent(context, page);
                }
            } else {
                boolean block = interceptor.intercept(context, funcModel, arguments);
                // A veto ends the call silently: no page starts and no exception is thrown.
                if (block) {
                    return;
                }
                pageIntent = builder.toIntent(appContext, context);
            }
        } else{
            pageIntent = builder.toIntent(appContext, context);
        }
        if (pageIntent == null) {
            throw new IllegalArgumentException("Cannot find page with funcId[" + funcId + "]!");
        }
        
        if(containerId != 0){
            context.startPageForResult(containerId,pageIntent, requestCode);
        } else {
            context.startPageForResult(pageIntent, requestCode);
        }
    }

    /**
     * Opens one or more pages in a single startPages call; with container id 0 the container-less
     * overload is used.
     */
    public static void routeTo(PageContext context, FuncBuilder... builders){
        routeTo(0, context, builders);
    }

    public static void routeTo(int containerId,
            PageContext context, FuncBuilder... builders) {
        // With no builders an empty array is handed to startPages.
        int numOfPages = builders.length;
        PageIntent[] pageIntents = new PageIntent[numOfPages];
        Context appContext = context.getContext();
        PageContext fromPageContext = context;
        // Read once, so the same interceptor judges every builder in the batch.
        FuncInterceptor interceptor = FuncNavigator.getInstance().getInterceptor();

        for (int i = 0; i < numOfPages; i++) {
            PageIntent pageIntent = null;
            FuncBuilder builder = builders[i];

            String funcId = builder.getFuncId();
            Bundle arguments = builder.getBundle();

            if (interceptor != null) {
                FuncModel funcModel = FuncFactory.getInstance().getFuncModel(appContext, funcId);
                if (funcModel == null) {
                    Page page = interceptor.funcNotFound(
                            fromPageContext, funcId, arguments);
                    if (page != null) {
                        pageIntent = new PageIntent(fromPageContext, page);
                    }
                } else {
                    boolean block = interceptor.intercept(fromPageContext, funcModel, arguments);
                    // A veto on any builder aborts the whole batch, so pages already resolved
                    // earlier in the loop are not started either.
                    if (block) {
                        return;
                    }
                    pageIntent = builder.toIntent(appContext, fromPageContext);
                }
            } else {
                pageIntent = builder.toIntent(appContext, fromPageContext);
            }
            if (pageIntent == null) {
                // An unresolved id throws before any page starts, since pages are only started
                // after the loop.
                throw new IllegalArgumentException("Cannot find page with funcId[" + funcId + "]!");
            }
            pageIntents[i] = pageIntent;
            // each following page is opened from the previous one
            fromPageContext = pageIntent.getTargetInstance();
        }
        if(containerId != 0){
            context.startPages(containerId, pageIntents);
        } else {
            context.startPages(pageIntents);
        }
    }

}
