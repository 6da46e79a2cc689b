/*
 * Looks up MIME types for URLs and file extensions through the platform MimeTypeMap, with a fixed
 * fallback table for web file extensions the platform does not know.
 */
package cn.zalreria.gmtls.utils;

import android.text.TextUtils;
import android.webkit.MimeTypeMap;

public class MimeTypeUtils {
	
	private MimeTypeUtils() {		
	}

	public static String getMimeType(final String url) {
		// Retrieve MimeType from url 
		String type = null;
		// Takes everything after the last dot, so "a/style.css" gives "css"; the fallback table is
		// not used here, so an extension the platform does not know returns null.
		int index = url.lastIndexOf(".");
		if(index != -1){
			String ext = url.substring(index+1);
			type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
		}else{
			// Only a URL with no dot at all gets the generic binary type.
			type = "application/octet-stream";
		}
		return type;
	}


	public static String getMimeTypeFromExtension(String extension){
		// The platform result wins; the table below only fills in when it returns null, and any
		// other unknown extension also gives null.
		String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
		if(mimeType != null){
			return mimeType;
		}

		if(extension.equalsIgnoreCase("js")){
			return "application/x-javascript";
		}else if(extension.equalsIgnoreCase("css")){
			return "text/css";
		}else if(extension.equalsIgnoreCase("eot")){
			return "application/vnd.ms-fontobject";
		}else if(extension.equalsIgnoreCase("svg")){
			return "image/svg+xml";
		}else if(extension.equalsIgnoreCase("ttf")){
			return "application/x-font-ttf";
		}else if(extension.equalsIgnoreCase("woff")){
			return "application/font-woff";
		}else if(extension.equalsIgnoreCase("otf")){
			return "application/x-font-opentype";
		}else if(extension.equalsIgnoreCase("htm")){
			return "text/html";
		}else if(extension.equalsIgnoreCase("html")){
			return "text/html";
		}

		return null;
	}

	public static String getMimeType(String ext, boolean isExt){
		// Null or empty input returns "" instead of null.
		if(TextUtils.isEmpty(ext)){
			return "";
		}

		if(isExt){
			return getMimeTypeFromExtension(ext);

		}else{
			// get mimetype from url's extension
			MimeTypeMap mime = MimeTypeMap.getSingleton() ;
			// Turns the URL into a bare extension before the lookup, for example "page.html" into
			// "html".
			String extension = MimeTypeMap.getFileExtensionFromUrl(ext);
			String mimeType = getMimeTypeFromExtension(extension);

			return mimeType;
		}
	}
}
