/*
 * Checks for an app update, then downloads and installs the new APK. checkUpdate posts the given
 * form to a URL and passes the raw response body to the callback. showNoticeDialog offers a
 * download, and downloadApk starts InstallUtils with the shared downloadCallBack. That callback
 * opens a progress dialog, tracks the percentage, and on completion either asks for the
 * install-unknown-apps permission or installs. Every later step uses the Activity stored by
 * checkUpdate, so checkUpdate must run first. A polling thread and the download callbacks share
 * the volatile percentage and downloading fields.
 */
package cn.zalleLia.classes;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.widget.Toast;

import cn.zalleLia.classes.callBack.UpdateCallBack;

import com.maning.updatelibrary.InstallUtils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class JBYUpdateAppHelper {
    private static JBYUpdateAppHelper instance;

    private JBYUpdateAppHelper(){
    }

    /**
     * Creates the instance lazily on the first call and reuses it afterwards, so the act field
     * keeps the last Activity passed to checkUpdate.
     */
    public static JBYUpdateAppHelper getInstance(){
        if(instance == null){
            instance = new JBYUpdateAppHelper();
        }
        return instance;
    }

    /**
     * Toasts, dialogs, permission requests and installs all use this field; it stays null until
     * checkUpdate is called.
     */
    private Activity act;
    private ProgressDialog progressDialog;
    /**
     * Ranges from 0 to 100. onLoading writes it on the download thread and the polling thread
     * reads it; volatile makes each write visible to the reader.
     */
    private volatile int percentage;
    /**
     * Set true when the progress dialog opens and false on failure or cancel; the polling loop
     * keeps running only while it is true.
     */
    private volatile boolean downloading;

    //获取app最新的版本信息
    public void checkUpdate(String url, FormBody.Builder paramsBuilder, Activity act, final UpdateCallBack callBack){
        this.act = act;

        //创建OkHttpClient请求对象
        OkHttpClient okHttpClient = new OkHttpClient();
        //创建Request
        //FormBody.Builder结尾调用.build()方法创建了一个RequestBody
        FormBody formBody = paramsBuilder.build();
        //结尾调用.post(formBody) 表示使用post请求方式，传入创建的formBody表单参数
        Request request = new Request.Builder().url(url).post(formBody).build();
        //得到Call对象
        Call call = okHttpClient.newCall(request);

        // The request runs asynchronously, so checkResult is called on an OkHttp worker thread,
        // not the UI thread. Because onFailure is empty, a network failure produces no callback at
        // all.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read before the status is checked, so a non-2xx response is consumed
                // and then dropped without notice.
                String result = response.body().string();
                if(response.isSuccessful() && result != null){
                    //回调检查结果
                    callBack.checkResult(result);
                }
            }
        });
    }

    //下载
    private InstallUtils.DownloadCallBack downloadCallBack = new InstallUtils.DownloadCallBack() {
        @Override
        public void onStart() {
            showDownloadDialog();
        }

        @Override
        public void onComplete(String path) {
            progressDialog.dismiss();
            Toast.makeText(act, "下载完成", Toast.LENGTH_LONG).show();
            // From Android 8.0 on, installing an APK needs the unknown-sources permission. Without
            // it, this opens the settings page for this package with request code 1000. This
            // branch does not call intallApk, and the path is not stored.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !act.getPackageManager().canRequestPackageInstalls()){
                // 跳到设置界面打开安装许可开关
                Uri uri = Uri.parse("package:" + act.getPackageName());
                Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, uri);
                act.startActivityForResult(intent, 1000);
            } else {
                // 刚下载完，直接安装
                intallApk(path);
            }
        }

        @Override
        public void onLoading(long total, long current) {
            // Multiplies before dividing so integer division keeps precision, and uses long
            // arithmetic before the cast. For example, 512 of 2048 bytes gives 51200 / 2048 = 25.
            percentage = (int)((current*100) / total);
        }

        @Override
        public void onFail(Exception e) {
            // Clearing the flag lets the polling thread leave its loop before the activity is
            // finished.
            downloading = false;
            Toast.makeText(act, "下载失败", Toast.LENGTH_LONG).show();
            act.finish();
        }

        @Override
        public void cancle() {
            // This is the library's spelling of the cancel hook. It runs after the dialog's cancel
            // button calls InstallUtils.cancleDownload, and it stops the polling thread.
            downloading = false;
            progressDialog.dismiss();
            act.finish();
        }
    };

    /**
     * Uses the act stored by checkUpdate; progress and results arrive through downloadCallBack.
     */
    public void downloadApk(String url) {
        InstallUtils.with(act).setApkUrl(url).setCallBack(downloadCallBack).startDownload();
    }

    //安装
    public void intallApk(String path){
        // An install failure shows the exception text and finishes the stored activity.
        InstallUtils.installAPK(act, path, new InstallUtils.InstallCallBack() {
            @Override
            public void onSuccess() {
                Toast.makeText(act, "正在安装程序", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFail(Exception e) {
                Toast.makeText(act, "安装失败:" + e.toString(), Toast.LENGTH_SHORT).show();
                act.finish();
            }
        });
    }

    //获得当前app版本号
    public static String getAppVersionCode(Context context) {
        String versionCode = "";
        try {
            //获取软件版本号，对应AndroidManifest.xml下android:versionCode
            versionCode = String.valueOf(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode);
            if (versionCode != null && versionCode.length() > 0) {
                return versionCode;
            }
        } catch (Exception e) {
            System.out.print(e);
        }
        return versionCode;
    }

    public void showNoticeDialog(Activity activity, String url) {
        // The dialog cannot be cancelled and has only a download button. The dialog itself uses
        // the activity parameter, but the download uses the stored act field.
        new AlertDialog.Builder(activity)
                .setTitle("检测到新版本！")
                .setCancelable(false) //无法直接取消
                .setMessage("")
                .setPositiveButton("下载", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //下载
                        downloadApk(url);
                    }
                }).show();
    }

    //显示下载进度条
    public  void showDownloadDialog() {
        // Each call builds a new dialog and overwrites the field, so the callbacks and the polling
        // thread always use the latest one.
        progressDialog = new ProgressDialog(act);
        progressDialog.setTitle("正在下载...");
        progressDialog.setCanceledOnTouchOutside(true);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);

        // 设置ProgressDialog 是否可以按退格键取消
        progressDialog.setCancelable(true);
        // 点击其他地方不消失
        progressDialog.setCanceledOnTouchOutside(false);
        // Cancelling here stops the download; the library's cancle callback then clears
        // downloading and finishes the activity.
        progressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                progressDialog.dismiss();

                //取消下载
                InstallUtils.cancleDownload();
            }
        });
        progressDialog.show();

        downloading = true;
        // Every two seconds, copies percentage into the dialog. The loop stops when downloading
        // becomes false or the percentage reaches 100. Exceptions, including interruption, are
        // swallowed and the loop goes on.
        final Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                while (downloading) {
                    try {
                        Thread.sleep(2 * 1000);
                        progressDialog.setProgress(percentage);
                        if (percentage == 100) {
                            break;
                        }
                    } catch (Exception e) {
                        continue;
                    }
                }
            }
        });
        thread.start();
    }

    //删除apk最新版本号中"."     0.0.3 -> 003
    public String getSplitVersion(String s){
        // Removes the dots by joining the parts, so "1.2.10" becomes "1210".
        String[] split = s.split("\\.");
        StringBuffer buffer = new StringBuffer();
        for(String str : split){
            buffer.append(str);
        }
        return buffer.toString();
    }
}
