/*
 * Keeps the app's login state in the private SharedPreferences file "userLogin" and gates
 * login-only features on it. The user object is stored Java-serialized and Base64-encoded under
 * "loginData". The user name, an auto-login token, a QQ open id and a channel list each sit under
 * their own key. requireLogin is the entry point: without stored data it shows the not-logged-in
 * dialog or cancels. With stored data it refreshes the user through UserRequest, and
 * LoginRequestHandler turns the reply into a save plus onLoginSuccess, a trip to the login screen,
 * or onLoginCancel.
 */
package jallerex.app.fox008.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import jallerex.app.fox008.model.UserModel;
import jallerex.app.fox008.request.UserRequest;
import jallerex.app.fox008.widget.dialog.MessageDialog;

public class LoginStore {
    /**
     * Builds the login request body: the password goes through HashUtil.hash before it is placed
     * in the JSON, and the finished JSON string is then passed to DesCipher.encrypt.
     */
    public static String buildLoginJson(String userName, String password) {
        String postBody = "{\"userName\":\"" + userName + "\",\"userPwd\":\""
                + HashUtil.hash(password) + "\"}";

        try {
            postBody = DesCipher.encrypt(postBody);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return postBody;
    }

    public static void saveChannels(Context context, String channelJson) {

        SharedPreferences userInfo = context.getSharedPreferences("userLogin",
                Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = userInfo.edit();

        editor.putString("channels", channelJson);

        // commit writes synchronously; its boolean result is ignored here and in the other
        // setters.
        editor.commit();
    }

    public static String getChannels(Context context) {

        SharedPreferences userInfo = context.getSharedPreferences("userLogin",
                Context.MODE_PRIVATE);

        // Returns an empty string when no channel list has been saved.
        return userInfo.getString("channels", "");

    }

    /**
     * Serializes the whole UserModel, so it must be Serializable. An IOException is only printed,
     * and the stored data stays unchanged because commit is never reached.
     */
    public static void saveLoginData(Context context, UserModel user) {
        SharedPreferences userInfo = context.getSharedPreferences("userLogin",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = userInfo.edit();
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(baos);
            oos.writeObject(user);
            String byteString = new String(Base64Codec.encode(baos.toByteArray(),
                    Base64.DEFAULT));
            editor.putString("loginData", byteString);
            // The name is also stored as plain text under uName, which getUserName reads without
            // deserializing and which clearLogin leaves in place.
            editor.putString("uName", user.getName());
            editor.commit();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static UserModel loadLoginData(Context context) {
        UserModel user;

        try {
            SharedPreferences userInfo = context.getSharedPreferences(
                    "userLogin", Context.MODE_PRIVATE);

            String base64String = userInfo.getString("loginData", "");
            if (base64String == null || base64String.equals("")) {
                user = null;
            } else {
                byte[] base64Bytes = Base64Codec.decode(base64String.getBytes(),
                        Base64.DEFAULT);
                ByteArrayInputStream bais = new ByteArrayInputStream(
                        base64Bytes);
                ObjectInputStream ois = new ObjectInputStream(bais);
                user = (UserModel) ois.readObject();
            }
        } catch (Exception e) {
            e.printStackTrace();
            user = null;
        }
        return user;
    }

    public static String getUserName(Context context) {
        SharedPreferences userInfo = context.getSharedPreferences("userLogin",
                Context.MODE_PRIVATE);
        String name = userInfo.getString("uName", "");
        return name;
    }

    /**
     * Removes the stored user, the auto-login token and the QQ open id but keeps uName and
     * channels, so getUserName still returns the last name after logout.
     */
    public static void clearLogin(Context context) {
        SharedPreferences userInfo = context.getSharedPreferences("userLogin",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = userInfo.edit();
        editor.remove("loginData");
        editor.remove("autologin");
        editor.remove("qqOpenId");
        editor.commit();
    }

    public static void saveAutoLogin(Context context, String autoLoginToken) {
        SharedPreferences userInfo = context.getSharedPreferences("userLogin",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = userInfo.edit();
        editor.putString("autologin", autoLoginToken);
        editor.commit();
    }

    public static void saveQqOpenId(Context context, String QqOpenId) {
        SharedPreferences userInfo = context.getSharedPreferences("userLogin",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = userInfo.edit();
        editor.putString("qqOpenId", QqOpenId);
        editor.commit();
    }

    /**
     * A saved token takes precedence: the QQ open id is used only when no token is stored, and
     * with neither stored nothing is sent. No observer is set on these requests.
     */
    public static void autoLogin(Context context){
        SharedPreferences userInfo = context.getSharedPreferences("userLogin",
                Context.MODE_PRIVATE);
        String token = userInfo.getString("autologin", "");
        String QqOpenId = userInfo.getString("qqOpenId", "");

        if (token != null && !"".equals(token))
            new UserRequest().loginWithToken(token);
        else if (QqOpenId != null && !"".equals(QqOpenId)) {
            new UserRequest().bindOpenId(QqOpenId);
        }
    }

    //是否已登录（本地是否有用户信息保存）
    public static boolean isLoggedIn(Context context) {
        // Checks only that the stored data deserializes; no server call is made.
        return loadLoginData(context) != null;
    }

    public interface LoginCallback {
        //成功登录或重新刷新了用户信息后
        public void onLoginSuccess();

        //选择取消登录后
        public void onLoginCancel();
    }

    //需要登录才能访问的地方调用此代码，如果没有登录，会弹出登录对话框，成功后才调用LoginCallback中的相关回调
    public static void requireLogin(Context context, LoginCallback callback) {
        // The shorter overloads default promptLogin to true and the dialog handler to null.
        requireLogin(context, callback, true);
    }

    public static void requireLogin(Context context, LoginCallback callback,
            Handler dialogHandler) {
        requireLogin(context, callback, true, dialogHandler);
    }

    public static void requireLogin(Context context, LoginCallback callback,
            boolean promptLogin) {
        requireLogin(context, callback, promptLogin, null);
    }

    //登录完成后会调用此操作，只需要编写LoginCallback处理登录后的相关业务
    public static void requireLogin(Context context, LoginCallback callback,
            boolean promptLogin, Handler dialogHandler) {
        //检查是否已有登录信息
        if (!isLoggedIn(context)) {
            if (promptLogin) {
                //显示登录对话框
                showLoginDialog(context, callback, dialogHandler).dialog.show();
            } else {
                // With promptLogin false, a missing login is reported at once as a cancel and no
                // dialog appears.
                callback.onLoginCancel();
            }
        } else {
            // Stored data exists, so the user is refreshed from the server while a waiting dialog
            // is shown; promptLogin also decides whether a failed refresh falls back to the login
            // screen.
            MessageDialog dialog = new MessageDialog(context, "",
                    "正在获取账户信息...", 1002);
            UserRequest req = new UserRequest();
            req.setObserver(new LoginRequestHandler(dialog, context, callback, promptLogin));
            //显示等待对话框
            dialog.dialog.show();
            //获取用户信息
            req.fetchUserInfo();
        }
    }

    //显示登录对话框（登录或注册）
    public static MessageDialog showLoginDialog(Context context, LoginCallback callback,
            Handler dialogHandler) {
        // requireLogin calls show on the returned dialog itself, and the LoginDialogListener set
        // below handles its button clicks.
        MessageDialog dialog = new MessageDialog(context,
                "", "你还没有登录", new String[] { "现在登录" },
                dialogHandler);
        //对话框事件监听器
        dialog.setListener(new LoginDialogListener(dialog, context, callback));
        return dialog;
    }
}
