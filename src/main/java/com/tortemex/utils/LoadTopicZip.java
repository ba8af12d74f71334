/*
 * Downloads a question package over HTTP on a background thread and shows byte progress in a
 * dialog. It then unzips the package into the SD image directory, parses the extracted
 * database.xml and extends the saved question order. showProgressBar must be called first, because
 * it creates the dialog that the download thread and the handler use. The handler, created on the
 * constructing thread, carries progress messages and posted dialog and toast updates back to that
 * thread.
 */
package com.tortemex.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;

import com.tortemex.bean.Entity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.zip.ZipException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

@SuppressLint("HandlerLeak")
public class LoadTopicZip {
	private ProgressDialog pBar;
	private int fileSize;
	private int downLoadFileSize = 0;
	private String zipName;
	String downloadurl,resultCode;
	private Activity context;
	List<String> old_alltopic = new ArrayList<String>();
	int allnum_old;
	
	// 更新下载进度
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// arg1 is the number of bytes downloaded so far; for example, 512 of 2048 gives
			// 512*100/2048 = 25%. The 100L keeps the product in long, so it cannot overflow int
			// for files above about 21 MB.
			int num = msg.arg1;
			pBar.setProgress((int) (num * 100L / fileSize));
		};
	};
	
	
	public Dialog installDialog;
	
	public LoadTopicZip(Activity context) {
		installDialog = new AlertDialog.Builder(context)
		.setTitle("爱猜车新题包更新包已加载完成")
		.setMessage("题包安装中，请稍等...")
		.setCancelable(false)
		.create();
		this.context=context;
		}
	
	//判断是否有网
	private static boolean isNetworkAvailable(Context context) {
		boolean result = false;
		try {
			ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo netWorkInfo = cm.getActiveNetworkInfo();
			if (netWorkInfo != null && netWorkInfo.isAvailable()) {
				result = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
		}
	
	//加载进度条
	public void showProgressBar(String url) {
		pBar = new ProgressDialog(context);	// 进度条
		pBar.setTitle("下载");				//标题
		pBar.setMessage("正在下载..");		//提示信息
		pBar.setIndeterminate(false);//如果为true则无百分比进度条，false有百分比进度条
		pBar.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);//设置进度条样式为宽进度条，默认为圆圈加载动画
		pBar.setCanceledOnTouchOutside(false);
		pBar.setCancelable(true);		//点击返回按钮能否回退
		pBar.setMax(100);	//设置进度条最大值(按进度条宽度计算，这里设为100)
		//开始下载
		downAppFile(url);
	}
	
	protected void downAppFile(final String url) {
		pBar.show();
		new Thread() {
			@Override
			public void run() {
				HttpClient client = new DefaultHttpClient();	//创建客户端
				HttpGet get = new HttpGet(url);	//创建一个http请求
				HttpResponse response;
				try {
					response = client.execute(get);
					HttpEntity entity = response.getEntity();
					long length = entity.getContentLength();
					// A length the server does not report comes back as -1, which the byte count
					// never equals; the loop then ends only when read returns -1.
					fileSize = (int) length;
					InputStream is = entity.getContent();	//创建InputStream来获取数据
					if (is == null) {
						throw new RuntimeException("isStream is null");
					}	
					//锁定url地址，进行分离
					int indexOf = url.lastIndexOf("/");
					// The file name is the URL text after the last '/', so a URL ending in
					// /pkg/250.zip gives 250.zip.
					zipName=url.substring(indexOf+1);
					File file = new File(Entity.CARIMG_FILE_SD, zipName);	//在CARIMG_FILE_SD目录下保存下载的文件
					// 判断文件是否存在，如果存在则删除
					if (file.exists()) {
						file.delete();
					}
					FileOutputStream fileOutputStream = new FileOutputStream(file);		//输出流，输出到file文件
					byte[] buf = new byte[1024];		//每次读取的流的数量
					downLoadFileSize = 0;		//已经下载的大小
					do {
						int ch = is.read(buf);		//每次读到buf中的流数量
						// read returns -1 at end of stream, and this test catches that too.
						if (ch <= 0)				//当读取的数量为0时，跳出
							break;
						fileOutputStream.write(buf, 0, ch);									//开始向指定文件写入流
						downLoadFileSize += ch;
						// Each chunk of up to 1024 bytes sends one progress message, so a 2 MB
						// file sends about 2,048 messages.
						sendMsg(downLoadFileSize);
					} while (downLoadFileSize != fileSize);
					is.close();
					fileOutputStream.close();													//关闭流
					haveDownLoad();
				} catch (Exception e) {
					e.printStackTrace();
					// The failure occurs on the worker thread, so the dialog is cancelled and the
					// toast is shown through the handler.
					handler.post(new Runnable() {
						@Override
						public void run() {
							pBar.cancel();
							MyToast.myToast(context, "题包下载失败！");
						}
					});
				}
			}
		}.start();
	}

	private void sendMsg(int size) {
		Message ms = handler.obtainMessage();
		ms.arg1 = size;
		handler.sendMessage(ms);
	}

	// Runs on the download thread: only the dialogs and the toast are posted to the main thread,
	// so the install dialog shows while the package is unpacked and parsed.
	protected void haveDownLoad() {
		handler.post(new Runnable() {
			@Override
			public void run() {
				pBar.cancel();
				installDialog.setCanceledOnTouchOutside(false);
				installDialog.show();
			}
		});
		//题包安装
		String zipname = "250.zip";//题包文件名
		// The XML is parsed and the order extended only when the unzip succeeds. unpacked is final
		// so the posted runnable can read it.
		final boolean unpacked = importImg_car(Entity.CARIMG_FILE_SD, zipname);
		if (unpacked) {
			// 解析解压出的xml文件
			ParseXmlForPULL.xmlForPull(Entity.CARIMG_FILE_SD + File.separator + "database.xml");
			setPosition(zipname);
		}
		handler.post(new Runnable() {
			@Override
			public void run() {
				installDialog.cancel();
				MyToast.myToast(context, unpacked ? "新的题包已安装完成！" : "题包安装失败！");
			}
		});
	}
	
	/**
	 * Appends the ids missing from the saved order, shuffled, after the existing ones, so earlier
	 * questions keep their places. With 200 saved ids and 250.zip, ids 200 to 249 are shuffled and
	 * appended, giving 250 entries.
	 */
	public void setPosition(String zipname){
		/*----------更新位置信息------------*/
		old_alltopic=GetPosition.getPosition(context);
		allnum_old=old_alltopic.size();
		List<String> list = new ArrayList<String>();
		//读取新的文件,100.zip读出来100
		String temp=zipname.replace(".zip", "");
		int allnum_new = Integer.parseInt(temp);
		for(int i=allnum_old;i<allnum_new;i++){
			list.add(i+"");
		}
		Collections.shuffle(list);
		for (String str : list) {//添加到原来数据后
			old_alltopic.add(str);
		}
		SharedPreferences pref1 = context.getSharedPreferences("myposition", Context.MODE_PRIVATE); 
		//保存答题顺序
		LogUtils.loge("保存的问题顺序",old_alltopic+"");
		SharedPreferences.Editor editor=pref1.edit();
		// List.toString() writes a string such as [3, 0, 2], which GetPosition parses back as a
		// JSON array.
		editor.putString("myposition",old_alltopic+"");
		editor.commit();
		//保存最新题包数量
		KeepTopicState.keepTopic_Num(context, allnum_new);
		/*----------更新位置信息------------*/
	}
	
	
	//zipname的是新下载的
	public boolean importImg_car(String carimg_file,String zipname) {
		File dir = new File(carimg_file);
		if (!dir.exists()) {
			// mkdir creates only the last folder, so the parent directory must already exist.
			dir.mkdir();// 创建题目目录
		}
		// 获取这个名称为zipname的压缩包
		File zipFile = new File(dir, zipname);

		try {
			// 文件的解压是在解压操作中完成
			ZipUtils.upZipFile(zipFile, carimg_file);
			// 解压后将压缩包删除
			if (zipFile != null && zipFile.exists() && !zipFile.isDirectory()) {
				zipFile.delete();
			}
		} catch (ZipException e) {
			e.printStackTrace();
			return false;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}	
}
