/*
 * Signs the user in, either with an account and password typed into the form or through QQ or
 * WeChat authorization via ShareSDK. Password login passes the fields to UserHelper and, on
 * success, chooses the next screen from whichever of the extras "main", "shop", "submit" or
 * "right" started this activity. Platform results come back through the ShareSDK listener
 * callbacks and are reposted with UIHandler to handleMessage. handleMessage queries the
 * authorization endpoint with the platform user id, and ok() then opens LoginWeb or makes a second
 * request to the login endpoint and stores session values in SharedPreferences. The click handlers
 * set type and tName, and onCreate sets webType, before any platform callback reads them, so a
 * platform button must be tapped first.
 */
package com.mivinor.vc;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.framework.utils.UIHandler;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.elt.client.AsyncHttpClient;
import com.elt.framwork.http.handler.IHandler;
import com.elt.framwork.http.model.GetModel;
import com.elt.framwork.http.net.TANetWorkUtil;
import com.elt.framwork.util.MD5;
import com.mivinor.vc.fragment.MainFragment;
import com.mivinor.vc.ilp.Store_Desc;
import com.mivinor.vc.ilpUrl.ilpurl;
import com.mivinor.vc.util.ActionHelper;
import com.mivinor.vc.util.HttpParamsHelper;
import com.mivinor.vc.util.PhoneInfo;
import com.mivinor.vc.view.HeaderHelper;
import com.mivinor.vc.vo.Address;
import com.melvalix.framework.app.ApplicationInfor;
import com.melvalix.framework.helper.UserHelper;
import com.melvalix.framework.util.StringUtil;
import com.melvalix.service.user.IUserHandler;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * Serves as its own ShareSDK PlatformActionListener and as the Handler.Callback handed to
 * UIHandler, so platform results and their re-dispatch both land on this instance.
 */
public class LoginActivity extends com.melvalix.framework.app.BaseActivity implements Handler.Callback, View.OnClickListener,PlatformActionListener {
    private Button loginButton;
    private Button findPwd;
    private EditText pwdEdit;
    private Button direct_purchase;

    private TextView qTv;
    private TextView wTv;
    private RelativeLayout qq;
    private RelativeLayout wx;

    /**
     * Used as the what value of every message from the platform callbacks and from loadIcon.
     * handleMessage(Message) switches only on arg1, while the anonymous handler checks what.
     */
    private static final int MSG_ACTION_CCALLBACK = 2;
    /**
     * File created under the download directory in onCreate; loadIcon writes a JPEG to this path.
     */
    private static final String PICTURE_NAME="userIcon.jpg";
    ImageView	img;
    /**
     * Stays empty when external storage is not mounted, because onCreate assigns it only in the
     * mounted branch.
     */
    String picturePath = "";
    /**
     * "1" after a QQ tap and "2" after a WeChat tap; handleMessage treats any value other than "1"
     * as WeChat.
     */
    String tName;
    /**
     * The value "qq" or "weixin" is concatenated directly after ilpurl.shouquan to build the
     * authorization URL.
     */
    String type;//判断是qq还是微信登录
    /**
     * Holds the platform user id after a successful authorization; loadIcon opens this string as a
     * URL.
     */
    String url;
    /**
     * When several extras are present, the later check in onCreate wins; for example, both "main"
     * and "right" give "right". It stays null when none of the four is present.
     */
    String webType;
    /**
     * The authorization URL without "&check=1"; ok() forwards it to LoginWeb.
     */
    String webpath;
    /**
     * Created on the UI thread during construction, so its messages run there. loadIcon posts to
     * it from a worker thread, and it only prints picturePath.
     */
    Handler handler = new Handler(){

        @Override
        public void handleMessage(Message msg) {
            if(msg.what == MSG_ACTION_CCALLBACK){
                System.out.println(picturePath);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before any ShareSDK.getPlatform call in the click listeners below.
        ShareSDK.initSDK(this);
        setContentView(R.layout.login);
        initView();
        // Prepares <external storage>/<package>/download/userIcon.jpg as an existing empty file so
        // later writes have a target.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            String thumPicture= Environment.getExternalStorageDirectory().getAbsolutePath()+"/"+getPackageName()+"/download";
            File pictureParent=new File(thumPicture);
            File pictureFile=new File(pictureParent,PICTURE_NAME);
            if(!pictureParent.exists()){
                // The mkdirs result is ignored; if the directory is still missing, createNewFile
                // throws, the exception is caught below, and picturePath is assigned anyway.
                pictureParent.mkdirs();
            }
            try {
                if(!pictureFile.exists()){
                    pictureFile.createNewFile();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            picturePath=pictureFile.getAbsolutePath();
            Log.e("picturePath ==>>", picturePath);
        } else {
            Log.e("change user icon ==>>", "there is not sdcard!");
        }


        if (getIntent().hasExtra("main")) {
            webType="main";
        }
        if (getIntent().hasExtra("shop")) {
            webType="shop";
        }
        if (getIntent().hasExtra("submit")) {
            webType="submit";
        }
        if (getIntent().hasExtra("right")) {
            webType="right";
        }
        // qq and wx are null until findView runs, so it has to come before the listeners are
        // attached.
        findView();
        qq.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog stays up until handleMessage dismisses it on failure or cancel, or
                // until the authorization request's finish() runs.
                getLoadingDialog().show();
                Platform platform  = ShareSDK.getPlatform(QQ.NAME);
                type="qq";
                tName="1";
                // Clearing the stored account and the authorize cookies makes each tap ask
                // ShareSDK for a new authorization instead of reusing the last one.
                platform.removeAccount();
                ShareSDK.removeCookieOnAuthorize(true);
                platform.setPlatformActionListener(LoginActivity.this);
                // showUser(null) asks for the authorized user's own profile; the outcome arrives
                // through onComplete, onError or onCancel.
                platform.showUser(null);
            }
        });
        wx.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                getLoadingDialog().show();
                type="weixin";
                tName="2";
                Platform platform = ShareSDK.getPlatform(Wechat.NAME);
                platform.removeAccount();
                ShareSDK.removeCookieOnAuthorize(true);
                platform.setPlatformActionListener(LoginActivity.this);
                // Apart from the type and tName values, this SSOSetting call is the only
                // difference from the QQ path.
                platform.SSOSetting(true);
                platform.showUser(null);
            }
        });
    }
    /**
     * Required by View.OnClickListener; all clicks are handled by the anonymous listeners instead.
     */
    @Override
    public void onClick(View v) {
    }
    private void findView() {

        qq = ((RelativeLayout) id(R.id.qq).getView());
        qTv = ((TextView) id(R.id.qTv).getView());
        qTv.setTextSize(13);
        wTv=((TextView) id(R.id.wTv).getView());
        wTv.setTextSize(13);
        wx = ((RelativeLayout) id(R.id.wx).getView());
    }

    private void initView(){
        initHeader();
        initUserInfo();
        initContent();
    }
    /**
     * Only marks the save checkbox. The edit texts are not filled from the "mmq" preferences that
     * ok() writes.
     */
    private void initUserInfo() {
        TextView title = (TextView)id(R.id.header_title).getView();
        Button lg=(Button)id(R.id.login_but).getView();
        lg.setTextSize(18);
        title.setTextSize(18);
        title.setText("登录");
        Button fPwd=(Button)id(R.id.findPwd).getView();
        fPwd.setTextSize(12);
        EditText nameEdit = (EditText)id(R.id.edit0).getView();
        EditText pwdEdit = (EditText)id(R.id.edit1).getView();

        nameEdit.setTextSize(14);
        pwdEdit.setTextSize(14);
        CheckBox saveUserInfo = (CheckBox)id(R.id.saveuserinfo).getView();

        Button right = (Button)id(R.id.header_right_but).getView();
        right.setTextColor(Color.parseColor("#ffffff"));
        // initView calls initHeader first and then this method, so size 14 here replaces the 12
        // set in initHeader.
        right.setTextSize(14);
        right.setText("注册");
        //文字记住状态
        final SharedPreferences sharedPreferences = getSharedPreferences("mmq", Context.MODE_PRIVATE);
        String usernameContent = sharedPreferences.getString("name", "");
        String passwordContent = sharedPreferences.getString("pwd", "");
        // Either stored value being non-empty is enough to tick the box; when both are empty, the
        // layout default is kept.
        if (!StringUtil.isEmpty(usernameContent) || !StringUtil.isEmpty(passwordContent)) {
             saveUserInfo.setChecked(true);
        }

    }

    private void initContent(){
        findViewById(R.id.loginLogo);
        findViewById(R.id.line);
        //文字保存
        findViewById(R.id.saveuserinfo);
        findViewById(R.id.findPwdIcon);
        //找回密码
        findPwd=(Button)findViewById(R.id.findPwd);

        findPwd.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplication(), SeekPasswordActivity.class);
				startActivity(intent);
			}
		});

        pwdEdit=(EditText)findViewById(R.id.edit1);
        // Only ACTION_DOWN triggers login, so one Enter press starts one attempt rather than one
        // for the press and one for the release.
        pwdEdit.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean result = false;
                if (KeyEvent.KEYCODE_ENTER == keyCode
                        && event.getAction() == KeyEvent.ACTION_DOWN) {
                    login();
                    result = true;
                }
                return result;
            }
        }
        );
        loginButton=(Button)findViewById(R.id.login_but);
        loginButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toast does not stop the method; login() is called whatever the network check
                // returns.
                if (!TANetWorkUtil.isNetworkAvailable(LoginActivity.this)) {
                    toast(getString(R.string.no_network));
                }

                login();
            }
        });

        //判断当前是否要直接登录并购买
        String option=getIntent().getStringExtra("option");
        // Only the "directPurchase" option resets the application's address to a new Address and
        // attaches a listener to the direct-purchase button.
        if("directPurchase".equals(option)){
        ((ApplicationInfor)this.getApplication()).setAddres(new Address());
            direct_purchase=(Button)findViewById(R.id.direct_purchase_but);
            direct_purchase.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActionHelper.action_direct_purchase(LoginActivity.this);
                }
            });
        }

    }

    @Override
    public void onCancel(Platform platform, int action) {
        // arg1 3 marks a cancel. Posting through UIHandler lets handleMessage do the dialog and
        // toast work instead of this callback.
        Message msg = new Message();
        msg.what = MSG_ACTION_CCALLBACK;
        msg.arg1 = 3;
        msg.arg2 = action;
        msg.obj = platform;
        UIHandler.sendMessage(msg, this);
    }

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
        // arg1 1 marks success. The res map is not used; handleMessage reads the user id from the
        // platform's db instead.
        Message msg = new Message();
        msg.what = MSG_ACTION_CCALLBACK;
        msg.arg1 = 1;
        msg.arg2 = action;
        msg.obj = platform;
        UIHandler.sendMessage(msg, this);
        Log.e("tag",platform.getDb().getUserName());
    }

    @Override
    public void onError(Platform platform, int action, Throwable t) {
        t.printStackTrace();
        // arg1 2 marks failure. obj carries the Throwable here instead of the platform, and
        // handleMessage never reads obj.
        Message msg = new Message();
        msg.what = MSG_ACTION_CCALLBACK;
        msg.arg1 = 2;
        msg.arg2 = action;
        msg.obj = t;
        UIHandler.sendMessage(msg, this);

        ShareSDK.logDemoEvent(4, platform);
    }


    /**
     * arg1 1, 2 and 3 mean success, failure and cancel; any other value does nothing. It always
     * returns false.
     */
    @Override
    public boolean handleMessage(Message msg) {
        String text;
        switch (msg.arg1) {
            case 1: {
                //成功
                Platform platform;
                // The platform is fetched again by name, chosen by tName, instead of being taken
                // from msg.obj.
                if ("1".equals(tName)) {
                    platform  = ShareSDK.getPlatform(QQ.NAME);
                } else {
                    platform = ShareSDK.getPlatform(Wechat.NAME);
                }
                url=platform.getDb().getUserId();

                Map<String,Object> params=new HashMap<String, Object>();
                params.put("openid",(platform.getDb().getUserId()));
                // The token is the MD5 of a fixed prefix followed by the user id. The same value
                // is recomputed for httpParams and again for ok().
                params.put("token", MD5.md5("YOUR_TOKEN_SALT" + platform.getDb().getUserId()));
                params.put("check","1");
                params.put("devices_type", "android");
                params.put("format", "json");
                HttpParamsHelper httpParams=new HttpParamsHelper();
                httpParams.put("openid",(platform.getDb().getUserId()));
                httpParams.put("token", MD5.md5("YOUR_TOKEN_SALT" + platform.getDb().getUserId()));
                httpParams.put("devices_type", "android");
                httpParams.put("format", "json");
                // With type "qq" and a parameter string P, webpath is shouquan + "qq" + P, and the
                // request below adds "&check=1" to that.
                webpath=ilpurl.shouquan + type + httpParams.toString();
                String materialreq =ilpurl.shouquan + type + httpParams.toString() + "&check=1";

                final Platform finalPlatform = platform;
                // The first element of the result list goes to ok(), and finish() dismisses the
                // loading dialog.
                AsyncHttpClient.getAsyncNoCache(materialreq, new IHandler<GetModel>() {
                    @Override
                    public void handler(GetModel result) {
                        super.handler(result);
                        ok(result.getResult().get(0), MD5.md5("YOUR_TOKEN_SALT" + finalPlatform.getDb().getUserId()));
                    }

                    @Override
                    public void finish() {
                        super.finish();
                        getLoadingDialog().dismiss();
                    }
                });
                break;
            }
            case 2: {
                //失败
                getLoadingDialog().dismiss();
                text ="失败";
                Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
                break;
            }
            case 3: {
                //取消
                getLoadingDialog().dismiss();
                text = "取消····";
                Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
                break;
            }
        }
        return false;
    }
    /**
     * Concatenating with "" turns the status into a string, so a numeric 1 and the string "1" both
     * match below. The LoginWeb launch depends only on a "url" key in data, not on status, so both
     * branches can run for the same response.
     */
    private void ok(Map<String, Object> item, final String token) {
        String status = item.get("status") + "";
        Map<String, Object> data = (Map<String, Object>) item.get("data");
        if(data.containsKey("url")){
            Intent intent = new Intent(LoginActivity.this, LoginWeb.class);
            intent.putExtra("url", webpath);
            intent.putExtra("type",webType);
            intent.putExtra("token",token);
            startActivity(intent);
        }
        if (status.equals("1")) {
            // Second step: logs in at tLogin with the ID and PWD returned by the authorization
            // response.
            String url = ilpurl.tLogin;
            HttpParamsHelper params = new HttpParamsHelper();

            params.put("ID", data.get("ID")+"");
            params.put("PWD", data.get("PWD")+"");
            params.put("tag","user");
            //极光推送
            PhoneInfo phoneInfo=new PhoneInfo(LoginActivity.this);
            String imei=phoneInfo.getIMEI();
            // The device IMEI is sent as the push alias, together with the application's stored
            // JPushId.
            params.put("alias",imei);
            params.put("registration_id", ApplicationInfor.JpushId);
            params.put("device_type", "android");
            getUser_2().setName(""+data.get("ID"));
            getUser_2().setPwd(""+data.get("PWD"));
            SharedPreferences sharedPreferences = getSharedPreferences("mmq",Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            // Saves the MD5 form of the password under "mmq"; initUserInfo reads these keys to
            // tick the save checkbox.
            editor.putString("pwd", getUser_2().getMd5_pwd());
            editor.putString("name", getUser_2().getName());
            editor.commit();

            String urls = url + params.toString();

            AsyncHttpClient.getAsyncNoCache(urls, new IHandler<GetModel>() {
                @Override
                public void handler(GetModel result) {
                    super.handler(result);
                    // These item and data variables shadow the outer ones and refer to the tLogin
                    // response.
                    Map<String, Object> item = result.getResult().get(0);
                    String state = item.get("status") + "";
                    if (state.equals("1")) {
                        // Only status "1" marks the user logged in and stores s_id and
                        // token_verify under "member_param".
                        getUser_2().loginIn();

                        if (item.containsKey("data")) {
                            Map<String, Object> data = (Map<String, Object>) item.get("data");
                            String s_id = data.get("s_id").toString();
                            String token_verify = data.get("token_verify").toString();
                            SharedPreferences sp_member = getSharedPreferences("member_param", Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor_member = sp_member.edit();
                            editor_member.putString("s_id", s_id);
                            editor_member.putString("token_verify", token_verify);
                            editor_member.commit();
                        }

                        // Each matching extra calls intent(), which also finishes this activity.
                        // The mapping is main to MainFragment with "12", shop to Store_Desc with
                        // no type, submit to "2" and right to "1".
                        if (getIntent().hasExtra("main")) {
                            intent(MainFragment.class, "12");
                        }
                        if (getIntent().hasExtra("shop")) {
                            intent(Store_Desc.class, "");
                        }
                        if (getIntent().hasExtra("submit")) {
                            intent(MainFragment.class, "2");
                        }
                        if (getIntent().hasExtra("right")) {
                            intent(MainFragment.class, "1");
                        }
                    }
                }

                @Override
                public void finish() {
                    super.finish();
                    getLoadingDialog().dismiss();
                }
            });

        }
    }
    /**
     * An empty type, such as the "" passed for Store_Desc, leaves out the "type" extra. The
     * activity finishes right after starting the target.
     */
    private void intent(Class cls, String type){
        Intent intent = new Intent();
        intent.setClass(this, cls);
        if (!TextUtils.isEmpty(type)) {
            intent.putExtra("type", type);
        }
        startActivity(intent);
        finish();
    }

    /**
     * Downloads from url on a new thread, writes the image as a JPEG at quality 100 to
     * picturePath, and then posts MSG_ACTION_CCALLBACK to handler. The outer catch prints any
     * exception, and in that case no message is sent.
     */
    public void loadIcon() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    URL picUrl = new URL(url);
                    // decodeStream returns null for data it cannot decode; compress then throws,
                    // the outer catch takes it, and no message is posted.
                    Bitmap bitmap = BitmapFactory.decodeStream(picUrl.openStream());
                    FileOutputStream os = null;
                    try {
                        os = new FileOutputStream(picturePath);

                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } finally {
                        // Flushed and closed in finally, so the stream is released even when
                        // compress throws.
                        if (os != null) {
                            try {
                                os.flush();
                                os.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    Message msg = new Message();
                    msg.what = MSG_ACTION_CCALLBACK;
                    handler.sendMessage(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }
    /**
     * Reads the entered account and password and starts the login.
     */
    protected void login() {
        // The views are looked up on every call, so the current text is read each time.
        EditText nameEdit=(EditText)id(R.id.edit0).getView();
        String name=nameEdit.getText().toString();

        EditText pwdEdit=(EditText)id(R.id.edit1).getView();
        String pwd=pwdEdit.getText().toString();

        CheckBox saveUserInfo=(CheckBox)id(R.id.saveuserinfo).getView();
        boolean isSaveUserInfo=saveUserInfo.isChecked();

        // isRegister false selects the extra-based routing in goLogin; registerStr is unused on
        // that path.
        goLogin(name, pwd, isSaveUserInfo, false, "");
    }
    //提取登陆操作
    private void goLogin(String name, String pwd, boolean isSaveUserInfo, final boolean isRegister, final String registerStr) {
        UserHelper userHelper=UserHelper.with(this);
        userHelper.loginFromHttp(name, pwd, isSaveUserInfo, new IUserHandler() {
            @Override
            public void succ(Map<String, Object> result) {
                // isRegister is true only when coming from onActivityResult; it always goes to
                // MainFragment with type "1" and passes registerStr along.
                if (isRegister) {
                    Intent intent=new Intent(LoginActivity.this, MainFragment.class);
                    intent.putExtra("type", "1");
                    intent.putExtra("registerStr", registerStr);
                    startActivity(intent);
                    LoginActivity.this.finish();
                } else {
                    try {
                        // Uses the same extra-to-screen mapping as ok() and finishes after each
                        // launch; several matching extras start several activities.
                        if (getIntent().hasExtra("main")) {
                            Intent intent=new Intent(LoginActivity.this, MainFragment.class);
                            intent.putExtra("type", "12");
                            startActivity(intent);
                            LoginActivity.this.finish();
                        }
                        if (getIntent().hasExtra("shop")) {
                            Intent intent=new Intent(LoginActivity.this, Store_Desc.class);
                            startActivity(intent);
                            LoginActivity.this.finish();
                        }
                        if (getIntent().hasExtra("submit")) {
                            Intent intent=new Intent(LoginActivity.this, MainFragment.class);
                            intent.putExtra("type", "2");
                            startActivity(intent);
                            LoginActivity.this.finish();
                        }
                        if (getIntent().hasExtra("right")) {
                            Intent intent=new Intent(LoginActivity.this, MainFragment.class);
                            intent.putExtra("type", "1");
                            startActivity(intent);
                            LoginActivity.this.finish();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }

            @Override
            public void fail(String msg) {
                // The failure message from UserHelper is shown as it is.
                toast(msg);
            }

            private void finish() {
                getLoadingDialog().dismiss();
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result code of 12 carries name, pwd and msg extras. They are logged in at once with
        // saving enabled and isRegister true, so msg is passed on as registerStr. requestCode is
        // not checked.
        if (resultCode == 12) {
            String userName=data.getStringExtra("name");
            String pwd=data.getStringExtra("pwd");
            String msg=data.getStringExtra("msg");
            goLogin(userName, pwd, true, true, msg);
        }

    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed runs first, then MainFragment is started on the tab given by
        // MainFragment.type for types 1, 2 and 4.
        super.onBackPressed();
        Intent intent = null;
        if(MainFragment.type==1){
            intent=new Intent(this,MainFragment.class);
            intent.putExtra("type","1");
        }else if(MainFragment.type==2){
            intent = new Intent(this, MainFragment.class);
            intent.putExtra("type", "2");
        }else if(MainFragment.type==4){
            intent=new Intent(this,MainFragment.class);
            intent.putExtra("type","4");
        }
        startActivity(intent);
        finish();
    }

    private void initHeader() {
        // The left header button follows the same type-to-tab mapping as onBackPressed.
        HeaderHelper.with(this).initLeftBut(null, new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent instance=null;
                if(MainFragment.type==1){
                    instance=new Intent(LoginActivity.this, MainFragment.class);
                    instance.putExtra("type","1");
                }else if(MainFragment.type == 2){
                    instance = new Intent(LoginActivity.this, MainFragment.class);
                    instance.putExtra("type","2");
                }else if(MainFragment.type == 4){
                    instance = new Intent(LoginActivity.this, MainFragment.class);
                    instance.putExtra("type","4");
                }
                startActivity(instance);
                finish();
            }
        });

        Button right = (Button)findViewById(R.id.header_right_but);
        right.setTextSize(12);
        right.setTextColor(Color.parseColor("#ffffff"));
        right.setText("注册");
        right.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The right header button opens registration through ActionHelper.
                ActionHelper.action_go_register(LoginActivity.this);
            }
        });
    }


}
