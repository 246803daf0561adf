/*
 * Downloads an image from a URL on a new thread and hands the decoded Bitmap to a listener on the
 * thread that created the instance. getPicture stores the URL and listener in fields and starts a
 * thread running runnable. The runnable fetches the bytes with GET, keeps them in picByte only on
 * HTTP 200, and posts message 1. MyHandler then decodes picByte and calls onLoaded. On a non-200
 * reply or an IOException, no message is sent and the listener is never called.
 */
package com.norneVio.BaiduNativeAD;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 封装的加载图片工具类
 * 块在一个异步线程里完成，使用方法：
 * 1、new一个该类
 * 2、调用getPicture方法，传入url和一个监听器
 * 3、监听器的onLoaded回调方法成功读取图片并转化成Bitmap
 * 4、使用Bitmap即可
 */
public class NormalLoadPictrue{

    byte[] picByte;
    PicLoadListener mLoadListener;
    String uri;

    /**
     * The no-argument Handler binds to the creating thread's Looper, so instances must be built on
     * a thread that has one (such as the main thread).
     */
    final MyHandler mHandler = new MyHandler(this);
    static class MyHandler extends Handler {//采用弱引用处理图片，防止出现内存泄漏
        private final WeakReference<NormalLoadPictrue> mLoader;
        public MyHandler(NormalLoadPictrue pic) {
        	mLoader = new WeakReference<NormalLoadPictrue>(pic);
        }

        @Override
        public void handleMessage(Message msg) {
            // decodeByteArray returns null for bytes it can't decode, and that null goes to the
            // listener unchanged.
            if(msg.what == 1){
                final NormalLoadPictrue pic = mLoader.get();
                if(pic!=null && pic.picByte!=null){
                	Bitmap bitmap = BitmapFactory.decodeByteArray(pic.picByte, 0, pic.picByte.length);
                	if (pic.mLoadListener!=null) {
                		pic.mLoadListener.onLoaded(bitmap);
					}
                }
            }
        }
    }
    
    /**
     * The fields are written before the thread starts, so the runnable sees this uri.
     */
    public void getPicture(String uri, PicLoadListener listener){
    	this.uri = uri;
    	mLoadListener = listener;
    	new Thread(runnable).start();
    }
    
    Runnable runnable = new Runnable() {
		
		@Override
		public void run() {
			try {
				URL url = new URL(uri);
	            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
	            connection.setRequestMethod("GET");
	            connection.setReadTimeout(10 * 1000);
	            // Only a 200 reply posts the message; any other status ends silently.
	            if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
	                ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
	                byte[] buffer = new byte[1024];
	                int len = -1;
	                try (InputStream inputStream = connection.getInputStream()) {
	                    while ((len = inputStream.read(buffer)) != -1) {
	                        outputStream.write(buffer, 0, len);
	                    }
	                } finally {
	                    connection.disconnect();
	                }
	                // Written on the worker thread and read by MyHandler after sendMessage, which
	                // orders the write before the read.
	                picByte = outputStream.toByteArray();
	                Message msg = new Message();
	                msg.what = 1;
	                NormalLoadPictrue.this.mHandler.sendMessage(msg);//下载完成后发送消息给handler
	            }
	        } catch (IOException e) {
	            e.printStackTrace();
	        }
			
		}
	};

    public interface PicLoadListener{
        void onLoaded(Bitmap map);
    }

}
