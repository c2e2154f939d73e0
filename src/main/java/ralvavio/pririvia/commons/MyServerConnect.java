/*
 * Sends requests to a quiz server through the libGDX net module. Each one is a GET to one fixed
 * endpoint, with its parameters form-encoded into the request content. The parameters always
 * include the same app name plus an action name. Replies go to the caller's listener, which libGDX
 * calls asynchronously. commitAnswer passes no listener, so its reply is not handled here. Every
 * request uses the same header and a 10-second timeout.
 */
package ralvavio.pririvia.commons;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.Net.HttpResponseListener;
import com.badlogic.gdx.net.HttpParametersUtils;

import java.util.HashMap;

public class MyServerConnect {

	/**
	 * All requests go to this one URL and differ only in their parameters.
	 */
	String link = "http://api.quizserver.example/mobile";
	
	/**
	 * Asks with action getquestion for the given device id and level; the reply reaches hrl.
	 */
	public void getQuestion(HttpResponseListener hrl, String deviceid, int level){
		HashMap<String, String> parameters = new HashMap<String, String>();
		parameters.put("app", "hsquickanswer");
		parameters.put("action", "getquestion");
		parameters.put("id", deviceid);
		parameters.put("level", String.valueOf(level));
		
		Net.HttpRequest mHttpRequest = new Net.HttpRequest(Net.HttpMethods.GET);
		mHttpRequest.setHeader("Content-Type", "application/x-www-form-urlencoded;charset='UTF-8'");
		mHttpRequest.setUrl(link);
		// The libGDX timeout is in milliseconds: 10 seconds.
		mHttpRequest.setTimeOut(10000);
		// For a GET, libGDX sends this content as the URL query string rather than as a body.
		mHttpRequest.setContent(HttpParametersUtils.convertHttpParameters(parameters));
		Gdx.net.sendHttpRequest(mHttpRequest, hrl);
	}
	
	/**
	 * getinfo and getranking send the same seven parameters and differ only in the action value.
	 */
	public void getInfo(HttpResponseListener hrl, String deviceid, int level, String fid, String name, String fids){
		HashMap<String, String> parameters = new HashMap<String, String>();
		parameters.put("app", "hsquickanswer");
		parameters.put("action", "getinfo");
		parameters.put("id", deviceid);
		parameters.put("level", String.valueOf(level));
		parameters.put("fid", fid);
		parameters.put("name", name);
		parameters.put("fids", fids);
		
		Net.HttpRequest mHttpRequest = new Net.HttpRequest(Net.HttpMethods.GET);
		mHttpRequest.setHeader("Content-Type", "application/x-www-form-urlencoded;charset='UTF-8'");
		mHttpRequest.setUrl(link);
		mHttpRequest.setTimeOut(10000);
		mHttpRequest.setContent(HttpParametersUtils.convertHttpParameters(parameters));
		Gdx.net.sendHttpRequest(mHttpRequest, hrl);
	}
	
	public void getRanking(HttpResponseListener hrl, String deviceid, int level, String fid, String name, String fids){
		HashMap<String, String> parameters = new HashMap<String, String>();
		parameters.put("app", "hsquickanswer");
		parameters.put("action", "getranking");
		parameters.put("id", deviceid);
		parameters.put("level", String.valueOf(level));
		parameters.put("fid", fid);
		parameters.put("name", name);
		parameters.put("fids", fids);
		
		Net.HttpRequest mHttpRequest = new Net.HttpRequest(Net.HttpMethods.GET);
		mHttpRequest.setHeader("Content-Type", "application/x-www-form-urlencoded;charset='UTF-8'");
		mHttpRequest.setUrl(link);
		mHttpRequest.setTimeOut(10000);
		mHttpRequest.setContent(HttpParametersUtils.convertHttpParameters(parameters));
		Gdx.net.sendHttpRequest(mHttpRequest, hrl);
	}
	
	/**
	 * Sends a ruby count with action subruby; unlike the other requests, no level is sent.
	 */
	public void subRuby(HttpResponseListener hrl, String deviceid, int ruby){
		HashMap<String, String> parameters = new HashMap<String, String>();
		parameters.put("app", "hsquickanswer");
		parameters.put("action", "subruby");
		parameters.put("id", deviceid);
		parameters.put("ruby", String.valueOf(ruby));
		
		Net.HttpRequest mHttpRequest = new Net.HttpRequest(Net.HttpMethods.GET);
		mHttpRequest.setHeader("Content-Type", "application/x-www-form-urlencoded;charset='UTF-8'");
		mHttpRequest.setUrl(link);
		mHttpRequest.setTimeOut(10000);
		mHttpRequest.setContent(HttpParametersUtils.convertHttpParameters(parameters));
		Gdx.net.sendHttpRequest(mHttpRequest, hrl);
	}
	
	/**
	 * No listener is passed, so the caller learns nothing of the reply or of a failure.
	 */
	public void commitAnswer(String deviceid, int level, String qids){
		HashMap<String, String> parameters = new HashMap<String, String>();
		parameters.put("app", "hsquickanswer");
		parameters.put("action", "comitanswer");
		parameters.put("id", deviceid);
		parameters.put("level", String.valueOf(level));
		// The whole ids string is sent under the single key qid.
		parameters.put("qid", qids);
		
		Net.HttpRequest mHttpRequest = new Net.HttpRequest(Net.HttpMethods.GET);
		mHttpRequest.setHeader("Content-Type", "application/x-www-form-urlencoded;charset='UTF-8'");
		mHttpRequest.setUrl(link);
		mHttpRequest.setTimeOut(10000);
		mHttpRequest.setContent(HttpParametersUtils.convertHttpParameters(parameters));
		
		Gdx.net.sendHttpRequest(mHttpRequest, null);
	}
}
