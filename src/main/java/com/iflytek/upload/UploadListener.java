/*
 * Handles the outcome of an upload request for its Uploader: success clears the owner's pending
 * request, and an error first appends that request's data, encoded, to events.dat.
 */
package com.iflytek.upload;

import android.content.Context;

import com.iflytek.msc.util.FileUtil;
import com.iflytek.msc.util.HttpRequest;

import org.apache.http.util.EncodingUtils;

class UploadListener implements HttpRequest.Listener{
	UploadListener(Uploader _uploader)
	{
		this.owner = _uploader;
	}
	
	@Override
	public void onResult(HttpRequest post, byte[] respData)
	{
		// Any exception while decoding goes through onError, so the request data is saved and cleared.
		try {
			String response = EncodingUtils.getString(HttpRequest.decodeData(respData), "utf-8");
			
			if(HttpRequest.hasError(response)){
				onError(new Exception());
			}
			
			// This also runs after an error response, so pendingRequest ends up null either way.
			owner.pendingRequest = null;
		} catch (Exception e) {
			onError(e);
		}	
	}

	@Override
	public void onError(Exception e)
	{
		// 保存数据
		byte[] postBytes = (byte[]) this.owner.pendingRequest.getData();
		String postLogFile = FileUtil.getStoragePath((Context) null)
				+ "events.dat";
		byte[] logBytes = HttpRequest.encodeData(postBytes);
		FileUtil.writeFile(logBytes, postLogFile, true, 0);
		
		// This clear must come last, because the data above is read from pendingRequest.
		this.owner.pendingRequest = null;
	}
	
	final Uploader owner;
}
