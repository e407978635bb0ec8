/*
 * Sends one Request over HTTP and turns the reply into an instance of a given BaseResponse
 * subclass, built by reflection. Replies are handled by request kind: BaseRequest replies are
 * plain JSON, other unsigned ones wrap URL-encoded JSON in "ret", and SignedRequest replies are
 * decrypted with the session key and checked against a server signature. A signed reply containing
 * "error=40" starts a login, blocks until finishLoginProcess reports the status, then refreshes
 * the session and calls execute again. ProtocolApi creates one instance per call.
 */
package com.xiaomi.gamecenter.sdk.protocol;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import cn.com.wali.basetool.io.HttpExecutor;
import cn.com.wali.basetool.io.HttpResult;
import cn.com.wali.basetool.io.QHttpRequest;

import com.xiaomi.gamecenter.sdk.CryptoUtils;
import com.xiaomi.gamecenter.sdk.LoginHelper;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.SdkUtils;
import com.xiaomi.gamecenter.sdk.TextCodec;

import java.lang.reflect.Constructor;
import java.net.URLDecoder;

import org.json.JSONObject;

final class ServiceRequester implements OnLoginProcessListener{

	private Context context;
    private KeyProvider keyProvider;
    private String baseUrl;
    /**
     * Optional bytes appended after the encrypted POST body; every ProtocolApi caller passes null.
     */
    private byte[] secretKey;
	
	/**
	 * Set by execute so that parseResponse knows which class to instantiate.
	 */
	private Class responseClass;
	/**
	 * Counts execute calls on this instance, including the recursive call after a re-login; the
	 * third call returns null at once.
	 */
	private int retryCount = 0;
  /**
   * MIN_VALUE means no login status has arrived yet. finishLoginProcess overwrites it under the
   * instance lock.
   */
  private int loginResult = Integer.MIN_VALUE;
    
    public ServiceRequester(Context context,byte[] secretKey,KeyProvider keyProvider){
    	this.context=context;
    	if(keyProvider==null||keyProvider.getBaseUrl()==null){
    		throw new IllegalArgumentException();
    	}
    	this.keyProvider=keyProvider;
    	this.baseUrl=keyProvider.getBaseUrl();
    	this.secretKey=secretKey;
    }
    
    public BaseResponse execute(Request request,Class clazz) {
    	retryCount++;
    	if(retryCount>2){
    		return null;
    	}
    	//响应类型必须是BaseResponse的子类
    	if(!isSubclassOf(clazz,BaseResponse.class)){
    		return null;
    	}
    	responseClass=clazz;
    	byte[] content = sendHttpRequest(request);
    	if(content==null){
    		return null;
    	}
    	BaseResponse response=null;
    	String result;
    	try {
			result=new String(content,"UTF-8");
		} catch (Exception e) {
			return response;
		}
    	if(TextUtils.isEmpty(result)){
    		return response;
    	}
    	// A request class deriving from BaseRequest is parsed as plain JSON here, before the
    	// signed-reply checks below are reached.
    	if(isSubclassOf(request.getClass(), BaseRequest.class)){//BaseRequest请求解析结果
    		response=parseResponse(parseJson(result));
    		return response;
    	}
    	if(!isSubclassOf(request.getClass(),SignedRequest.class)){//解析非SignedRequest
    		JSONObject json=parseJson(result);
    		if(json==null){
    			return response;
    		}
			JSONObject object=null;
			try {
				String ret=json.getString("ret");
				// The "ret" field holds URL-encoded JSON, so it is decoded before being parsed as
				// the response body.
				ret=URLDecoder.decode(ret);
				object = new JSONObject(ret);
			} catch (Exception e) {
				e.printStackTrace();
				return response;
			}
			if(object==null){
				return response;
			}
			response=parseResponse(object);
			return response;
    	}
    	// The raw reply text is searched for "error=40". Login is started with the context cast to
    	// Activity, so this path needs an Activity context.
    	if(result.indexOf("error=40") > -1){//需要重新登录
        	LoginHelper.login((Activity) context, this, false,false);
        	try {
        		// wait releases the lock so finishLoginProcess can set the status and notify.
        		// Execute blocks here, so it must run on a thread other than the one delivering
        		// the login result.
        		synchronized (this) {
        			while (loginResult == Integer.MIN_VALUE) this.wait();
        		}
        	} catch (Exception e) {}
        	//未收到登录结果,返回null
        	if(loginResult == Integer.MIN_VALUE){
        		return response;
        	}
        	//登录成功,刷新session并重试
        	if(loginResult == 0){
        		SessionToken session=SessionToken.getCurrent();
        		if(session==null){
        			return response;
        		}
        		((SignedRequest)request).refreshSession();
        		response=execute(request, clazz);
        	}
    	}else{//解析SignedRequest的加密返回结果
			SessionToken session = SessionToken.getCurrent();
			byte[] payload = TextCodec.decode(result);// 解码
			try {//解密
				byte[] encryptKey = CryptoUtils.decodeKey(session.getEncryptKey());// 解析密钥
				payload = CryptoUtils.decryptPayload(payload, encryptKey);// 解密
			} catch (Exception ee) {
				ee.printStackTrace();
				return response;
			}
			String message;
			try {
				message = new String(payload, "UTF-8");
			} catch (Exception e1) {
				return response;
			}
			// ret&serverSign => {ret,serverSign}
			String ret;
			String serverSign;
			try {
				JSONObject json = new JSONObject(message);
				ret = json.getString("ret");
				serverSign = json.getString("serverSign");// server返回签名
			} catch (Exception e) {
				return response;
			}
			// 验证签名
			byte[] signedData;
			try {
				ret = URLDecoder.decode(ret);
				// The server signs the URL path, session id, account id, the request's plaintext
				// content and the decoded ret. These are the same fields SignedRequest signs when
				// sending.
				String signedText = request.getUrlPath() + session.getSessionId()
						+ session.getAccountId() + request.getContent() + ret;
				signedData = signedText.getBytes("UTF-8");
			} catch (Exception e) {
				return response;
			}
			boolean verify = SdkUtils.verifySign(signedData, serverSign);
			if (!verify) {
				return response;
			}
			JSONObject object = parseJson(ret);
			if (object == null) {
				return response;
			}
			response = parseResponse(object);
    	}
    	return response;
	}

	private byte[] sendHttpRequest(Request request) {
    	
    	String innerBaseUrl=baseUrl;
    	// Normalises slashes so that a base "h/" and a path "p" join as "h/p", with exactly one
    	// slash.
    	if(innerBaseUrl.endsWith("/")){
    		innerBaseUrl=innerBaseUrl.substring(0,innerBaseUrl.length()-1);
    	}
    	String path=request.getUrlPath();
    	String url=null;
    	byte[] content=null;
    	if(!path.startsWith("/")){
    		path="/"+path;
    	}
    	if(request.method==MessageMethod.GET){
    		String extraUrlTail="";
    		// GET parameters go in the query string; a "?" is added unless the path already ends
    		// with one.
    		if(!path.endsWith("?")){
    			extraUrlTail="?";
    		}
			url = innerBaseUrl+path+extraUrlTail+request.buildParams();
    	}else{
	    	url=innerBaseUrl+path;
	    	try {
	    		String postContent=request.buildParams();
				byte[] data=postContent.getBytes("UTF-8");
		    	byte[] encryptedData=keyProvider.encrypt(data);
				if(secretKey!=null){
					content=concatBytes(encryptedData,secretKey);
				}else{
					content=encryptedData;
				}
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}  
    	}
    	QHttpRequest httpRequest=QHttpRequest.create(url,request.method==MessageMethod.POST?QHttpRequest.RequestMethod.POST:QHttpRequest.RequestMethod.GET, content, null, request.getHttpOptions());
    	httpRequest.addHeader("UserAgent", SdkUtils.getUserAgent(context));
    	HttpResult response=HttpExecutor.execute(context, httpRequest);
    	// A non-200 status, a missing result or an empty body all map to null, which execute
    	// treats as failure.
    	if(response==null||response.getStatusCode()!=200){//非200
    		return null;
    	}
    	byte[] responseContent=response.getData();
    	if(responseContent.length<=0){
    		return null;
    	}
    	return responseContent;
	}
	
	private JSONObject parseJson(String message){
		JSONObject json=null;
		try {
			json=new JSONObject(message);
		} catch (Exception e) {
			return null;
		}
		return json;
	}
	
	private BaseResponse parseResponse(JSONObject object){
		BaseResponse response=null;
		if(responseClass==null){
			return response;
		}
		try {
			// The response class must have a public constructor taking a JSONObject; any
			// reflection or parse failure yields null.
			Constructor c = responseClass.getConstructor(new Class[] {JSONObject.class});
			response=(BaseResponse)c.newInstance(new Object[]{object});
      response.parse();
		} catch (Exception e) {
			e.printStackTrace();
			response=null;
		}
		return response;
	}
	
	/**
	 * Walks the superclass chain, so it matches classes but never interfaces; a null target gives
	 * false.
	 */
	private boolean isSubclassOf(Class subClazz,Class clazz){
		if(clazz!=null){
    		while(subClazz!=null){
    			if(subClazz==clazz){
    				return true;
    			}
    			subClazz=subClazz.getSuperclass();
    		}
    	}else{
    		return false;
    	}
    	return false;
	}
	
        private byte[] concatBytes(byte[] buf1, byte[] buf2) {
                if(buf2==null){
                        return buf1;
                }
                // Places buf2 after buf1; for example, 3 bytes plus 2 bytes give a 5-byte array.
                byte[] bytes = new byte[buf1.length + buf2.length];
                System.arraycopy(buf1, 0, bytes, 0, buf1.length);
                System.arraycopy(buf2, 0, bytes, buf1.length, buf2.length);
                return bytes;
        }

    @Override
    public void finishLoginProcess(int status) {
    	synchronized (this) {
    		loginResult = status;
    		notifyAll();
    	}
    }

}
