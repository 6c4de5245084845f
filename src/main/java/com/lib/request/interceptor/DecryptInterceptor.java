package com.lib.request.interceptor;

import android.text.TextUtils;

import com.lib.request.TestSecConverter;

import okhttp3.Interceptor.Chain;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

import okhttp3.internal.http.RealInterceptorChain;

import okio.BufferedSource;

public class DecryptInterceptor implements Interceptor {

	@Override
	public Response intercept(Chain chain) throws IOException
	{
		// Assumes OkHttp's own chain class; a different Chain implementation throws
		// ClassCastException.
		RealInterceptorChain realChain = (RealInterceptorChain) chain;
		Request request = realChain.request();
		Response response = realChain.proceed(request);
		if (response.isSuccessful())
		{
			final ResponseBody body = response.body();
			if (body != null)
			{
				try
				{
					BufferedSource source = body.source();
					MediaType mediaType = body.contentType();
					if (mediaType != null)
					{
						HttpUrl httpUrl = request.url();
						URL url;
						try
						{
							url = new URL(httpUrl.toString());
						}
						catch (MalformedURLException e)
						{
							// This RuntimeException is caught by the outer catch, so a malformed
							// URL just returns the response unchanged.
							throw new RuntimeException(e);
						}
						//.arar 包：前10字节取反即为解压密码
						if(url.toString().endsWith(".arar"))
						{
							// Buffers 8 KiB ahead and reads a peek of it, so the body is returned
							// unchanged, with only the header added.
							source.request(8*1024);
							// peek reads from the buffer without consuming it, so the caller still
							// receives the full body.
							InputStream inputStream = source.peek().inputStream();
							byte[] bytes = new byte[10];
							// A body shorter than 10 bytes leaves trailing zeros, which invert to
							// 0xFF.
							inputStream.read(bytes);
							for (int i = 0; i < bytes.length; i++)
								bytes[i] = (byte)(~bytes[i]);
							// Uses the platform default charset, which is UTF-8 on Android.
							String password = new String(bytes);
							Response.Builder builder2 = response.newBuilder();
							// addHeader appends, so an existing zip_password header is kept
							// alongside the new one.
							builder2.addHeader("zip_password", password);
							return builder2.build();
						}
						
						// Only the main type is checked: text/plain qualifies, application/json
						// does not.
						if (TextUtils.equals("text", mediaType.type()))
						{
							// Buffers the entire body. readByteArray then consumes it, which is
							// why both branches must attach a fresh body.
							source.request(Long.MAX_VALUE);
							byte[] bytes = source.readByteArray();
							byte[] responseBody = TestSecConverter.decrypt(bytes);
							//对body进行处理
							if (responseBody != null)
							{
								ResponseBody rb = ResponseBody.create(mediaType, responseBody);
								Response.Builder builder2 = response.newBuilder();
								builder2.body(rb);
								response = builder2.build();
							}
							//未加密
							else {
								Response.Builder builder2 = response.newBuilder();
								builder2.body(ResponseBody.create(mediaType, bytes));
								response = builder2.build();
							}
						}
					}
				}
				catch (Exception e)
				{
					// 出错时返回原始响应
				}

			}
		}
		// Non-2xx, bodiless, untyped and non-text responses pass through untouched.
		return response;
	}
}
