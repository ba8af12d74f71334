/*
 * Sends the parameters form-encoded in a blocking POST, using a new Apache HTTP client on each
 * call, and returns the whole response body as UTF-8 text.
 */
package com.tortemex.utils;

import android.content.Context;

import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class JsonUtils {

	/**
	 * 向url提交params，返回服务器的回复；连不上时返回"联网失败"
	 */
	public static String getRequest(Context context, String url, List<NameValuePair> params) {
		try {
			HttpPost post = new HttpPost(url);
			post.setEntity(new UrlEncodedFormEntity(params, "utf-8"));
			HttpResponse response = new DefaultHttpClient().execute(post);
			// The body is read whatever the status code, so an error page comes back like a
			// success. A response with no body throws here and so also gives the failure text.
			return EntityUtils.toString(response.getEntity(), "utf-8");
		} catch (Exception e) {
			e.printStackTrace();
			return "联网失败";
		}
	}
}
