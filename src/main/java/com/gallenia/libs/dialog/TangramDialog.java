/*
 * Adds annotation-driven setup that runs in beforeCreate, ahead of initDialog. A @ConfigFromXml
 * layout is parsed and, under a TangramPage parent, built into the content view. Then the view,
 * event, helper and keyboard injections enabled by @SupportInjects are applied.
 */
package com.gallenia.libs.dialog;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.gallenia.libs.tangram.TangramPage;
import com.gallenia.libs.tangram.annotation.ConfigFromXml;
import com.gallenia.libs.tangram.annotation.InjectUtils;
import com.gallenia.libs.tangram.annotation.SupportInjects;
import com.gallenia.libs.tangram.parser.PageConfigParser;
import com.gallenia.libs.tangram.v2.TangramV2Page;

public class TangramDialog extends CustomDialog{

	private void injectConfigSource(){
		Class<?> cls = getClass();
		if(cls.isAnnotationPresent(ConfigFromXml.class)){
			int resourceId = cls.getAnnotation(ConfigFromXml.class).value();
			// A zero resource id skips parsing; content is built only when the parent is a
			// TangramPage, and a TangramV2Page also binds this dialog.
			if(0 != resourceId) {
				PageConfigParser.getInstance().parseFromXml(getContext(), resourceId);
				if(getParent() instanceof TangramPage){
					TangramPage tangramPage = (TangramPage) getParent();
					View view = tangramPage.createBlock(resourceId);
					setContentView(view);

					if(tangramPage instanceof TangramV2Page){
						((TangramV2Page)tangramPage).doBinding(this);
					}
				}
			}
		}
	}

	@Override
	protected void beforeCreate(){
		// Config injection runs first so the content view built from XML already exists when the
		// injections run.
		injectConfigSource();
		checkSupportInjects();
	}

	protected void checkSupportInjects() {
		Class<?> cls = getClass();
		if (cls.isAnnotationPresent(SupportInjects.class)) {
			SupportInjects injects = cls.getAnnotation(SupportInjects.class);
			if (injects.injectViews()) {
				InjectUtils.injectViews(this);
			}
			if (injects.injectEvents()) {
				InjectUtils.injectEvents(this);
			}
			if (injects.injectHelpers()) {
				InjectUtils.injectHelpers(this);
			}
			if(injects.injectKeyboard()){
				InjectUtils.injectKeyboard(this);
			}
		}
	}

	@Override
	protected void initData() {

	}

	@Override
	protected void initDialog() {

	}

	public TangramDialog(Fragment parent) {
		super(parent);
	}

}
