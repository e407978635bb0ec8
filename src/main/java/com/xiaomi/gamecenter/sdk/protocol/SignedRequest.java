/*
 * Base class for requests that need a logged-in session. It adds the account and session ids, then
 * sends all parameters as one JSON object encrypted with the session key, plus a signature over
 * the URL path, ids and plaintext. The plaintext is kept in content, which ServiceRequester reuses
 * to verify the server's signed reply. Constructing one without a current session throws
 * IllegalArgumentException.
 */
package com.xiaomi.gamecenter.sdk.protocol;

import android.content.Context;
import android.text.TextUtils;

import com.xiaomi.gamecenter.sdk.CryptoUtils;
import com.xiaomi.gamecenter.sdk.TextCodec;

import java.io.UnsupportedEncodingException;

import org.json.JSONObject;

abstract class SignedRequest extends BaseSignedRequest {

	/**
	 * Captured at construction and replaced by refreshSession after a re-login.
	 */
	protected SessionToken session;
	
	public SignedRequest(Context context,	KeyProvider keyProvider, MessageMethod method) {
		super(context, keyProvider, method, true);
		session=SessionToken.getCurrent();
		if(session==null){
			throw new IllegalArgumentException("ServiceToken is Null");
		}
		addParam(Params.accountId, session.accountId);
		addParam(Params.sessionId, session.sessionId);
	}

	//签名密钥由appKey和appSecret组成
	@Override
	protected String getSignKey() {
		return appInfo.getAppKey()+"&"+session.appSecret;
	}
	
	@Override
	protected String buildParams(){
		String data=null;
		try {
			JSONObject json=new JSONObject();
			for(ParamPair param : params){
				// Paging fields are sent as JSON numbers, so their values must parse as int; all
				// other values stay strings.
				if(param.getKey().equals("pageSize") || param.getKey().equals("currentPage")){
					json.put(param.getKey(), Integer.parseInt(param.getValue()));
				}else{
					json.put(param.getKey(), param.getValue());
				}
			}
			data=json.toString();
			
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		String str;
		if(TextUtils.isEmpty(data)){
			str="";
		}else{
			// The unencrypted JSON is kept because both this signature and the reply check in
			// ServiceRequester are computed over the plaintext.
			content=data;
			byte[] encryptKey=CryptoUtils.decodeKey(session.encryptKey);
			try {
				data=TextCodec.encode(CryptoUtils.encryptPayload(data, encryptKey));
			} catch (Exception e2) {
				e2.printStackTrace();
			}
			StringBuffer sb= new StringBuffer();
			// The ids travel in clear ahead of the encrypted payload p and the signature.
			sb.append(Params.sessionId+"="+session.sessionId).append("&").append(Params.accountId+"="+session.accountId);
			sb.append("&p="+data);
			
			String signature=null;
			try {
				signature=OrderStatus.sign((getUrlPath()+session.sessionId+session.accountId+content).getBytes("UTF-8"),getSignKey());
			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			}
			sb.append("&signature="+signature);
			str=sb.toString();
		}
		return str;
	}
	
	/**
	 * Re-reads the current session after a login and adds its ids; returns false when there is
	 * still no session.
	 */
	boolean refreshSession(){
		session=SessionToken.getCurrent();
		if(session==null){
			return false;
		}
		addParam(Params.accountId, session.accountId);
		addParam(Params.sessionId, session.sessionId);
		return true;
	}
}
