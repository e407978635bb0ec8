/*
 * Keeps the logged-in session's ids and keys in a static current token and persists them to an
 * encrypted file in the app's files directory. parse fills the token from JSON and saves it. load
 * reads the file back and accepts it only if it was written by an app with the same signature.
 * clear deletes both file and token, and getCurrent returns null once the file is gone.
 */
package com.xiaomi.gamecenter.sdk.protocol;

import android.text.TextUtils;

import com.xiaomi.gamecenter.sdk.CryptoUtils;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.SdkUtils;
import com.xiaomi.gamecenter.sdk.StringPool;

import java.io.File;
import java.io.RandomAccessFile;

import org.json.JSONObject;

public final class SessionToken{
	String accountId;
	String nickname;
	String sessionId;
	String appSecret;
	String encryptKey;
	long expireTime;
	String serviceToken;
	private static SessionToken current;
	/**
	 * The storage file is checked on every call; if it is missing, the cached token is dropped
	 * even when parse had set it.
	 */
	public static SessionToken getCurrent(){
		File file=getStorageFile();
		if(file==null||!file.exists()){
			SessionToken.current=null;
		}
		return SessionToken.current;
	}
	
	/**
	 * Every field except nickname is required; nickname becomes empty when absent. Only a fully
	 * parsed token becomes current and is written to disk. A failure returns null and leaves
	 * current unchanged.
	 */
	public static SessionToken parse(String str){
		if(TextUtils.isEmpty(str)){
			return null;
		}
		JSONObject json;
		SessionToken token=null;
		try {
			token=new SessionToken();
			json=new JSONObject(str);
			token.accountId=json.getString(Params.accountId);
			token.appSecret=json.getString(Params.appSecret);
			token.sessionId=json.getString(Params.sessionId);
			token.encryptKey=json.getString(Params.encryptKey);
			token.serviceToken=json.getString(Params.serviceToken);
			if(json.has(Params.nickname)){
				token.nickname=json.getString(Params.nickname);
			}else{
				token.nickname="";
			}
			token.expireTime=json.getLong(Params.expireTime);
			SessionToken.current=token;
			SessionToken.save(str);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return token;
	}
	
	public static void clear(){
		File file=getStorageFile();
		if(file!=null&&file.exists()){
			file.delete();
		}
		SessionToken.current=null;
	}
	
	@SuppressWarnings("resource")
	private static void save(String str){
        File file=getStorageFile();
        if(file==null){
        	return;
        }
		// The file holds the app signature, a separator from the string pool, then the raw JSON.
		// load splits on that separator and compares the first part.
		String content=SdkUtils.getAppSignature(MiCommplatform.getInstance().getCtx())+StringPool.getInstance().get(-392366082)+str;
		RandomAccessFile os = null;
		try {
			byte[] data=content.getBytes();
			byte[] encryptKey=StringPool.getInstance().get(100966057).getBytes();
			data=CryptoUtils.encrypt(data, encryptKey);
			os=new RandomAccessFile(file, "rw");
			// Truncates before writing so that a shorter token leaves no stale bytes from a longer
			// one.
			os.setLength(0);
			os.write(data);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				os.close();
			} catch (Exception e) {}
		}
	}
	
	@SuppressWarnings("resource")
	public static void load(){
		File file=getStorageFile();
		if(file==null||!file.exists()){
			return;
		}
		String separator=StringPool.getInstance().get(-392366082);
		RandomAccessFile is = null;
		try {
			is=new RandomAccessFile(file, "r");
			byte[] data=new byte[(int)is.length()];
			is.read(data);
			byte[] encryptKey=StringPool.getInstance().get(100966057).getBytes();
			data=CryptoUtils.decrypt(data, encryptKey);
			String content=new String(data);
			// split treats the separator as a regular expression, and parts[1] must hold the whole
			// JSON.
			String[] parts=content.split(separator);
			String sign=SdkUtils.getAppSignature(MiCommplatform.getInstance().getCtx());
			if(!parts[0].equals(sign)){
				return;
			}
			// Re-parsing also sets current and writes the file again.
			SessionToken.parse(parts[1]);
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			try {
				is.close();
			} catch (Exception e) {}
		}
	}
	
	private static File getStorageFile(){
		File path=MiCommplatform.getInstance().getCtx().getFilesDir();
		return new File(path, StringPool.getInstance().get(125727015));
	}

	public String getAccountId() {
		return accountId;
	}

	public String getSessionId() {
		return sessionId;
	}
	
	public String getEncryptKey() {
		return encryptKey;
	}

	public String getNickname() {
		return nickname;
	}

	public String getServiceToken() {
		return serviceToken;
	}
	
}
