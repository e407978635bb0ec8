/*
 * Static entry points for the account and payment calls. Each builds a request, passes it to a new
 * ServiceRequester with one of two key providers, and unwraps the typed response, returning null
 * (or false) when the requester yields nothing. Charge creation and charge-order queries use the
 * charge key provider; the other requester calls use the default one. submitCardInfo and
 * fetchUrlContent skip the requester, talk HTTP directly and return the body text or null.
 */
package com.xiaomi.gamecenter.sdk.protocol;

import android.content.Context;

import cn.com.wali.basetool.io.HttpClientFactory;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public final class ProtocolApi {

	/**
	 * Both providers are created once and shared by every call. ServiceRequester takes its base
	 * URL from whichever provider it is given.
	 */
	private static DefaultKeyProvider defaultKeyProvider=new DefaultKeyProvider();
	private static ChargeKeyProvider chargeKeyProvider=new ChargeKeyProvider();
	
	public static OrderStatus queryOrderStatus(Context context,String orderId,String cpInfo,int timeout){
		Request request=new OrderStatusRequest(context, defaultKeyProvider,MessageMethod.GET,orderId,cpInfo,timeout);
		OrderStatusResponse orderStatusResponse=(OrderStatusResponse)new ServiceRequester(context, null, defaultKeyProvider).execute(request, OrderStatusResponse.class);
		// A null response covers transport failure, exhausted retries and parse failure alike, so
		// callers get null rather than an exception.
		return orderStatusResponse!=null?orderStatusResponse.getStatus():null;
	}
	
	public static Double getBalance(Context context){
		Request request=new BalanceRequest(context, defaultKeyProvider, MessageMethod.GET);
		BaseResponse response=new ServiceRequester(context, null, defaultKeyProvider).execute(request, BalanceResponse.class);
		return response==null?null:Double.valueOf(((BalanceResponse)response).getBalance());
	}
	
	//实名信息验证
	public static RealNameResult queryRealName(Context ctx,String realName,String idCardNo){
		Request request=new RealNameRequest(ctx, defaultKeyProvider, MessageMethod.GET, realName, idCardNo);
		RealNameResponse response=(RealNameResponse)new ServiceRequester(ctx, null, defaultKeyProvider).execute(request, RealNameResponse.class);
		return response==null?null:response.getResult();
	}
	
	
	public static boolean checkSubmitted(Context ctx){
		Request request=new CheckSubmittedRequest(ctx, defaultKeyProvider, MessageMethod.GET);
		CheckSubmitedResponse response=(CheckSubmitedResponse)new ServiceRequester(ctx, null, defaultKeyProvider).execute(request, CheckSubmitedResponse.class);
		// True only when a response arrived and carried a result; any failure reads as not
		// submitted.
		return response!=null&&response.getResult()!=null;
	}
	
	public static PaymentInfo queryPaymentInfo(Context context, String callbackUrl, String orderId, int timeout) {
		PaymentInfoRequest request = new PaymentInfoRequest(context, defaultKeyProvider, MessageMethod.GET, callbackUrl, orderId, timeout);
		PaymentInfoResponse response = (PaymentInfoResponse) new ServiceRequester(context, null, defaultKeyProvider)
				.execute(request, PaymentInfoResponse.class);
		return response != null ? response.getInfo() : null;
	}
	
	public static ChargeOrder createChargeOrder(Context context,ChargeInfo chargeInfo){
		// The current session supplies the service token that ChargeRequest adds as a parameter.
		SessionToken session=SessionToken.getCurrent();
		Request request=new ChargeRequest(context, chargeKeyProvider, MessageMethod.POST,session,chargeInfo);
		request.setSecure(true);
		ServiceRequester requester=new ServiceRequester(context, null, chargeKeyProvider);
		ChargeResponse response=(ChargeResponse)requester.execute(request, ChargeResponse.class);
		return response==null?null:response.getOrder();
	}
	
	public static QueryChargeOrderResult queryChargeOrder(Context context,String orderId){
		// QueryOrderRequest reads the current session itself, so only the order id is passed.
		QueryOrderRequest request=new QueryOrderRequest(context, chargeKeyProvider, MessageMethod.POST, orderId);
		ServiceRequester requester=new ServiceRequester(context, null, chargeKeyProvider);
		QueryChargeOrderResponse response=(QueryChargeOrderResponse)requester.execute(request, QueryChargeOrderResponse.class);
		return response==null?null:response.getResult();
	}
	
    public static String submitCardInfo(String url,String cardType,String cardPass,String cardId) {
    	
    	String responseData = null;
    	DefaultHttpClient httpClient=HttpClientFactory.create();
    	URL uri=null;
		try {
			uri = new URL(url);
		} catch (MalformedURLException e) {
			return responseData;
		}
    	String params;
		try {
			// The card fields are URL-encoded, and any query already on the URL is appended to the
			// body. For example, a url ending in "?a=1" gives a body ending in "&a=1".
			params = "carrier="+URLEncoder.encode(cardType,"UTF-8")+"&cardnum1="+URLEncoder.encode(cardPass,"UTF-8")+"&cardnum2="+URLEncoder.encode(cardId,"UTF-8")+(uri.getQuery()==null?"":"&"+uri.getQuery());
		} catch (Exception e1) {
			e1.printStackTrace();
			params = null;
		}
		// The POST always goes to https on the URL's host and path. The query travels in the body
		// instead, and any port or scheme in the input URL is dropped.
		HttpPost httpPost = new HttpPost("https://"+uri.getHost()+uri.getPath());
		try {
			httpPost.addHeader("Content-Type", "application/x-www-form-urlencoded");
			httpPost.setEntity(new StringEntity(params));
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		HttpResponse httpResponse = null;
		try {
			httpResponse = httpClient.execute(httpPost);
			// Only a 200 reply yields a body; other status codes and exceptions leave the result
			// null.
			if (httpResponse.getStatusLine().getStatusCode() == 200) {
				HttpEntity entity = httpResponse.getEntity();
				responseData = EntityUtils.toString(entity);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return responseData;
    }
	
    public static String fetchUrlContent(Context context,String url){
    	
    	String responseData=null;
    	DefaultHttpClient httpClient=HttpClientFactory.create();
    	URL uri=null;
		try {
			// The URL is parsed only to reject malformed input early; the GET uses the string
			// exactly as given.
			uri = new URL(url);
		} catch (MalformedURLException e) {
			return responseData;
		}
    	HttpGet httpGet = new HttpGet(url);
    	byte[] responseBytes;
		try {
			HttpResponse httpResponse = httpClient.execute(httpGet);
			if(httpResponse.getStatusLine().getStatusCode()!=200){
				return responseData;
			}
			responseBytes = EntityUtils.toByteArray(httpResponse.getEntity());
			String temp=new String(responseBytes,"UTF-8");
			// A body shorter than 20 characters counts as no content and yields null, like a
			// non-200 status or an exception.
			if(temp.length()<20){
				return responseData;
			}
			responseData=temp;
		} catch (Exception e) {}
		
		return responseData;
	}
	
}
